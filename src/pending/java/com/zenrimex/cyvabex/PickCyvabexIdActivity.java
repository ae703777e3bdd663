/*
 * Lets the user pick a new CyvaBex ID and save it. Each edit is debounced for 500 ms on
 * ActivityHandler, then checked locally by CyvabexIdValidator and, if valid, by an account query
 * whose notification sets the validator status that drives the error text, the "available" label
 * and the continue button. Saving starts a reset request and a 2 s message together. The result is
 * acted on only after both have arrived, so the progress dialog shows for at least two seconds.
 */
package com.zenrimex.cyvabex;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.WeakHandler;
import com.zenrimex.cyvabex.session.CyvabexIdValidator;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PickCyvabexIdActivity extends BaseActivity {

    private TextInputLayout inputLayout;
    private EditText editText;
    private ProgressBar loadingBar;
    private Button continueButton;
    private TextView availableText;
    private ProgressDialog progressDialog;
    private ActivityHandler handler = new ActivityHandler(this);

    private String cyvabexId;
    private String resultName;
    private int queryCookie;

    // The reset result is handled once both the notification and the delayed message have arrived
    private boolean resetSucceeded = false;
    /**
     * Set by the 2 s message; resetSucceeded is set by any reset notification, including a
     * failure.
     */
    private boolean resetPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_cyvabex_id;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending check (1) and reset timer (2) so neither runs after the activity is
        // gone.
        handler.removeMessages(1);
        handler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public String getPageName() {
        return "PickCyvabexIdActivity";
    }

    public void onSave(View view) {
        showProgress();
        // Example: if the notification comes at 0.5 s, handleResetResult waits; at 2 s
        // markResetPending completes it.
        handler.sendEmptyMessageDelayed(2, 2000/* 2s */);
        MtcUe.Mtc_UeResetUserName(MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                resultName = name;
                resetSucceeded = true;
                handleResetResult();
                // The callback is removed after its first notification, so a reset is handled
                // once.
                MtcNotify.removeCallback(cookie, this);
            }
        }), cyvabexId);
    }

    private void handleResetResult() {
        // Proceeds only when both flags are set, whichever of the two arrived last.
        if (!resetPending || !resetSucceeded) {
            return;
        }
        hideProgress();
        // Any other notification name only hides the progress and clears the flags.
        if ("MtcUeResetUsernameOkNotification".equals(resultName)) {
            ToastUtils.showSuccess(this, R.string.Set_successfully);
            // The ID is saved only on success, and the screen closes.
            AccountManager.getInstance(this).setCyvabexId(cyvabexId);
            finish();
        } else if ("MtcUeResetUsernameDidFailNotification".equals(resultName)) {
            CyvabexIdValidator.getInstance().setStatus(6);
        }
        // Both flags are cleared so the next save starts over.
        resetPending = false;
        resetSucceeded = false;
    }

    private void markResetPending() {
        resetPending = true;
        handleResetResult();
    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        continueButton = (Button) findViewById(R.id.btn_continue);
        ViewCompat.setBackgroundTintList(continueButton, ThemeUtils.getAccentColor(this));
        availableText = (TextView) findViewById(R.id.tv_username_available);
        inputLayout = (TextInputLayout) findViewById(R.id.layout_text_input);
        editText = inputLayout.getEditText();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending check, so typing "abc" quickly checks only
                // once, 500 ms after the last key.
                handler.removeMessages(1);
                if (TextUtils.isEmpty(s.toString())) {
                    inputLayout.setError(null);
                    inputLayout.setErrorEnabled(false);
                    availableText.setVisibility(View.GONE);
                    continueButton.setEnabled(false);
                } else {
                    // The button stays off until the query for the new text reports the ID free.
                    continueButton.setEnabled(false);
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void checkCyvabexId() {
        // The ID is lowercased before every check, so "Alice" is checked and saved as "alice".
        cyvabexId = editText.getText().toString().toLowerCase();
        if (!CyvabexIdValidator.getInstance().isValid(cyvabexId, true)) {
            loadingBar.setVisibility(View.GONE);
            continueButton.setEnabled(false);
            showErrorFor(cyvabexId);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            queryAccount(cyvabexId);
        }
    }

    private void queryAccount(String account) {
        MtcNotify.Callback callback = new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                log("mtcNotified name:" + name + "cookie" + cookie + "info" + info);
                MtcNotify.removeCallback(cookie, this);
                // queryCookie holds the latest query's cookie, so replies to older queries are
                // dropped after their callback is removed.
                if (queryCookie != cookie) {
                    return;
                }
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        int justalkid = json.getInt("MtcUeReasonKey");
                        // Reason key 1 sets status 0, which showErrorFor treats as available; 0
                        // sets status 1. Any other value leaves the status unchanged.
                        if (justalkid == 1) {
                            CyvabexIdValidator.getInstance().setStatus(0);
                            continueButton.setEnabled(true);
                        }
                        if (justalkid == 0) {
                            CyvabexIdValidator.getInstance().setStatus(1);
                            continueButton.setEnabled(false);
                        }
                    } catch (JSONException e) {
                        CyvabexIdValidator.getInstance().setStatus(-1);
                        continueButton.setEnabled(false);
                        e.printStackTrace();
                    }
                }

                if ("MtcUeQueryAccountDidFailNotification".equals(name)) {
                    CyvabexIdValidator.getInstance().setStatus(6);
                    continueButton.setEnabled(false);
                }

                // Runs for every notification of the current query, including the failure one.
                loadingBar.setVisibility(View.GONE);
                showErrorFor(account);
            }
        };
        queryCookie = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeQueryAccount(queryCookie, 3, account);
        if (ret != MtcResult.success()) {
            // When the request is refused at once, the failure path is posted and runs after this
            // method returns.
            NetworkUtil.handler.post(() -> onQueryFailed(callback, account));
        }
    }

    private void onQueryFailed(MtcNotify.Callback callback, String account) {
        MtcNotify.removeCallback(queryCookie, callback);
        // Sets status 6, the same status the query-failure notification sets.
        CyvabexIdValidator.getInstance().setStatus(6);
        continueButton.setEnabled(false);
        loadingBar.setVisibility(View.GONE);
        showErrorFor(account);
    }

    private void showErrorFor(String account) {
        // Only status 0 clears the error; any other status shows the validator's message for the
        // account.
        boolean success = CyvabexIdValidator.getInstance().getStatus() == 0;
        inputLayout.setError(success ? null : CyvabexIdValidator.getInstance().getErrorMessage(account));
        showAvailableText(success);
    }

    private void showAvailableText(boolean success) {
        if (success) {
            // The label appears 150 ms after a success; a failure hides it at once.
            availableText.postDelayed(() -> showAvailableLabel(), 150);
        } else {
            availableText.setVisibility(View.GONE);
        }
    }

    private void showAvailableLabel() {
        availableText.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        continueButton.setEnabled(false);
        // An open dialog is reused, so repeated saves do not stack dialogs.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(R.string.Setting));
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(R.string.Setting), true);
        }
    }

    private void hideProgress() {
        // Re-enables the button on every result, even just before finish on success.
        continueButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; WeakHandler passes the activity
     * into handleMessage.
     */
    private static class ActivityHandler extends WeakHandler<PickCyvabexIdActivity> {

        public ActivityHandler(PickCyvabexIdActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg, PickCyvabexIdActivity activity) {
            if (msg.what == 1) {
                activity.checkCyvabexId();
            } else if (msg.what == 2) {
                activity.markResetPending();
            }
        }

    }

}
