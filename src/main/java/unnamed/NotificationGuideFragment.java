/*
 * Runs a notification-permission step inside sign-up, login and VIP purchase hosts, or behind
 * earlier guide pages in the same fragment stack. When its view is created it checks whether
 * notifications are enabled and, if not, asks for POST_NOTIFICATIONS on API 33 and up or shows
 * settings steps on older systems. The fields hasPermission and showGuide carry the state: the
 * permission result handler and onSupportVisible change them, then updateGuideView redraws the
 * button and steps and the options menu is invalidated so the skip item follows the permission.
 * The action button and the skip item both lead to finishGuide, which hands control back to the
 * host activity or pops the guide stack.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import com.zenrimex.cyvabex.rx.RxBus;

import io.reactivex.Observable;

import com.zenrimex.cyvabex.rx.JTRxView;

import android.os.Build;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.databinding.FragmentSupportNotificationGuideBinding;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.reflect.KProperty;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenrimex.cyvabex.settings.NotificationsEnabledUtils;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import com.cyvabex.R;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class NotificationGuideFragment extends BaseSupportFragmentKt {


    /**
     * Static, so it is shared by every instance and outlives this fragment; onViewCreatedSupport
     * sets it to true and nothing in this class clears it.
     */
    public static boolean shown;

    /**
     * Holds the single KProperty describing the binding property; getBinding passes element 0 to
     * the delegate, and the static initializer fills it before any instance exists.
     */
    public static final KProperty[] propertyDelegates;

    /**
     * Whether the settings steps should show; updateGuideView honours it only while hasPermission
     * is not TRUE, so a leftover true has no effect once permission is known.
     */
    public boolean showGuide;

    /**
     * Three states: null until the first check in onViewCreatedSupport or a permission result,
     * then TRUE or FALSE; onSupportVisible does nothing while it is null, and the skip item shows
     * only for FALSE.
     */
    public Boolean hasPermission;

    /**
     * Source of the view binding that getBinding returns.
     */
    public final ViewBindingDelegate bindingProperty =
            new ViewBindingDelegate(
                    7);

    /**
     * Each lazy runs its check once on first read and keeps the answer; getActivity() is null
     * before attachment, which would make the instanceof checks false and fix that false for the
     * fragment's life.
     */
    public final Lazy isSignUpFlow;
    public final Lazy isFromLogin;
    public final Lazy trackFrom;

    public NotificationGuideFragment() {
        super(R.layout.fragment_support_notification_guide);
        // (GuideFragmentCallback #0-#2, R8-merged, as lambdas: the host activity tells the sign-up and
        // login flows apart, the way ThemeGuideFragment's lazies do; "arg_from" is newInstance's.)
        isSignUpFlow =
                LazyKt.lazy(
                        () -> Boolean.valueOf(getActivity() instanceof JTSignUpSupportActivity));
        isFromLogin =
                LazyKt.lazy(
                        () -> Boolean.valueOf(getActivity() instanceof JTLoginSupportActivity));
        // requireArguments() throws IllegalStateException when no arguments were set, so a
        // fragment built with the bare constructor instead of newInstance fails on the first read
        // of trackFrom.
        trackFrom =
                LazyKt.lazy(
                        () -> requireArguments().getString("arg_from"));
    }

    /**
     * The guide page; showVipGuide and from ("signup", "login" or null) go into its arguments, where
     * its lazies read them.
     */
    public static NotificationGuideFragment newInstance(boolean showVipGuide, String from) {
        Bundle args = new Bundle();
        args.putBoolean("arg_show_vip_guide", showVipGuide);
        args.putString("arg_from", from);
        NotificationGuideFragment fragment = new NotificationGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getClassName() {

        return "JTNotificationGuideSupportFragment";
    }

    @Override
    public String getTrackFrom() {
        return "";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    public FragmentSupportNotificationGuideBinding getBinding() {
        return (FragmentSupportNotificationGuideBinding)
                bindingProperty.getValue(this, propertyDelegates[0]);
    }

    @Override
    public Toolbar getSupportToolbar() {

        MaterialToolbar toolbar = getBinding().toolbar;
        // getClass() on a null toolbar throws NullPointerException, so a missing toolbar fails
        // here rather than being returned as null.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public void onCreateOptionsMenuSupport(Menu menu) {

        // Item id 2 is how onPrepareOptionsMenuSupport finds this skip item again, so the two ids
        // must match.
        MenuItem item =
                menu.add(
                        0, 2, 0, R.string.negative_text_bind_social_account_nav_fragment);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the skip item on the toolbar rather than in
        // the overflow menu.
        item.setShowAsAction(2);

        // (GuideFragmentCallback #3: the skip item ends the guide.)
        ExtendFragmentKt.clicksMenuItem(this, item, () -> {
            finishGuide();
            return Unit.INSTANCE;
        });

        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public void onPrepareOptionsMenuSupport(Menu menu) {

        // The skip item shows only for a login host with a known denial: a login host with
        // hasPermission FALSE shows it, while null (not yet checked) or TRUE hides it. The
        // permission handlers call invalidateOptionsMenuSupport after changing hasPermission.
        menu.findItem(2).setVisible((Boolean)
                isFromLogin.getValue() && Intrinsics.areEqual(hasPermission, Boolean.FALSE));
    }

    /**
     * Logs the page view each time onCreate runs: true for a sign-up host or a VIP purchase host
     * opened with from "signup", false for a login host or a VIP purchase host opened with from
     * "login", nothing for any other host. For example, a VIP purchase host with from "login"
     * enters the first block, fails the early-return test and reaches the false call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (!(activity instanceof JTSignUpSupportActivity)) {
            boolean isVipPurchase =
                    activity instanceof JTVipPurchaseSupportActivity;
            if (!isVipPurchase || !Intrinsics.areEqual(
                    (String)
                            trackFrom.getValue(),
                    "signup")) {
                if (!(activity instanceof
                        JTLoginSupportActivity) && (!isVipPurchase || !Intrinsics.areEqual(
                        (String)
                                trackFrom.getValue(), "login"))) {
                    return;
                }

                SignUpAnalytics.trackOnboardingPermissionPageShow(false);
                return;
            }
        }

        SignUpAnalytics.trackOnboardingPermissionPageShow(true);
    }

    @Override
    public void onViewCreatedSupport(View view, Bundle savedInstanceState) {

        // view.getClass() throws on a null view before any state changes.
        view.getClass();
        shown = true;

        // Outside a sign-up host the navigation icon is removed; in a sign-up host that is not
        // also a login host the icon comes from a theme attribute; a host that is both keeps
        // whatever icon the toolbar had.
        if (!(Boolean)
                isSignUpFlow.getValue()) {

            getBinding().toolbar.setNavigationIcon(null);
        } else if (!(Boolean)
                isFromLogin.getValue()) {

            getBinding().toolbar.setNavigationIcon(
                    ExtendFragmentKt.getAttrResId(this, R.attr.attr_view_created_support_moment_list_support_fragment));
        }

        // The description string is formatted with the app name as its argument.
        getBinding().descriptionText.setText(getString(
                R.string.binding,
                getString(R.string.app_name)));

        // (The guide's image holder, R8's lazy LazyInitializer2 #13, was read only for its
        // inlined resource ids.)
        AppCompatImageView topImage =
                getBinding().guideImageTop;
        topImage.setImageResource(R.drawable.img_notification_guide_top);

        AppCompatImageView bottomImage =
                getBinding().guideImageBottom;

        // requireContext() throws IllegalStateException if the fragment is detached, so this fails
        // before the image and permission work below.
        requireContext().getClass();

        bottomImage.setImageResource(R.drawable.img_notification_guide_bottom);
        // Already-enabled notifications skip the request and show the plain button; otherwise the
        // request runs with initial set, so its answer only redraws and never ends the guide or
        // opens settings.
        if (androidx.core.app.NotificationManagerCompat.from(
                requireContext()).areNotificationsEnabled()) {

            hasPermission = Boolean.TRUE;
            showGuide = false;
            updateGuideView();
        } else {

            requestNotificationPermission(true);
        }
        AppCompatTextView actionButton =
                getBinding().actionButton;
        actionButton.getClass();
        // Button clicks are throttled to one per 500 ms and the subscription ends when the view is
        // destroyed.
        // (GuideViewConsumer #1 as a lambda: with permission the guide ends, else it asks again.)
        JTRxView.Companion.throttleClicks(actionButton)
                .doOnNext(click -> {
                    // Once permission is known TRUE a tap ends the guide; with null or FALSE it
                    // goes back through requestNotificationPermission with initial false, which
                    // can end the guide on a grant or open the settings.
                    if (Boolean.TRUE.equals(hasPermission)) {
                        finishGuide();
                    } else {
                        requestNotificationPermission(false);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
    }

    @Override
    public void onSupportVisible() {

        super.onSupportVisible();

        // Runs when the page becomes visible again, for example after returning from the system
        // settings; null means no check has happened yet, so there is nothing to compare.
        Boolean permission = hasPermission;
        if (permission == null) {
            return;
        }

        boolean hadPermission =
                permission.booleanValue();

        boolean granted =
                androidx.core.app.NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
        // Only a change is acted on: if hasPermission was FALSE and notifications are now enabled
        // it becomes TRUE, the menu is invalidated and updateGuideView shows the plain button even
        // though showGuide stays true.
        if (hadPermission != granted) {
            hasPermission =
                    granted;
            invalidateOptionsMenuSupport();

            updateGuideView();
        }
    }

    @Override
    public boolean onBackPressedSupport() {

        // Back is always consumed by returning true; only a sign-up host pops this page, so
        // elsewhere the back press does nothing.
        if ((Boolean) isSignUpFlow.getValue()) {
            pop();
        }

        return true;
    }

    /**
     * Checks run in a fixed order: sign-up host, login host, VIP purchase host, then the guide
     * stack; the first match ends the guide, and the sign-up and login hosts receive
     * getTrackFromPath().
     */
    public final void finishGuide() {
        if (getActivity() instanceof JTSignUpSupportActivity) {
            FragmentActivity activity = getActivity();
            ((JTSignUpSupportActivity) activity).onGuideFinished(getTrackFromPath());
            return;
        }
        if (getActivity() instanceof JTLoginSupportActivity) {
            FragmentActivity activity = getActivity();
            ((JTLoginSupportActivity) activity).finishWithPath(getTrackFromPath());
            return;
        }
        if (getActivity() instanceof JTVipPurchaseSupportActivity) {
            // A VIP purchase host opened from sign-up or login closes with
            // finishWithDefaultAnimation; any other from value, including null, uses plain
            // finish().
            if (!Intrinsics.areEqual((String) trackFrom.getValue(), "signup")
                    && !Intrinsics.areEqual((String) trackFrom.getValue(), "login")) {
                FragmentActivity activity = getActivity();
                ((JTVipPurchaseSupportActivity) activity).finish();
                return;
            }
            FragmentActivity activity = getActivity();
            // (As VipBenefitsFragment ends the onboarding's purchase page when no guide is needed.)
            ((JTVipPurchaseSupportActivity) activity).finishWithDefaultAnimation();
            return;
        }
        // The guides before this one: the theme guide (entry), then the app-icon guide.
        ThemeGuideFragment entryFragment = SupportHelper.findFragment(getFragmentManager(), ThemeGuideFragment.class);
        SupportFragmentDelegate navigator = delegate;
        // The theme guide is checked first, so when both earlier guides are in the stack the pop
        // goes back to the theme guide.
        if (entryFragment != null) {
            navigator.popTo(ThemeGuideFragment.class, true, null, Integer.MAX_VALUE);
            return;
        }
        if (SupportHelper.findFragment(getFragmentManager(), AppIconGuideSupportFragment.class) != null) {
            navigator.popTo(AppIconGuideSupportFragment.class, true, null, Integer.MAX_VALUE);
            return;
        }
        // With neither earlier guide in the stack, only this page is popped.
        pop();
    }

    /**
     * Called by requestNotificationPermission below API 33 when initial is false, where no runtime
     * permission can be asked for.
     */
    public void observeNotificationStatus() {

        // (Body lost, written from its site: R8's chain of the setting events zipped with the current
        // state is lost with its classes. The system's notification settings of the app open;
        // onSupportVisible checks the permission again when the user comes back.)
        NotificationsEnabledUtils.startNotificationsSettings(requireContext());
    }

    public void requestNotificationPermission(boolean initial) {

        // POST_NOTIFICATIONS is a runtime permission from API 33; older systems can only be sent
        // to the settings.
        if ((Build.VERSION.SDK_INT >= 33)) {

            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};

            // Captured before the request so onPermissionResult can compare it with the flag after
            // the answer; for example, a first-time ask the user denies once gives false before
            // and true after, which is not treated as blocked.
            boolean shouldShowRationale = requireActivity().shouldShowRequestPermissionRationale(permissions[0]);
            // (RxPermissions' request(permissions): its combined result, granted when all are.)
            RxPermissions permissionRequester = new RxPermissions(this);

            // With a single permission the combined result is just that permission's answer; the
            // subscription below is disposed when the view is destroyed.
            Observable<Permission> request = permissionRequester.requestEachCombined(permissions);

            // (PermissionResultConsumer, body lost, written from its site.)
            request.doOnNext(result -> onPermissionResult(result.granted, initial, shouldShowRationale, permissions[0])).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
        } else if (initial) {

            // Below API 33 the first check cannot ask the user, so the state is set to denied and
            // the settings steps show at once.
            hasPermission = Boolean.FALSE;
            showGuide = true;
            updateGuideView();
        } else {

            observeNotificationStatus();
        }
    }

    /**
     * A granted permission hides the guide and, after a tap, ends it. A denial the system will not
     * ask about again (no rationale before the request nor after it) shows the settings steps, and a
     * further tap opens the settings.
     */
    public void onPermissionResult(boolean granted, boolean initial, boolean shouldShowRationale, String permission) {
        // The result is stored and the menu invalidated before anything else, so the skip item
        // reflects it even when the method returns early.
        hasPermission = granted;
        invalidateOptionsMenuSupport();
        if (granted) {
            showGuide = false;
            updateGuideView();
            // A grant from the first check only redraws; a grant after a tap ends the guide
            // straight away.
            if (!initial) {
                finishGuide();
            }
            return;
        }
        boolean blocked = !shouldShowRationale && !requireActivity().shouldShowRequestPermissionRationale(permission);
        // A tap while the steps already show and the permission is still blocked opens the
        // settings instead of redrawing. Otherwise showGuide follows blocked: a tap answered by an
        // immediate denial, with the rationale false before and after, gives blocked true, so the
        // steps appear and the next such tap takes this branch.
        if (!initial && blocked && showGuide) {
            NotificationsEnabledUtils.startNotificationsSettings(requireContext());
            return;
        }
        showGuide = blocked;
        updateGuideView();
    }

    /**
     * The button is made visible on every call; the settings steps show only when showGuide is
     * true and hasPermission is not TRUE, where null counts as not TRUE.
     */
    public void updateGuideView() {


        AppCompatTextView actionButton =
                getBinding().actionButton;
        actionButton.getClass();
        actionButton.setVisibility(View.VISIBLE);

        if (showGuide && !Intrinsics.areEqual(
                hasPermission, Boolean.TRUE)) {

            getBinding().actionButton.setText(getString(R.string.guide_view));

            View stepView = getBinding().settingsStepView;
            stepView.getClass();
            stepView.setVisibility(View.VISIBLE);

            View hintView = getBinding().settingsHintView;
            hintView.getClass();
            hintView.setVisibility(View.VISIBLE);

            AppCompatImageView stepIcon =
                    getBinding().stepIconImage;

            // API 26 and above get one step icon, older systems the legacy one.
            stepIcon.setImageResource((Build.VERSION.SDK_INT >= 26) ? R.drawable.ic_notification_guide_step : R.drawable.ic_notification_guide_step_legacy);
        } else {

            // Every other case hides both step views and shows the plain action text.
            getBinding().actionButton.setText(getString(R.string.positive_text_call_main_function));


            View stepView = getBinding().settingsStepView;
            stepView.getClass();
            stepView.setVisibility(View.GONE);

            View hintView =
                    getBinding().settingsHintView;
            hintView.getClass();
            hintView.setVisibility(View.GONE);
        }
    }

    static {
        // Builds the KProperty for the binding property from its name and JVM getter signature; it
        // is the object getBinding hands to the delegate.
        PropertyReference1Impl bindingReference = (new PropertyReference1Impl(NotificationGuideFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportNotificationGuideBinding;", 0));

        propertyDelegates = new KProperty[]{bindingReference};
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Each time the view is destroyed, the app's notification setting is synced using the
        // current context.
        AppSettingsUtil.syncNotificationSetting(requireContext());
    }
}
