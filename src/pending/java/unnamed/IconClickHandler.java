/*
 * Function1 callback for the app icon guide fragment, in which caseId chooses what invoke does.
 * The choices are storing a newly selected icon state, navigating on, handling an icon click, or
 * routing after a selection, and every branch returns Unit. The click branch reads the icon that
 * case 0 stored, logs an analytics event with a formatted type label and the fragment's source,
 * and then takes one of three paths. If the icon is already the app's icon component, it reports
 * success and navigates. A free icon, or any icon for a user with VIP access, is changed directly.
 * Otherwise VIP is required first and the change continues in a callback.
 */
package unnamed;

import com.zenrimex.cyvabex.analytics.Analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class IconClickHandler implements Function1 {
    // Selects which of the fragment's callbacks this instance runs.
    public final int caseId;
    /**
     * Fragment whose selected icon and navigation every case reads or changes.
     */
    public final AppIconGuideSupportFragment fragment;

    public IconClickHandler(AppIconGuideSupportFragment appIconGuideSupportFragment, int i) {
        this.caseId = i;
        this.fragment = appIconGuideSupportFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        int i = this.caseId;
        AppIconGuideSupportFragment appIconGuideSupportFragment = this.fragment;
        Unit unitObject = Unit.INSTANCE;
        switch (i) {
            case 0: {
                IconState iconState = (IconState) p0;
                AppIconGuideSupportFragment.Companion companion = AppIconGuideSupportFragment.ICON_SORT;
                // getClass throws NullPointerException on a null state before the stored selection
                // is overwritten.
                iconState.getClass();
                ((aja) appIconGuideSupportFragment.selectedIcon).setValue(iconState);
                return unitObject;
            }
            case 1: {
                Boolean value = (Boolean) p0;
                AppIconGuideSupportFragment.Companion companion = AppIconGuideSupportFragment.ICON_SORT;
                // The Boolean argument is ignored, and this always navigates with false.
                appIconGuideSupportFragment.navigateAfterIconChange(false);
                return unitObject;
            }
            case 2: {
                Unit unit = (Unit) p0;
                AppIconGuideSupportFragment.Companion companion = AppIconGuideSupportFragment.ICON_SORT;
                IconState iconState2 = (IconState) ((aja) appIconGuideSupportFragment.selectedIcon).getValue();
                // The build flag picks the prefix; icon index 3 gives main-03, or kids-03 in a
                // kids build, since %02d pads to two digits.
                String str = BuildFlags.kids ? "kids-%02d" : "main-%02d";
                // Event parameters alternate key and value: type, the formatted label, from, and
                // the fragment's source.
                String[] params = new String[4];
                params[0] = "type";
                Object[] objArr = {Integer.valueOf(iconState2.index)};
                String format = String.format(Locale.US, str, Arrays.copyOf(objArr, objArr.length));
                params[1] = format;
                params[2] = "from";
                (params[3] = appIconGuideSupportFragment.getFromSource()).getClass();
                Analytics.logEvent("newIcon_click", params);
                // Choosing the icon that is already in use makes no change; it only reports
                // success with the same label and source, then navigates.
                if (Intrinsics.areEqual(iconState2.component, AppPrefs.getAppIconComponent())) {
                    String fromSource = appIconGuideSupportFragment.getFromSource();
                    fromSource.getClass();
                    AppIconReporter.reportSuccess(format, fromSource);
                    appIconGuideSupportFragment.navigateAfterIconChange(false);
                } else {
                    boolean z2 = iconState2.vipOnly;
                    // A free icon, or a VIP-only icon for a user with VIP access, is changed at
                    // once.
                    if (!z2 || VipStatusHelper.hasVipAccess()) {
                        appIconGuideSupportFragment.changeAppIcon(iconState2, format, false);
                    } else {
                        // VIP-only icon: ask for VIP first, then continue in the callback.
                        String fromSource2 = appIconGuideSupportFragment.getFromSource();
                        fromSource2.getClass();
                        Map map = Collections.singletonMap("source", format);
                        map.getClass();
                        // The single-entry map sends the type label as source, and appIcon is
                        // passed as a tag; the remaining arguments go through as given.
                        PendingAction taskAction = VipPurchaseHelper.requireVip(appIconGuideSupportFragment, fromSource2, map, "appIcon", false, null, null, 32752);
                        // The callback keeps the fragment, the icon state and the label, so the
                        // change can resume after the VIP step.
                        ActionCallback2 actionCallback2 = new ActionCallback2(appIconGuideSupportFragment, iconState2, format, 8);
                        Consumer4 action = new Consumer4(actionCallback2, 18);
                        new DeferredTaskAction(taskAction, action, hhd.d, hhd.c).G();
                    }
                }
                return unitObject;
            }
            default: {
                Long l = (Long) p0;
                AppIconGuideSupportFragment.Companion companion = AppIconGuideSupportFragment.ICON_SORT;
                // Any caseId other than 0, 1 or 2 ends here, and the Long argument is ignored.
                appIconGuideSupportFragment.routeAfterSelection();
                return unitObject;
            }
        }
    }
}
