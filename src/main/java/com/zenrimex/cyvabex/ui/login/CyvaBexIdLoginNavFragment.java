/*
 * Runs the ID-and-password sign-in screen inside a navigation graph. onViewCreatedNav wires
 * throttled clicks on plbLogin, plbForgotPassword and tvToPhoneLogin to CyvaBexIdLoginAction
 * variants 0, 1 and 2, and each subscription ends at DESTROY_VIEW. showLoginError turns a status
 * code into a dialog, and completeLogin passes the tracking path to
 * JTLoginSupportActivity.verifyAndFinish. loginWithProvider builds a single-item chain through
 * action variants 16 to 19 and LoginFragmentCallback, and it always ends in enableInputs, the
 * counterpart of disableInputs. The window carries FLAG_SECURE from onStart until onStop.
 */
package com.zenrimex.cyvabex.ui.login;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.cyvabex.databinding.FragmentNavCyvabexIdLoginBinding;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Pair;
import androidx.core.os.BundleKt;
import unnamed.CardBackgrounds;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import unnamed.CyvaBexIdLoginAction;
import unnamed.LogUploader;
import unnamed.BuildFlags;
import unnamed.LoginFragmentCallback;
import unnamed.LoginSupportFragment;
import unnamed.LoginTypeFragment;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import io.reactivex.internal.functions.Functions;
import unnamed.SignUpAnalytics;
import kotlin.text.StringsKt;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClickThrottle;
import unnamed.ViewCompatInsets;
import com.cyvabex.R;

/**
 * Nav destination for signing in with a CyvaBex ID and password, with an optional switch to other
 * login types.
 */
public class CyvaBexIdLoginNavFragment extends BaseNavFragment {

    /**
     * Holds the property reference that getBinding passes to bindingDelegate.getValue; index 0 is
     * its only entry.
     */
    public static final KProperty[] delegatedProperties = {
            new PropertyReference1Impl(CyvaBexIdLoginNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavCyvabexIdLoginBinding;", 0)
    };

    /**
     * Backs getBinding, and every view access in this class goes through it, so views are reached
     * only through the binding.
     */
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);

    public CyvaBexIdLoginNavFragment() {
        // Hands the layout resource to BaseNavFragment, which inflates it for this destination.
        super(R.layout.fragment_nav_cyvabex_id_login);
    }

    @Override
    public boolean handleBackPressed() {
        // Short-circuit order matters here. While either loading button is busy, the back press is
        // reported as consumed and nothing navigates. Only when both are idle does navigateUp run,
        // and its result is returned.
        return getBinding().plbLogin.isLoading()
                || getBinding().plbForgotPassword.isLoading()
                || navigateUp();
    }

    @Override
    public Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        // getClass() throws NullPointerException on a null reference, so this line and the similar
        // ones below act as non-null checks.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public String getClassName() {
        return "CyvaBexIdLoginNavFragment";
    }

    @Override
    public String getTrackFrom() {
        return "cyvaBexIdLogin";
    }

    @Override
    public void onViewCreatedNav(View view, Bundle savedInstanceState) {
        view.getClass();

        View root = getBinding().getRoot();
        root.getClass();
        // Pads the root by the system insets on all four sides, so content stays clear of the
        // status and navigation bars.
        ViewCompatInsets.applyInsetsPadding(root, true, true, true, true);

        // The password field's end icon shows only while the field has focus.
        getBinding().etPassword.setOnFocusChangeListener((v, hasFocus) -> getBinding().tilPasswordContainer.setEndIconVisible(hasFocus));

        // The focus listener fires only on later changes, so the current focus is applied once
        // here to set the starting state.
        boolean passwordFocused = getBinding().etPassword.hasFocus();
        getBinding().tilPasswordContainer.setEndIconVisible(passwordFocused);

        ProgressLoadingButton submitButton = getBinding().plbForgotPassword;
        submitButton.getClass();
        // Gives plbForgotPassword and tvToPhoneLogin the same rounded ripple background before
        // their click streams are wired.
        CardBackgrounds.applyRoundedRipple(submitButton);

        TextView errorText = getBinding().tvToPhoneLogin;
        errorText.getClass();
        CardBackgrounds.applyRoundedRipple(errorText);

        // The submit label depends on BuildFlags.showAlternativeLogin, the same flag that shows
        // errorText below.
        int submitButtonTextResId = BuildFlags.showAlternativeLogin ? R.string.submit_button_text_res_id_cyva_bex_id_login_nav_fragment : R.string.submit_button_text_res_id_cyva_bex_id_login_nav_fragment_2;
        getBinding().plbForgotPassword.setText(submitButtonTextResId);

        ProgressLoadingButton cancelButton = getBinding().plbLogin;
        cancelButton.getClass();

        // Clicks on plbLogin are throttled, so a burst of taps reaches variant 0 at most once per
        // throttle window.
        Observable cancelClicks = ViewClickThrottle.clicksThrottled(cancelButton);
        CyvaBexIdLoginAction cancelHandler = new CyvaBexIdLoginAction(this, 0);

        // bindUntilEvent disposes this subscription at DESTROY_VIEW, so the handler never runs
        // against a view that is gone.
        cancelClicks.doOnNext(cancelHandler::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        ProgressLoadingButton submitActionButton = getBinding().plbForgotPassword;
        submitActionButton.getClass();

        Observable submitClicks = ViewClickThrottle.clicksThrottled(submitActionButton);
        // plbForgotPassword clicks drive variant 1. Its label was chosen above from
        // BuildFlags.showAlternativeLogin.
        CyvaBexIdLoginAction loginHandler = new CyvaBexIdLoginAction(this, 1);

        submitClicks.doOnNext(loginHandler::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        boolean visible = BuildFlags.showAlternativeLogin;
        // 0 and 8 are View.VISIBLE and View.GONE, so with the flag off the link takes no space at
        // all. Its click stream is still subscribed below.
        getBinding().tvToPhoneLogin.setVisibility(visible ? 0 : 8);

        TextView errorTextAction = getBinding().tvToPhoneLogin;
        errorTextAction.getClass();

        Observable errorClicks = ViewClickThrottle.clicksThrottled(errorTextAction);
        // tvToPhoneLogin clicks drive variant 2, with the same throttling and lifecycle binding as
        // the two buttons.
        CyvaBexIdLoginAction errorHandler = new CyvaBexIdLoginAction(this, 2);

        errorClicks.doOnNext(errorHandler::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Precondition: the parent of this fragment's parent must be a LoginSupportFragment, or the
     * cast below throws. The new LoginTypeFragment gets arg_type 3 and is started through that
     * fragment's delegate with 1 as the second argument.
     */
    public final void openLoginTypeFragment() {
        Fragment fragment = requireParentFragment().getParentFragment();
        fragment.getClass();

        LoginSupportFragment loginSupportFragment = (LoginSupportFragment) fragment;

        LoginTypeFragment loginTypeFragment = new LoginTypeFragment();
        Bundle args = BundleKt.bundleOf(new Pair("arg_type", 3));
        loginTypeFragment.setArguments(args);

        loginSupportFragment.delegate.start(loginTypeFragment, 1);
    }

    public final FragmentNavCyvabexIdLoginBinding getBinding() {
        KProperty property = delegatedProperties[0];
        // Reads the binding through the delegate on every call, with the single reference from
        // delegatedProperties.
        return (FragmentNavCyvabexIdLoginBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * The network check comes first, so with no connection every status code gives the no-network
     * dialog. Otherwise codes 57603, 57622, 57623 and 5 get fixed messages. Any other code is
     * shown as the base text plus the code; for example, 401 becomes the base text followed by "
     * (code:401)".
     */
    public final void showLoginError(int statCode) {
        if (!MtcDelegate.checkNet()) {
            String message = getString(R.string.no_network_builder);
            message.getClass();
            showErrorDialog(message);
        } else {
            String message;
            if (statCode == 57603) {
                message = getString(R.string.login_error_cyva_bex_id_login_nav_fragment);
                message.getClass();
                showErrorDialog(message);
            } else if (statCode == 57622) {
                Context ctx = requireContext();
                int resRid1 = R.string.app_name;
                int resRid2 = R.string.end;
                String appName = ctx.getString(resRid1);
                // The expired message takes two format arguments: the app name, read through
                // requireContext, and the end string.
                message = getString(R.string.expired, appName, getString(resRid2));
                showErrorDialog(message);
            } else if (statCode == 57623) {
                message = getString(R.string.Your_account_has_been_deleted);
                message.getClass();
                showErrorDialog(message);
            } else if (statCode == 5) {
                // Code 5 shows a two-button dialog; when it resolves, CyvaBexIdLoginAction variant
                // 8 runs. This is the only branch that does not go through showErrorDialog.
                // (The app's confirm dialog; DispatchFunction#14's filter keeps the negative answer.)
                Observable<Boolean> alertFlow = new RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.login_error_phone_login_nav_fragment_2))
                        .setMessage(getString(R.string.body_phone_login_nav_fragment))
                        .setPositiveButtonText(getString(R.string.positive_text_feedback_nav_fragment))
                        .setNegativeButtonText(getString(R.string.retry))
                        .setBtnColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                        .build()
                        .request();

                CyvaBexIdLoginAction retryLambda = new CyvaBexIdLoginAction(this, 8);
                alertFlow.filter(it -> !it).doOnNext(retryLambda::invoke).subscribe();
            } else {
                // Unknown codes are sent to LogUtils.feedback under the tag login_fail before the
                // dialog shows, so codes with no message of their own are still recorded.
                LogUtils.feedback("login_fail:statCode=" + statCode, "login_fail");
                String errorMessage = getString(R.string.base);
                message = errorMessage + " (code:" + statCode + ")";
                message.getClass();
                showErrorDialog(message);
            }
        }
    }

    /**
     * Precondition: the host activity is a JTLoginSupportActivity, or the cast throws.
     * verifyAndFinish then either starts a guide page or finishes with this screen's tracking
     * path.
     */
    public final void completeLogin() {
        FragmentActivity activity = getActivity();
        activity.getClass();

        JTLoginSupportActivity tlogin = (JTLoginSupportActivity) activity;
        String path = getTrackFromPath();
        path.getClass();

        tlogin.verifyAndFinish(path);
    }

    /**
     * Shows a one-button dialog with the positive text and the themed button colour. Subscribing
     * is what shows it, and the emitted answer is ignored.
     */
    public final void showErrorDialog(String message) {
        // The app's confirm dialog (the cleaner's AlertBuilder/AlertShower names).
        new RxBasicConfirmDialog.Builder(this)
                .setMessage(message)
                .setPositiveButtonText(getString(R.string.positive_text_feedback_nav_fragment))
                .setBtnColor(ExtendFragmentKt.getAttrColor(this, R.attr.attr_positive_text_color_cyva_bex_id_login_nav_fragment))
                .build()
                .request()
                .subscribe();
    }

    /**
     * Only the exact string "huawei" selects the second loading text; every other provider uses
     * the first. provider must be non-null, because equals is called on it.
     */
    public final void loginWithProvider(String provider) {
        String loadingText;
        if (provider.equals("huawei")) {
            loadingText = getString(R.string.huawei_social_accounts_setting_nav_fragment_2);
        } else {
            loadingText = getString(R.string.huawei_social_accounts_setting_nav_fragment);
        }
        loadingText.getClass();

        // just emits the provider once, so each call runs the whole chain a single time.
        Observable providerFlow = Observable.just(provider);

        CyvaBexIdLoginAction providerIdMapper = new CyvaBexIdLoginAction(this, 16);
        // Order matters: the provider id is resolved first, then the policy step, then group sync,
        // and only then is the login scheduled.
        // SwitchMapper #4/#5 (R8-merged) at their site: actions 16 and 17 answer Singles,
        // flattened into the chain.
        Observable loginFlow = providerFlow.flatMap(v -> ((io.reactivex.Single) providerIdMapper.invoke(v)).toObservable());

        CyvaBexIdLoginAction policyMapper = new CyvaBexIdLoginAction(this, 17);
        // Variant 17 receives what variant 16's Single produced, and its own Single result is
        // flattened into the stream the same way.
        loginFlow = loginFlow.flatMap(v -> ((io.reactivex.Single) policyMapper.invoke(v)).toObservable());

        // Body lost: the group sync step (GroupSyncTask #7, a flatMap over SyncFunction #15, which
        // exists in no form) is left out as in BaseLoginNavFragment; the chain runs without it.

        CyvaBexIdLoginAction scheduleLogin = new CyvaBexIdLoginAction(this, 18);
        // doOnNext runs variant 18 only for its side effect and passes the value on unchanged.
        loginFlow = loginFlow.doOnNext(scheduleLogin::invoke);

        LoginFragmentCallback wrapLoginResult = new LoginFragmentCallback(this, loadingText, 2);
        // concatMap runs LoginFragmentCallback's inner streams one at a time, in order. observeOn
        // moves the downstream callbacks, including the error dialog, onto the Android main
        // thread.
        Observable observedFlow = loginFlow.concatMap(v -> (ObservableSource) wrapLoginResult.invoke(v)).observeOn(AndroidSchedulers.mainThread());

        CyvaBexIdLoginAction withLifecycleHint = new CyvaBexIdLoginAction(this, 19);
        // Variant 19 runs when the chain is subscribed, before any item flows.
        Observable hookedFlow = observedFlow.doOnSubscribe(withLifecycleHint::invoke);

        // The inputs locked on subscribe are unlocked when the flow ends, however it ends (the
        // lost ErrorConsumer #0, run as ObservableCallable #2's finally action); the chain is
        // disposed at DESTROY_VIEW, so a late result cannot touch a destroyed view.
        hookedFlow.doFinally(this::enableInputs)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(Functions.emptyConsumer(), e -> showErrorDialog(getString(R.string.base)));
    }

    /**
     * Starts the spinner on plbForgotPassword and disables the ID field, the password container,
     * plbLogin and the alternative-login text. enableInputs undoes each of these.
     */
    public final void disableInputs() {
        getBinding().plbForgotPassword.startLoading();
        getBinding().etCyvaBexId.setEnabled(false);
        getBinding().tilPasswordContainer.setEnabled(false);
        getBinding().plbLogin.setEnabled(false);
        getBinding().tvToPhoneLogin.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.printLog(3, "JTSignUpLogin", "loginCyvaBexIdCreate");
        // Records the page creation with type justalkid, then uploads a logInPageShow event
        // carrying the sign-up trace id.
        Tracker.track("newLoginCreate", "type", "justalkid");

        HashMap params = new HashMap<>();
        params.put("traceId", SignUpAnalytics.getTraceId());

        LogUploader.sendLog(8, "logInPageShow", params);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireActivity().getWindow();
        int secureFlag = WindowManager.LayoutParams.FLAG_SECURE;
        // FLAG_SECURE keeps the window out of screenshots and hides it in the recent-apps preview.
        // onStop clears it, so the flag lasts only while this fragment is started.
        window.addFlags(secureFlag);
    }

    @Override
    public void onStop() {
        super.onStop();
        Window window = requireActivity().getWindow();
        int secureFlag = WindowManager.LayoutParams.FLAG_SECURE;
        window.clearFlags(secureFlag);
    }

    /**
     * Reverses disableInputs, except that plbLogin comes back only when both the ID and the
     * password are non-null and not blank. For example, ID "abc" with password "   " leaves it
     * disabled, because whitespace-only text counts as blank.
     */
    public final void enableInputs() {
        getBinding().plbForgotPassword.stopLoading();
        getBinding().etCyvaBexId.setEnabled(true);
        getBinding().tilPasswordContainer.setEnabled(true);

        boolean hasInput;
        boolean notBlank;

        // getText can return null, so the null check comes before isBlank. A null ID counts as
        // blank.
        if (getBinding().etCyvaBexId.getText() != null) {
            Editable nameInput = getBinding().etCyvaBexId.getText();
            notBlank = !StringsKt.isBlank((CharSequence) nameInput);
        } else {
            notBlank = false;
        }

        // The password is read only when the ID is not blank. If the ID is blank, hasInput is
        // false without looking at the password.
        if (notBlank && getBinding().etPassword.getText() != null) {
            Editable passwordInput = getBinding().etPassword.getText();
            hasInput = !StringsKt.isBlank((CharSequence) passwordInput);
        } else {
            hasInput = false;
        }

        getBinding().plbLogin.setEnabled(hasInput);
        getBinding().tvToPhoneLogin.setEnabled(true);
    }

}
