/*
 * Collects a phone number and verifies it, either by an SMS code or through Account Kit, then
 * saves it to the account and finishes with RESULT_OK. onContinue validates the input and asks the
 * server through MtcUe whether the number is already signed up. continueVerification then picks a
 * path: the SMS path confirms the number, requests a code and hands off to VerifyActivity, while
 * the Account Kit path launches AccountKitActivity, checks the number it returns, requests a
 * client auth code and binds it. Each server request registers an MtcNotify callback under a
 * cookie, and the callback removes itself when its notification arrives. fullPhoneNumber, set in
 * onContinue, is the one number every later step uses.
 */
package com.zenrimex.cyvabex.login.newlogin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.b_2;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.t;
import com.google.c.a.k;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.CountryListActivity;
import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.session.ViewHelper;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.Logger;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.contact.ContactUtils;
import com.zenrimex.cyvabex.login.VerifyActivity;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.PhoneNumberWatcher;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUtil;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.KeyboardUtil;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ErrorReporter;
import com.cyvabex.ui.ThemeUtils;
import com.cyvabex.ui.DeviceUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that collects and verifies the user's phone number, and answers the caller through
 * setResult; it also receives taps and focus changes on the country code field.
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "VerifyPhoneActivity";
    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the country picker,
     * the SMS code screen and the Account Kit screen apart by them.
     */
    private static final int REQUEST_COUNTRY = 1;
    private static final int REQUEST_VERIFY = 2;
    private static final int REQUEST_ACCOUNT_KIT_LOGIN = 3;

    private TextView continueButton;
    private EditText countryCodeInput;
    private EditText phoneInput;
    private ProgressDialog progressDialog;

    /**
     * Kept with a leading "+" once updateCountryCodeDisplay has run, e.g. "44" becomes "+44".
     */
    private String countryCode;
    private String countryIso;
    /**
     * Set by onContinue from getValidPhoneNumber. Every MtcUe request sends it, the Account Kit
     * number is checked against it, and it is saved to AccountManager on success.
     */
    private String fullPhoneNumber;
    private TextWatcher phoneTextWatcher;
    /**
     * The last number the user confirmed for SMS; confirmPhoneNumber compares against it to reset
     * the request count when the user switches numbers.
     */
    private String lastPhoneNumber;
    private String fromSource;
    /**
     * Either "accountKit" or "phone", set in continueVerification and added to the failure
     * analytics; it is null until that method has run.
     */
    private String verifyMethod;

    /**
     * Launches the screen for a result; "from" is stored as fromSource and only tags analytics
     * events.
     */
    public static void start(Activity activity, String from, int requestCode) {
        Intent intent = new Intent(activity, VerifyPhoneActivity.class);
        intent.putExtra("extra_from", from);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void start(Fragment fragment, String from, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), VerifyPhoneActivity.class);
        intent.putExtra("extra_from", from);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.Verify_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // Read after initViews, so fromSource is not yet set while the views are being filled in.
        fromSource = getIntent().getStringExtra("extra_from");
        Analytics.onEvent(this, "verifyPhoneCreate", "from", fromSource);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled SMS code screen is logged here, before the RESULT_OK check below returns for
        // every non-OK result.
        if (requestCode == REQUEST_VERIFY && resultCode == RESULT_CANCELED) {
            Analytics.onEvent(this, "verifyPhoneResult", "type", "phone", "from", fromSource, "result", "cancel");
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // The country picker hands back a code; the ISO is looked up from it, and then the label
        // and the number formatting are redone for that country.
        if (requestCode == REQUEST_COUNTRY) {
            countryCode = data.getStringExtra("extra_country_code");
            countryIso = CountryManager.getIsoByCode(this, countryCode);
            updateCountryCodeDisplay();
            updatePhoneFormatter(countryIso);
        } else if (requestCode == REQUEST_VERIFY) {
            Analytics.onEvent(this, "verifyPhoneResult", "type", "phone", "from", fromSource, "result", "ok");
            AccountManager.getInstance(this).setPhoneNumber(fullPhoneNumber);
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_ACCOUNT_KIT_LOGIN) {
            final AccountKitLoginResult loginResult = com.facebook.accountkit.a_2.a(data);
            // A null parsed result, or one whose b() is not null, ends handling here without any
            // event or message.
            if (loginResult == null || loginResult.b() != null) {
                return;
            }
            if (loginResult.c()) {
                Analytics.onEvent(this, "loginAccountKitResult", "result", "cancel");
                Analytics.onEvent(this, "verifyPhoneResult", "type", "accountKit", "from", fromSource, "result", "cancel");
            } else if (loginResult.a() != null) {
                // The anonymous callback receives either an Account or an AccountKitError; only
                // the Account branch continues verification.
                com.facebook.accountkit.a_2.a(new com.facebook.accountkit.b_2<Account>() {
                    @Override
                    public void a(Account account) {
                        PhoneNumber phoneNumber = account.a();
                        // The string form of the Account Kit number must equal fullPhoneNumber
                        // exactly. A match moves on to requestClientAuthCode; a different number
                        // is rejected with a toast, so the user cannot verify a number other than
                        // the one entered.
                        if (TextUtils.equals(phoneNumber.toString(), fullPhoneNumber)) {
                            Analytics.onEvent(VerifyPhoneActivity.this, "loginAccountKitResult", "result", "ok");
                            showProgress(R.string.Verifying);
                            requestClientAuthCode();
                        } else {
                            Analytics.onEvent(VerifyPhoneActivity.this, "loginAccountKitResult", "result", "changed");
                            Analytics.onEvent(VerifyPhoneActivity.this, "verifyPhoneResult", "type", "accountKit", "from", fromSource, "result", "changed");
                            ToastUtils.show(VerifyPhoneActivity.this, R.string.Phone_number_is_invalid);
                        }
                    }

                    @Override
                    public void a(AccountKitError accountKitError) {
                        Analytics.onEvent(VerifyPhoneActivity.this, "loginAccountKitResult", "result", "fail", "error", accountKitError.toString());
                        Analytics.onEvent(VerifyPhoneActivity.this, "verifyPhoneResult", "type", "accountKit", "from", fromSource, "result", "fail", "error", accountKitError.toString());
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_country_code) {
            openCountryList();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.getId() == R.id.et_country_code && hasFocus) {
            openCountryList();
        }
    }

    /**
     * Click handler for the continue button. The order matters: validate first (null means a
     * warning toast was already shown), then the rate limit check, then the progress dialog, then
     * the server check whose callback drives the rest of the flow.
     */
    public void onContinue(View v) {
        KeyboardUtil.hideKeyboard(this, v);
        fullPhoneNumber = getValidPhoneNumber();
        if (fullPhoneNumber == null) {
            return;
        }
        if (!NetworkUtil.canRequest(this)) {
            showTooFrequentDialog();
            return;
        }
        showProgress(R.string.Wait_for_a_moment_please);
        // The chosen country code is stored app-wide before the request is sent.
        JApplication.setCountryCode(countryCode);
        checkPhoneRegistered();
    }

    /**
     * Called from the registration check callback once the server reports the number is free. It
     * hides the progress dialog, then starts Account Kit or shows the SMS confirmation dialog,
     * depending on shouldUseAccountKit.
     */
    private void continueVerification() {
        hideProgress();
        if (shouldUseAccountKit()) {
            verifyMethod = "accountKit";
            com.facebook.accountkit.a_2.a(getApplicationContext());
            startAccountKit(countryCode, getDigits());
        } else {
            verifyMethod = "phone";
            confirmPhoneNumber();
        }
        Analytics.onEvent(this, "verifyPhoneContinue", "type", verifyMethod, "from", fromSource);
    }

    /**
     * Asks the server whether fullPhoneNumber is already signed up. A reason of 1 continues
     * verification and 0 shows the already signed up message; a failure notification or malformed
     * JSON shows the network error. The callback unregisters itself with the cookie it receives.
     */
    private void checkPhoneRegistered() {
        MtcNotify.Callback callback = new MtcNotify.Callback() {
            @Override
            public void onNotification(String name, int cookie, String info) {
                Logger.log(TAG, "mtcUeQueryAccount name:" + name + "cookie" + cookie + "info" + info);
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int reason = jsonObject.optInt("MtcUeReasonKey");
                        if (reason == 1) {
                            continueVerification();
                        } else if (reason == 0) {
                            showErrorAndDismiss(getString(R.string.The_phone_number_have_signed_up));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showErrorAndDismiss(getString(R.string.Please_check_the_network_and_try_again));
                    }
                } else {
                    showErrorAndDismiss(getString(R.string.Please_check_the_network_and_try_again));
                }
                MtcNotify.removeCallback(cookie, this);
            }
        };
        int cookie = MtcNotify.addCallback(callback);
        // A non-OK return means no notification will arrive, so the callback is removed here
        // instead. The removal and the error run through NetworkUtil.handler rather than inline.
        int ret = MtcUe.Mtc_UeQueryAccount(cookie, 1, fullPhoneNumber);
        if (ret != MtcResult.ok()) {
            NetworkUtil.handler.post(() -> removeCallbackAndShowError(cookie, callback));
        }
    }

    private void removeCallbackAndShowError(int cookie, MtcNotify.Callback callback) {
        MtcNotify.removeCallback(cookie, callback);
        showErrorAndDismiss(getString(R.string.Please_check_the_network_and_try_again));
    }

    /**
     * SMS path: asks the server to send a code to fullPhoneNumber. Success opens VerifyActivity; a
     * failure notification passes its reason to handleLoginError.
     */
    private void requestAuthCode() {
        // Each request takes the shared counter's current value and then increments it, so
        // successive requests carry different ids.
        int appId = NetworkUtil.authCodeRequestId++;
        // "%s" is passed as the first format argument, so that placeholder remains in the result
        // as a literal "%s", with the app name filled into the second.
        String challangeMatcher = getString(R.string.Verification_code_received_description_format, "%s", NetworkUtil.getAppName());
        MtcNotify.Callback callback = new MtcNotify.Callback() {
            @Override
            public void onNotification(String name, int cookie, String info) {
                Logger.log(TAG, "mtcUeRequestAuthCode name:" + name + "cookie" + cookie + "info" + info);
                if ("MtcUeRequestAuthCodeOkNotification".equals(name)) {
                    openBindVerifyCode();
                } else if ("MtcUeRequestAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int reason = jsonObject.optInt("MtcUeReasonKey");
                        handleLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the failure payload cannot be parsed, the fixed code -1004 is
                        // passed instead of a server reason.
                        handleLoginError(-1004);
                    }
                }
                MtcNotify.removeCallback(cookie, this);
            }
        };
        int cookie = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeRequestAuthCode(0, cookie, 1,
                fullPhoneNumber, 2000, appId, "sms", challangeMatcher);
        if (ret != MtcResult.ok()) {
            // A submission that failed locally reports -5 through handleLoginError; the attempt is
            // recorded with NetworkUtil only when the submission was accepted.
            NetworkUtil.handler.post(() -> removeCallbackAndFail(cookie, callback));
        } else {
            NetworkUtil.recordRequest(this);
        }
    }

    private void removeCallbackAndFail(int cookie, MtcNotify.Callback callback) {
        MtcNotify.removeCallback(cookie, callback);
        handleLoginError(-5);
    }

    /**
     * Account Kit path, called after the returned number matched: asks the server for an auth code
     * for fullPhoneNumber and passes it to bindRelationship.
     */
    private void requestClientAuthCode() {
        MtcNotify.Callback callback = new MtcNotify.Callback() {
            @Override
            public void onNotification(String name, int cookie, String info) {
                Logger.log(TAG, "mtcUeRequestClientAuthCode name:" + name + "cookie" + cookie + "info" + info);
                if ("MtcUeRequestClientAuthCodeOkNotification".equals(name)) {
                    String authCode = null;
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        // optString yields an empty string rather than null when the key is
                        // missing. authCode stays null only if the JSON cannot be parsed, and
                        // bindRelationship turns that into onVerifyFailed.
                        authCode = jsonObject.optString("MtcUeAuthCodeKey");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bindRelationship(authCode);
                } else if ("MtcUeRequestClientAuthCodeDidFailNotification".equals(name)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info);
                        int reason = jsonObject.optInt("MtcUeReasonKey");
                        handleLoginError(reason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleLoginError(-1004);
                    }
                }

                MtcNotify.removeCallback(cookie, this);
            }
        };
        int cookie = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeRequestClientAuthCode(3, cookie, 1, fullPhoneNumber, 2000);
        if (ret != MtcResult.ok()) {
            NetworkUtil.handler.post(() -> removeCallbackAndFailAuth(cookie, callback));
        }
    }

    private void removeCallbackAndFailAuth(int cookie, MtcNotify.Callback callback) {
        MtcNotify.removeCallback(cookie, callback);
        handleLoginError(-5);
    }

    /**
     * Binds fullPhoneNumber to the account with the client auth code. Success ends the screen
     * through onAccountKitVerified; a failure notification or a failed submission shows the verify
     * failed dialog.
     */
    private void bindRelationship(final String authCode) {
        if (authCode == null) {
            onVerifyFailed();
            return;
        }
        MtcNotify.Callback callback = new MtcNotify.Callback() {
            @Override
            public void onNotification(String name, int cookie, String info) {
                Logger.log(TAG, "mtcUeBindRelationship name:" + name + "cookie" + cookie + "info" + info);
                if ("MtcUeBindRelationshipOkNotification".equals(name)) {
                    onAccountKitVerified();
                } else if ("MtcUeBindRelationshipDidFailNotification".equals(name)) {
                    onVerifyFailed();
                }
                MtcNotify.removeCallback(cookie, this);
            }
        };
        int cookie = MtcNotify.addCallback(callback);
        int ret = MtcUe.Mtc_UeBindRelationship(cookie, authCode, 1, fullPhoneNumber);
        if (ret != MtcResult.ok()) {
            NetworkUtil.handler.post(() -> removeCallbackAndGoBack(cookie, callback));
        }
    }

    private void removeCallbackAndGoBack(int cookie, MtcNotify.Callback callback) {
        MtcNotify.removeCallback(cookie, callback);
        onVerifyFailed();
    }

    /**
     * Hides the progress dialog and opens the code entry screen with "bind" as its source. Its OK
     * result is handled under REQUEST_VERIFY in onActivityResult.
     */
    private void openBindVerifyCode() {
        hideProgress();
        Intent intent = new Intent(this, VerifyActivity.class);
        intent.putExtra("extra_from", "bind");
        startActivityForResult(intent, REQUEST_VERIFY);
    }

    /**
     * Turns an error code into an analytics event and a dialog. With no network, the network
     * message is shown for every code. Otherwise codes 2, 3, 4 and 57603 get specific messages,
     * and 5 opens the service unavailable dialog. -1002, 57606 and 57611 are also sent to
     * ErrorReporter, then fall into the default, which shows the code in the message unless
     * NetworkUtil reports a network issue.
     */
    private void handleLoginError(int error) {
        if (error == 57603) {
            Analytics.onEvent(this, "verifyPhoneResult", "type", verifyMethod, "from", fromSource, "result", "wrongPassword");
        } else {
            Analytics.onEvent(this, "verifyPhoneResult", "type", verifyMethod, "from", fromSource, "result", "fail", "error", String.valueOf(error));
        }
        hideProgress();
        String errorMessage = getString(R.string.Please_check_the_network_and_try_again);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showVerifyFailedDialog(errorMessage);
            return;
        }
        switch (error) {
            case 2:
                errorMessage = getString(R.string.Incorrect_verification_code);
                showVerifyFailedDialog(errorMessage);
                return;
            case 3:
            case 4:
                errorMessage = getString(R.string.Verification_code_expired_description);
                showVerifyFailedDialog(errorMessage);
                return;
            case 57603:
                errorMessage = getString(R.string.Password_error_description);
                showVerifyFailedDialog(errorMessage);
                return;
            case 5:
                Analytics.onEvent(this, "login_block");
                showServiceUnavailableDialog();
                return;
            case -1002:
            case 57606:
            case 57611:
                // The library's last error and the current network info are appended to the report
                // text, e.g. "login_fail:57606" followed by both.
                String lastError = MtcUtil.Mtc_GetLastError() + NetworkUtil.getNetworkInfo();
                ErrorReporter.report(0, false, "login_fail:" + error + lastError, "login_fail");
                // fall through
            default:
                if (!NetworkUtil.hasNetworkIssue())
                    errorMessage = getString(R.string.Service_temporarily_unavailable) + " (code:" + error + ")";
                showVerifyFailedDialog(errorMessage);
        }
    }

    /**
     * Final step of the Account Kit path: saves the number, dismisses progress and returns
     * RESULT_OK to the caller.
     */
    private void onAccountKitVerified() {
        Analytics.onEvent(this, "verifyPhoneResult", "type", "accountKit", "from", fromSource, "result", "ok");
        AccountManager.getInstance(this).setPhoneNumber(fullPhoneNumber);
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Generic failure used by the bind steps; there is no error code here, so the dialog only
     * tells a missing network apart from a server problem.
     */
    private void onVerifyFailed() {
        Analytics.onEvent(this, "verifyPhoneResult", "type", verifyMethod, "from", fromSource, "result", "fail");
        hideProgress();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showVerifyFailedDialog(getString(R.string.Please_check_the_network_and_try_again));
            return;
        }
        showVerifyFailedDialog(getString(R.string.Service_temporarily_unavailable));
    }

    /**
     * Single OK button. Touching outside does not close it, but the back key still can.
     */
    private void showVerifyFailedDialog(String errorMessage) {
        b_2.a_2 builder = new b_2.a_2(this);
        builder.a(R.string.Verify_number_failed);
        builder.b(errorMessage);
        builder.a(R.string.OK, null);
        Dialog dialog = builder.b();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the number as the user typed it after the country code, e.g. "+44 20 7946 0000", and
     * asks for confirmation before an SMS is sent.
     */
    private void confirmPhoneNumber() {
        String displayNumber = countryCode + " " + phoneInput.getText().toString();
        String message = getString(R.string.Phone_number_login_confirm_description, displayNumber);
        b_2.a_2 builder = new b_2.a_2(this)
                .a(R.string.Phone_number_verification)
                .a(R.string.OK, (dialog, which) -> {
                    Analytics.onEvent(VerifyPhoneActivity.this, "login_via_sms");
                    showProgress(R.string.Receiving_verification_code);
                    // The number is read again from the input. If a previous number exists and
                    // differs, the rate limit count is reset before lastPhoneNumber is updated.
                    String phoneNumber = getValidPhoneNumber();
                    if (!TextUtils.isEmpty(lastPhoneNumber) && !TextUtils.equals(phoneNumber, lastPhoneNumber)) {
                        NetworkUtil.resetRequestCount();
                    }
                    lastPhoneNumber = phoneNumber;
                    requestAuthCode();
                }).b(getString(R.string.Change_number), (dialog, which) -> {
                    Analytics.onEvent(VerifyPhoneActivity.this, "verifyPhoneResult", "type", "phone", "from", fromSource, "result", "cancel");
                    phoneInput.requestFocus();
                }).a((DialogInterface.OnCancelListener) dialog -> Analytics.onEvent(VerifyPhoneActivity.this, "verifyPhoneResult", "type", "phone", "from", fromSource, "result", "cancel"));
        builder.b(message);
        builder.c();
    }

    /**
     * A forced setting uses Account Kit for any non-empty country code. Otherwise the result is
     * false when the code is empty or contained in "+86", e.g. "+86" gives false and "+44" gives
     * true.
     */
    public boolean shouldUseAccountKit() {
        if (AdvancedSettingsActivity.isAccountKitForced(this)) {
            return !TextUtils.isEmpty(countryCode);
        }
        if (TextUtils.isEmpty(countryCode) || "+86".contains(countryCode)) {
            return false;
        }
        return true;
    }

    /**
     * Builds the Account Kit configuration with the number already filled in, from the dialing
     * code and the digits only, and applies the app theme. The result returns under
     * REQUEST_ACCOUNT_KIT_LOGIN.
     */
    private void startAccountKit(String dialingCode, String phoneNumber) {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.a_2 configurationBuilder =
                new AccountKitConfiguration.a_2(
                        t.PHONE,
                        AccountKitActivity.a_2.TOKEN);
        configurationBuilder.a(
                new PhoneNumber(
                        dialingCode,
                        phoneNumber));
        configurationBuilder.a(ThemeUtils.getAccountKitTheme(this));
        AccountKitConfiguration configuration = configurationBuilder.a();
        intent.putExtra(AccountKitActivity.a, configuration);
        startActivityForResult(intent, REQUEST_ACCOUNT_KIT_LOGIN);
    }

    /**
     * Binds the views and pre-fills country and number. The sources, in order: the number stored
     * on the account, then the SIM country, then the locale country, then "US", and the device
     * line number fills the national part when none is stored.
     */
    private void initViews() {
        continueButton = (TextView) findViewById(R.id.btn_continue);
        ViewHelper.styleButton(continueButton);
        continueButton.setTextColor(ThemeUtils.getButtonTextColor());
        countryCodeInput = (EditText) findViewById(R.id.et_country_code);
        countryCodeInput.setTextColor(ThemeUtils.getThemeColor(this));
        countryCodeInput.setOnClickListener(this);
        countryCodeInput.setOnFocusChangeListener(this);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        ViewHelper.tintEditText(phoneInput, ThemeUtils.getThemeColor(this));
        String fullPhoneNumber = AccountManager.getInstance(this).getPhoneNumber();
        String national = null;
        if (!TextUtils.isEmpty(fullPhoneNumber)) {
            countryCode = AccountManager.getInstance(this).getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                // Drops countryCode.length() + 1 leading characters from the stored number; with a
                // two character code, the first three are removed.
                national = fullPhoneNumber.substring(countryCode.length() + 1);
            }
        }
        if (!TextUtils.isEmpty(countryCode)) {
            countryIso = CountryManager.getIsoByCode(this, countryCode);
        }
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = DeviceUtils.getSimCountryIso(this);
            if (TextUtils.isEmpty(countryIso)) {
                String language = Locale.getDefault().getCountry();
                if (TextUtils.isEmpty(language)) {
                    countryIso = "US";
                } else {
                    // Used as the ISO when there is no SIM country; for example, a locale country
                    // of "gb" becomes "GB".
                    countryIso = language.toUpperCase(Locale.US);
                }
            }
        }
        if (TextUtils.isEmpty(national)) {
            String systemNumber = DeviceUtils.getLine1Number(this);
            if (!TextUtils.isEmpty(systemNumber)) {
                try {
                    // Parsed against countryIso. On success its two parts replace countryCode and
                    // national; any exception leaves both as they were.
                    k.a_2 parsed = com.google.c.a.i.a().a(systemNumber, countryIso);
                    countryCode = String.valueOf(parsed.a());
                    national = String.valueOf(parsed.b());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only a code still missing after the steps above is looked up from the ISO, so a stored
        // or parsed code wins.
        if (countryCode == null) {
            countryCode = CountryManager.getCodeByIso(this, countryIso);
        }
        // Must come before updatePhoneFormatter, which reads these digits back and rewrites them
        // in the formatted form.
        phoneInput.setText(national);
        updateCountryCodeDisplay();
        updatePhoneFormatter(countryIso);
    }

    /**
     * Prefixes "+" when missing and shows the ISO and code together, e.g. "GB" and "44" give "GB
     * +44". countryCode must not be null here.
     */
    private void updateCountryCodeDisplay() {
        if (!countryCode.startsWith("+")) {
            countryCode = "+" + countryCode;
        }
        countryCodeInput.setText(countryIso + " " + countryCode);
    }

    private void updatePhoneFormatter(String iso) {
        // Swap the formatting watcher for the new country and reformat the number.
        if (phoneTextWatcher != null) {
            phoneInput.removeTextChangedListener(phoneTextWatcher);
        }
        try {
            // The watcher formats for the given ISO. If its constructor throws, the field keeps
            // the earlier watcher, which is added back below.
            phoneTextWatcher = new PhoneNumberWatcher(iso);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (phoneTextWatcher != null) {
            phoneInput.addTextChangedListener(phoneTextWatcher);
        }
        // Reformats the existing digits for the new country and moves the cursor to the end so
        // typing continues after them.
        phoneInput.setText(ContactUtils.formatNumber(iso, getDigits()));
        phoneInput.setSelection(phoneInput.getText().length());
    }

    private void openCountryList() {
        Intent intent = new Intent(this, CountryListActivity.class);
        // The picker is sent an empty country code. The code the user picks comes back under the
        // same key and is read in onActivityResult.
        intent.putExtra("extra_country_code", "");
        startActivityForResult(intent, REQUEST_COUNTRY);
    }

    /**
     * Builds the full number from the input, or returns null after showing a warning toast. A
     * leading copy of the country code digits and a leading "0" are stripped, e.g. with "+44" the
     * digits "4402079460000" become "2079460000", before ContactUtils.toFullNumber joins them with
     * the code.
     */
    protected String getValidPhoneNumber() {
        String phoneNumber = getDigits();
        if (phoneNumber.length() == 0) {
            ToastUtils.showWarning(this, R.string.Enter_your_phone_number);
            return null;
        }
        String codeDigits = countryCode.startsWith("+") ? countryCode.substring(1) : countryCode;
        if (phoneNumber.startsWith(codeDigits)) {
            phoneNumber = phoneNumber.substring(codeDigits.length());
        }
        if (phoneNumber.startsWith("+")) {
            phoneNumber = phoneNumber.substring(1);
        }
        if (phoneNumber.startsWith("0")) {
            phoneNumber = phoneNumber.substring(1);
        }
        phoneNumber = ContactUtils.toFullNumber(countryCode, phoneNumber);
        int length = phoneNumber.length();
        // Minimum length is the code length plus 5, e.g. 8 characters for "+44".
        if (length < countryCode.length() + 5) {
            ToastUtils.showWarning(this, R.string.Phone_number_too_short);
            return null;
        }
        // Other codes are parsed and must pass both d() and b(), and any parse exception counts as
        // invalid. For "+86" only lengths 12 to 14 pass, each with a required prefix: 14 needs
        // "+861", 13 needs "+86574" and 12 needs "+8610".
        if (!countryCode.equals("+86")) {
            try {
                com.google.c.a.i phoneUtil = com.google.c.a.i.a();
                k.a_2 phone = phoneUtil.a(phoneNumber, "CN");
                if (!phoneUtil.d(phone) || !phoneUtil.b(phone)) {
                    ToastUtils.showWarning(this, R.string.Phone_number_is_invalid);
                    return null;
                }
            } catch (Exception e) {
                ToastUtils.showWarning(this, R.string.Phone_number_is_invalid);
                return null;
            }
        } else if (length < 12 || length > 14 || (length == 14 && !phoneNumber.startsWith("+861"))
                || (length == 13 && !phoneNumber.startsWith("+86574")) || (length == 12 && !phoneNumber.startsWith("+8610"))) {
            ToastUtils.showWarning(this, R.string.Phone_number_is_invalid);
            return null;
        }
        try {
            return phoneNumber;
        } catch (Exception e) {
            ToastUtils.showWarning(this, R.string.Phone_number_is_invalid);
            return null;
        }
    }

    /**
     * Keeps only the ASCII digits of the input, dropping spaces, dashes and "+", e.g. "+44 (20)
     * 7946-0000" gives "442079460000"; empty input gives "".
     */
    private String getDigits() {
        String text = phoneInput.getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }

    /**
     * While the rate limit is active the message names the wait in minutes with the plural form;
     * otherwise a fixed description is used. Feedback opens FeedbackActivity at login step 4.
     */
    private void showServiceUnavailableDialog() {
        b_2.a_2 builder = new b_2.a_2(this);
        builder.a(R.string.Service_unavailable);
        if (!NetworkUtil.canRequest(this)) {
            int wait = NetworkUtil.getWaitMinutes(this);
            String minuteStr = getResources().getQuantityString(R.plurals.minute_format, wait, String.valueOf(wait));
            builder.b(getString(R.string.Service_unavailable_description_format, minuteStr));
        } else {
            builder.b(R.string.Service_unavailable_description);
        }
        builder.b(R.string.Feedback, (dialog, which) -> {
            Analytics.onEvent(VerifyPhoneActivity.this, "login_problem_block");
            Intent intent = new Intent(VerifyPhoneActivity.this, FeedbackActivity.class);
            intent.putExtra("extra_login_step", 4);
            startActivity(intent);
        });
        builder.a(R.string.OK, null);
        b_2 dialog = builder.b();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Shown when onContinue is blocked by the rate limit; the message gives NetworkUtil's
     * remaining wait in minutes.
     */
    private void showTooFrequentDialog() {
        b_2.a_2 builder = new b_2.a_2(this);
        builder.a(R.string.Try_again_later);
        int wait = NetworkUtil.getWaitMinutes(this);
        String minuteStr = getResources().getQuantityString(R.plurals.minute_format, wait, String.valueOf(wait));
        builder.b(getString(R.string.Too_frequent_description_format, minuteStr));
        builder.a(R.string.OK, null);
        b_2 dialog = builder.b();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Does nothing once the activity is finishing. It disables continue so no second request can
     * start, and it reuses a dialog that is already showing by changing only its message.
     */
    private void showProgress(int res) {
        if (isFinishing()) {
            return;
        }
        continueButton.setEnabled(false);
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, null, getString(res), true);
        } else {
            progressDialog.setMessage(getString(res));
        }
    }

    /**
     * Re-enables continue and drops the dialog reference, so the next showProgress creates a new
     * one.
     */
    private void hideProgress() {
        if (isFinishing()) {
            return;
        }
        continueButton.setEnabled(true);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Shows the message in a plain dialog with no title, after clearing the progress state.
     */
    private void showErrorAndDismiss(String errorMessage) {
        hideProgress();
        new b_2.a_2(this).a(errorMessage).a(R.string.OK, null).c();
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    /**
     * Returns false; what that changes for the screen is decided in BaseActivity.
     */
    @Override
    protected boolean isBackEnabled() {
        return false;
    }
}
