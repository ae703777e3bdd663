/*
 * Runs the onboarding launch screen, where the user picks sign-up, login or, in some layouts,
 * passwordless login. Setup logs a show event under a fresh trace id, styles the buttons, builds
 * the looping animation pager in the older UI, and wires throttled clicks that stay live until
 * destroy. Sign-up and login results either open the VIP purchase screen or go to the main screen
 * and close this one. While alive, the activity sits in VersionChecker's static listener list and
 * shows a confirm dialog on a forced update or on version action 2.
 */
package com.zenrimex.cyvabex.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.login.launchanimation.LaunchAnimationViewPagerAdapter;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.events.SignUpLoginTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import com.zenrimex.cyvabex.view.loopviewpager2.LoopViewPager2Adapter;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import unnamed.AppInfo;
import unnamed.AppPrefs;
import unnamed.BackPressedCallback;
import unnamed.BaseNavigationActivity;
import unnamed.CardBackgrounds;
import unnamed.BuildFlags;
import unnamed.LaunchClickHandler;
import unnamed.LaunchResultCallback;
import unnamed.LogUploader;
import unnamed.SignUpAnalytics;
import unnamed.SpannedText;
import unnamed.ThemeUtils;
import unnamed.VersionChecker;
import unnamed.VersionListener;
import unnamed.ViewClickThrottle;
import unnamed.ViewCompatInsets;
import unnamed.VipStatusHelper;

/**
 * 启动Activity
 */
public class LaunchActivity extends BaseNavigationActivity implements VersionListener {

    /**
     * Shared error sink for every Rx chain here. It only logs, so a failing click handler or
     * dialog stream ends that one subscription instead of crashing the app.
     */
    public static final Consumer<Throwable> errorConsumer = e -> LogUtils.e("LaunchActivity", "launch action failed: " + e);
    public CircleLoopViewPage2Indicator pageIndicator;
    /**
     * The same object is used below as a LoopViewPager2Adapter; its currentPosition is the value
     * saved and restored across recreation.
     */
    public LaunchAnimationViewPagerAdapter animationAdapter;
    public ViewPager2 viewPager;
    /**
     * Each launcher gets its own LaunchResultCallback tag (0, 1, 2). The login and sign-up
     * launchers are the ones used in onActivityResult to open the VIP purchase screen.
     */
    public ActivityResultLauncher<Intent> pageLauncher;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView versionText;
    public ActivityResultLauncher<Intent> loginLauncher;
    public ActivityResultLauncher<Intent> signUpLauncher;

    public static Boolean agreementChecked;

    @Override
    public final int getLayoutId() {
        // ProHelper picks the layout, so which views exist can vary; that is why secondText,
        // versionText and the pager parts are null-checked or gated below.
        return ProHelper.getInstance().getLaunchLayoutId();
    }

    @Override
    public final String getPageName() {
        return "LaunchActivity";
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // on its own when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 7));
        // Falls back to "launch" when there is no intent or no extra. The value goes into the show
        // event's "type" field.
        String launchType = getIntent() != null ? getIntent().getStringExtra("extra_launch_type") : null;
        if (launchType == null) {
            launchType = "launch";
        }

        // A new random UUID is stored both in SignUpAnalytics.traceId and in prefs. navigateToMain
        // reads the trace id again through getTraceId, so its ended event can be matched to this
        // show event.
        AppPrefs.putString("ket_onboarding_trace_id", SignUpAnalytics.traceId = UUID.randomUUID().toString());
        Map<String, String> logMap = new HashMap<>();
        logMap.put("traceId", SignUpAnalytics.getTraceId());
        logMap.put("type", launchType);
        LogUploader.sendLog(8, "onboardingPageShow", logMap);

        firstText = findViewById(R.id.first_text);
        secondText = findViewById(R.id.second_text);
        thirdText = findViewById(R.id.third_text);
        versionText = findViewById(R.id.version_text);
        // Keeps at most one entry for this activity in the shared static list. onDestroy removes
        // it so the list does not keep a finished activity.
        if (!VersionChecker.listeners.contains(this)) {
            VersionChecker.listeners.add(this);
        }

        // The presence of secondText tells the layouts apart. With the passwordless button, that
        // middle button gets the primary fill and the first is stroked. Without it, the first
        // button is primary and the third is stroked.
        if (secondText != null) {
            CardBackgrounds.applyRoundedRippleWithStroke(firstText, 3.0F, 0, 2);
            CardBackgrounds.applyPrimaryBackground(secondText);
            CardBackgrounds.applyRoundedRipple(thirdText);
        } else {
            CardBackgrounds.applyPrimaryBackground(firstText);
            CardBackgrounds.applyRoundedRippleWithStroke(thirdText, 3.0F, 0, 2);
        }

        // The animation pager exists only in the older UI. With newLaunchUi, viewPager and
        // animationAdapter stay null, which onDestroy and onSaveInstanceState check for.
        if (!BuildFlags.newLaunchUi) {
            viewPager = findViewById(R.id.viewPager);
            pageIndicator = findViewById(R.id.indicator);

            List<SpannedText> animationList = ProHelper.getInstance().getLaunchAnimationList(this);
            LaunchClickHandler animationListener = new LaunchClickHandler(this, 8);
            animationAdapter = new LaunchAnimationViewPagerAdapter(R.layout.item_launch_animation, animationList);
            // Position 1 is used for the adapter, the pager and the indicator alike, so all three
            // start on the same page.
            animationAdapter.currentPosition = 1;
            animationAdapter.pendingAnimation = true;
            animationAdapter.animationListener = animationListener;
            viewPager.setAdapter(animationAdapter);
            // Keeps up to six pages built on each side of the current one, so swiping does not
            // rebuild animation pages.
            viewPager.setOffscreenPageLimit(6);

            viewPager.setCurrentItem(1, false);
            // Child 0 of a ViewPager2 is its inner RecyclerView; turning off over-scroll there
            // removes the edge glow at the ends.
            viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Move the loop adapter's page callback over to this pager
            LoopViewPager2Adapter loopAdapter = animationAdapter;
            ViewPager2.OnPageChangeCallback pageChangeCallback = loopAdapter.pageChangeCallback;
            ViewPager2 attachedPager = loopAdapter.viewPager;
            // Moves the callback only when the pager changed, so a repeated call never registers
            // the same callback twice.
            if (attachedPager != viewPager) {
                if (attachedPager != null) {
                    attachedPager.unregisterOnPageChangeCallback(pageChangeCallback);
                }
                loopAdapter.viewPager = viewPager;
                viewPager.registerOnPageChangeCallback(pageChangeCallback);
            }
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setCurrentItem(1);

            // On recreation, the saved page (default 1) replaces the adapter's position. Example:
            // saved 3 and current 1 means the Lottie view at page 1 is stopped and rewound to 0,
            // then currentPosition becomes 3.
            if (savedInstanceState != null) {
                int currentItem = savedInstanceState.getInt("extra_animation_item", 1);
                int currentPosition = animationAdapter.currentPosition;
                if (currentItem != currentPosition) {
                    View viewByPosition = animationAdapter.getViewByPosition(currentPosition, R.id.view_by_position);
                    if (viewByPosition != null) {
                        LottieAnimationView lottieView = (LottieAnimationView) viewByPosition;
                        lottieView.cancelAnimation();
                        lottieView.setProgress(0.0F);
                    }
                    animationAdapter.currentPosition = currentItem;
                }
            }
        }

        View rootView = findViewById(R.id.root);
        // Pads the root by the system insets on all four sides, so content stays clear of the
        // status and navigation bars.
        ViewCompatInsets.applyInsetsPadding(rootView, true, true, true, true);
        CheckBox checkBox = findViewById(R.id.check_box);
        TextView statementText = findViewById(R.id.statement_text);
        String userAgreement = getString(R.string.conference_host_user_agreement);
        String privacyPolicy = getString(R.string.privacy_policy);
        // The summary format takes the agreement and policy titles as its two arguments;
        // getSpannablePrivacy then turns those titles into spans.
        String summary = getString(JusHelper.getInstance().getPrivacySummaryResId(), userAgreement, privacyPolicy);
        int blockLinkColor = ThemeUtils.resolveThemeInt(this, BuildFlags.newLaunchUi ? com.cyvabex.R.attr.ptt_colorPlaceHolderText : android.R.attr.textColorSecondary);
        boolean underlineLink = !BuildFlags.newLaunchUi;
        CharSequence text = PrivacyUtilsKt.getSpannablePrivacy(this, summary, userAgreement, privacyPolicy);
        statementText.setText(text);
        // LinkMovementMethod makes the spans react to taps; the transparent highlight stops the
        // tapped span from being shaded.
        statementText.setHighlightColor(Color.TRANSPARENT);
        statementText.setMovementMethod(LinkMovementMethod.getInstance());

        // The box starts checked and hidden, so checkAgreement passes unless code unchecks it.
        checkBox.setChecked(true);
        checkBox.setVisibility(View.GONE);


        // Clicks are throttled. The tracker event fires before handler 9, and takeUntil ends the
        // stream on DESTROY so the subscription does not outlive the activity.
        ViewClickThrottle.clicksThrottled(firstText)
                .doOnNext(v -> SignUpLoginTracker.signUpClick())
                .doOnNext(new LaunchClickHandler(this, 9))
                .takeUntil(untilEvent(ActivityEvent.DESTROY))
                .subscribe(Functions.emptyConsumer(), errorConsumer);

        // The login button logs loginClick and then runs handler 0, with the same throttle and
        // lifetime as sign-up.
        ViewClickThrottle.clicksThrottled(thirdText)
                .doOnNext(v -> SignUpLoginTracker.loginClick())
                .doOnNext(new LaunchClickHandler(this, 0))
                .takeUntil(untilEvent(ActivityEvent.DESTROY))
                .subscribe(Functions.emptyConsumer(), errorConsumer);

        // 无密登录按钮
        if (secondText != null) {
            // The label is filled with the app name. This button logs signUpClick, not loginClick,
            // before handler 1.
            secondText.setText(getString(R.string.conference_passwordless_login, getString(R.string.app_name)));
            ViewClickThrottle.clicksThrottled(secondText)
                    .doOnNext(v -> SignUpLoginTracker.signUpClick())
                    .doOnNext(new LaunchClickHandler(this, 1))
                    .takeUntil(untilEvent(ActivityEvent.DESTROY))
                    .subscribe(Functions.emptyConsumer(), errorConsumer);
        }

        if (versionText != null) {
            // Shows the version name with a "v " prefix, e.g. "v 1.2.3", and the version text is
            // tappable through handler 2.
            versionText.setText("v ".concat(AppInfo.getVersionName(this)));

            ViewClickThrottle.clicksThrottled(versionText)
                    .doOnNext(new LaunchClickHandler(this, 2))
                    .takeUntil(untilEvent(ActivityEvent.DESTROY))
                    .subscribe(Functions.emptyConsumer(), errorConsumer);
        }

        // All three launchers are registered during setup, because registerForActivityResult must
        // be called before the activity reaches STARTED.
        pageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 0));
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 1));
        signUpLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this, 2));

    }

    /**
     * Returns false and opens a confirm dialog when the box is unchecked. Confirming only checks
     * the box, so the caller must try again. When checked, it records privacy consent once and
     * returns true.
     */
    public final boolean checkAgreement() {
        CheckBox checkBox = findViewById(R.id.check_box);
        if (!checkBox.isChecked()) {
            RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
            builder.message = PrivacyUtilsKt.getSpannablePrivacy(this, "是否已阅读并同意《用户协议》和《隐私政策》？",
                    "《用户协议》", "《隐私政策》");
            builder.confirmText = getString(R.string.conference_host_confirm);
            builder.cancelText = getString(R.string.conference_host_cancel);
            Observable<Boolean> dialogResult = builder.build().request();
            // Agreeing in the dialog checks the box.
            dialogResult.filter(Boolean::booleanValue)
                    .subscribe(agreed -> checkBox.setChecked(true), errorConsumer);

            return false;
        }

        if (!PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
            PrivacyUtilsKt.onPrivacyPolicyAgreed(getApplicationContext());
        }

        return true;
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Only a true result passes the
     * filter, so cancel does nothing further.
     */
    public final void showAgreementDialog() {
        RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
        builder.message = getString(R.string.rtc_session_session_ended_incoming, getString(R.string.conference_invite_join));
        builder.confirmText = getString(R.string.conference_host_ok);
        builder.cancelText = getString(R.string.conference_status_cancel);
        builder.cancelable = false;
        // On OK the app asks for its permissions.
        builder.build().request()
                .filter(Boolean::booleanValue)
                .doOnNext(new LaunchClickHandler(this, 3))
                .subscribe(Functions.emptyConsumer(), errorConsumer);
    }

    /**
     * Logs the ended event as signUp or logIn and opens the main screen on the contacts tab.
     * CLEAR_TOP and SINGLE_TOP reuse an existing main instance, and finish() keeps back from
     * returning here.
     */
    public final void navigateToMain(boolean signUp) {
        Map<String, String> logMap = new HashMap<>();
        logMap.put("traceId", SignUpAnalytics.getTraceId());
        logMap.put("type", signUp ? "signUp" : "logIn");
        LogUploader.sendLog(8, "onboardingEnded", logMap);

        Intent intent = new Intent(this, MainSupportActivity.class);
        intent.putExtra("extra_tab", R.id.tab_contact);
        Uri uri = null;
        String from = null;
        intent.putExtra("extra_from_uri", uri);
        intent.putExtra("extra_from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_from", signUp ? "signup" : "login");
        // putExtras overwrites keys that already exist, so an "extra_from" in this activity's
        // intent replaces the "signup" or "login" set just above.
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final String getTrackFrom() {
        return "launch";
    }

    @Override
    public final void onVersionCheckResult(int action) {
        // Any action other than 2 is ignored.
        if (action == 2) {
            showAgreementDialog();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the user stays on this screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request 4 is the sign-up result. It goes to main as a sign-up unless the VIP guide is
        // due and the user has no VIP access; in that case the purchase screen opens through
        // signUpLauncher.
        if (requestCode == 4) {
            fromPath = data.getStringExtra("arg_from_path");
            if (BuildFlags.skipSignUpVip) {
                navigateToMain(true);
                return;
            }
            if (VipStatusHelper.isVipGuideDue() && !VipStatusHelper.hasVipAccess()) {
                Bundle vipExtras = new Bundle();
                vipExtras.putString("arg_from", "signup");
                vipExtras.putBoolean("arg_cancelable", false);
                vipExtras.putBoolean("arg_show_skip", true);
                vipExtras.putBoolean("arg_signup", true);
                vipExtras.putBoolean("arg_create_family_after_purchased_family", true);
                vipExtras.putBoolean("arg_horizontal_animation", true);
                vipExtras.putBoolean("arg_exit_when_logout", true);
                if (BuildFlags.newLaunchUi) {
                    Tracker.track("newSignupPremium");
                }
                ProfileManager.getInstance().loadProfile();
                // On sign-up the VIP guide is updated only while its show count is still 0. The
                // login path below updates it every time.
                if (ProfileManager.getInstance().profileJson.optInt("vipGuideShowCount") == 0) {
                    ProfileManager.getInstance().updateVipGuide();
                }
                signUpLauncher.launch(new Intent(this, JTVipPurchaseSupportActivity.class).putExtras(vipExtras), null);
                // The transition follows the bundle's own flag, set to true above, so the fade-in
                // with horizontal fade-out is used.
                if (vipExtras.getBoolean("arg_horizontal_animation")) {
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_horizontal_fade_out);
                } else {
                    overridePendingTransition(R.anim.vip_enter, R.anim.vip_exit);
                }
            } else {
                navigateToMain(true);
            }
        } else if (requestCode == 5) {
            fromPath = data.getStringExtra("arg_from_path");
            if (VipStatusHelper.isVipGuideDue() && !VipStatusHelper.hasVipAccess()) {
                Bundle vipExtras = new Bundle();
                vipExtras.putString("arg_from", "login");
                vipExtras.putBoolean("arg_cancelable", false);
                vipExtras.putBoolean("arg_show_skip", true);
                vipExtras.putBoolean("arg_login", true);
                vipExtras.putBoolean("arg_create_family_after_purchased_family", true);
                vipExtras.putBoolean("arg_horizontal_animation", true);
                vipExtras.putBoolean("arg_exit_when_logout", true);
                ProfileManager.getInstance().loadProfile();
                ProfileManager.getInstance().updateVipGuide();
                loginLauncher.launch(new Intent(this, JTVipPurchaseSupportActivity.class).putExtras(vipExtras), null);
                if (vipExtras.getBoolean("arg_horizontal_animation")) {
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_horizontal_fade_out);
                } else {
                    overridePendingTransition(R.anim.vip_enter, R.anim.vip_exit);
                }
            } else {
                navigateToMain(false);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Leaves the static listener list first. The adapter is then detached so the pager drops
        // its page views, and the launchers are unregistered before the base class finishes
        // destroying.
        VersionChecker.listeners.remove(this);
        if (viewPager != null) {
            viewPager.setAdapter(null);
        }
        pageLauncher.unregister();
        loginLauncher.unregister();
        signUpLauncher.unregister();
        super.onDestroy();
    }

    /**
     * Keeps the newest intent as this activity's intent, so later getIntent() calls, such as the
     * extras copied in navigateToMain, see it.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replace the intent
        setIntent(intent);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A forced update shows the same dialog once creation has finished.
        if (VersionChecker.isForcedUpdate(this)) {
            showAgreementDialog();
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (animationAdapter != null) {
            // Saves the current animation page only when the pager exists; initContent reads it
            // back under the same key.
            outState.putInt("extra_animation_item", animationAdapter.currentPosition);
        }
    }

}
