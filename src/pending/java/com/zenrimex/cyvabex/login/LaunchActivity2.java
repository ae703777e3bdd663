/*
 * Adds Facebook sign-in to the launch screen and runs a chain of asynchronous account calls once
 * Facebook succeeds. The Facebook identity becomes a phone number or account-id name, and
 * queryAccount then asks whether that account exists. A new account goes through requestAuthCode
 * and then createWithAuthCode, and an existing one goes through requestAuthCode and then
 * fetchPassword. Each step registers an MtcNotify callback under a request id and starts its call.
 * It then either moves on from that callback or, if the call fails to start, posts a failure. The
 * chain ends in onLoginSuccess or onLoginFailed, and both dismiss the shared progress dialog and
 * log the outcome.
 */
package com.zenrimex.cyvabex.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.PermissionDialogs;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.facebook.FacebookManager;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.StatsTracker;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUtil;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.ErrorReporter;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity2 extends LaunchActivity {

    /**
     * Set only by showLoggingInDialog and cleared by dismissProgressDialog, so null means no
     * dialog is on screen.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from staying attached to the window of a destroyed
        // activity.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 to 4 go straight to the base class, so FacebookManager never sees them.
        // All other codes are offered to FacebookManager first and reach super only when it
        // returns false.
        if (requestCode == 1
                || requestCode == 2
                || requestCode == 3
                || requestCode == 4) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1001 is the request code that onFacebook passes to checkPermissions. Login starts
            // here without reading grantResults, and the base class still receives the result
            // afterwards.
            case 1001:
                loginWithFacebook();
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onLogin(View view) {
        super.onLogin(view);
    }

    @Override
    public void onSignup(View view) {
        super.onSignup(view);
    }

    public void onFacebook(View view) {
        // When checkPermissions returns false, login does not start here. It can start later from
        // onRequestPermissionsResult under the same code 1001.
        if (PermissionDialogs.checkPermissions(this, 1001)) {
            loginWithFacebook();
        }
    }

    private void loginWithFacebook() {
        Analytics.onEvent(this, "signupLoginClick", new String[]{"action", "facebook", "type", "facebook"});
        Analytics.onEvent(this, "signupLogin", new String[]{"action", "facebook", "type", "facebook"});
        FacebookManager.getInstance().login(LaunchActivity2.this, true, new FacebookManager.LoginCallback() {
            @Override
            public void onSuccess() {
                Analytics.onEvent(LaunchActivity2.this, "loginFacebookResult", new String[]{"result", "ok"});
                String phone = FacebookManager.getInstance().getPhoneNumber();
                String email = FacebookManager.getInstance().getAccountId();
                String deviceId;
                int accountType;
                String type;
                // A Facebook phone number takes priority: it becomes the account name with
                // accountType 1 and type "facebookPhone". Without one, the Facebook account id is
                // used with accountType 5 and type "facebook".
                if (!TextUtils.isEmpty(phone)) {
                    deviceId = phone;
                    accountType = 1;
                    type = "facebookPhone";
                } else {
                    deviceId = email;
                    accountType = 5;
                    type = "facebook";
                }
                boolean valid = LaunchActivity.prepareAccount(LaunchActivity2.this, accountType, "", deviceId);
                // When the account cannot be prepared, only a toast is shown. No dialog has been
                // opened yet, so there is nothing to dismiss.
                if (!valid) {
                    ToastUtils.showError(LaunchActivity2.this, getString(R.string.Login_failed_format, getString(R.string.Facebook)));
                    return;
                }
                // The dialog is shown before the asynchronous chain starts, and every later
                // success or failure path dismisses it.
                showLoggingInDialog();
                NetworkUtil.prepareLogin(LaunchActivity2.this);
                // The first argument, 5, is the retry budget and not the account type. With
                // retries, at most six queries are made in total.
                queryAccount(5, accountType, deviceId, type);
            }

            @Override
            public void onError(String error) {
                Analytics.onEvent(LaunchActivity2.this, "loginFacebookResult", new String[]{"result", "fail", "error", error});
                Analytics.onEvent(LaunchActivity2.this, "signupLoginResult", new String[]{"action", "facebook", "type", "facebook", "result", "fail", "error", error});
                ToastUtils.showError(LaunchActivity2.this, getString(R.string.Login_failed_format, getString(R.string.Facebook)));
            }

            @Override
            public void onCancel() {
                Analytics.onEvent(LaunchActivity2.this, "loginFacebookResult", new String[]{"result", "cancel"});
                Analytics.onEvent(LaunchActivity2.this, "signupLoginResult", new String[]{"action", "facebook", "type", "facebook", "result", "cancel"});
                ToastUtils.show(LaunchActivity2.this, getString(R.string.Login_canceled_format, getString(R.string.Facebook)));
            }
        });
    }

    /**
     * Asks the account service whether accountName exists and branches on the answer. retryTimes
     * counts down on each retry: with 5 it can retry five more times, and at 0 any failure goes
     * straight to onLoginFailed.
     */
    private void queryAccount(final int retryTimes, final int accountType, final String accountName, final String type) {
        final MtcNotify.NotifyCallback callback = new MtcNotify.NotifyCallback() {
            @Override
            public void mtcNotified(String name, int requestId, String info) {
                log("mtcUeQueryAccount.mtcNotified: name=" + name + ", info=" + info);
                // The callback removes itself from MtcNotify before looking at the outcome, so its
                // registration ends with whichever notification arrives.
                MtcNotify.removeCallback(requestId, this);
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        // Reason 1 leads to authType 2, and requestAuthCode later routes that to
                        // createWithAuthCode. Reason 0 leads to authType 0 and then fetchPassword.
                        // Any other reason starts no further step.
                        if (reason == 1 || reason == 0) {
                            // Reason 1 means the account does not exist yet and has to be created
                            boolean signup = reason == 1;
                            String action = signup ? "signup" : "login";
                            int authType = signup ? 2 : 0;
                            requestAuthCode(accountType, accountName, authType, action, type);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onLoginFailed(-1002, "unknown", type);
                    }
                } else if ("MtcUeQueryAccountDidFailNotification".equals(name)) {
                    // -1002 stays as the reason when info cannot be parsed or has neither key.
                    // MtcUeReasonKey is checked before MtcCliStatusCodeKey.
                    int reason = -1002;
                    try {
                        JSONObject json = new JSONObject(info);
                        if (json.has("MtcUeReasonKey")) {
                            reason = json.optInt("MtcUeReasonKey");
                        } else if (json.has("MtcCliStatusCodeKey")) {
                            reason = json.optInt("MtcCliStatusCodeKey");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Retry on transient errors while the network is still available
                    if (retryTimes > 0 && (reason == 6
                            || reason == 57611) && NetworkUtil.isNetworkConnected(JApplication.instance)) {
                        queryAccount(retryTimes - 1, accountType, accountName, type);
                        return;
                    }
                    onLoginFailed(reason, "unknown", type);
                }
            }
        };
        // The callback must be registered before the call starts, because the request id it is
        // registered under is passed into Mtc_UeQueryAccount.
        final int requestId = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeQueryAccount(requestId, accountType, accountName);
        if (ret != MtcResult.ok()) {
            // When the call fails to start, no notification can follow. The callback is removed
            // and the failure is posted to NetworkUtil.handler, so onLoginFailed runs after this
            // method returns with reason -2.
            NetworkUtil.handler.post(() -> failQueryAccount(requestId, callback, type));
        }
    }

    private void failQueryAccount(int requestId, MtcNotify.NotifyCallback callback, String type) {
        MtcNotify.removeCallback(requestId, callback);
        onLoginFailed(-2, "unknown", type);
    }

    /**
     * Requests an authentication code and passes it on. codeRequest 2 chooses createWithAuthCode
     * and any other value chooses fetchPassword, with action and type carried along for analytics.
     */
    private void requestAuthCode(final int accountType, final String accountName, final int codeRequest, final String action, final String type) {
        final MtcNotify.NotifyCallback callback = new MtcNotify.NotifyCallback() {
            @Override
            public void mtcNotified(String name, int requestId, String info) {
                log("mtcUeRequestClientAuthCode.mtcNotified: name=" + name + ", info=" + info);
                MtcNotify.removeCallback(requestId, this);
                if ("MtcUeRequestClientAuthCodeOkNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        String authCode = json.optString("MtcUeAuthCodeKey");
                        if (codeRequest == 2) {
                            createWithAuthCode(authCode, accountType, accountName, action, type);
                        } else {
                            fetchPassword(authCode, accountType, accountName, action, type);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // -1004 marks info that cannot be parsed in this step, both on success and
                        // on failure.
                        onLoginFailed(-1004, action, type);
                    }
                } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginFailed(reason, action, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onLoginFailed(-1004, action, type);
                    }
                }
            }
        };
        final int requestId = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeRequestClientAuthCode(codeRequest, requestId, accountType, accountName, 2000);
        if (ret != MtcResult.ok()) {
            // A failure to start is reported as -3, the same code createWithAuthCode uses when its
            // call fails to start.
            NetworkUtil.handler.post(() -> failRequestAuthCode(requestId, callback, action, type));
        }
    }

    private void failRequestAuthCode(int requestId, MtcNotify.NotifyCallback callback, String action, String type) {
        MtcNotify.removeCallback(requestId, callback);
        onLoginFailed(-3, action, type);
    }

    /**
     * Creates the account with the authentication code. It ends in onLoginSuccess with signup
     * true, which leads to the profile screen and not the main screen.
     */
    private void createWithAuthCode(final String authCode, final int accountType, final String accountName, final String action, final String type) {
        final String deviceId = NetworkUtil.getDeviceId(this);
        // The device id is stored in AccountManager before the create call, and the same value is
        // sent in Mtc_UeCreateWithAuthCode.
        AccountManager.getInstance(this).setDeviceId(deviceId);
        final MtcNotify.NotifyCallback callback = new MtcNotify.NotifyCallback() {
            @Override
            public void mtcNotified(String name, int requestId, String info) {
                log("mtcUeCreateWithAuthCode.mtcNotified: name=" + name + ", info=" + info);
                MtcNotify.removeCallback(requestId, this);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    onLoginSuccess(true, action, type);
                } else if ("MtcUeCreateDidFailNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginFailed(reason, action, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // -1003 marks a create failure whose info cannot be parsed.
                        onLoginFailed(-1003, action, type);
                    }
                }
            }
        };
        final int requestId = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeCreateWithAuthCode(requestId, authCode, accountType, accountName, deviceId);
        if (ret != MtcResult.ok()) {
            NetworkUtil.handler.post(() -> failCreateWithAuthCode(requestId, callback, action, type));
        }
    }

    private void failCreateWithAuthCode(int requestId, MtcNotify.NotifyCallback callback, String action, String type) {
        MtcNotify.removeCallback(requestId, callback);
        onLoginFailed(-3, action, type);
    }

    /**
     * Handles the existing-account path. A successful fetch ends in onLoginSuccess with signup
     * false, which opens MainActivity.
     */
    private void fetchPassword(final String authCode, final int accountType, final String accountName, final String action, final String type) {
        final MtcNotify.NotifyCallback callback = new MtcNotify.NotifyCallback() {
            @Override
            public void mtcNotified(String name, int requestId, String info) {
                log("mtcUeFetchPassword.mtcNotified: name=" + name + ", info=" + info);
                MtcNotify.removeCallback(requestId, this);
                if ("MtcUeFetchPasswordOkNotification".equals(name)) {
                    onLoginSuccess(false, action, type);
                } else if ("MtcUeFetchPasswordDidFailNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginFailed(reason, action, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // -1005 marks unparseable fetch-failure info, and -6 below marks a fetch
                        // that could not start.
                        onLoginFailed(-1005, action, type);
                    }
                }
            }
        };
        final int requestId = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeFetchPassword(requestId, authCode, accountType, accountName);
        if (ret != MtcResult.ok()) {
            NetworkUtil.handler.post(() -> failFetchPassword(requestId, callback, action, type));
        }
    }

    private void failFetchPassword(int requestId, MtcNotify.NotifyCallback callback, String action, String type) {
        MtcNotify.removeCallback(requestId, callback);
        onLoginFailed(-6, action, type);
    }

    private void showLoggingInDialog() {
        // A second call while the dialog is showing keeps the current dialog and does not stack
        // another one.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.Logging_in_format, getString(R.string.Facebook)), true);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Setting the field to null lets a later showLoggingInDialog create a new dialog, and
            // makes repeat calls harmless.
            progressDialog = null;
        }
    }

    /**
     * Finishes a successful signup or login. It records the result, sets the app country, saves
     * the provision, login state and current user, and then navigates.
     */
    private void onLoginSuccess(boolean signup, String action, String type) {
        Analytics.onEvent(this, "signupLoginResult", new String[]{"action", action, "type", type, "result", "ok"});
        String phone = AccountManager.getInstance(this).getPhoneNumber();
        // The country comes from the phone number stored in AccountManager when there is one.
        // Otherwise it comes from the device's country ISO.
        JApplication.setCountry(!TextUtils.isEmpty(phone)
                ? CountryManager.fromPhoneNumber(AccountManager.getInstance(this).getPhoneNumber())
                : CountryManager.fromIso(this, DeviceUtils.getCountryIso(this)));
        MtcProf.Mtc_ProfSaveProvision();
        // The login state is saved before any navigation, so the next screen starts with the user
        // marked as logged in.
        NetworkUtil.setLoginState(this, 1);
        NetworkUtil.saveCurrentUser(this, MtcProf.Mtc_ProfGetCurUser());
        StatsTracker.track(this, "user_activate");
        dismissProgressDialog();
        // Only a new account calls onSignupComplete and goes to AddProfileActivity. An existing
        // one opens MainActivity on tab 0 and finishes this screen.
        if (signup) {
            FacebookManager.getInstance().onSignupComplete();
            navigateToAddProfile();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tab_index", 0);
            intent.putExtra("from_activity_name", "FacebookLoginActivity");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Maps a failure reason to analytics, an error report and a dialog. The progress dialog is
     * dismissed first so the error dialog is not hidden behind it.
     */
    private void onLoginFailed(int reason, String action, String type) {
        dismissProgressDialog();
        // When the device is offline, the logged error is "-7;" followed by the network info and
        // the reason. The user sees a check-the-network message, and no error report is sent.
        if (!NetworkUtil.isNetworkConnected(this)) {
            Analytics.onEvent(LaunchActivity2.this, "signupLoginResult", new String[]{"action", action, "type", type, "result", "fail", "error", "-7;" + NetworkUtil.getNetworkInfo() + ";" + reason});
            showErrorDialog(getString(R.string.Please_check_the_network_and_try_again));
            return;
        } else {
            String error = MtcUtil.Mtc_GetLastError() + NetworkUtil.getNetworkInfo();
            Analytics.onEvent(LaunchActivity2.this, "signupLoginResult", new String[]{"action", action, "type", type, "result", "fail", "error", error});
            ErrorReporter.report(0, false, "login_failed_with_facebook:" + reason + error, "login_failed_with_facebook");
        }
        // Reason 5 is handled as a block, with its own analytics event and dialog. Any other
        // reason shows the generic message with its code, for example "(code:57611)" after the
        // retries run out.
        if (reason == 5) {
            Analytics.onEvent(this, "login_block", new String[0]);
            showServiceUnavailableDialog();
        } else {
            showErrorDialog(getString(R.string.Service_temporarily_unavailable) + " (code:" + reason + ")");
        }
    }

    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Log_in_failed);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.OK, null);
        builder.create().show();
    }

    /**
     * Explains that the service is unavailable. A temporary block states the wait in minutes, and
     * a permanent block uses a fixed text.
     */
    private void showServiceUnavailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Service_unavailable);
        if (!NetworkUtil.isPermanentlyBlocked(this)) {
            int minutes = NetworkUtil.getBlockedMinutes(this);
            // getQuantityString picks the plural form from minutes and also uses it as the format
            // argument. With 1 it gives the singular form filled with "1".
            builder.setMessage(getString(R.string.Service_unavailable_description_format,
                    getResources().getQuantityString(R.plurals.minute_format, minutes, String.valueOf(minutes))));
        } else {
            builder.setMessage(R.string.Service_unavailable_description);
        }
        builder.setNegativeButton(R.string.Feedback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.onEvent(LaunchActivity2.this, "login_problem_block", new String[0]);
                Intent feedback = new Intent(LaunchActivity2.this, FeedbackActivity.class);
                // extra_login_step 4 is passed to FeedbackActivity. The dialog itself still closes
                // on its own buttons or an outside touch.
                feedback.putExtra("extra_login_step", 4);
                startActivity(feedback);
            }
        });
        builder.setPositiveButton(R.string.OK, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * CLEAR_TOP together with finish() keeps the launch screen from staying behind
     * AddProfileActivity.
     */
    private void navigateToAddProfile() {
        Intent intent = new Intent(this, AddProfileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public String getPageName() {
        return "LaunchActivity2";
    }

}
