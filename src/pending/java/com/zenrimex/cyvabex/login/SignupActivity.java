/*
 * Runs the phone-number sign-up screen: it checks the entered phone, password and terms, asks the
 * server whether the number already has an account, then either creates the account or offers to
 * log in. onLogin starts a retried account query, and a free number then goes to one of three
 * confirmation paths: SMS verification for +86 numbers, Account Kit, or a plain dialog followed by
 * requestClientAuthCode and createAccount. Each server step registers an MtcNotify listener under
 * a cookie, drops it on the first notification, and sends failures to handleSignupError with the
 * server reason or a local negative code. For a number that already has an account, the activity
 * registers itself as a NetworkUtil listener, and onLoginStateChanged finishes the screen or shows
 * login errors.
 */
package com.zenrimex.cyvabex.login;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.login.newlogin.CyvaBexIdLoginActivity;
import com.zenrimex.cyvabex.model.StatsTracker;
import com.zenrimex.cyvabex.utils.DimenUtils;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUtil;
import com.cyvabex.ui.ErrorReporter;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面默认是手机号码
 */
public class SignupActivity extends BaseLoginActivity implements NetworkUtil.MtcUiListener {

    /**
     * Full number used for the last verification-code request from the +86 dialog; a later request
     * for a different number clears the earlier verification state first.
     */
    private String lastPhoneNumber;
    /**
     * Set by onLogin from showLoginHelp; showPhoneConfirmation reads it to choose the
     * SMS-verification path over Account Kit or the plain dialog.
     */
    private boolean isChinaCode;

    /**
     * Adapts the shared login layout to sign-up: button and hint texts, the terms-and-privacy row
     * shown, and the help link hidden. The alternate-login link takes the theme colour only when
     * Account Kit is enabled, and it is removed entirely when CyvaBex ID login is hidden.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnNext.setText(getString(R.string.Sign_up));
        tvLoginHelp.setVisibility(View.GONE);
        tvLoginHelp.setText(getString(R.string.Encounter_a_problem));
        etPassword.setHint(R.string.Set_digit_password);
        DimenUtils.setPasswordVisible(etPassword, true);
        btnShowPassword.setSelected(false);
        tvLoginOption.setText(R.string.Dont_have_phone_number);
        if (JApplication.isAccountKitEnabled()) {
            tvLoginOption.setTextColor(ThemeUtils.getThemeColor(this));
        }
        if (JApplication.isCyvaBexIdLoginHidden()) {
            tvLoginOption.setVisibility(View.GONE);
        }
        llTermsPrivacy.setVisibility(View.VISIBLE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(getString(R.string.Phone_number_sign_up));
        }
    }

    /**
     * In this class the activity is added as a NetworkUtil listener only from the
     * already-signed-up dialog; removing it here covers leaving the screen before a login result
     * arrives.
     */
    @Override
    protected void onDestroy() {
        NetworkUtil.removeListener(this);
        super.onDestroy();
    }

    /**
     * Request code 4 belongs to VerifyActivity (openVerifyActivity) and 5000 to the Account Kit
     * screen (showPhoneConfirmation). For 4 only a cancel is handled here, by logging it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == RESULT_CANCELED) {
                Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
            }
        } else if (requestCode == 5000) {
            AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            // Stops when no result can be read from the intent or when b() on the result is
            // non-null; a cancelled result also stops without any message.
            if (loginResult == null || loginResult.b() != null) {
                return;
            }
            if (loginResult.wasCancelled()) {
                return;
            }
            // Only when a() is non-null is the current Account Kit account fetched to compare
            // numbers.
            if (loginResult.a() != null) {
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {

                    @Override
                    public void onSuccess(final Account account) {
                        final PhoneNumber phoneNumber = account.getPhoneNumber();
                        String accountName = AccountManager.getInstance().getAccountName();
                        // The number Account Kit verified, as a string, must equal the account
                        // name stored for this sign-up; only a match continues to
                        // requestClientAuthCode, and any mismatch shows an invalid-number toast.
                        if (TextUtils.equals(phoneNumber.toString(), accountName)) {
                            showProgress(R.string.Signing_up);
                            requestClientAuthCode();
                        } else {
                            ToastUtils.show(SignupActivity.this, R.string.Phone_number_is_invalid);
                        }
                    }

                    // Errors from fetching the account are ignored, so the user is left on the
                    // form with no message.
                    @Override
                    public void onError(AccountKitError error) {
                    }
                });
            }
        }
    }

    /**
     * True only when the country-code field reads exactly "+86"; "86" or "+852" both give false.
     */
    public boolean showLoginHelp() {
        return TextUtils.equals(etCountryCode.getText().toString(), "+86");
    }

    @Override
    public String getPageName() {
        return "SignupActivity";
    }

    /**
     * Sign-up button handler. Checks run in order: phone, password, terms, the +86 network check,
     * then LaunchActivity.checkAndLaunch. Any failure returns before the country code, password or
     * connection are touched. Only after all checks pass does it store the country code and
     * password, disconnect, and start the account query.
     */
    public void onLogin(View v) {
        Analytics.logEvent(this, "signup_click", new String[]{"type", "phone"});
        runAfterLayout(etPhone);
        runAfterLayout(etPassword);

        // A null from buildFullPhoneNumber ends the attempt here.
        final String phone = buildFullPhoneNumber();
        if (phone == null) {
            return;
        }
        final String password = getPassword();
        if (password == null) {
            return;
        }
        if (!cbTermsPrivacy.isChecked()) {
            showTermsNotAcceptedDialog();
            return;
        }

        isChinaCode = showLoginHelp();
        // For +86 numbers, a failed NetworkUtil.checkNetworkForChina shows the too-frequent dialog
        // instead of continuing.
        if (isChinaCode && !NetworkUtil.checkNetworkForChina(this)) {
            showTooFrequentDialog();
            return;
        }
        if (!LaunchActivity.checkAndLaunch(this, 1, "", phone)) {
            return;
        }
        log("onLogin:" + phone);
        showProgress(R.string.Signing_up);
        JApplication.setCountryCode(etCountryCode == null ? "" : etCountryCode.getText().toString());
        AccountManager.getInstance(this).saveAccountPassword(password);
        NetworkUtil.disconnect(this);
        // 5 is the retry budget, so the account query can be sent up to six times in total.
        queryAccount(5);

        Analytics.logEvent(this, "signupLogin", new String[]{"action", "signup", "type", "phone"});
    }

    /**
     * Opens CyvaBex ID login with request code 2 and false as the third argument.
     */
    public void onLoginCyvaBexId(View v) {
        Analytics.logEvent(this, "signupCyvaBexIdClick", new String[0]);
        CyvaBexIdLoginActivity.start(this, 2, false);
    }

    /**
     * Returns null after showing an error when the length falls outside 4 to 16 inclusive: "123"
     * is rejected, while "1234" and a 16-character entry pass. Only the length is checked here.
     */
    private String getPassword() {
        final String password = etPassword.getText().toString();
        if (password.length() < 4 || password.length() > 16) {
            ToastUtils.showError(this, R.string.Please_set_digit_password);
            return null;
        }
        return password;
    }

    /**
     * Receives NetworkUtil login states once the already-signed-up dialog registers this listener.
     * State 14 shows logging-in progress and 16 finishes with the sign-up result; other states
     * change nothing in the first switch.
     */
    @Override
    public void onLoginStateChanged(int eid, int errCode) {
        switch (eid) {
            case 14:
                showProgress(R.string.Logging_in);
                break;
            case 15:
                break;
            case 16:
                finishWithSignupResult();
                break;
            case 19:
            default:
                break;
        }
        // states 15 and 19 report the login result through errCode
        switch (eid) {
            case 15:
            case 19:
                handleLoginError(errCode);
                break;
        }
    }

    /**
     * Progress counts from NetworkUtil are not shown on this screen.
     */
    @Override
    public void onLoginStatusUpdate(int delta, int count) {
    }

    /**
     * Asks the server whether the stored account name is already registered, and recurses with a
     * smaller retryCountDown on retryable failures. The listener sits in a one-element array so
     * the lambda posted on a failed call can reach the same instance.
     */
    private void queryAccount(final int retryCountDown) {
        final MtcNotify.Listener[] listeners = new MtcNotify.Listener[1];
        listeners[0] = new MtcNotify.Listener() {

            @Override
            public void onNotify(String name, final int cookie, String info) {
                log("mtcUeQueryAccount name:" + name + "cookie" + cookie + "info" + info);

                // The listener is removed on the first notification of any name, so each query
                // handles one response; a retry registers a fresh listener under a new cookie.
                MtcNotify.removeCallback(cookie, this);

                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int reason = jsonObject.optInt("MtcUeReasonKey");
                        // Reason 1 means the number is free and goes on to confirmation; 0 means
                        // it already has an account. Any other reason value takes neither branch.
                        if (reason == 1) {
                            showPhoneConfirmation();
                        } else if (reason == 0) {
                            onPhoneAlreadySignedUp();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSignupError(-1002);
                    }
                } else if ("MtcUeQueryAccountDidFailNotification".equals(name)) {
                    // Starts at -1002 and keeps it when the info cannot be parsed or carries
                    // neither key. MtcUeReasonKey wins when both keys are present.
                    int err = -1002;
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        if (jsonObject.has("MtcUeReasonKey")) {
                            err = jsonObject.optInt("MtcUeReasonKey");
                        } else if (jsonObject.has("MtcCliStatusCodeKey")) {
                            err = jsonObject.optInt("MtcCliStatusCodeKey");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // retry on these server errors while the network is up
                    if ((retryCountDown > 0) && (err == 6 || err == 57611) &&
                            NetworkUtil.isNetworkAvailable(JApplication.instance)) {
                        // With queryAccount(5) failing with code 6 every time, the calls run with
                        // 5, 4, 3, 2, 1 and 0, and the call with 0 reports the error. Other codes,
                        // or no network, report at once.
                        queryAccount(retryCountDown - 1);
                    } else {
                        handleSignupError(err);
                    }
                }
            }
        };

        // The cookie passed to Mtc_UeQueryAccount ties the request to this listener, so the
        // listener is registered first.
        final int cookie = MtcNotify.addCallback(listeners[0]);
        int ret = MtcUe.Mtc_UeQueryAccount(cookie, 1, AccountManager.getInstance(this).getAccountName());
        if (ret != MtcResult.success()) {
            // When the call itself is rejected, the listener is removed and -2 is reported.
            // Because this is posted to NetworkUtil.handler, it runs after queryAccount returns.
            NetworkUtil.handler.post(() -> removeQueryCallbackAndFail(cookie, listeners[0]));
        }

    }

    /**
     * -2 is the local code for a query call that the library rejected.
     */
    private void removeQueryCallbackAndFail(int cookie, MtcNotify.Listener listener) {
        MtcNotify.removeCallback(cookie, listener);
        handleSignupError(-2);
    }

    /**
     * Hides the query progress and chooses the confirmation path. +86 numbers get the verification
     * dialog. Otherwise, when Account Kit is enabled, AccountKitActivity opens with the phone
     * pre-filled and a TOKEN response, and the result returns under code 5000. Failing both, a
     * plain dialog's OK calls requestClientAuthCode directly.
     */
    private void showPhoneConfirmation() {
        hideProgress();
        if (isChinaCode) {
            showPhoneLoginConfirmation();
        } else {
            if (JApplication.isAccountKitEnabled()) {
                String countryCode = etCountryCode.getText().toString();
                String phoneNumber = etPhone.getText().toString();
                Intent intent = new Intent(this, AccountKitActivity.class);
                AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                        new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE,
                                AccountKitActivity.ResponseType.TOKEN);
                // The PhoneNumber is built from the raw field texts, so the country code goes in
                // exactly as typed.
                PhoneNumber phoneNumber2 = new PhoneNumber(countryCode, phoneNumber);
                configurationBuilder.setInitialPhoneNumber(phoneNumber2);
                // Applies the app's Account Kit theme through the builder's a method.
                configurationBuilder.a(ThemeUtils.getAccountKitTheme(this));
                final AccountKitConfiguration configuration = configurationBuilder.build();
                intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configuration);
                startActivityForResult(intent, 5000);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.Phone_number_confirmation)
                        .setPositiveButton(R.string.OK, (dialog, which) -> {
                            showProgress(R.string.Signing_up);
                            requestClientAuthCode();
                        })
                        .setNegativeButton(getString(R.string.Change_number), (dialog, which) -> {
                            Analytics.logEvent(SignupActivity.this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
                            etPhone.requestFocus();
                        })
                        .setOnCancelListener(dialog -> {
                            Analytics.logEvent(SignupActivity.this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
                        });
                // The message joins country code and number with a space, for example "+44
                // 7700900000".
                String phone = etCountryCode.getText().toString() + " " + etPhone.getText().toString();
                String message = getString(R.string.Phone_number_signup_confirm_description, phone);
                builder.setMessage(message).show();
            }
        }
    }

    /**
     * Asks the server to send an SMS code to the stored account name, taking a request id from
     * NetworkUtil.requestCounter and advancing it. On OK the verification screen opens; a failure
     * reports the server reason, or -1004 if the info cannot be parsed.
     */
    private void requestVerificationCode() {
        final int reqId = NetworkUtil.requestCounter++;
        // Passing "%s" as the first format argument leaves a literal %s in the body where that
        // placeholder was; the second placeholder gets the display form of the phone.
        String body = getString(R.string.Verification_code_received_description_format, "%s", NetworkUtil.getPhoneForDisplay());
        final MtcNotify.Listener[] listeners = new MtcNotify.Listener[1];
        listeners[0] = new MtcNotify.Listener() {

            @Override
            public void onNotify(String name, final int cookie, String info) {
                log("mtcUeRequestAuthCode name:" + name + "cookie" + cookie + "info" + info);

                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeRequestAuthCodeOkNotification".equals(name)) {
                    openVerifyActivity();
                } else if ("MtcUeRequestAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int err = jsonObject.optInt("MtcUeReasonKey");
                        handleSignupError(err);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSignupError(-1004);
                    }
                }
            }
        };

        int cookie = MtcNotify.addCallback(listeners[0]);
        int ret = MtcUe.Mtc_UeRequestAuthCode(0, cookie, 1,
                AccountManager.getInstance(this).getAccountName(), 2000,
                reqId, "sms", body);
        if (ret != MtcResult.success()) {
            NetworkUtil.handler.post(() -> removeRequestCallbackAndFail(cookie, listeners[0]));
        } else {
            // The loading indicator appears only when the library accepted the request.
            NetworkUtil.showLoading(this);
        }
    }

    /**
     * -5 marks a code request the library rejected; requestClientAuthCode uses the same code.
     */
    private void removeRequestCallbackAndFail(int cookie, MtcNotify.Listener listener) {
        MtcNotify.removeCallback(cookie, listener);
        handleSignupError(-5);
    }

    /**
     * Starts VerifyActivity marked as coming from phone sign-up under request code 4.
     */
    private void openVerifyActivity() {
        hideProgress();
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("extra_from", "signup");
        intent.putExtra("extra_type", "phone");
        startActivityForResult(intent, 4);
    }

    /**
     * Used after an Account Kit number match or the plain confirmation dialog. It requests a
     * client auth code and passes MtcUeAuthCodeKey from the success info to createAccount. Parse
     * failures in either branch report -1004, and a failure notification reports the server
     * reason.
     */
    private void requestClientAuthCode() {
        final MtcNotify.Listener[] listeners = new MtcNotify.Listener[1];
        listeners[0] = new MtcNotify.Listener() {

            @Override
            public void onNotify(String name, final int cookie, String info) {
                log("mtcUeRequestClientAuthCode name:" + name + "cookie" + cookie);

                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeRequestClientAuthCodeOkNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        String authCode = jsonObject.optString("MtcUeAuthCodeKey");
                        createAccount(authCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSignupError(-1004);
                    }
                } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int err = jsonObject.optInt("MtcUeReasonKey");
                        handleSignupError(err);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSignupError(-1004);
                    }
                }
            }
        };

        // The listener is registered before the call because the call carries its cookie.
        int cookie = MtcNotify.addCallback(listeners[0]);
        int ret = MtcUe.Mtc_UeRequestClientAuthCode(2, cookie, 1,
                AccountManager.getInstance(this).getAccountName(), 2000);
        if (ret != MtcResult.success()) {
            NetworkUtil.handler.post(() -> removeClientAuthCallbackAndFail(cookie, listeners[0]));
        }
    }

    private void removeClientAuthCallbackAndFail(int cookie, MtcNotify.Listener listener) {
        MtcNotify.removeCallback(cookie, listener);
        handleSignupError(-5);
    }

    /**
     * Creates the account from the auth code, the stored account name and the stored token. OK
     * leads to onSignUpOk, and a failure reports the server reason, or -1003 when the info cannot
     * be parsed.
     */
    private void createAccount(String authCode) {
        final MtcNotify.Listener[] listeners = new MtcNotify.Listener[1];
        listeners[0] = new MtcNotify.Listener() {

            @Override
            public void onNotify(String name, final int cookie, String info) {
                log("mtcUeCreateWithAuthCode name:" + name + "cookie" + cookie + "info" + info);
                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    onSignUpOk();
                } else if ("MtcUeCreateDidFailNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int err = jsonObject.optInt("MtcUeReasonKey");
                        handleSignupError(err);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleSignupError(-1003);
                    }
                }
            }
        };

        int cookie = MtcNotify.addCallback(listeners[0]);
        int ret = MtcUe.Mtc_UeCreateWithAuthCode(cookie, authCode, 1,
                AccountManager.getInstance(this).getAccountName(), AccountManager.getInstance(this).getToken());
        if (ret != MtcResult.success()) {
            NetworkUtil.handler.post(() -> removeCreateCallbackAndFail(cookie, listeners[0]));
        }
    }

    /**
     * -3 is the local code for a create call the library rejected.
     */
    private void removeCreateCallbackAndFail(int cookie, MtcNotify.Listener listener) {
        MtcNotify.removeCallback(cookie, listener);
        handleSignupError(-3);
    }

    /**
     * Records activation, starts a login with mode 1, saves provisioning, stores the account name
     * as the user id, then hands off to LaunchActivity.
     */
    private void onSignUpOk() {
        log("signUpOk");
        StatsTracker.record(this, "user_activate");
        NetworkUtil.startLogin(this, 1);
        hideProgress();
        MtcProf.Mtc_ProfSaveProvision();
        AccountManager.getInstance(this).saveUserId(AccountManager.getInstance().getAccountName());
        LaunchActivity.launch(this);
    }

    /**
     * Hides progress and reports a sign-up failure. Offline, it logs "-7;<network type>;<err>" and
     * asks the user to check the network. Online, it logs and reports the error with
     * Mtc_GetLastError and the network type. Code 5 then shows the service-unavailable dialog, and
     * any other code shows the generic message with the code appended, for example "(code:57611)".
     */
    private void handleSignupError(int err) {
        hideProgress();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "fail", "error",
                    "-7;" + (NetworkUtil.getNetworkType()) + ";" + err});
            showSignupFailedDialog(getString(R.string.Please_check_the_network_and_try_again));
            return;
        }
        String errText = NetworkUtil.getNetworkErrorText(err);
        Analytics.logEvent(this, "signup_fail_country",
                new String[]{"error", AccountManager.getInstance(this).getCountryCode() + ";" + errText + ";" + NetworkUtil
                        .getNetworkType()});
        String netErr = MtcUtil.Mtc_GetLastError() + NetworkUtil.getNetworkType();
        Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "fail", "error", netErr});
        ErrorReporter.report(0, false, "signup_fail:" + err + netErr, "signup_fail");
        if (err == 5) {
            Analytics.logEvent(this, "login_block", new String[0]);
            showServiceUnavailableDialog();
            return;
        }
        showSignupFailedDialog(getString(R.string.Service_temporarily_unavailable) + " (code:" + err + ")");
    }

    /**
     * Reached when the account query returns reason 0.
     */
    private void onPhoneAlreadySignedUp() {
        hideProgress();
        showAlreadySignedUpDialog();
    }

    /**
     * Offers to log in with the existing account. Tapping outside does not close the dialog, but a
     * back press cancels it and logs a cancel like the Cancel button.
     */
    private void showAlreadySignedUpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.The_phone_number_have_signed_up));
        String phone = etCountryCode.getText().toString() + " " + etPhone.getText().toString() + " " + getString(R.string
                .The_phone_number_have_signed_up_description);
        builder.setMessage(phone);
        builder.setPositiveButton(getString(R.string.Log_in),
            (dialog, which) -> {
                dialog.dismiss();
                showProgress(R.string.Logging_in);
                // The listener is added before startLogin so state changes from this login reach
                // onLoginStateChanged.
                NetworkUtil.addListener(this);
                NetworkUtil.startLogin(this, 1);
            });
        builder.setNegativeButton(R.string.Cancel,
            (dialog, which) -> {
                Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
            });
        builder.setOnCancelListener(dialog -> {
            Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Runs on login state 16. It saves provisioning, stops listening, sets the current user from
     * the profile, closes with result 4, then tells the application a user logged in.
     */
    private void finishWithSignupResult() {
        MtcProf.Mtc_ProfSaveProvision();
        StatsTracker.record(this, "user_activate");
        NetworkUtil.removeListener(this);
        NetworkUtil.setCurrentUser(this, MtcProf.Mtc_ProfGetCurUser());
        setResult(4);
        finish();
        JApplication.instance.onUserLoggedIn();
    }

    /**
     * Closes with result 2 instead of showing a dialog; handleLoginError uses it for code 57603,
     * which its analytics label as a wrong password.
     */
    private void finishForLogin() {
        hideProgress();
        NetworkUtil.removeListener(this);
        setResult(2);
        finish();
    }

    /**
     * Skips the dialog once the activity is finishing, since server callbacks can arrive after
     * that.
     */
    private void showSignupFailedDialog(String err) {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Sign_up_failed);
        builder.setMessage(err);
        builder.setPositiveButton(R.string.OK, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirmation for +86 numbers. OK requests an SMS code. If a code was already requested for a
     * different number, stored verification is cleared first. On the first request,
     * lastPhoneNumber is empty, so nothing is cleared.
     */
    private void showPhoneLoginConfirmation() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Phone_number_verification)
                .setPositiveButton(R.string.OK, (dialog1, which) -> {
                    Analytics.logEvent(this, "signup_verify", new String[0]);
                    showProgress(R.string.Receiving_verification_code);
                    final String phone = buildFullPhoneNumber();
                    if (!TextUtils.isEmpty(lastPhoneNumber) && !TextUtils.equals(phone, lastPhoneNumber)) {
                        NetworkUtil.clearVerification();
                    }
                    lastPhoneNumber = phone;
                    requestVerificationCode();
                }).setNegativeButton(getString(R.string.Change_number), (dialog12, which) -> {
                    Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"});
                    etPhone.requestFocus();
                }).setOnCancelListener(dialog13 -> Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup", "type", "phone", "result", "cancel"}));
        String phone = etCountryCode.getText().toString() + " " + etPhone.getText().toString();
        String message = getString(R.string.Phone_number_login_confirm_description, phone);
        dialog.setMessage(message).show();
    }

    /**
     * Handles login failures after the already-signed-up path. Analytics are logged before the
     * network check, so offline failures are counted too. Offline shows the network message.
     * Otherwise, 57603 closes the screen for login, 2 means a wrong code, 3 and 4 an expired code,
     * and 5 the blocked dialog. -1002, 57606 and 57611 are also sent to ErrorReporter before the
     * generic message.
     */
    private void handleLoginError(int err) {
        if (err == 57603) {
            Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup_to_login", "type", "phone", "result", "wrongPassword"});
        } else {
            Analytics.logEvent(this, "signupLoginResult", new String[]{"action", "signup_to_login", "type", "phone", "result", "fail", "error", String.valueOf(err)});
        }

        hideProgress();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showLoginFailedDialog(getString(R.string.Please_check_the_network_and_try_again));
            return;
        }
        String errMsg;
        switch (err) {
            case 57603:
                finishForLogin();
                return;
            case 2:
                errMsg = getString(R.string.Incorrect_verification_code);
                showLoginFailedDialog(errMsg);
                break;
            case 3:
            case 4:
                errMsg = getString(R.string.Verification_code_expired_description);
                showLoginFailedDialog(errMsg);
                break;
            case 5:
                Analytics.logEvent(this, "login_block", new String[0]);
                showServiceUnavailableDialog();
                break;
            case -1002:
            case 57606:
            case 57611:
                String netErr = MtcUtil.Mtc_GetLastError() + NetworkUtil.getNetworkType();
                ErrorReporter.report(0, false, "login_fail:" + err + netErr, "login_fail");
                errMsg = getString(R.string.Service_temporarily_unavailable) + " (code:" + err + ")";
                showLoginFailedDialog(errMsg);
                break;
            default:
                errMsg = getString(R.string.Service_temporarily_unavailable) + " (code:" + err + ")";
                showLoginFailedDialog(errMsg);
                break;
        }
    }
}
