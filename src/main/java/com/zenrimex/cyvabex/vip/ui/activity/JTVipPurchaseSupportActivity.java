/*
 * Hosts the membership purchase flow. On content creation it tracks sign-up events and registers
 * with EventBus. If no benefits or purchase fragment is present yet, it builds a
 * JTVipPurchaseTrace from the intent and loads one of three root fragments. It bumps
 * VipStatusHelper.sessionCount, which onDestroy decrements, and starts with a canceled result.
 * When the arg_exit_when_logout extra is set, the screen closes on a successful login result with
 * code 18, and onPreCreate redirects to LaunchActivity if Helpers.currentLength() is 0. A profile
 * change that grants access can, on request, return the active membership type with RESULT_OK
 * after one second.
 */
package com.zenrimex.cyvabex.vip.ui.activity;

import kotlin.Lazy;
import kotlin.LazyKt;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseSwipeFragment;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BuildFlags;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.Helpers;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import unnamed.LoginResult;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.profile.ProfileManager.ProfileChangedEvent;
import unnamed.PurchaseUtils;
import io.reactivex.Observable;
import unnamed.SignUpAnalytics;
import org.greenrobot.eventbus.EventBus;
import com.hjq.toast.ToastUtils;
import com.zenrimex.cyvabex.family.ServerFamilyManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;
import unnamed.ContactLocaleUtils;
import unnamed.PlatinumFamilyManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import unnamed.VipType;
import unnamed.VipBenefitsFragment;
import unnamed.VipBenefitsNewFragment;
import unnamed.VipPurchaseSupportFragment;
import unnamed.VipStatusHelper;
import com.zenrimex.cyvabex.events.Tracker;

public final class JTVipPurchaseSupportActivity extends BaseSwipeFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the arg_exit_when_logout extra, false when absent. The first read caches it for the
     * later reads in onPreCreate and onCreateContent.
     */
    public final Lazy isLoggedIn = LazyKt.lazy(() -> getIntent().getBooleanExtra("arg_exit_when_logout", false));

    @Override
    public final FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public final void finish() {
        super.finish();
        // Every close through finish(), including those from the login and profile callbacks, uses
        // no enter animation (0) and this exit animation resource.
        overridePendingTransition(0, 2130772039);
    }

    /**
     * Calls super.finish() directly, so the overridden finish() and its exit animation are
     * bypassed in favour of a different animation resource.
     */
    public final void finishWithDefaultAnimation() {
        super.finish();
        overridePendingTransition(0, 2130772009);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.layout_single_fragment;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getClassTag() {
        return JTVipPurchaseSupportActivity.class.getSimpleName();
    }

    @Override
    public final String getTrackFrom() {
        return "vipPurchase";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        String from = getIntent().getStringExtra("arg_from");
        boolean isSignUp = getIntent().getBooleanExtra("arg_signup", false);
        // This event is tracked on every call, while the page event below requires a sign-up
        // launch or guide eligibility.
        Tracker.track("newSignUpVipShow");
        boolean isVipGuideEligible = SignUpAnalytics.isVipGuideEligible(from);

        //付费总页被用户点开算一次
        if (isSignUp || isVipGuideEligible) {
            // TextUtils.isEmpty treats null and "" alike, so either one tracks the page event
            // without the from attribute.
            String tempSignUpResult = SignUpAnalytics.getSignUpSource(isVipGuideEligible);
            if (TextUtils.isEmpty(tempSignUpResult)) {
                Tracker.track("newSignUpVipPage");
            } else {
                Tracker.track("newSignUpVipPage", "from", tempSignUpResult);
            }
        }
        // Registration lets onProfileChangedEvent receive profile events on the main thread.
        EventBus.getDefault().register(this);

        // A root is loaded only when none of the three fragments exists, so one restored by the
        // fragment manager is not duplicated.
        if (SupportHelper.findFragment(getSupportFragmentManager(), VipBenefitsNewFragment.class) == null
            && SupportHelper.findFragment(getSupportFragmentManager(), VipBenefitsFragment.class) == null
            && SupportHelper.findFragment(getSupportFragmentManager(), VipPurchaseSupportFragment.class) == null) {
            String type = PurchaseUtils.normalizeVipType(getIntent().getStringExtra("arg_type"));
            Intent intent = getIntent();
            Serializable traceData;
            // On API 34 and above, the typed getSerializableExtra returns null for non-HashMap
            // values. Below that, the untyped result is checked with instanceof, so traceData ends
            // up a HashMap or null either way.
            if (Build.VERSION.SDK_INT >= 34) {
                traceData = intent.getSerializableExtra("arg_trace_data", HashMap.class);
            } else {
                traceData = intent.getSerializableExtra("arg_trace_data");
                if (!(traceData instanceof HashMap)) {
                    traceData = null;
                }
            }
            Map traceMap = traceData instanceof Map ? (Map) traceData : null;
            // The trace is built once and handed to whichever root fragment is chosen below.
            JTVipPurchaseTrace trace = new JTVipPurchaseTrace(from, type, traceMap, null, null, 248);
            // Skipping the guide goes straight to the purchase fragment. Otherwise
            // BuildFlags.useBenefitsFlow chooses between the two benefits fragments, each of which
            // gets the intent extras plus the trace under arg_trace.
            if (getIntent().getBooleanExtra("arg_skip_benefit_guide", false)) {
                loadRootFragment(R.id.fl_container, VipPurchaseSupportFragment.newInstance(getIntent().getExtras(), trace, null, null));
            } else {
                if (BuildFlags.useBenefitsFlow) {
                    Bundle extras = getIntent().getExtras();
                    VipBenefitsFragment fragment = new VipBenefitsFragment();
                    extras.putParcelable("arg_trace", trace);
                    fragment.setArguments(extras);
                    loadRootFragment(R.id.fl_container, fragment);
                } else {
                    Bundle extras = getIntent().getExtras();
                    VipBenefitsNewFragment fragment = new VipBenefitsNewFragment();
                    extras.putParcelable("arg_trace", trace);
                    fragment.setArguments(extras);
                    loadRootFragment(R.id.fl_container, fragment);
                }
            }
        }
        // Paired with the decrement in onDestroy.
        VipStatusHelper.sessionCount++;
        // The result stays canceled unless the delayed profile-change callback replaces it with -1
        // (RESULT_OK).
        setResult(RESULT_CANCELED);
        // Only screens opened with arg_exit_when_logout listen for login results.
        if ((Boolean) isLoggedIn.getValue()) {

            // (DispatchFunction #2, R8-merged, as its own lambda: a successful login of code 18.)
            Observable function = RxBus.getInstance().toObservable(LoginResult.class)
                    .filter(it -> it.isSuccess() && it.code == 18);

            // (R8's DeferredTaskAction over ResultFunction #28 and ActivityCallback #0/#1, with the shared
            // RxDefaults error consumer: bodies lost; written from the site: the screen was opened with
            // "arg_exit_when_logout", so the login-state event closes it; an error is only logged.)
            // Subscription is tied to DESTROY so the login-result observer cannot outlive the
            // activity.
            function.compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(it -> finish(), th -> LogUtils.e("JTVipPurchaseSupportActivity", "login state", (Throwable) th));
        }
    }

    @Override
    public final boolean onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        // When the flag is set and Helpers.currentLength() returns 0, LaunchActivity is started
        // with NEW_TASK, SINGLE_TOP and CLEAR_TOP, this screen closes, and false is returned.
        // Every other case returns true.
        if ((Boolean) isLoggedIn.getValue() && Helpers.currentLength() == 0) {
            startActivity(new Intent(this, LaunchActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return false;
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Must mirror the register call in onCreateContent, otherwise the event bus keeps a
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        // Undoes the increment made in onCreateContent.
        VipStatusHelper.sessionCount--;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onProfileChangedEvent(ProfileChangedEvent event) {
        // Profile events without membership due information are ignored.
        if (!VipStatusHelper.hasVipDueInfo(event)) return;
        // Closing requires both membership access and the arg_auto_exit_after_get_member_ship
        // extra. The check and close run 1000 ms later on MtcDelegate.sHandler.
        if (VipStatusHelper.hasVipAccess() && getIntent().getBooleanExtra("arg_auto_exit_after_get_member_ship", false)) {
            // TaskRunnable5#29's lines, un-merged here: unless the purchase screen already
            // reported success, the purchased type is returned and the screen closes.
            MtcDelegate.sHandler.postDelayed(() -> {
                VipPurchaseSupportFragment vipPurchaseSupportFragment = SupportHelper.findFragment(getSupportFragmentManager(), VipPurchaseSupportFragment.class);
                // -1 is RESULT_OK. With no purchase fragment the code counts as 0, so the toast,
                // result and close go ahead. If the fragment already reports -1, the screen is
                // left open here.
                if ((vipPurchaseSupportFragment != null ? vipPurchaseSupportFragment.resultCode : 0) != -1) {
                    ToastUtils.show(getString(R.string.auto_get_membership_success_message));
                    Intent intent = new Intent();
                    String vipType = null;
                    // The first matching branch wins. A US system locale with platinum family
                    // available beats all others, and the kids channel decides between Premium and
                    // KidsPremium. When nothing matches, vipType stays null and the extra is put
                    // as null.
                    if ("US".equalsIgnoreCase(ContactLocaleUtils.getSystemLocale().getCountry()) && PlatinumFamilyManager.isAvailable()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if (ServerFamilyManager.isVip()) {
                        vipType = VipType.Family.getValue();
                    } else if (!ChannelHelper.isKids() && PremiumManager.isGoogleVip()) {
                        vipType = VipType.Premium.getValue();
                    } else if (ChannelHelper.isKids() && KidsVipManager.isKidsVip()) {
                        vipType = VipType.KidsPremium.getValue();
                    } else if (PlatinumFamilyManager.isMember()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if (ProfileManager.getInstance().getFamilyDue() > ApiTimestamp.getTimestamp()) {
                        vipType = VipType.Family.getValue();
                    }
                    this.setResult(-1, intent.putExtra("arg_purchased_vip_type", vipType));
                    this.finish();
                }
            }, 1000L);
        }
    }
}
