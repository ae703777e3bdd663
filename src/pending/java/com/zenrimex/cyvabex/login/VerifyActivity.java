/*
 * Runs the screen where the user enters a verification code, sends that code to the MtcUe service,
 * and reacts to the service's asynchronous notifications. onNext picks one of three requests from
 * AccountManager state: binding when the login step is 3, account creation when a stored password
 * is non-empty, and password fetch otherwise. Each request registers an MtcNotify callback and
 * passes its id as the cookie. If the call does not return ok, the callback is removed and a
 * failure is posted to the main handler. Failures end in onLoginError or onBindFailure, which
 * close the progress dialog and show an error. A static Handler counts the resend button down from
 * 60 once per second, keeping the remaining seconds in a static field that the help screen also
 * reads.
 */
package com.zenrimex.cyvabex.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.t;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.session.KeyboardUtils;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyActivity extends com.zenrimex.cyvabex.base.BaseActivity {

    private EditText codeInput;
    private TextView nextButton;
    private TextView resendButton;
    /**
     * Read from the "extra_type" extra; it is only used as the type value in the failure analytics
     * event.
     */
    private String verifyType;
    /**
     * Read from the "extra_from" extra; when it is empty, onLoginSuccess and onLoginError log no
     * analytics.
     */
    private String fromSource;
    /**
     * Stays true until onNotReceiveCode first opens the help screen, and decides what countdown
     * and voice option that screen gets; cancelVerification sets it back to true.
     */
    private boolean firstSend = true;
    /**
     * Set by onLoginError for reasons 3 and 4, and cleared by other errors or by a successful code
     * request; while it is true, onNext refuses to submit.
     */
    private boolean codeExpired = false;
    /**
     * Static, so the handler ticks and every instance share it; 0 means no countdown is known to
     * be running.
     */
    private static int countdownSeconds;

    /**
     * Null whenever no dialog is shown, so showProgress can tell whether to create one.
     */
    private ProgressDialog progressDialog;

    /**
     * CLEAR_TOP plus SINGLE_TOP brings an existing instance forward instead of stacking a second
     * one; no extras are set, so fromSource and verifyType stay null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Enter_verification_code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromSource = getIntent().getStringExtra("extra_from");
        verifyType = getIntent().getStringExtra("extra_type");

        ((TextView) findViewById(R.id.tv_phone_number)).setText(AccountManager.getInstance().getPhoneNumber());

        codeInput = (EditText) findViewById(R.id.et_verification_code);
        nextButton = (TextView) findViewById(R.id.btn_next);
        resendButton = (TextView) findViewById(R.id.tv_resend);
        resendButton.setEnabled(false);
        // The 60-second tick is only queued here, not handled yet, so the check below still sees
        // the earlier static value.
        startCountDown();
        // A non-zero leftover count replaces the queued 60 tick; for example, with 42 left the
        // button shows 42 plus the seconds suffix and counts down from 42 instead of 60.
        if (countdownSeconds != 0) {
            resendButton.setText(countdownSeconds + getString(R.string.s));
            Message msg = Message.obtain(handler, MSG_START, resendButton);
            msg.arg1 = countdownSeconds;
            handler.removeMessages(MSG_START);
            handler.sendMessage(msg);
        } else {
            // With no leftover count, this label shows until the queued 60 tick replaces it.
            resendButton.setText(R.string.Send_code_again);
        }
        applyTheme();
    }

    @Override
    public void onBackPressed() {
        // At step 3 back cancels at once; at other steps the user must confirm first in the
        // change-number dialog.
        if (AccountManager.getInstance().getLoginStep() == 3) {
            cancelVerification();
        } else {
            showChangeNumberDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Zeroing the shared count stops a later instance from resuming this one's countdown in
        // onCreate.
        countdownSeconds = 0;
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "VerifyActivity";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one onNotReceiveCode uses for VerifyHelpActivity; the voice extra
        // is checked before the change-number extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("extra_receive_by_voice", false)) {
                resendCode("call");
            } else if (data.getBooleanExtra("extra_change_number", false)) {
                cancelVerification();
            }
        }
    }

    public void showChangeNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(R.string.Change_number_confirm)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Change_number, (dialog, which) -> {
                    onChangeNumberConfirmed(dialog, which);
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void onChangeNumberConfirmed(DialogInterface dialog, int which) {
        cancelVerification();
    }

    /**
     * The checks run in this order: empty input, then an expired code; only then is the keyboard
     * hidden and the progress dialog shown before one of the three requests starts.
     */
    public void onNext(View v) {
        Analytics.logEvent(this, "verify_click");
        String code = codeInput.getText().toString();
        if (code.length() == 0) {
            ToastUtils.show(this, R.string.Enter_verification_code);
            return;
        } else if (codeExpired) {
            // 验证码过期
            showErrorDialog(getString(R.string.Verification_code_expired_description));
            return;
        }

        postNextStep(codeInput);
        showProgress(R.string.Logging_in);
        if (AccountManager.getInstance().getLoginStep() == 3) { // 绑定步骤
            bindPhoneNumber(code);
        } else {
            String authCode = AccountManager.getInstance().getPassword();
            if (authCode != null && !TextUtils.isEmpty(authCode)) { // 创建账号步骤
                createAccount(code);
            } else { // 验证码步骤
                fetchPassword(code);
            }
        }
    }

    /**
     * When NetworkUtil says no new code may be requested yet, a dialog with the retry wait appears
     * instead of the send options.
     */
    public void onResend(View v) {
        if (NetworkUtil.canRequestCode(this)) {
            showResendOptions();
        } else {
            showTooFrequentDialog();
        }
    }

    /**
     * The first visit passes a countdown of 0 with voice off; later visits pass the live countdown
     * with voice on. firstSend is cleared after launch, whatever result the help screen returns.
     */
    public void onNotReceiveCode(View v) {
        Analytics.logEvent(this, "verify_not_receive_code");
        Intent intent = new Intent(this, VerifyHelpActivity.class);
        if (firstSend) {
            intent.putExtra("extra_count_down", 0);
            intent.putExtra("extra_receive_by_voice", false);
        } else {
            intent.putExtra("extra_count_down", countdownSeconds);
            intent.putExtra("extra_receive_by_voice", true);
        }
        startActivityForResult(intent, 1);
        firstSend = false;
    }

    private void bindPhoneNumber(String code) {
        //处理通知
        MtcNotify.Callback notify = new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                Logger.log("VerifyActivity", "mtcUeBindRelationship name:" + name + "cookie" + cookie + "info" + info);
                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeBindRelationshipOkNotification".equals(name)) {
                    onBindSuccess();
                } else if ("MtcUeBindRelationshipDidFailNotification".equals(name)) {
                    onBindFailure();
                }
            }
        };

        int handlerId = MtcNotify.addCallback(notify);
        // The id from addCallback goes in as the cookie, which is how notifications find this
        // callback.
        int result = MtcUe.Mtc_UeBindRelationship(handlerId, code, 1, AccountManager.getInstance().getPhoneNumber());
        // A non-ok result means no notification will arrive, so cleanup and failure handling are
        // posted to the main thread instead.
        if (result != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onBindCallbackFailed(handlerId, notify));
        }
    }

    private void onBindCallbackFailed(int handlerId, MtcNotify.Callback notify) {
        MtcNotify.removeCallback(handlerId, notify);
        onBindFailure();
    }

    /**
     * Sets login step 1 and verify state "0", then returns RESULT_OK to the activity that started
     * this one.
     */
    private void onBindSuccess() {
        Analytics.logEvent(this, "verifyResult", "result", "ok", "action", "bind");
        dismissProgress();
        AccountManager.getInstance().setLoginStep(1);
        AccountManager.getInstance().setVerifyState("0");
        setResult(RESULT_OK);
        finish();
    }

    private void onBindFailure() {
        Analytics.logEvent(this, "verifyResult", "result", "fail", "action", "bind");
        dismissProgress();
        // The message depends only on connectivity; the bind callback passes on no reason code.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showErrorDialog(getString(R.string.Please_check_the_network_and_try_again));
        } else {
            showErrorDialog(getString(R.string.Service_temporarily_unavailable));
        }
    }

    private void fetchPassword(String code) {
        MtcNotify.Callback notify = new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                Logger.log("VerifyActivity", "mtcUeFetchPassword name:" + name + "cookie" + cookie + "info" + info);
                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeFetchPasswordOkNotification".equals(name)) {
                    onLoginSuccess();
                } else if ("MtcUeFetchPasswordDidFailNotification".equals(name)) {
                    // optInt returns 0 when "MtcUeReasonKey" is absent, which falls to the default
                    // branch of onLoginError; info that cannot be parsed reports -1005 instead.
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onLoginError(-1005);
                    }
                }
            }
        };
        int handlerId = MtcNotify.addCallback(notify);
        int result = MtcUe.Mtc_UeFetchPassword(handlerId, code, 1, AccountManager.getInstance().getPhoneNumber());
        // Failing to start reports -6, which reaches the default branch of onLoginError.
        if (result != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onFetchPasswordTimeout(handlerId, notify));
        }
    }

    private void onFetchPasswordTimeout(int handlerId, MtcNotify.Callback notify) {
        MtcNotify.removeCallback(handlerId, notify);
        onLoginError(-6);
    }

    /**
     * Same pattern as fetchPassword, but it also sends the stored password; a parse failure
     * reports -1003 and a failure to start reports -3.
     */
    private void createAccount(String code) {
        MtcNotify.Callback notify = new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                Logger.log("VerifyActivity", "mtcUeCreateWithAuthCode name:" + name + "cookie" + cookie + "info" + info);
                MtcNotify.removeCallback(cookie, this);
                if ("MtcUeCreateOkNotification".equals(name)) {
                    onLoginSuccess();
                } else if ("MtcUeCreateDidFailNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onLoginError(-1003);
                    }
                }
            }
        };
        int handlerId = MtcNotify.addCallback(notify);
        int result = MtcUe.Mtc_UeCreateWithAuthCode(handlerId, code, 1, AccountManager.getInstance().getPhoneNumber(), AccountManager.getInstance().getPassword());
        if (result != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onCreateAccountTimeout(handlerId, notify));
        }
    }

    private void onCreateAccountTimeout(int handlerId, MtcNotify.Callback notify) {
        MtcNotify.removeCallback(handlerId, notify);
        onLoginError(-3);
    }

    private void requestAuthCode(String codeSendType) {
        // Post-increment of the shared counter gives each code request its own timer id.
        int timerId = NetworkUtil.requestCount++;
        // The literal "%s" passed as the first format argument leaves a "%s" in the resulting
        // text, followed by the language tag.
        String signature = getString(R.string.Verification_code_received_description_format, "%s", NetworkUtil.getLanguageTag());

        MtcNotify.Callback notify = new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                Logger.log("VerifyActivity", "mtcUeRequestAuthCode name:" + name + "cookie" + cookie + "info" + info);
                // Only this callback both clears codeExpired and closes the progress dialog on
                // success, since it is the one opened by resendCode.
                if ("MtcUeRequestAuthCodeOkNotification".equals(name)) {
                    codeExpired = false;
                    dismissProgress();
                } else if ("MtcUeRequestAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int reason = json.optInt("MtcUeReasonKey");
                        onLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onLoginError(-1004);
                    }
                }
                // Unlike the other requests, removal happens after dispatch.
                MtcNotify.removeCallback(cookie, this);
            }
        };
        int handlerId = MtcNotify.addCallback(notify);
        int result = MtcUe.Mtc_UeRequestAuthCode(
                0,
                handlerId,
                1,
                AccountManager.getInstance().getPhoneNumber(),
                2000,
                timerId,
                codeSendType,
                signature
        );
        // Failing to start reports -5; only a request that started is recorded through
        // markCodeRequested.
        if (result != MtcResult.ok()) {
            NetworkUtil.mainHandler.post(() -> onRequestAuthCodeTimeout(handlerId, notify));
        } else {
            NetworkUtil.markCodeRequested(this);
        }
    }

    private void onRequestAuthCodeTimeout(int handlerId, MtcNotify.Callback notify) {
        MtcNotify.removeCallback(handlerId, notify);
        onLoginError(-5);
    }

    /**
     * Does not close the progress dialog or finish this activity; it sets step 1 through
     * NetworkUtil (the bind path uses AccountManager) and starts LaunchActivity.
     */
    private void onLoginSuccess() {
        if (!TextUtils.isEmpty(fromSource)) {
            Analytics.logEvent(this, "verifyResult", "result", "ok", "action", fromSource);
        }
        NetworkUtil.setLoginStep(this, 1);
        LaunchActivity.start(this);
        AccountManager.getInstance().setVerifyState("0");
    }

    private void onLoginError(int reason) {
        if (!TextUtils.isEmpty(fromSource)) {
            Analytics.logEvent(this, "verifyResult", "result", "fail", "action", fromSource);
            Analytics.logEvent(this, "signupLoginResult", "action", fromSource, "type", verifyType, "result", "fail", "error", String.valueOf(reason));
        }
        dismissProgress();
        String msg = getString(R.string.Please_check_the_network_and_try_again);
        // When offline, the network message is shown whatever the reason code.
        if (!NetworkUtil.isNetworkConnected(this)) {
            showErrorDialog(msg);
        } else {
            // Reset first, so only reasons 3 and 4 leave the code marked as expired.
            codeExpired = false;
            switch (reason) {
                case 3:
                case 4:
                    msg = getString(R.string.Verification_code_expired_description);
                    codeExpired = true;
                    // Stops the pending tick and enables resend at once, so the user can request a
                    // new code without waiting.
                    handler.removeMessages(MSG_START);
                    resendButton.setEnabled(true);
                    resendButton.setText(getString(R.string.Send_code_again));
                    countdownSeconds = 0;
                    break;
                case 2:
                    msg = getString(R.string.Incorrect_verification_code);
                    codeInput.requestFocus();
                    break;
                // Shows its own dialog instead of the login-failed one, so it returns before
                // showErrorDialog.
                case 5:
                    Analytics.logEvent(this, "login_block");
                    showServiceUnavailableDialog();
                    return;
                default:
                    // The code is added only when the service is reported unavailable; for
                    // example, reason -6 gives the unavailable text followed by " (code:-6)".
                    // Otherwise the network message stays.
                    if (!NetworkUtil.isServiceAvailable()) {
                        msg = getString(R.string.Service_temporarily_unavailable) + " (code:" + reason + ")";
                    }
                    break;
            }

            showErrorDialog(msg);
        }
    }

    /**
     * Tags countdown messages so removeMessages(MSG_START) can cancel any pending tick before a
     * new chain starts.
     */
    private static final int MSG_START = 12;

    // Counts the resend button down once per second until it can be used again
    private static class CountDownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START:
                    int time = msg.arg1;
                    // Writing each tick's value into the static field lets onNotReceiveCode and
                    // onCreate read the remaining seconds.
                    countdownSeconds = time;
                    TextView buttonView = (TextView) msg.obj;
                    Context context = buttonView.getContext();
                    Resources res = context.getResources();

                    StringBuilder builder = new StringBuilder();
                    builder.append(time);
                    builder.append(res.getString(R.string.s));
                    String cd = builder.toString();

                    // Starting at 60, the button shows 60, 59 and so on down to 1, one second
                    // apart, and the tick with 0 enables it again.
                    if (time > 0) {
                        buttonView.setText(cd);
                        // The next tick carries the same button in obj, so the chain keeps
                        // updating the view it began with.
                        Message message = Message.obtain(msg);
                        message.what = MSG_START;
                        message.arg1 = time - 1;
                        message.obj = msg.obj;
                        sendMessageDelayed(message, 1000);
                    } else {
                        buttonView.setEnabled(true);
                        buttonView.setText(res.getString(R.string.Send_code_again));
                    }
                    break;
            }
        }
    }

    /**
     * One static instance serves every VerifyActivity, which lets a new instance cancel or resume
     * the same tick chain.
     */
    private static CountDownHandler handler = new CountDownHandler();

    public void startCountDown() {
        Message message = Message.obtain(handler, MSG_START, resendButton);
        message.arg1 = 60;
        // Removing pending ticks first keeps only one countdown chain running.
        handler.removeMessages(MSG_START);
        handler.sendMessage(message);
    }

    private void showProgress(int id) {
        // The next button is disabled even when a dialog is already showing; dismissProgress
        // enables it again.
        nextButton.setEnabled(false);
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Indeterminate dialog whose message comes from the given string resource.
        progressDialog = ProgressDialog.show(this, null, getString(id), true);
    }

    private void dismissProgress() {
        nextButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field lets the next showProgress call create a new dialog.
            progressDialog = null;
        }
    }

    private void postNextStep(View view) {
        // Hiding the keyboard is deferred to the view's message queue, so it runs after the
        // current click has been handled.
        view.post(this::openNextScreen);
    }

    private void openNextScreen() {
        KeyboardUtils.hideKeyboard(this);
    }

    private void showErrorDialog(String info) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.Log_in_failed)
                .setMessage(info)
                .setPositiveButton(R.string.OK, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Item index 0 of R.array.get_code_via sends by "sms"; any other index sends by "call".
     */
    private void showResendOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.Send_code_again_via)
                .setItems(R.array.get_code_via, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            resendCode("sms");
                        } else {
                            resendCode("call");
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showServiceUnavailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.Service_unavailable);
        // While requests are rate-limited, the message gives the wait in minutes, using the plural
        // form for that count.
        if (!NetworkUtil.canRequestCode(this)) {
            int minutes = NetworkUtil.getRetryMinutes(this);
            String time = getResources().getQuantityString(R.plurals.minute_format, minutes, String.valueOf(minutes));
            String description = getString(R.string.Service_unavailable_description_format, time);
            builder.setMessage(description);
        } else {
            builder.setMessage(R.string.Service_unavailable_description);
        }
        builder.setNegativeButton(R.string.Feedback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logEvent(VerifyActivity.this, "login_problem_block");
                Intent intent = new Intent(VerifyActivity.this, FeedbackActivity.class);
                // Login step 4 is passed to FeedbackActivity so it knows the screen the feedback
                // came from.
                intent.putExtra("extra_login_step", 4);
                startActivity(intent);
            }
        }).setPositiveButton(R.string.OK, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Starts the request, then restarts the countdown at 60 in place of any pending tick; the
     * progress dialog stays until the request callback closes it.
     */
    private void resendCode(String codeSendType) {
        Analytics.logEvent(this, "verify_resend");
        requestAuthCode(codeSendType);
        resendButton.setEnabled(false);

        Message msg = Message.obtain(handler, MSG_START, resendButton);
        msg.arg1 = 60;
        handler.removeMessages(MSG_START);
        handler.sendMessage(msg);
        showProgress(R.string.Receiving_verification_code);
    }

    private void cancelVerification() {
        // Resetting firstSend and the shared count means a later verification starts with no
        // countdown and without the voice option.
        firstSend = true;
        countdownSeconds = 0;
        setResult(RESULT_CANCELED);
        finish();
        dismissProgress();
    }

    private void showTooFrequentDialog() {
        // Wait length comes from NetworkUtil and is formatted with the plural form for that number
        // of minutes.
        int minutes = NetworkUtil.getRetryMinutes(this);
        String time = getResources().getQuantityString(R.plurals.minute_format, minutes, String.valueOf(minutes));
        String description = getString(R.string.Too_frequent_description_format, time);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.Try_again_later)
                .setMessage(description)
                .setPositiveButton(R.string.OK, null).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private void applyTheme() {
        ViewHelper.applyStyle(nextButton);

        getResources();
        // The resend text uses the theme color after applyAlpha with 50.0F.
        resendButton.setTextColor(ThemeUtils.applyAlpha(ThemeUtils.getThemeColor(this), 50.0F));
        t.a(resendButton, ThemeUtils.getItemBackground(this, ContextCompat.getColor(this, R.color.background)));
        ViewHelper.applyStyle(codeInput);
        // The "not received" link takes the full theme color and the same item background as the
        // resend button.
        TextView h = ((TextView) findViewById(R.id.txt_not_receive_code));
        h.setTextColor(ThemeUtils.getThemeColor(this));
        t.a(h, ThemeUtils.getItemBackground(this, ContextCompat.getColor(this, R.color.background)));
    }
}
