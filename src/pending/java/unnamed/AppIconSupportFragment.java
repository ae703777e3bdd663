/*
 * Screen where the user picks an alternative launcher icon. The icon list comes from
 * AppIconManager.ICONS, the Compose state in selectedIcon holds the highlighted choice, and
 * initialIconName holds the icon applied now, read first from AppPrefs. The menu action is enabled
 * only while these two names differ, and changeAppIcon applies an icon, updates initialIconName
 * and reports the result. The selection survives recreation through the "selected_app_icon" bundle
 * key.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.helpers.ProHelper;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppIconSupportFragment extends BaseSupportFragmentKt {

    public static final KProperty[] propertyDelegates;
    public static final ListSupplier COMPANION;
    /**
     * Resolved with propertyDelegates[0] as its property key each time the binding is needed.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Lazy, so the "from" value used in analytics is computed on first access and stays fixed for
     * the life of the fragment, even after changeAppIcon applies a new icon.
     */
    public final Lazy currentIconName = LazyKt.lazy(new IconClickAction(this, 0));
    public final List icons;
    public final ThemeStateHolder selectedIcon;
    /**
     * Name of the icon applied now. It is the "previous" name passed to AppIconManager.changeIcon
     * and is compared with the selection to enable the menu item.
     */
    public String initialIconName;

    public AppIconSupportFragment() {
        super(2131558577);
        Object iconList = AppIconManager.ICONS.getValue();
        this.icons = (List) iconList;
        // Placeholder selection only; onCreate replaces it with the saved or applied icon.
        this.selectedIcon = androidx.compose.runtime.d.g(CollectionUtils.first(this.icons));
        this.initialIconName = AppPrefs.getAppIconComponent();
    }

    /**
     * Swaps the launcher icon from initialIconName to the given state's name, records the new
     * name, refreshes the menu and shows a confirmation toast. It then logs "purchase" when
     * purchased is true, otherwise "ok". Any Throwable thrown along the way is logged, reported as
     * "fail" and shown in an alert dialog.
     */
    public final void changeAppIcon(IconState iconState, String type, boolean purchased) {
        String name = iconState.name;

        try {
            Lazy iconsLazy = AppIconManager.ICONS;
            Context context = this.requireContext();
            String previousName = this.initialIconName;
            AppIconManager.changeIcon(context, previousName, name);
            // Runs only after changeIcon returns, so a failed swap leaves the old name as the
            // previous one for the next attempt.
            this.initialIconName = name;
            // Makes onPrepareOptionsMenuSupport compare the selection against the new applied name
            // again.
            this.invalidateOptionsMenuSupport();
            String message = this.getString(2132018663, this.getString(2132018736));
            ToastHelper.show(iconState.label, message);
            if (purchased) {
                String from = this.getCurrentIconName();
                // Same event as reportSuccess except for the result value "purchase".
                Analytics.logEvent("newIcon_result", "type", type, "from", from, "result", "purchase");
            } else {
                String from = this.getCurrentIconName();
                AppIconReporter.reportSuccess(type, from);
            }
        } catch (Throwable e) {
            AppLog.log("JTAppIconSupportFragment", "change app icon fail:" + e.getMessage());
            String from = this.getCurrentIconName();
            AppIconReporter.reportFailure(type, from);
            AlertBuilder alertBuilder = new AlertBuilder(this);
            alertBuilder.title = this.getString(2132018522);
            alertBuilder.message = this.getString(2132017927);
            AlertShower.show(alertBuilder);
        }
    }

    public final String getCurrentIconName() {
        return (String) this.currentIconName.getValue();
    }

    @Override
    public final String getClassName() {
        return "JTAppIconSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        KProperty property = propertyDelegates[0];
        MaterialToolbar toolbar = ((AppIconSupportBinding) this.bindingDelegate.getValue(this, property)).toolbar;
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "appIcon";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String selectedName;
        // Bundle is null on first creation. If the key is missing, the applied icon name is used
        // instead: with no saved state and an applied icon named "classic", the search below looks
        // for "classic".
        if (bundle == null || (selectedName = bundle.getString("selected_app_icon")) == null) {
            selectedName = this.initialIconName;
        }
        // Restore the saved selection, falling back to the first icon when it no longer exists
        List list = this.icons;
        Iterator iterator = list.iterator();
        Object candidate;
        // Linear search by name. candidate ends as null when no icon matches, including when the
        // list is empty.
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!Intrinsics.areEqual(((IconState) candidate).name, selectedName));
        IconState found = (IconState) candidate;
        IconState selected = found == null ? (IconState) CollectionUtils.first(list) : found;
        ((StateValue) this.selectedIcon).setValue(selected);
        // Stores an integer resource value under the "settings_app_icon" preference each time the
        // fragment is created.
        AppPrefs.saveInt(requireContext().getResources().getInteger(2131427420), "settings_app_icon");
        EventHub.getDefault().post(new AppEvent(4, null));
        // Page-view event, tagged with the lazily computed current icon name.
        Analytics.logEvent("newIcon_page", "from", this.getCurrentIconName());
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        KProperty property = propertyDelegates[0];
        ((AppIconSupportBinding) this.bindingDelegate.getValue(this, property)).toolbar.m(2131689472);
        MenuItem item = menu.findItem(2131361885);
        MenuActions.bindClick(this, item, new IconClickAction(this, 1));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // Enabled only when the selected name differs from the applied one. For example, applied
        // "classic" with selected "classic" disables it, and selecting any other icon enables it.
        ProHelper.getInstance()
                .enableMenuItem(requireContext(), menu.findItem(2131361885), !Intrinsics.areEqual(this.initialIconName, ((IconState) ((StateValue) this.selectedIcon).getValue()).name));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves only the selected name. onCreate resolves it back to an IconState from the icon
        // list.
        bundle.putString("selected_app_icon", ((IconState) ((StateValue) this.selectedIcon).getValue()).name);
        // The delegate writes its own state into the same bundle.
        this.delegate.saveInstanceState(bundle);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        KProperty property = propertyDelegates[0];
        ComposeView composeView = ((AppIconSupportBinding) this.bindingDelegate.getValue(this, property)).composeView;
        // The composition strategy comes from ListSupplier and controls when the Compose content
        // is disposed.
        composeView.setViewCompositionStrategy(ListSupplier.COMPOSITION_STRATEGY);
        ContentLambda content = new ContentLambda(this, 11);
        composeView.setContent(new ComposableLambdaHolder(279370791, true, content));
    }

    static {
        // Property descriptor for "binding". It is the key that bindingDelegate receives in every
        // getValue call.
        BindingFragmentReceiver bindingProperty = new BindingFragmentReceiver("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportAppIconBinding;", AppIconSupportFragment.class);
        propertyDelegates = new KProperty[]{bindingProperty};
        COMPANION = new ListSupplier(21);
    }
}
