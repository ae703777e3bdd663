/*
 * Shows the app icons, lets the user pick one, switches the launcher icon to it and then routes to
 * the next screen. Arguments from newSensitiveFragment and the type of the host activity are read
 * lazily. onCreate picks the starting selection and stores it in a Compose MutableState, which the
 * picker view reads and writes. Confirm taps go through a throttled PublishSubject to
 * confirmSelectedIcon. That method either changes the icon with changeAppIcon or skips the change,
 * and both paths end in navigateAfterIconChange and routeAfterSelection. onSaveInstanceState
 * stores the selected name, and onCreate matches that name back against the icon list.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportAppIconGuideBinding;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.reactivex.Observable;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The layout id goes to the base class, and every view access goes through bindingDelegate with
 * BINDING_PROPERTIES[0], so it is valid only while the view exists.
 */
public final class AppIconGuideSupportFragment extends BaseSupportFragmentKt {
    /**
     * An empty holder; newSensitiveFragment is a plain static method and does not use it.
     */
    public static final Companion ICON_SORT = new Companion();

    public static final class Companion {
    }

    /**
     * canGoBack controls both back-press handling and the toolbar navigation icon; from is sent
     * with every tracking event through getFromSource.
     */
    public static AppIconGuideSupportFragment newSensitiveFragment(String from, boolean canGoBack) {
        AppIconGuideSupportFragment fragment = new AppIconGuideSupportFragment();
        // These argument keys must match the names the fragment reads back.
        fragment.setArguments(androidx.core.os.BundleKt.bundleOf(
                new kotlin.Pair("arg_can_go_back", canGoBack), new kotlin.Pair("arg_from", from)));
        return fragment;
    }

    /**
     * The only entry; it is passed as the property key on each bindingDelegate.getValue call.
     */
    public static final KProperty[] BINDING_PROPERTIES = {new PropertyReference1Impl(AppIconGuideSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportAppIconGuideBinding;", 0)};

    /**
     * The argument 7 is passed as given.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Defaults to false when the key is absent, which removes the navigation icon and makes back
     * presses do nothing.
     */
    public final Lazy showBackButton = LazyKt.lazy(() -> Boolean.valueOf(requireArguments().getBoolean("arg_can_go_back", false)));
    /**
     * May be null if arg_from was not set. confirmSelectedIcon calls getClass() on it, so that
     * path needs it non-null. requireArguments throws when the fragment has no arguments.
     */
    public final Lazy fromSource = LazyKt.lazy(() -> requireArguments().getString("arg_from"));
    // ArgumentLoader #2-#4 (bodies lost, written from their sites, as ThemeGuideFragment's isVipTheme and
    // showVipGuide read the host activity): the login flag's site casts the activity to JTLoginSupportActivity.
    public final Lazy isSignUpFlow = LazyKt.lazy(() -> Boolean.valueOf(getActivity() instanceof JTSignUpSupportActivity));
    /**
     * True for a sign-up or VIP-purchase host. It forces the first icon as the starting selection,
     * sets the analytics flag and is passed to NotificationGuideFragment. Like the other activity
     * flags, it is computed once on first access, so it must be read after the fragment is
     * attached.
     */
    public final Lazy vipFlag = LazyKt.lazy(() -> Boolean.valueOf((getActivity() instanceof JTSignUpSupportActivity) || (getActivity() instanceof JTVipPurchaseSupportActivity)));
    /**
     * When true, routeAfterSelection casts the host to JTLoginSupportActivity.
     */
    public final Lazy loginFlag = LazyKt.lazy(() -> Boolean.valueOf(getActivity() instanceof JTLoginSupportActivity));

    /**
     * Read once at construction; it must be non-empty because CollectionsKt.first throws on an
     * empty list.
     */
    public final List icons;
    /**
     * Holds one element of icons. The picker compares rows to it by identity, so only elements of
     * this list should be stored.
     */
    public final MutableState selectedIcon;

    public AppIconGuideSupportFragment() {
        super(R.layout.fragment_support_app_icon_guide);
        icons = ProHelper.getInstance().getAppIconList();
        // Gives a starting value before onCreate refines it, so the state is never null.
        selectedIcon = SnapshotStateKt.mutableStateOf(CollectionsKt.first(icons), SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getClassName() {
        return "JTAppIconGuideSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar notificationToolbar = ((FragmentSupportAppIconGuideBinding) bindingDelegate.getValue(this, BINDING_PROPERTIES[0])).toolbar;
        return notificationToolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean onBackPressedSupport() {
        // Always returns true, so the press is consumed; when back is not allowed, nothing
        // happens.
        if ((Boolean) showBackButton.getValue()) {
            pop();
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string is null on a first creation, and the loop then finds no match unless an
        // icon's name is also null.
        String string = savedInstanceState != null ? savedInstanceState.getString("selected_app_icon") : null;
        Iterable iterable = icons;
        IconState iconState = null;
        Iterator savedIterator = iterable.iterator();
        while (savedIterator.hasNext()) {
            Object next = savedIterator.next();
            // The first icon whose name equals the saved string wins.
            if (kotlin.jvm.internal.Intrinsics.areEqual(((IconState) next).name, string)) {
                iconState = (IconState) next;
                break;
            }
        }
        if (iconState != null) {
            selectedIcon.setValue(iconState);
        } else {
            // No saved icon: prefer the selected one, then the default one, then the first
            if (!(Boolean) vipFlag.getValue()) {
                // Two passes over the list: first an icon flagged selected, then one flagged
                // isDefault. Example: [A, B(selected), C(isDefault)] picks B; without B's flag it
                // picks C; with neither flag it picks A.
                Iterator iterator = iterable.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (((IconState) next).selected) {
                            iconState = (IconState) next;
                            break;
                        }
                    } else {
                        iconState = null;
                        break;
                    }
                }
                if (iconState == null) {
                    Iterator iterator2 = iterable.iterator();
                    while (true) {
                        if (iterator2.hasNext()) {
                            Object next2 = iterator2.next();
                            if (((IconState) next2).isDefault) {
                                iconState = (IconState) next2;
                                break;
                            }
                        } else {
                            iconState = null;
                            break;
                        }
                    }
                    if (iconState == null) {
                        iconState = (IconState) CollectionsKt.first(icons);
                    }
                }
            } else {
                // In sign-up or VIP-purchase hosts the selected and isDefault flags are ignored.
                iconState = (IconState) CollectionsKt.first(icons);
            }
            selectedIcon.setValue(iconState);
        }
        // A sign-up host also sets vipFlag, so the login branch is reached only for other hosts;
        // with neither flag, no onboarding event is sent.
        if (((Boolean) vipFlag.getValue()).booleanValue()) {
            SignUpAnalytics.trackOnboardingIconPageShow(true);
        } else if (((Boolean) loginFlag.getValue()).booleanValue()) {
            SignUpAnalytics.trackOnboardingIconPageShow(false);
        }
        com.zenrimex.cyvabex.events.Tracker.track("newIcon_page", "from", getFromSource());
        // The number is stored under this key as given; save() then persists the profile.
        ProfileManager.getInstance().putInt(261014, "appIconGuideShownVersion");
        ProfileManager.getInstance().save();
        // optInt returns 0 for a missing key, so a profile without vipGuideShowCount also triggers
        // updateVipGuide.
        if (ProfileManager.getInstance().json.optInt("vipGuideShowCount") == 0) {
            ProfileManager.getInstance().updateVipGuide();
        }
    }

    /**
     * On success it shows a toast, tracks the result and routes after a one-second delay. Any
     * Throwable from the icon change, the toast or the tracking is caught instead: a failure is
     * reported, a non-cancelable dialog is shown, and routing continues without the delay once the
     * dialog emits.
     */
    public final void changeAppIcon(IconState icon, String from, boolean isSignUpEntrance) {
        try {
            Context requireContext = requireContext();
            AppIconManager.changeIcon(requireContext, AppPrefs.getAppIconComponent(), icon.name);
            com.zenrimex.cyvabex.utils.ToastUtils.info(requireContext, this.getString(R.string.common_success, this.getString(R.string.profile_theme)), icon.iconRes);
            // True only from the VIP callback in confirmSelectedIcon, where the result is tracked
            // as "purchase" rather than sent to AppIconReporter.
            if (isSignUpEntrance) {
                com.zenrimex.cyvabex.events.Tracker.track("newIcon_result", "type", from, "from", getFromSource(), "result", "purchase");
            } else {
                AppIconReporter.reportSuccess(from, getFromSource());
            }
            // true selects the delayed route through the timer.
            navigateAfterIconChange(true);
        } catch (Throwable t) {
            LogUtils.e("JTAppIconGuideSupportFragment", "change app icon fail:" + t.getMessage());
            AppIconReporter.reportFailure(from, getFromSource());
            // The app's confirm dialog (the cleaner's AlertBuilder names).
            Observable<Boolean> alertResult = new RxBasicConfirmDialog.Builder(this)
                    .setMessage(this.getString(R.string.common_errorunknow))
                    .setPositiveButtonText(this.getString(R.string.debug_confirm))
                    .setCancelable(false)
                    .build()
                    .request();
            // IconClickHandler#1's line (the R8-merged handler's case, at its one site).
            io.reactivex.functions.Consumer<Object> actionClickListener3 = value -> navigateAfterIconChange(false);
            // Routing runs on any emitted value, whatever the dialog answer was.
            alertResult.doOnNext(actionClickListener3).subscribe();
        }
    }

    /**
     * A click on the confirm button (IconClickHandler#2's lines, the R8-merged handler's case at
     * its one site): logs the choice, then keeps, changes, or first asks VIP for the icon.
     */
    public final void confirmSelectedIcon() {
        // The selection must already be set; a null value throws on iconState2.index.
        IconState iconState2 = (IconState) selectedIcon.getValue();
        // Example: index 3 gives "main-03", or "kids-03" in the kids app. Locale.US keeps
        // the digits ASCII.
        String str = BuildFlags.kids ? "kids-%02d" : "main-%02d";
        // Key/value pairs in order: type holds the formatted id, from holds the source.
        String[] params = new String[4];
        params[0] = "type";
        Object[] objArr = {Integer.valueOf(iconState2.index)};
        String format = String.format(java.util.Locale.US, str, java.util.Arrays.copyOf(objArr, objArr.length));
        params[1] = format;
        params[2] = "from";
        (params[3] = getFromSource()).getClass();
        com.zenrimex.cyvabex.events.Tracker.track("newIcon_click", params);
        // If the icon is already the current app icon, only report success and navigate,
        // without changing anything.
        if (kotlin.jvm.internal.Intrinsics.areEqual(iconState2.name, AppPrefs.getAppIconComponent())) {
            String fromSource = getFromSource();
            fromSource.getClass();
            // The formatted id serves as the "from" value here, just as in changeAppIcon's
            // reports.
            AppIconReporter.reportSuccess(format, fromSource);
            // No delay, since nothing changed on screen.
            navigateAfterIconChange(false);
        } else {
            boolean z2 = iconState2.vipOnly;
            // Non-VIP icons, or users who already have VIP, change the icon right away.
            if (!z2 || VipStatusHelper.hasVipAccess()) {
                // false sends the success report through AppIconReporter instead of the purchase
                // event.
                changeAppIcon(iconState2, format, false);
            } else {
                // VIP-only icon: ask for VIP first, then continue in the callback.
                String fromSource2 = getFromSource();
                fromSource2.getClass();
                java.util.Map map = java.util.Collections.singletonMap("source", format);
                map.getClass();
                // The 32752 argument is passed through as given.
                // VipPurchaseHelper.requireVip (the VIP step for "appIcon" from this source) exists in no
                // form: the purchase check stays in force and answers unpaid, so the change that
                // ActionCallback2 #8 makes after a paid step (changeAppIcon, as from the sign-up
                // entrance) does not run.
                Observable<Boolean> taskAction = Observable.just(Boolean.FALSE);
                // The filter passes only true values on to changeAppIcon, and that call marks the
                // result as a purchase.
                taskAction.filter(paid -> paid).doOnNext(paid -> changeAppIcon(iconState2, format, true)).subscribe();
            }
        }
    }

    /**
     * With animate true, it waits one second on the main thread before routing. The timer is bound
     * to DESTROY_VIEW, so if the view is destroyed first, no routing happens.
     */
    public final void navigateAfterIconChange(boolean animate) {
        if (!animate) {
            routeAfterSelection();
            return;
        }
        io.reactivex.Scheduler scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
        Observable timer = Observable.timer(1L, TimeUnit.SECONDS, scheduler);
        // IconClickHandler#3's line (the R8-merged handler's case, at its one site).
        io.reactivex.functions.Consumer<Object> actionClickListener3 = value -> routeAfterSelection();
        timer.doOnNext(actionClickListener3).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    public final String getFromSource() {
        return (String) fromSource.getValue();
    }

    /**
     * The checks run in a fixed order. When CameraUtils.checkFeature returns false,
     * NotificationGuideFragment is started with request code 1 whatever the host is. Otherwise a
     * sign-up host returns its path, the login flag finishes the login host, a VIP-purchase host
     * finishes, a ThemeGuideFragment on the stack is popped to, and the last case is a plain pop.
     */
    public final void routeAfterSelection() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        boolean hasPermission = CameraUtils.checkFeature(requireContext());
        SupportFragmentDelegate supportDelegate = delegate;
        if (!hasPermission) {
            supportDelegate.start(NotificationGuideFragment.newInstance((Boolean) vipFlag.getValue(), null), 1);
            return;
        }
        if (activity instanceof JTSignUpSupportActivity) {
            ((JTSignUpSupportActivity) activity).returnPathAndFinish(getTrackFromPath());
            return;
        }
        if (((Boolean) loginFlag.getValue()).booleanValue()) {
            ((JTLoginSupportActivity) activity).finishWithPath(getTrackFromPath());
        } else if (activity instanceof JTVipPurchaseSupportActivity) {
            ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
        } else if (me.yokeyword.fragmentation.SupportHelper.findFragment(getFragmentManager(), ThemeGuideFragment.class) != null) {
            // The true argument also removes ThemeGuideFragment itself; Integer.MAX_VALUE is
            // passed as given.
            supportDelegate.popTo(ThemeGuideFragment.class, true, null, Integer.MAX_VALUE);
        } else {
            pop();
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        // Matches onBackPressedSupport: without back navigation, the toolbar offers no navigation
        // icon.
        if (!((Boolean) showBackButton.getValue()).booleanValue()) {
            ((FragmentSupportAppIconGuideBinding) bindingDelegate.getValue(this, BINDING_PROPERTIES[0])).toolbar.setNavigationIcon(null);
        }
        io.reactivex.subjects.PublishSubject clicks = io.reactivex.subjects.PublishSubject.create();
        // Only the first tap in each 500 ms window passes. Example: taps at 0, 200 and 600 ms call
        // confirmSelectedIcon twice, at 0 and 600.
        Observable throttledClicks = clicks.throttleFirst(500L, TimeUnit.MILLISECONDS);
        io.reactivex.functions.Consumer<Object> actionClickListener3 = value -> confirmSelectedIcon();
        // Bound to DESTROY_VIEW, so the click chain ends with the view; a recreated view builds a
        // new subject.
        throttledClicks.doOnNext(actionClickListener3).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        ComposeView rvIcons = ((FragmentSupportAppIconGuideBinding) bindingDelegate.getValue(this, BINDING_PROPERTIES[0])).iconsView;
        // The composition is disposed together with the view tree's lifecycle, in step with the Rx
        // bindings above.
        rvIcons.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // ContentLambda #3 (the icon picker's composable content; body lost, written from its sites): the
        // icons as plain views inside the ComposeView (createIconsView).
        rvIcons.setContent((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1752040663, true,
                (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) (composer, changed) -> {
                    // A value of 2 in the low two bits of changed means no input changed; if the
                    // composer can skip, the content is left as it is.
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The factory builds the picker once and gives it this call's subject, so
                        // confirm taps feed the throttled stream.
                        androidx.compose.ui.viewinterop.AndroidView_androidKt.AndroidView(
                                (kotlin.jvm.functions.Function1<Context, View>) context -> createIconsView(context, clicks),
                                null, null, composer, 0, 6);
                    }
                    return kotlin.Unit.INSTANCE;
                }));
    }

    // The icon picker (ContentLambda #3's screen; body lost, written from its sites: the icons with their
    // picture and name, the selected icon's state, the confirm clicks' subject): a tap on an icon selects
    // it, the confirm button sends a click.
    private View createIconsView(Context context, io.reactivex.subjects.PublishSubject clicks) {
        final android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        for (Object item : icons) {
            final IconState icon = (IconState) item;
            final android.widget.TextView row = new android.widget.TextView(context);
            row.setText(icon.label);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icon.iconRes, 0, 0, 0);
            // Identity comparison, so the highlighted row at the start matches the element chosen
            // in onCreate.
            row.setSelected(icon == selectedIcon.getValue());
            // A tap stores the icon and highlights only the tapped row; the confirm button is also
            // a child and is set unselected.
            row.setOnClickListener(v -> {
                selectedIcon.setValue(icon);
                for (int i = 0; i < column.getChildCount(); i++) {
                    column.getChildAt(i).setSelected(column.getChildAt(i) == v);
                }
            });
            column.addView(row);
        }
        final android.widget.Button confirm = new android.widget.Button(context);
        confirm.setText(R.string.confirm);
        // Each tap emits Unit into the subject; throttling and the call to confirmSelectedIcon
        // happen downstream.
        confirm.setOnClickListener(v -> clicks.onNext(kotlin.Unit.INSTANCE));
        column.addView(confirm);
        return column;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the name is stored. If onCreate finds no icon with that name, it falls back to the
        // normal choice of a starting icon.
        outState.putString("selected_app_icon", ((IconState) selectedIcon.getValue()).name);
        delegate.onSaveInstanceState(outState);
    }
}
