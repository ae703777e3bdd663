/*
 * Base login screen that collects a country, phone number and password, keeps the country name in
 * step with the typed dialling code, and checks the number before a subclass submits it. onCreate
 * fills the fields from the saved account, the SIM or the locale. Setting the country code fires
 * countryCodeWatcher, which calls updateCountryName, which in turn calls applyPhoneFormatter to
 * reformat the phone field. buildFullPhoneNumber reads those same fields and returns a joined
 * number or null. The progress and dialog helpers are for subclasses. EventBus registration in
 * onCreate is paired with unregistration in onDestroy, and PhoneCodeEvent pastes in a number while
 * the screen is alive.
 */
package com.zenrimex.cyvabex.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.CountryListActivity;
import com.zenrimex.cyvabex.FeedbackActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import com.zenrimex.cyvabex.utils.ViewHelper;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.DimenUtils;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.contact.ContactUtils;
import com.zenrimex.cyvabex.event.PhoneCodeEvent;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.PhoneNumberWatcher;
import com.zenrimex.cyvabex.account.AccountManager;
import com.zenrimex.cyvabex.view.LoginPhoneEditText;
import com.cyvabex.R;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;
import com.cyvabex.ui.DeviceUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLoginActivity extends BaseActionBarActivity implements View.OnFocusChangeListener {

    protected TextView tvCountryName;
    protected EditText etCountryCode;
    protected LoginPhoneEditText etPhone;
    protected EditText etPassword;
    protected ImageButton btnShowPassword;
    protected TextView btnNext;
    protected TextView tvLoginHelp;
    protected TextView tvLoginOption;
    protected CheckBox cbTermsPrivacy;
    protected View llTermsPrivacy;
    protected TextWatcher phoneFormatWatcher;
    protected ProgressDialog progressDialog;
    /**
     * Set by updateCountryName to record whether the last lookup found a country name; it starts
     * true before any lookup runs.
     */
    protected boolean countryValid = true;


    /**
     * Handles three cases: null (the watcher passes null when the field holds only "+"), an empty
     * ISO code, and a code with no country name. All three show a message and set countryValid
     * false. Only a resolved name reformats the phone field for that country.
     */
    protected void updateCountryName(String isoCode) {
        if (isoCode == null) {
            tvCountryName.setText(R.string.Select_your_country_region);
            countryValid = false;
        } else if (TextUtils.isEmpty(isoCode)) {
            tvCountryName.setText(R.string.Invalid_country_region);
            countryValid = false;
        } else {
            String name = CountryManager.getCountryName(this, isoCode);
            if (TextUtils.isEmpty(name)) {

                tvCountryName.setText(R.string.Invalid_country_region);
                countryValid = false;
            } else {
                tvCountryName.setText(name);
                countryValid = true;
                applyPhoneFormatter(isoCode);
            }
        }
    }

    /**
     * The old formatter is removed first so that only one formatter is attached to etPhone. If the
     * new PhoneNumberWatcher throws, the field still points at the previous watcher, so that one
     * is attached again and the previous country's format stays in use.
     */
    protected void applyPhoneFormatter(String isoCode) {
        if (phoneFormatWatcher != null) {
            etPhone.removeTextChangedListener(phoneFormatWatcher);
        }
        try {
            phoneFormatWatcher = new PhoneNumberWatcher(isoCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (phoneFormatWatcher != null) {
            etPhone.addTextChangedListener(phoneFormatWatcher);
        }

        // Rebuilds the text from bare digits so that separators from the previous country's format
        // don't carry over, then moves the cursor to the end.
        String content = ContactUtils.formatForCountry(isoCode, getPhoneDigits());
        etPhone.setText(content);
        etPhone.setSelection(content.length());
    }

    /**
     * Request code 1 is handled in onActivityResult, which writes the chosen code into
     * etCountryCode.
     */
    public void onCountry(View view) {
        Intent intent = new Intent(this, CountryListActivity.class);
        intent.putExtra("extra_country_code", "");
        startActivityForResult(intent, 1);
    }


    /**
     * Keeps the field prefixed with "+". If the "+" is missing, the text is rewritten with it and
     * the method returns; that setText calls onTextChanged again with the prefixed text, which
     * then does the lookup once. For example, typing "44" into an empty field becomes "+44", and
     * "+44" is then looked up.
     */
    protected TextWatcher countryCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            String text = cs.toString();
            if (!text.startsWith("+")) {
                etCountryCode.setText("+" + text);
                Editable edit = etCountryCode.getText();
                if (edit != null) {
                    Selection.setSelection(edit, 1);
                }
                return;
            }

            String isoCode = null;
            // A lone "+" is not looked up; it leaves isoCode null, which shows the "select your
            // country" prompt.
            if (text.length() > 1) {
                isoCode = CountryManager.getIsoByCountryCode(BaseLoginActivity.this, text);
            }
            updateCountryName(isoCode);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * The selected state means the password is hidden, because visibility is the inverse of
     * isSelected. onCreate sets the button selected, so the password starts hidden. The cursor is
     * put back at the end after each toggle.
     */
    public void onPasswordSwitch(View view) {
        view.setSelected(!view.isSelected());
        DimenUtils.setPasswordVisible(etPassword, !view.isSelected());
        Selection.setSelection(etPassword.getEditableText(), etPassword.getText().length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        DeviceUtils.applyWindowStyle(this);

        tvCountryName = (TextView) findViewById(R.id.tv_country_name);
        tvCountryName.setTextColor(ThemeUtils.getPrimaryColor(this));

        etCountryCode = (EditText) findViewById(R.id.et_country_code);
        etCountryCode.setTextColor(ThemeUtils.getPrimaryColor(this));
        etCountryCode.addTextChangedListener(countryCodeWatcher);

        // The focused state uses the field's own background tinted with the primary color. The
        // empty state array matches every other state, so it must be added after the focused
        // entry, since the first matching state wins.
        StateListDrawable sld = new StateListDrawable();
        Drawable bgFocus = etCountryCode.getBackground();
        bgFocus.setColorFilter(ThemeUtils.getPrimaryColor(this), PorterDuff.Mode.SRC_ATOP);
        sld.addState(new int[]{ android.R.attr.state_focused }, bgFocus);
        sld.addState(new int[0], AppCompatResources.getDrawable(this, R.drawable.textfield_default));
        ViewCompat.setBackground(etCountryCode, sld);

        etPhone = (LoginPhoneEditText) findViewById(R.id.et_phone);
        ViewHelper.setupEditText(etPhone);

        etPassword = (EditText) findViewById(R.id.et_password);
        etPassword.setOnFocusChangeListener(this);
        ViewHelper.setupEditText(etPassword);

        btnShowPassword = (ImageButton) findViewById(R.id.btn_show_password);
        // Shown only while the password field has focus; onFocusChange keeps it that way
        // afterwards.
        btnShowPassword.setVisibility(etPassword.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        btnShowPassword.setSelected(true);
        btnShowPassword.setColorFilter(ThemeUtils.getPrimaryColor(this), PorterDuff.Mode.SRC_ATOP);
        ViewCompat.setBackground(btnShowPassword, ThemeUtils.getIconTint(this));

        cbTermsPrivacy = (CheckBox) findViewById(R.id.cb_terms_privacy);
        llTermsPrivacy = findViewById(R.id.ll_terms_privacy);

        TextView tvTermsPrivacy = (TextView) findViewById(R.id.tv_terms_privacy);
        // Each span is placed at the first occurrence of its word inside the localized sentence,
        // so the word inside the sentence must match the separately loaded Terms and
        // Privacy_policy strings exactly.
        String wholeText = getString(R.string.I_have_read_and_accept_terms_privacy_policy, getString(R.string.Terms), getString(R.string.Privacy_policy));
        int termsIndex = wholeText.indexOf(getString(R.string.Terms));
        int privacyIndex = wholeText.indexOf(getString(R.string.Privacy_policy));
        SpannableString ss = new SpannableString(wholeText);
        ClickableSpan spanTerms = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.openUrl(BaseLoginActivity.this, getString(R.string.terms_url), getString(R.string.Terms));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThemeUtils.getPrimaryColor(BaseLoginActivity.this));
            }
        };
        ss.setSpan(spanTerms, termsIndex, termsIndex + getString(R.string.Terms).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan spanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                WebViewActivity.openUrl(BaseLoginActivity.this, getString(R.string.privacy_url), getString(R.string.Privacy_policy));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ThemeUtils.getPrimaryColor(BaseLoginActivity.this));
            }
        };
        ss.setSpan(spanPrivacy, privacyIndex, privacyIndex + getString(R.string.Privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTermsPrivacy.setText(ss);
        tvTermsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so tapping a link shows no highlight box.
        tvTermsPrivacy.setHighlightColor(0);
        // Tapping the sentence toggles the checkbox, so the whole line acts as its label.
        tvTermsPrivacy.setOnClickListener(v -> toggleTermsChecked(v));

        btnNext = (TextView) findViewById(R.id.btn_next);
        tvLoginHelp = (TextView) findViewById(R.id.tv_login_help);
        tvLoginOption = (TextView) findViewById(R.id.tv_login_option);

        // The saved full number is split by dropping the country code's length plus one character
        // from the front, and the remainder becomes the national number.
        String fullPhoneNumber = AccountManager.getInstance(this).getFullPhoneNumber();

        String cc = null, nn = null;
        if (!TextUtils.isEmpty(fullPhoneNumber)) {
            cc = AccountManager.getInstance(this).getCountryCode();
            if (!TextUtils.isEmpty(cc)) {
                nn = fullPhoneNumber.substring(cc.length() + 1);
            }
        }
        String iso = null;
        if (!TextUtils.isEmpty(cc)) {
            iso = CountryManager.getIsoByCountryCode(this, cc);
        }

        // Get the country from the SIM or the locale

        if (TextUtils.isEmpty(iso)) {
            String simIso = DeviceUtils.getSimCountry(this);
            if (!TextUtils.isEmpty(simIso)) {
                iso = simIso;
            }
        }
        if (TextUtils.isEmpty(iso)) {
            String locIso = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(locIso)) {
                locIso = "US";
            } else {
                locIso = locIso.toUpperCase(Locale.US);
            }
            iso = locIso;
        }

        // Without a saved number, take it from the SIM line 1 number

        if (TextUtils.isEmpty(nn)) {
            String line1Number = DeviceUtils.getLine1Number(this);
            if (!TextUtils.isEmpty(line1Number)) {
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber pn = phoneUtil.parse(line1Number, iso);
                    // The parsed country code has no "+", for example "44". When it is written
                    // into etCountryCode, the watcher adds the prefix.
                    cc = pn.getCountryCode() + "";
                    nn = pn.getNationalNumber() + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String countryName = CountryManager.getCountryName(this, iso);
        // When no code came from the account or the SIM number, the code is taken from the chosen
        // country.
        String countryCode = cc == null ? CountryManager.getCountryCode(this, iso) : cc;
        String phoneNumber = nn;

        // The phone is set before the country code. Setting the code fires the watcher, which then
        // formats the number that is already filled in. It also overwrites the name set just above
        // with its own lookup result.
        etPhone.setText(phoneNumber);
        tvCountryName.setText(countryName);
        etCountryCode.setText(countryCode);
        // With a number already filled in, focus goes straight to the password field.
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPassword.requestFocus();
        }

        applyThemeColors();
        applyInputPadding();

        // Needed for onEditTextPaste to receive PhoneCodeEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void toggleTermsChecked(View v) {
        boolean checked = cbTermsPrivacy.isChecked();
        cbTermsPrivacy.setChecked(!checked);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        // The watcher is removed and set to null, and the null check keeps a repeated call from
        // removing it twice.
        if (countryCodeWatcher != null) {
            etCountryCode.removeTextChangedListener(countryCodeWatcher);
            countryCodeWatcher = null;
        }
        EventBus.getDefault().unregister(this);
        etPhone.reset();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1 the watcher is detached while the picked code is written, so the "+"
        // rewrite and the lookup don't run from setText. The lookup is then done once, directly.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String cc = data.getStringExtra("extra_country_code");
                etCountryCode.removeTextChangedListener(countryCodeWatcher);
                etCountryCode.setText(cc);
                etCountryCode.addTextChangedListener(countryCodeWatcher);
                String isoCode = CountryManager.getIsoByCountryCode(this, cc);
                updateCountryName(isoCode);
            }
        } else if (requestCode == 4
            || requestCode == 3
            || requestCode == 2) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == 3) {
                setResult(3);
                finish();
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        btnShowPassword.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showServiceUnavailableDialog() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Service_unavailable);
        // The retry time appears only when the service is not rate-limited. The minute count picks
        // the plural form, for example 1 gives the singular form.
        if (!NetworkUtil.isRateLimited(this)) {
            int min = NetworkUtil.getRetryMinutes(this);
            String minStr = getResources().getQuantityString(R.plurals.minute_format, min, String.valueOf(min));
            String fmt = getString(R.string.Service_unavailable_description_format, minStr);
            builder.setMessage(fmt);
        } else {
            builder.setMessage(R.string.Service_unavailable_description);
        }
        builder.setNegativeButton(R.string.Feedback, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Analytics.logEvent(BaseLoginActivity.this, "login_problem_block");
                Intent intent = new Intent(BaseLoginActivity.this, FeedbackActivity.class);
                intent.putExtra("extra_login_step", 4);
                startActivity(intent);
            }
        });
        builder.setPositiveButton(R.string.OK, null);
        AlertDialog alertDialog =  builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    protected void showTooFrequentDialog() {
        if (isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Try_again_later);
        int min = NetworkUtil.getRetryMinutes(this);
        String minStr = getResources().getQuantityString(R.plurals.minute_format, min, String.valueOf(min));
        String fmt = getString(R.string.Too_frequent_description_format, minStr);
        builder.setMessage(fmt);
        builder.setPositiveButton(R.string.OK, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * btnNext is disabled while the dialog is showing, to block a second submit. If a dialog is
     * already showing, only its message changes, so dialogs don't stack up.
     */
    protected void showProgress(int msgId) {
        if (isFinishing()) {
            return;
        }

        btnNext.setEnabled(false);

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(getString(msgId));
        } else {
            progressDialog = ProgressDialog.show(this, null, getString(msgId), true);
        }
    }

    /**
     * Re-enables btnNext and drops the dialog reference so that the next showProgress creates a
     * new dialog. Nothing happens once the activity is finishing.
     */
    protected void hideProgress() {
        if (isFinishing()) {
            return;
        }

        btnNext.setEnabled(true);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void applyThemeColors() {
        ViewHelper.tintButton(btnNext, ThemeUtils.getPrimaryColor(this));
        ViewCompat.setBackground(findViewById(R.id.country_region), ThemeUtils.getFieldBackground(this));
        ViewCompat.setBackground(findViewById(R.id.phone_number), ThemeUtils.getFieldBackground(this));
        tvLoginHelp.setTextColor(ThemeUtils.getPrimaryColor(this));
        int backgroundColorL = ContextCompat.getColor(this, R.color.background);
        ViewCompat.setBackground(tvLoginHelp, ThemeUtils.getTintDrawable(this, backgroundColorL));

        int backgroundColorR = ContextCompat.getColor(this, R.color.background);
        ViewCompat.setBackground(tvLoginOption, ThemeUtils.getTintDrawable(this, backgroundColorR));
    }

    protected void applyInputPadding() {
        // Converts 10dp to pixels for the current density; for example, a density of 2.0 gives
        // 20px of left padding on each of the three inputs.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        findViewById(R.id.et_country_code).setPadding(padding, 0, 0, 0);
        findViewById(R.id.et_phone).setPadding(padding, 0, 0, 0);
        findViewById(R.id.et_password).setPadding(padding, 0, 0, 0);
    }

    private void showLoginHelp() {
        KeyboardUtils.hideKeyboard(this);
    }

    protected void runAfterLayout(View view) {
        // post defers hiding the keyboard until the view's message queue runs it, after work
        // already queued such as layout.
        view.post(() -> showLoginHelp());
    }

    /**
     * Returns the country code joined with the national digits, or null after showing a toast that
     * explains why. A country code of length 1 means only "+" is present.
     */
    protected String buildFullPhoneNumber() {
        String coutryName = tvCountryName.getText().toString();
        String countryCode = etCountryCode.getText().toString();
        if (TextUtils.equals(coutryName, getString(R.string.Select_your_country_region)) || countryCode.length() == 1) {
            ToastUtils.showToast(this, R.string.Select_your_country_region);
            return null;
        }

        if (TextUtils.equals(coutryName, getString(R.string.Invalid_country_region))) {
            ToastUtils.showToast(this, R.string.Invalid_country_region);
            return null;
        }

        String digits = getPhoneDigits();

        if (digits.length() == 0) {
            ToastUtils.showToast(this, R.string.Enter_your_phone_number);
            return null;
        }

        // Strips the country code if it was typed at the front of the digits. Only digits are
        // compared, so the code's "+" is left out of the match.
        String countryCodeDigits = countryCode.replace("+", "");
        if (digits.startsWith(countryCodeDigits)) {
            digits = digits.substring(countryCodeDigits.length());
        }
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }

        // The leading zero is dropped here but kept in digits for the retry below
        boolean haveLeadingZero = false;
        String nationalDigits = digits;
        if (digits.startsWith("0")) {
            nationalDigits = digits.substring(1);
            haveLeadingZero = true;
        }

        String number = ContactUtils.joinNumber(countryCode, nationalDigits);

        // The joined number must be at least five characters longer than the code; with "+44" that
        // means at least 8 characters.
        if (number.length() < countryCode.length() + 5) {
            ToastUtils.showToast(this, R.string.Phone_number_too_short);
            return null;
        }

        // Numbers outside +86 are checked with libphonenumber, using "CN" as the default region
        // for parsing. A number is accepted only if it is both possible and valid. A parse
        // exception is treated as an invalid number.
        if (!countryCode.equals("+86")) {
            try {
                String isoC = "CN";
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber pn;

                pn = phoneUtil.parse(number, isoC);
                if (phoneUtil.isPossibleNumber(pn) && phoneUtil.isValidNumber(pn)) {

                } else {
                    // Without a leading zero there is nothing to retry with, so the number is
                    // rejected at once.
                    if (!haveLeadingZero) {
                        ToastUtils.showToast(this, R.string.Phone_number_is_invalid);
                        return null;
                    }

                    // Retry

                    number = ContactUtils.joinNumber(countryCode, digits);

                    pn = phoneUtil.parse(number, isoC);
                    if (phoneUtil.isPossibleNumber(pn) && phoneUtil.isValidNumber(pn)) {

                    } else {
                        ToastUtils.showToast(this, R.string.Phone_number_is_invalid);
                        return null;
                    }
                }

            } catch (Exception e) {
                ToastUtils.showToast(this, R.string.Phone_number_is_invalid);
                return null;
            }
        } else {
            // +86 numbers are checked by total length including "+". For example, "+8613800138000"
            // has 14 characters and starts with "+861", so it passes. A 13-character number must
            // start with "+86574", and a 12-character number must start with "+8610".
            if (number.length() < 12 || number.length() > 14) {
                // With '+' !
                ToastUtils.showToast(this, R.string.Phone_number_is_invalid);
                return null;
            } else {
                if ((number.length() == 14 && !number.startsWith("+861"))
                        || (number.length() == 13 && !number.startsWith("+86574"))
                        || (number.length() == 12 && !number.startsWith("+8610"))) {
                    ToastUtils.showToast(this, R.string.Phone_number_is_invalid);
                    return null;
                }
            }
        }

        return number;
    }

    /**
     * Keeps only ASCII digits, so the formatter's spaces and dashes and any "+" are dropped; an
     * empty field returns "".
     */
    protected String getPhoneDigits() {
        String text = etPhone.getText().toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * A touch outside the dialog doesn't dismiss it. Exceptions from building or showing the
     * dialog are printed and swallowed.
     */
    protected void showLoginFailedDialog(String message) {
        if (isFinishing()) {
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.Log_in_failed);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.OK, null);
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showTermsNotAcceptedDialog() {
        if (isFinishing()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setMessage(R.string.Please_read_and_accept_terms_privacy_policy)
                .setPositiveButton(R.string.OK, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditTextPaste(PhoneCodeEvent event) {
        // The phone is set before the country code, so the watcher reformats the pasted number for
        // the new country and adds "+" if it is missing.
        etPhone.setText(event.getPhoneNumber());
        etCountryCode.setText(event.getCountryCode());
    }

    @Override
    public String getPageName() {
        return "BaseLoginActivity";
    }
}
