/*
 * Screen that either sets a first password or changes the existing one, chosen once in onCreate
 * from the stored password type and value. The submit handler checks the typed fields against the
 * locally stored password, shows a progress dialog and asks MtcUe to change the password under the
 * callback id registered in onCreate. The result comes back through onNotify: success stores the
 * new password locally, toasts and closes the screen, while failure hides the progress and shows
 * an error dialog. A non-ok return from the request itself takes the same failure path through a
 * posted runnable, and onDestroy dismisses the dialog and unregisters the callback.
 */
package com.zenrimex.cyvabex.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.t;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.zenrimex.cyvabex.utils.DimenUtils;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.MtcResult;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

public class PasswordActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, MtcNotify.Callback {

    @BindView(R.id.btn_next)
    Button mBtnNext;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;

    private ImageButton oldPasswordToggle;
    private ImageButton newPasswordToggle;

    private ProgressDialog progressDialog;

    /**
     * Id from MtcNotify.addCallback; it is passed to the change-password request and used again to
     * unregister in onDestroy.
     */
    private int notifyCallbackId;
    /**
     * True when a password must be set rather than changed; in that mode oldPasswordEdit and
     * oldPasswordToggle stay null, so every use of them checks for null or for this flag.
     */
    private boolean setMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMode = needsPasswordSetup(this);
        DeviceUtils.setTitle(this, getString(setMode ? R.string.Set_password : R.string.Change_password));

        View oldView = findViewById(R.id.old_password);
        if (setMode) {
            // hide
            oldView.setVisibility(View.GONE);
        } else {
            // show old password view
            oldView.setVisibility(View.VISIBLE);
            oldPasswordEdit = (EditText) oldView.findViewById(R.id.et_password);
            oldPasswordEdit.setOnFocusChangeListener(this);
            oldPasswordEdit.setHint(getString(R.string.Enter_your_old_password));
            oldPasswordToggle = (ImageButton) oldView.findViewById(R.id.btn_show_password);
            oldPasswordToggle.setOnClickListener(this);
            // A toggle is shown only while its field has focus; starting selected means the text
            // starts hidden, because onClick shows the text when the toggle is unselected.
            oldPasswordToggle.setVisibility(oldPasswordEdit.hasFocus() ? View.VISIBLE : View.INVISIBLE);
            oldPasswordToggle.setSelected(true);
        }

        View newView = findViewById(R.id.new_password);
        newPasswordEdit = (EditText) newView.findViewById(R.id.et_password);
        newPasswordEdit.setOnFocusChangeListener(this);
        newPasswordEdit.setHint(getString(R.string.Set_new_password));
        newPasswordToggle = (ImageButton) newView.findViewById(R.id.btn_show_password);
        newPasswordToggle.setOnClickListener(this);
        newPasswordToggle.setVisibility(newPasswordEdit.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        newPasswordToggle.setSelected(true);

        applyTheme();
        // Registered after the views exist, so a notification can reach newPasswordEdit and the
        // button.
        notifyCallbackId = MtcNotify.addCallback(this);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        MtcNotify.removeCallback(notifyCallbackId, this);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "PasswordActivity";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void finish() {
        // In change mode the keyboard is hidden and superFinish is posted to run 100 ms later; the
        // super.finish call below runs in both modes.
        if (oldPasswordEdit != null) {
            KeyboardUtils.hideKeyboard(this);
            oldPasswordEdit.postDelayed(() -> superFinish(), 100);
        }
        super.finish();
    }

    /**
     * Lets the posted lambda reach the base class finish without going back through this override.
     */
    private void superFinish() {
        super.finish();
    }

    @Override
    protected String getSubtitle() {
        return "";
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == oldPasswordEdit) {
            oldPasswordToggle.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        } else if (v == newPasswordEdit) {
            newPasswordToggle.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The selected state is flipped first, and the text becomes visible when the toggle ends
        // up unselected: a first tap on a fresh toggle goes from selected to unselected and
        // reveals the password; afterwards the cursor is put at the end of the text.
        v.setSelected(!v.isSelected());
        if (v == oldPasswordToggle) {
            DimenUtils.setPasswordVisible(oldPasswordEdit, !v.isSelected());
            Editable editable = oldPasswordEdit.getEditableText();
            Selection.setSelection(editable, oldPasswordEdit.getText().length());
        } else if (v == newPasswordToggle) {
            DimenUtils.setPasswordVisible(newPasswordEdit, !v.isSelected());
            Editable editable = newPasswordEdit.getEditableText();
            Selection.setSelection(editable, newPasswordEdit.getText().length());
        }
    }

    @Override
    public void onNotify(String notify, int type, String desp) {
        // Only these two exact notification names are handled; any other notify string is ignored.
        if ("MtcUeChangePasswordOkNotification".equals(notify)) {
            onPasswordChanged();
        } else if ("MtcUeChangePasswordDidFailNotification".equals(notify)) {
            onPasswordChangeFailed();
        }
    }

    /**
     * True only for password type 1 when the stored password is null, equals the network default
     * password, or lies outside 4 to 16 characters; for example, type 1 with a 3-character
     * password gives true, while any other type gives false whatever the password.
     */
    public static boolean needsPasswordSetup(Context context) {
        // only type 1 logins can have a password to set
        if (AccountManager.getInstance(context).getPasswordType() != 1) {
            return false;
        }
        String password = AccountManager.getInstance(context).getPassword();
        return password == null ||
                TextUtils.equals(NetworkUtil.getDefaultPassword(context), password) ||
                password.length() > 16 ||
                password.length() < 4;
    }

    /**
     * Keyboard hiding is posted to run after this click; a null from getNewPassword means a toast
     * has already explained the problem, so nothing is sent. The old password sent is the stored
     * one, which in change mode getNewPassword has already matched against the typed field.
     */
    public void onSetPassword(View view) {
        Analytics.logEvent(this, "password_click", (String) null);
        if (oldPasswordEdit != null) {
            hideKeyboardDelayed(oldPasswordEdit);
        }
        hideKeyboardDelayed(newPasswordEdit);
        String newPassword = getNewPassword();
        if (newPassword == null) return;
        Analytics.logEvent(this, "password", (String) null);
        showProgress();
        if (MtcUe.Mtc_UeChangePassword(notifyCallbackId, AccountManager.getInstance().getPassword(), newPassword) != MtcResult.ok()) {
            // A failed start is routed through the handler, so the dialog and toasts are handled
            // outside this click call.
            NetworkUtil.handler.post(() -> onPasswordChangeFailed());
        }
    }

    private void onPasswordChanged() {
        Analytics.logEvent(this, "password_ok", (String) null);
        hideProgress();
        // update local password
        AccountManager.getInstance().setPassword(newPasswordEdit.getText().toString());
        ToastUtils.showSuccessToast(this,
                setMode ? R.string.Set_password_successfully : R.string.Change_password_successfully);
        finish();
    }

    private void onPasswordChangeFailed() {
        Analytics.logEvent(this, "password_failed", (String) null);
        hideProgress();
        // The message depends only on current connectivity, not on why the change failed.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showErrorDialog(getString(R.string.Please_check_the_network_and_try_again));
        } else {
            showErrorDialog(getString(R.string.Service_temporarily_unavailable));
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast and null: in change mode the
     * old field must be non-empty and equal the stored password; the new one must be 4 to 16
     * characters inclusive and differ from the stored password. For example, "abc" fails on
     * length, and "abcd" passes if the stored password is different.
     */
    private String getNewPassword() {
        String localPassword = AccountManager.getInstance().getPassword();
        if (!setMode) {
            String oldPassword = oldPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(oldPassword)) {
                ToastUtils.showErrorToast(this, R.string.Please_enter_password);
                return null;
            }
            if (!TextUtils.equals(oldPassword, localPassword)) {
                ToastUtils.showErrorToast(this, R.string.Old_password_incorrect);
                return null;
            }
        }
        String newPassword = newPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 4 || newPassword.length() > 16) {
            ToastUtils.showErrorToast(this, R.string.Please_set_new_password);
            return null;
        } else if (TextUtils.equals(localPassword, newPassword)) {
            ToastUtils.showErrorToast(this, R.string.Password_is_the_same);
            return null;
        }
        return newPassword;
    }

    private void showErrorDialog(String err) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Title follows the mode, the message is the given text, and a single OK button closes the
        // dialog with no listener.
        builder.a(setMode ? R.string.Failed_to_set_password : R.string.Failed_to_change_password);
        builder.b(err);
        builder.a(R.string.OK, null);
        builder.b().show();
    }

    private void showProgress() {
        // The button is disabled before the early return, so a repeat call keeps it disabled and
        // reuses a dialog that is already showing.
        mBtnNext.setEnabled(false);
        if (null != progressDialog && progressDialog.isShowing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.Setting_password), true);
    }

    private void hideProgress() {
        // Re-enables the button even when no dialog exists, which is the case when onDestroy calls
        // this after a completed request.
        mBtnNext.setEnabled(true);
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this);
    }

    protected void hideKeyboardDelayed(View view) {
        // Posting to the view's queue lets the current event finish before the keyboard is hidden.
        view.post(() -> hideKeyboard());
    }

    protected void applyTheme() {
        ViewHelper.applyButtonTheme(mBtnNext);
        // Null checks cover set mode, where the old-password views are never looked up.
        if (oldPasswordEdit != null) {
            t.a(oldPasswordEdit, ThemeUtils.getTintColor(this));
        }
        if (newPasswordEdit != null) {
            t.a(newPasswordEdit, ThemeUtils.getTintColor(this));
        }
        if (oldPasswordToggle != null) {
            oldPasswordToggle.setImageDrawable(ThemeUtils.getShowPasswordIcon(this));
        }
        if (newPasswordToggle != null) {
            newPasswordToggle.setImageDrawable(ThemeUtils.getShowPasswordIcon(this));
        }
    }
}
