/*
 * Handles phone-number login in two flows chosen by mIsForgotPasswordFlow: password login and
 * password recovery. Both flows first check that the account exists through queryAccount. Password
 * login then registers this activity as a NetworkUtil UI listener and waits for onUiStateChanged
 * to report the result. Recovery verifies the number either through Account Kit, whose result
 * arrives in onActivityResult and then goes through requestClientAuthCode and fetchPassword, or
 * through an SMS code requested after a confirmation dialog and entered in VerifyActivity. Every
 * failure is routed to showLoginError, which logs analytics, hides progress and picks a dialog
 * message from the error code.
 */
package com.zenrimex.cyvabex.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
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
import com.zenrimex.cyvabex.model.PendingLoginStore;
import com.zenrimex.cyvabex.model.StatsTracker;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.util.Logger;
import com.zenrimex.cyvabex.util.MtcResult;
import com.zenrimex.cyvabex.util.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUtil;
import com.cyvabex.ui.ErrorReporter;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseLoginActivity implements NetworkUtil.MtcUiListener {
    /**
     * Request code for VerifyActivity, opened after an SMS code is requested; only its cancel
     * result is handled here.
     */
    private static final int REQUEST_CODE_CONNECT = 4;
    public static final int REQUEST_CODE_LOGIN_CYVABEX_ID = 3;
    /**
     * Request code for the Account Kit phone verification screen started by startAccountKitLogin.
     */
    private static final int REQUEST_CODE_FACEBOOK_ACCOUNT_KIT = 10;
    /**
     * Selects the branch continueLogin takes once the account is confirmed: false in onLogin, true
     * in onLoginHelp.
     */
    private boolean mIsForgotPasswordFlow = false;
    /**
     * The full number used for the last SMS code request, compared on the next confirmation to
     * tell whether the user switched numbers.
     */
    private String mLastPhoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnNext.setText(getString(R.string.Log_in));
        tvLoginHelp.setText(getString(R.string.Forgot_password));
        etPassword.setHint(R.string.Your_password);
        tvLoginOption.setText(R.string.Log_in_with_cyvabex_id);
        llTermsPrivacy.setVisibility(View.GONE);

        // The pending flag is one-shot: it is cleared here so that only the first LoginActivity
        // created after it was set gets the stored password prefilled.
        if (PendingLoginStore.getInstance().isPending()) {
            PendingLoginStore.getInstance().setPending(false);
            etPassword.setText(AccountManager.getInstance(this).getPassword());
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(getString(R.string.Phone_number_log_in));
        }
    }

    @Override
    protected void onDestroy() {
        NetworkUtil.removeListener((NetworkUtil.MtcUiListener) this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user backs out of the verify screen, the client started for this attempt is
        // stopped; the stop is posted to the decor view so it runs after the current result
        // callback.
        if (requestCode == REQUEST_CODE_CONNECT) {
            if (resultCode == RESULT_CANCELED) {
                getWindow().getDecorView().post(() -> MtcCli.Mtc_CliStop());
                Analytics.logEvent(this, "signupLoginResult",
                        "action", "login",
                        "type", "phone",
                        "result", "cancel"
                );
            }
        } else if (requestCode == REQUEST_CODE_FACEBOOK_ACCOUNT_KIT) {
            // Only a non-null result is examined; a cancelled one logs cancel under both analytics
            // events and nothing else happens.
            AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
            if (loginResult != null && loginResult.b() == null) {
                if (loginResult.wasCancelled()) {
                    Analytics.logEvent(this, "loginAccountKitResult",
                            "result", "cancel"
                    );
                    Analytics.logEvent(this, "signupLoginResult",
                            "action", "login",
                            "type", "phone",
                            "result", "cancel"
                    );
                } else if (loginResult.a() != null) {
                    // The verified account is fetched asynchronously, and its number must match
                    // the one stored in AccountManager before the auth-code exchange starts.
                    AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                        @Override
                        public void onSuccess(Account account) {
                            String phoneNumber = account.getPhoneNumber().toString();
                            String input = AccountManager.getDefault().getPhone();
                            // A mismatch means the user verified a different number in Account Kit
                            // than the one being recovered, so the flow stops with a toast and a
                            // "changed" result.
                            if (!TextUtils.equals(phoneNumber, input)) {
                                Analytics.logEvent(LoginActivity.this, "loginAccountKitResult",
                                        "result", "changed"
                                );
                                Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                                        "action", "login",
                                        "type", "phone",
                                        "result", "changed"
                                );
                                ToastUtils.show(LoginActivity.this, R.string.Phone_number_is_invalid);
                                return;
                            }

                            Analytics.logEvent(LoginActivity.this, "loginAccountKitResult",
                                    "result", "ok"
                            );

                            // On a match, recovery continues with requestClientAuthCode, then
                            // fetchPassword, then onLoginSucceeded, with progress shown until one
                            // of them finishes or fails.
                            showProgress(R.string.Logging_in);
                            requestClientAuthCode();
                        }

                        @Override
                        public void onError(AccountKitError error) {
                            Analytics.logEvent(LoginActivity.this, "loginAccountKitResult",
                                    "result", "fail",
                                    "error", error.toString()
                            );
                            Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                                    "action", "login",
                                    "type", "phone",
                                    "result", "fail",
                                    "error", error.toString()
                            );
                        }
                    });
                }
            }
        }
    }

    /**
     * Receives login state from NetworkUtil while this activity is registered, which happens only
     * in the password branch of continueLogin.
     */
    @Override
    public void onUiStateChanged(int reason, int code) {
        // Reasons 19 and 15 both end in showLoginError with the given code, 14 shows progress and
        // 16 completes login through activateUser; any other reason is ignored.
        switch (reason) {
            case 19:
                showLoginError(code);
                break;
            case 14:
                showProgress(R.string.Logging_in);
                break;
            case 16:
                activateUser();
                break;
            case 15:
                showLoginError(code);
                break;
        }
    }

    // BEGIN_INCLUDE(methods)
    public void onLogin(View view) {
        if (NetworkUtil.isLoggedIn()) {
            LaunchActivity.start(this);
            Logger.log("onLoginTriggeredWhenLogged", "onLoginTriggeredWhenLogged");
            return;
        }

        Analytics.logEvent(this, "login_click",
                "type", "phone"
        );

        runAfterLayout(etPhone);
        runAfterLayout(etPassword);

        // A null phone or password means the input was rejected, and the method returns without
        // showing progress.
        String phone = buildFullPhoneNumber();
        if (phone == null) {
            return;
        }

        String password = readPassword();
        if (password == null) {
            return;
        }

        // checkAccount can veto the attempt, which again returns before any state changes.
        if (!LaunchActivity.checkAccount(this, 1, "", phone)) {
            return;
        }

        log("onLogin:" + phone);

        showProgress(R.string.Logging_in);

        // The country code is stored before the query, using an empty string when the field is
        // absent.
        JApplication.setCountryCode(etCountryCode == null ? "" : etCountryCode.getText().toString());

        mIsForgotPasswordFlow = false;
        // The password is stored in AccountManager before prepareLogin and queryAccount, so later
        // steps of this flow read it from there rather than from the field.
        AccountManager.getInstance(this).setPassword(password);

        NetworkUtil.prepareLogin((Context) this);

        // Five retries are allowed, so a transient failure can lead to at most six query attempts.
        queryAccount(5);

        Analytics.logEvent(this, "signupLogin",
                "action", "login",
                "type", "phone"
        );
    }

    /**
     * Password recovery entry point; it needs only a valid number and clears the stored password
     * before the account query.
     */
    public void onLoginHelp(View view) {
        Analytics.logEvent(LoginActivity.this, "loginForgotPasswordClick",
                "type", "phone"
        );

        runAfterLayout(etPhone);
        runAfterLayout(etPassword);

        String phone = buildFullPhoneNumber();
        if (phone == null) {
            return;
        }

        // Too frequent.
        if (!NetworkUtil.canRequestAuthCode(this)) {
            showTooFrequentDialog();
            return;
        }

        if (!LaunchActivity.checkAccount(this, 1, "", phone)) {
            return;
        }

        showProgress(R.string.Wait_for_a_moment_please);

        // The flag must be set before queryAccount, because continueLogin reads it when the query
        // notification arrives.
        mIsForgotPasswordFlow = true;
        AccountManager.getInstance(this).setPassword("");

        NetworkUtil.prepareLogin((Context) this);

        queryAccount(5);

        Analytics.logEvent(this, "signupLogin",
                "action", "login",
                "type", "phone"
        );
    }

    /**
     * The caller gets the result under REQUEST_CODE_LOGIN_CYVABEX_ID; this class does not handle
     * that code.
     */
    public void onLoginCyvaBexId(View view) {
        Analytics.logEvent(this, "loginCyvaBexIdClick");

        CyvaBexIdLoginActivity.start(this, REQUEST_CODE_LOGIN_CYVABEX_ID, true);
    }

    /**
     * Accepts lengths 4 to 16 inclusive: "123" (3 chars) shows the error toast and returns null,
     * "1234" is returned as is.
     */
    private String readPassword() {
        String password = etPassword.getText().toString();
        if (password.length() < 4 || password.length() > 16) {
            ToastUtils.showError(this, R.string.Please_enter_digit_password);
            return null;
        }
        return password;
    }

    // START_INCLUDE(MtcUeQueryAccount)
    private void queryAccount(int retries) {
        MtcNotify.Callback listener = new MtcNotify.Callback() {
            @Override
            public void mtcNotified(String name, int id, String info) {
                log("mtcUeQueryAccount name:" + name + "cookie" + id + "info" + info);
                // Each callback removes itself on its first notification, so a retry registers a
                // fresh callback with a new id instead of reusing this one.
                MtcNotify.removeCallback(id, this);
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    try {
                        JSONObject result = new JSONObject(info);
                        int reason = result.optInt("MtcUeReasonKey");
                        // Reason 1 leads to the not-registered dialog and 0 continues the login;
                        // any other value in an OK notification is not acted on here.
                        if (reason == 1) {
                            onPhoneNotRegistered();
                        } else if (reason == 0) {
                            continueLogin();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginError(-1002);
                    }
                } else if ("MtcUeQueryAccountDidFailNotification".equals(name)) {
                    // The failure code defaults to -1002 and is replaced by MtcUeReasonKey, or
                    // else by MtcCliStatusCodeKey; a parse error keeps the default.
                    int reason = -1002;
                    try {
                        JSONObject result = new JSONObject(info);
                        if (result.has("MtcUeReasonKey")) {
                            reason = result.optInt("MtcUeReasonKey");
                        } else if (result.has("MtcCliStatusCodeKey")) {
                            reason = result.optInt("MtcCliStatusCodeKey");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Retry on these failures while the network is still up.
                    if (retries > 0 &&
                            (reason == 6
                                    || reason == 57611)
                            && NetworkUtil.isNetworkConnected(JApplication.instance)) {
                        queryAccount(retries - 1);
                    } else {
                        showLoginError(reason);
                    }
                }
            }
        };
        // The callback is registered before the call so its id can be passed as the cookie that
        // later notifications carry back.
        final int id = MtcNotify.addCallback(listener);
        int ret = MtcUe.Mtc_UeQueryAccount(id, 1, AccountManager.getInstance(this).getPhone());
        log("query account result:" + ret);
        // When the call is rejected at once, no notification will arrive, so the callback is
        // removed and error -2 is shown; this is posted to the main handler rather than done
        // inline.
        if (ret != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onQueryAccountTimeout(id, listener));
        }
    }

    private void onQueryAccountTimeout(int id, MtcNotify.Callback listener) {
        MtcNotify.removeCallback(id, listener);
        showLoginError(-2);
    }

    /**
     * Runs after the account is confirmed to exist, branching on the flow selected in onLogin or
     * onLoginHelp.
     */
    private void continueLogin() {
        if (!mIsForgotPasswordFlow) {
            // The listener is added before login starts so that no UI state change from this login
            // is missed; activateUser and onDestroy remove it.
            NetworkUtil.addListener((NetworkUtil.MtcUiListener) this);
            NetworkUtil.login(this, 1);
        } else if (needsAccountKitLogin()) {
            // Account Kit is initialized just before its screen is started, and progress is hidden
            // because the user leaves this screen.
            AccountKit.initialize(getApplicationContext());
            hideProgress();
            Analytics.logEvent(this, "loginAccountKit",
                    "type", "phone"
            );
            startAccountKitLogin(etCountryCode.getText().toString(), etPhone.getText().toString());
        } else {
            hideProgress();
            showPhoneConfirmDialog();
        }
    }

    // END_INCLUDE(MtcUeQueryAccount)

    private void requestVerificationCode() {
        // Takes the shared counter value and then advances it, so each request in the process gets
        // a distinct id.
        int requestId = NetworkUtil.requestCounter++;
        // The first format argument is the literal "%s", so that placeholder survives into the
        // message text, alongside the app signature hash.
        final String msgText = getString(R.string.Verification_code_received_description_format,
                "%s", NetworkUtil.getAppSignatureHash());
        MtcNotify.Callback listener = new MtcNotify.Callback() {
            @Override
            public void mtcNotified(String name, int id, String info) {
                log("mtcUeRequestAuthCode name:" + name + "cookie" + id + "info" + info);
                MtcNotify.removeCallback(id, this);
                if ("MtcUeRequestAuthCodeOkNotification".equals(name)) {
                    openVerifyScreen();
                } else if ("MtcUeRequestAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject result = new JSONObject(info);
                        int reason = result.optInt("MtcUeReasonKey");
                        showLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginError(-1004);
                    }
                }
            }
        };
        final int id = MtcNotify.addCallback(listener);

        int ret = MtcUe.Mtc_UeRequestAuthCode(0, id, 1,
                AccountManager.getInstance(this).getPhone(),
                2000, requestId,
                "sms",
                msgText);
        // Only an accepted request is recorded through onAuthCodeRequested; a rejected one removes
        // the callback and shows error -5 via the main handler.
        if (ret != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onRequestAuthCodeTimeout(id, listener));
        } else {
            NetworkUtil.onAuthCodeRequested(this);
        }
    }

    private void onRequestAuthCodeTimeout(int id, MtcNotify.Callback listener) {
        MtcNotify.removeCallback(id, listener);
        showLoginError(-5);
    }

    /**
     * Hides progress before leaving, and tags the verify screen as coming from phone login; its
     * result returns under REQUEST_CODE_CONNECT.
     */
    private void openVerifyScreen() {
        hideProgress();
        Intent connectIntent = new Intent(LoginActivity.this, VerifyActivity.class);
        connectIntent.putExtra("extra_from", "login");
        connectIntent.putExtra("extra_type", "phone");
        startActivityForResult(connectIntent, REQUEST_CODE_CONNECT);
    }

    // START_INCLUDE(MtcUeRequestClientAuthCode)
    private void requestClientAuthCode() {
        MtcNotify.Callback listener = new MtcNotify.Callback() {
            @Override
            public void mtcNotified(String name, int id, String info) {
                log("mtcUeRequestClientAuthCode name:" + name + "cookie" + id);
                MtcNotify.removeCallback(id, this);
                if ("MtcUeRequestClientAuthCodeOkNotification".equals(name)) {
                    try {
                        JSONObject result = new JSONObject(info);
                        // A missing MtcUeAuthCodeKey gives an empty string from optString instead
                        // of an exception, so fetchPassword still runs in that case.
                        String authCode = result.optString("MtcUeAuthCodeKey");
                        fetchPassword(authCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginError(-1004);
                    }
                } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject result = new JSONObject(info);
                        int reason = result.optInt("MtcUeReasonKey");
                        showLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginError(-1004);
                    }
                }
            }
        };
        final int id = MtcNotify.addCallback(listener);
        int ret = MtcUe.Mtc_UeRequestClientAuthCode(0, id, 1,
                AccountManager.getInstance(this).getPhone(), 2000);
        log("request client auth code:" + ret);
        if (ret != MtcResult.ok()) {
            // A rejected call is handled like the other rejected starts in this class: remove the
            // callback and show error -5.
            NetworkUtil.mainHandler.post(() -> onRequestClientAuthCodeTimeout(id, listener));
        }
    }

    private void onRequestClientAuthCodeTimeout(int id, MtcNotify.Callback listener) {
        MtcNotify.removeCallback(id, listener);
        showLoginError(-5);
    }
    // END_INCLUDE(MtcUeRequestClientAuthCode)

    // START_INCLUDE(MtcUeFetchPassword)
    private void fetchPassword(String authCode) {
        MtcNotify.Callback listener = new MtcNotify.Callback() {
            @Override
            public void mtcNotified(String name, int id, String info) {
                log("mtcUeFetchPassword name:" + name + "cookie" + id + "info" + info);
                MtcNotify.removeCallback(id, this);
                if ("MtcUeFetchPasswordOkNotification".equals(name)) {
                    onLoginSucceeded();
                } else if ("MtcUeFetchPasswordDidFailNotification".equals(name)) {
                    try {
                        JSONObject result = new JSONObject(info);
                        int reason = result.optInt("MtcUeReasonKey");
                        showLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginError(-1005);
                    }
                }
            }
        };
        final int id = MtcNotify.addCallback(listener);
        int ret = MtcUe.Mtc_UeFetchPassword(id, authCode, 1,
                AccountManager.getInstance(this).getPhone());
        if (ret != MtcResult.ok()) {
            // A rejected call removes the callback and shows error -6.
            NetworkUtil.mainHandler.post(() -> onFetchPasswordTimeout(id, listener));
        }
    }

    private void onFetchPasswordTimeout(int id, MtcNotify.Callback listener) {
        MtcNotify.removeCallback(id, listener);
        showLoginError(-6);
    }
    // END_INCLUDE(MtcUeFetchPassword)

    // START_INCLUDE(MtcUeLoginSucceeded)
    private void onLoginSucceeded() {
        hideProgress();
        NetworkUtil.login(this, 1);
        LaunchActivity.start(this);
        AccountManager.getInstance(this).setLoginState("0");
    }
    // END_INCLUDE(MtcUeLoginSucceeded)

    private void activateUser() {
        StatsTracker.trackEvent(this, "user_activate");

        NetworkUtil.removeListener((NetworkUtil.MtcUiListener) this);
        hideProgress();
        MtcProf.Mtc_ProfSaveProvision();
        LaunchActivity.start(this);
        JApplication.instance.onActivated();
    }

    /**
     * Shared failure handler for both flows; it always logs one analytics result, hides progress
     * and shows exactly one dialog.
     */
    private void showLoginError(int errorCode) {
        log("login failed:" + errorCode);
        // Only 57603 is logged as "wrongPassword"; every other code is logged as "fail" with the
        // code as text.
        if (errorCode == 57603) {
            Analytics.logEvent(this, "signupLoginResult",
                    "action", "login",
                    "type", "phone",
                    "result", "wrongPassword"
            );
        } else {
            Analytics.logEvent(this, "signupLoginResult",
                    "action", "login",
                    "type", "phone",
                    "result", "fail",
                    "error", String.valueOf(errorCode)
            );
        }
        hideProgress();
        String msg = getString(R.string.Please_check_the_network_and_try_again);
        // Without network the generic network message is shown whatever the code, and none of the
        // cases below are reached.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showLoginFailedDialog(msg);
            return;
        }
        switch (errorCode) {
            // These three codes are sent to ErrorReporter together with the last client error and
            // network state, then fall through to the shared message below instead of returning.
            case -1002:
            case 57606:
            case 57611:
                String lastError = MtcUtil.Mtc_GetLastError() + NetworkUtil.getStateInfo();
                ErrorReporter.report(0, false, "login_fail:" + errorCode + lastError, "login_fail");
                break;
            // Codes 2, 3, 4 and 57603 get specific messages, and 5 gets the service unavailable
            // dialog; each returns so the message below is not used.
            case 2:
                msg = getString(R.string.Incorrect_verification_code);
                showLoginFailedDialog(msg);
                return;
            case 3:
            case 4:
                msg = getString(R.string.Verification_code_expired_description);
                showLoginFailedDialog(msg);
                return;
            case 57603:
                msg = getString(R.string.Password_error_description);
                showLoginFailedDialog(msg);
                return;
            case 5:
                Analytics.logEvent(this, "login_block");

                showServiceUnavailableDialog();
                return;
        }
        // Example: code -2 with the network up and the user not logged in shows "Service
        // temporarily unavailable (code:-2)"; if already logged in, the network message stays.
        if (!NetworkUtil.isLoggedIn()) {
            msg = getString(R.string.Service_temporarily_unavailable) + " (code:" + errorCode + ")";
        }
        showLoginFailedDialog(msg);
    }

    private void onPhoneNotRegistered() {
        hideProgress();
        showLoginHelp();
    }

    /**
     * Offers sign-up for an unregistered number: Sign up finishes with result code 3 for the
     * caller to act on, while Cancel or back only logs a cancel.
     */
    protected void showLoginHelp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.The_phone_number_did_not_sign_up));
        builder.setMessage(etCountryCode.getText().toString() + " " + etPhone.getText().toString() + " " +
                getString(R.string.The_phone_number_did_not_sign_up_description));
        builder.setPositiveButton(getString(R.string.Sign_up), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(3);
                finish();
            }
        });
        builder.setNegativeButton(R.string.Cancel, (dialog, which) -> onSignupDialogCancel(dialog, which));
        builder.setOnCancelListener((DialogInterface.OnCancelListener) dialog -> onSignupDialogDismiss(dialog));
        Dialog dialog = builder.create();
        // Touching outside is disabled, so the dialog can only be left by its buttons or back, and
        // each of these paths is logged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onSignupDialogCancel(DialogInterface dialog, int which) {
        Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                "action", "login",
                "type", "phone",
                "result", "cancel"
        );
    }

    private void onSignupDialogDismiss(DialogInterface dialog) {
        Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                "action", "login",
                "type", "phone",
                "result", "cancel"
        );
    }

    /**
     * Asks the user to confirm the number before an SMS code is sent; OK requests the code and
     * Change number returns focus to the phone field.
     */
    private void showPhoneConfirmDialog() {
        String str = etCountryCode.getText().toString() + ' ' + etPhone.getText().toString();
        String msgText = getString(R.string.Phone_number_login_confirm_description, str);
        new AlertDialog.Builder(this).setTitle(R.string.Phone_number_verification).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JApplication.setCountryCode(etCountryCode == null ? "" : etCountryCode.getText().toString());

                Analytics.logEvent(LoginActivity.this, "login_via_sms");

                showProgress(R.string.Receiving_verification_code);
                // The number is rebuilt from the fields at confirm time; if it differs from the
                // last confirmed one, resetAuthCodeRequest runs before the new request.
                String currentPhoneNumber = buildFullPhoneNumber();
                // On the first confirmation mLastPhoneNumber is empty, so nothing is reset.
                if (!TextUtils.isEmpty(mLastPhoneNumber)) {
                    if (!TextUtils.equals(currentPhoneNumber, mLastPhoneNumber)) {
                        NetworkUtil.resetAuthCodeRequest();
                    }
                }
                mLastPhoneNumber = currentPhoneNumber;
                requestVerificationCode();
            }
        }).setNegativeButton(getString(R.string.Change_number), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                        "action", "login",
                        "type", "phone",
                        "result", "cancel"
                );

                etPhone.requestFocus();
            }
        }).setOnCancelListener((DialogInterface.OnCancelListener) dialog -> onConfirmDialogCancel(dialog)).setMessage(msgText).show();
    }

    private void onConfirmDialogCancel(DialogInterface dialog) {
        Analytics.logEvent(LoginActivity.this, "signupLoginResult",
                "action", "login",
                "type", "phone",
                "result", "cancel"
        );
    }


    // END_INCLUDE(methods)

    public boolean needsAccountKitLogin() {
        Editable countryCode = etCountryCode.getText();
        if (AdvancedSettingsActivity.isAccountKitEnabled(this)) {
            return !TextUtils.isEmpty(countryCode);
        } else {
            return !(TextUtils.isEmpty(countryCode)
                    || "+86".contains(countryCode));
        }
    }

    /**
     * Starts Account Kit phone verification with token responses, prefilled with the typed country
     * code and number and themed by ThemeUtils; the result arrives in onActivityResult.
     */
    private void startAccountKitLogin(String countryCode, String number) {
        Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);

        configurationBuilder.setInitialPhoneNumber(new PhoneNumber(countryCode, number));
        configurationBuilder.a(ThemeUtils.getAccountKitTheme(this));

        final AccountKitConfiguration configuration = configurationBuilder.build();
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configuration);

        startActivityForResult(intent, REQUEST_CODE_FACEBOOK_ACCOUNT_KIT);
    }

    @Override
    public void onUiEvent(int reason, int code) {}

    @Override
    public String getPageName() {
        return "LoginActivity";
    }
}
