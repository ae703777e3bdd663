/*
 * Hosts the login pages in a single-fragment container. onCreateContent loads one
 * LoginSupportFragment as the root. popToRoot offers a back press to the current navigation
 * destination before finishing. verifyAndFinish, called after sign-in, either starts a guide page
 * for a result or finishes with the tracking path. The back callback is added in onStart and
 * removed in onStop, so it is active only while the container is started.
 */
package com.zenrimex.cyvabex.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.profile.ProfileManager;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.AppIconGuideSupportFragment;
import unnamed.BackHandler;
import unnamed.BackPressedCallback;
import unnamed.BaseLoginNavFragment;
import unnamed.BaseSwipeFragment;
import unnamed.DeviceChecks;
import unnamed.CameraUtils;
import unnamed.LoginSupportFragment;
import unnamed.NotificationGuideFragment;
import unnamed.ThemeGuideFragment;
import unnamed.VipStatusHelper;
import com.cyvabex.R;

public final class JTLoginSupportActivity extends BaseSwipeFragment {

    /**
     * Created once in the constructor. It is registered with the dispatcher in onStart and removed
     * in onStop, so it is never added twice while started.
     */
    public final BackPressedCallback backPressedCallback;

    public JTLoginSupportActivity() {
        this.backPressedCallback = new BackPressedCallback(this, 6);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public String getClassTag() {
        return "JTLoginSupportActivity";
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Checking for an existing LoginSupportFragment means that when the fragment manager
        // already holds one, as after recreation, no second root is loaded.
        if (SupportHelper.findFragment(getSupportFragmentManager(), LoginSupportFragment.class) == null) {
            loadRootFragment(R.id.create_content, new LoginSupportFragment());
        }
    }

    @Override
    public String getTrackFrom() {
        return "login";
    }

    @Override
    public void popToRoot() {
        // With more than one back-stack entry, the base popToRoot handles the press. Otherwise the
        // top fragment, when it is a BaseLoginNavFragment, is searched for its nav_host
        // NavHostFragment and that host's primary navigation fragment. If that fragment is a
        // BackHandler and returns true, the press is consumed. In every other case the activity
        // finishes.
        boolean backIntercepted = false;
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.popToRoot();
            return;
        }

        // Let the current navigation destination consume the back press first
        ISupportFragment childFragment = SupportHelper.getTopFragment(getSupportFragmentManager());
        if (childFragment instanceof BaseLoginNavFragment) {
            Fragment navHostFragment = ((BaseLoginNavFragment) childFragment).getChildFragmentManager()
                    .findFragmentById(R.id.nav_host);
            Fragment topFragment =
                    (navHostFragment instanceof NavHostFragment) ? navHostFragment : null;
            if (topFragment != null) {
                FragmentManager childFragmentManager = topFragment.getChildFragmentManager();
                // The primary navigation fragment may be null. A null fails the instanceof check
                // below, which leaves backIntercepted false and leads to finish.
                topFragment = (childFragmentManager != null) ? childFragmentManager.getPrimaryNavigationFragment() : null;
            }
            if (topFragment instanceof BackHandler) {
                if (!((BackHandler) topFragment).handleBackPressed()) {
                    backIntercepted = false;
                } else {
                    backIntercepted = true;
                }
            }
        }

        if (!backIntercepted) {
            // Reached when nothing down the chain consumed the press, including when the top
            // fragment is not a BaseLoginNavFragment.
            finish();
        }
    }

    @Override
    public FragmentAnimator createFragmentAnimator() {
        // Fragment transitions in this container slide horizontally.
        DefaultHorizontalAnimator animator = new DefaultHorizontalAnimator();
        return animator;
    }

    @Override
    public void onStart() {
        super.onStart();
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        dispatcher.getClass();
        this.backPressedCallback.getClass();
        dispatcher.addCallback(this.backPressedCallback);
    }

    @Override
    public void onStop() {
        // The callback is removed before super.onStop, so it no longer intercepts back presses
        // once the container stops.
        backPressedCallback.remove();
        super.onStop();
    }

    /**
     * Returns RESULT_OK (-1) with the path under arg_from_path, so the caller can tell which flow
     * the sign-in came from, and then finishes.
     */
    public void finishWithPath(String path) {
        path.getClass();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("arg_from_path", path);
        setResult(-1, resultIntent);
        finish();
    }

    /**
     * The checks run in order, and the first match wins. With no basic profile, the theme guide
     * starts. On a device that is not blocked, with an incomplete profile, the app-icon guide
     * starts. Without VIP access and with the VIP guide due, the activity finishes with the path.
     * If checkFeature returns false, the notification guide starts. Otherwise it finishes with the
     * path.
     */
    public void verifyAndFinish(String path) {
        path.getClass();

        ISupportFragment topFragment = SupportHelper.getTopFragment(getSupportFragmentManager());
        topFragment.getClass();
        // Precondition: the top fragment is a LoginSupportFragment, whose delegate starts every
        // guide page below for a result with request code 1.
        SupportFragmentDelegate supportDelegate = ((LoginSupportFragment) topFragment).getSupportDelegate();

        if (!ProfileManager.getInstance().hasBasicProfile()) {
            supportDelegate.startForResult(ThemeGuideFragment.newInstance("login"), 1);
            return;
        }

        boolean isNotBlockedMfr = DeviceChecks.isNotBlockedManufacturer();

        if (isNotBlockedMfr && !ProfileManager.getInstance().isProfileCompleted()) {
            AppIconGuideSupportFragment.ICON_SORT.getClass();
            supportDelegate.startForResult(AppIconGuideSupportFragment.newSensitiveFragment("login", false), 1);
            return;
        }

        boolean hasVip = VipStatusHelper.hasVipAccess();

        // Both conditions must hold. A user without VIP access whose guide is due finishes here,
        // before the notification check ever runs.
        if (!hasVip && VipStatusHelper.isVipGuideDue()) {
            finishWithPath(path);
            return;
        }

        // The same check as the sign-up flow's (SignUpHelper) before its notification guide.
        boolean checkResult = CameraUtils.checkFeature(this);

        if (!checkResult) {
            supportDelegate.startForResult(NotificationGuideFragment.newInstance(false, null), 1);
            return;
        }

        finishWithPath(path);
    }

}
