/*
 * Runs the phone-number sign-in screen. onCreate seeds the country ISO, name and calling code from
 * PhoneNumberHelper.resolveRegion. onViewCreatedNav shows them and wires throttled clicks: the
 * country text opens the country list, plbLogin runs PhoneLoginAction 9 and plbForgotPassword runs
 * 14. onActivityResult replaces the country after a pick. showLoginError maps status codes to
 * dialogs, completeLogin hands off to JTLoginSupportActivity.verifyAndFinish, and the two confirm
 * dialogs return filtered streams for the caller to chain.
 */
package com.zenrimex.cyvabex.ui.login;

import io.reactivex.Observable;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import com.cyvabex.databinding.FragmentNavPhoneLoginBinding;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.zenrimex.cyvabex.view.PhoneNumberEditText;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import unnamed.CardBackgrounds;
import io.reactivex.ObservableSource;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.base.BaseNavFragment;
import android.telephony.PhoneNumberUtils;
import unnamed.PhoneLoginAction;
import unnamed.PhoneNumberHelper;
import unnamed.CountryInfo;
import io.reactivex.internal.functions.Functions;
import kotlin.text.StringsKt;
import unnamed.ViewBindingDelegate;
import unnamed.ViewClickThrottle;
import unnamed.ViewCompatInsets;

public final class PhoneLoginNavFragment extends BaseNavFragment {

    public static final KProperty[] delegatedProperties = {
            new PropertyReference1Impl(PhoneLoginNavFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavPhoneLoginBinding;", 0)
    };

    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * These country fields start empty. onCreate fills them from the resolved region, and
     * onActivityResult overwrites them after a pick. countryCode holds either "+" plus digits or
     * "".
     */
    public String hint = "";
    public String countryIso = "";
    public String countryCode = "";
    public String countryName = "";
    public final String placeholder;

    public PhoneLoginNavFragment() {
        super(2131558557);
        placeholder = "";
    }

    @Override
    public boolean handleBackPressed() {
        // While either loading button is busy, the back press is consumed. Only when both are idle
        // does navigateUp run.
        return getBinding().plbLogin.isLoading()
                || getBinding().plbForgotPassword.isLoading()
                || navigateUp();
    }

    @Override
    public Toolbar getNavToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public String getClassName() {
        return "PhoneLoginNavFragment";
    }

    @Override
    public String getTrackFrom() {
        return "phoneLogin";
    }

    @Override
    public void onViewCreatedNav(View view, Bundle savedInstanceState) {
        view.getClass();

        View root = getBinding().getRoot();
        root.getClass();
        ViewCompatInsets.applyInsetsPadding(root, true, true, true, true);

        TextView countryText = getBinding().tvCountryCode;
        countryText.getClass();
        // MultiTextWatcher#4's lines.
        countryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                View actionView = getBinding().actionView;
                actionView.setVisibility(View.VISIBLE);
            }
        });

        // Passes countryName and then countryCode as the two format arguments of the country
        // label.
        getBinding().tvCountryCode.setText(getString(2132018774, this.countryName, this.countryCode));

        TextView countryTextView = getBinding().tvCountryCode;
        countryTextView.getClass();

        Observable countryClicks = ViewClickThrottle.clicksThrottled(countryTextView);
        // PhoneLoginAction#0 (body lost, written from its site): the country list opens for
        // result 1, which onActivityResult reads, as the sign-up phone page picks its country.
        countryClicks.doOnNext(v -> BaseActivity.launch(this, CountryListNavActivity.class, 1))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        PhoneNumberEditText phoneInput = getBinding().etPhoneNumber;
        phoneInput.setCountryIso(this.countryIso);

        EditText codeInput = getBinding().etPassword;
        // FragmentFocusListener#4 (body lost, written from its site): the password field's end icon
        // follows its focus, as on the ID log-in and password pages.
        View.OnFocusChangeListener focusListener = (v, hasFocus) -> getBinding().tilPasswordContainer.setEndIconVisible(hasFocus);

        codeInput.setOnFocusChangeListener(focusListener);

        // The focus listener fires only on later changes, so the current focus sets the end icon's
        // starting state.
        boolean isFocused = getBinding().etPassword.hasFocus();
        getBinding().tilPasswordContainer.setEndIconVisible(isFocused);

        ProgressLoadingButton submitButton = getBinding().plbForgotPassword;
        submitButton.getClass();

        CardBackgrounds.applyRoundedRipple(submitButton);

        ProgressLoadingButton nextButton = getBinding().plbLogin;
        nextButton.getClass();

        Observable nextClicks = ViewClickThrottle.clicksThrottled(nextButton);
        PhoneLoginAction nextAction = new PhoneLoginAction(this, 9);

        // plbLogin clicks drive PhoneLoginAction variant 9 until DESTROY_VIEW.
        nextClicks.doOnNext(nextAction::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();

        ProgressLoadingButton submit = getBinding().plbForgotPassword;
        submit.getClass();

        Observable submitClicks = ViewClickThrottle.clicksThrottled(submit);
        PhoneLoginAction submitAction = new PhoneLoginAction(this, 14);

        // plbForgotPassword clicks drive variant 14 with the same throttling and lifecycle
        // binding.
        submitClicks.doOnNext(submitAction::invoke)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    public final FragmentNavPhoneLoginBinding getBinding() {
        KProperty property = delegatedProperties[0];
        return (FragmentNavPhoneLoginBinding) bindingDelegate.getValue(this, property);
    }

    /**
     * Joins countryCode, a space and the number, formatted for countryIso where possible. If the
     * region had no calling code, countryCode is "" and the result starts with a bare space.
     */
    public final String buildFullPhoneNumber() {
        String part1 = countryCode;
        String part2 = " ";
        // PhoneFormatter.format (body lost, written from its site): the platform's formatting for
        // the region; a number it can't format stays as typed.
        String number = getBinding().etPhoneNumber.getPhoneNumber();
        String formatted = PhoneNumberUtils.formatNumber(number, countryIso);
        String part3 = formatted != null ? formatted : number;

        return part1 + part2 + part3;
    }

    /**
     * The no-network text is fetched before the check, and with no connection it is shown for
     * every code. Codes 13, 57603, 57622 and 57623 get fixed messages. Code 5 opens its own dialog
     * and returns. Every other code is reported and shown with " (code:N)" appended.
     */
    public final void showLoginError(int code) {
        String message;
        String contextMsg = getString(2132018069);
        contextMsg.getClass();

        if (!MtcDelegate.checkNet()) {
            showErrorDialog(this, contextMsg);
            return;
        } else if (code == 13) {
            message = getString(2132018530);
            message.getClass();
        } else if (code == 57603) {
            message = getString(2132018027);
            message.getClass();
        } else if (code == 57622) {
            // The expired text takes two format arguments: a string read through requireContext
            // and a second fragment string.
            String expired = getString(2132017805,
                    requireContext().getString(2132018736),
                    getString(2132019657));
            expired.getClass();
            message = expired;
        } else if (code == 57623) {
            message = getString(2132018673);
            message.getClass();
        } else if (code == 5) {
            // The app's confirm dialog (the cleaner's AlertBuilder names); the negative answer
            // (retry) runs PhoneLoginAction#17, as the ID log-in's code-5 dialog does.
            Observable<Boolean> alertFlow = new RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(2132018238))
                    .setMessage(getString(2132018239))
                    .setPositiveButtonText(getString(2132017927))
                    .setNegativeButtonText(getString(2132017527))
                    .build()
                    .request();
            PhoneLoginAction retryLambda = new PhoneLoginAction(this, 17);
            // The filter passes only false answers to variant 17. The return skips the shared
            // dialog at the end, so code 5 never shows two dialogs.
            alertFlow.filter(it -> !it).doOnNext(retryLambda::invoke).subscribe();
            return;
        } else {
            // Unrecognised codes are sent to LogUtils.feedback under the tag login_fail before the
            // dialog.
            LogUtils.feedback("login_fail:statCode=" + code, "login_fail");
            String base = getString(2132018237);
            message = base + " (code:" + code + ")";
        }

        showErrorDialog(this, message);
    }

    /**
     * Precondition: the host activity is a JTLoginSupportActivity, or the cast throws.
     */
    public final void completeLogin() {
        FragmentActivity activity = getActivity();
        activity.getClass();

        JTLoginSupportActivity flow = (JTLoginSupportActivity) activity;
        String path = getTrackFromPath();
        path.getClass();

        flow.verifyAndFinish(path);
    }

    /**
     * The message begins with buildFullPhoneNumber's result. The returned stream emits only TRUE
     * answers; FALSE answers are dropped.
     */
    public final Observable showPhoneConfirmDialog() {
        Observable<Boolean> stream = new RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(2132018451))
                .setMessage(buildFullPhoneNumber() + " " + getString(2132018452))
                .setPositiveButtonText(getString(2132017927))
                .build()
                .request();
        return stream.filter(Boolean.TRUE::equals);
    }

    /**
     * The builder is bound to the given fragment, while the button text is still read from this
     * fragment's resources.
     */
    public final void showErrorDialog(Fragment fragment, String message) {
        new RxBasicConfirmDialog.Builder(fragment)
                .setMessage(message)
                .setPositiveButtonText(getString(2132017927))
                .build()
                .request()
                .subscribe();
    }

    /**
     * voiceCode selects both the message and the positive-button text. Only FALSE answers pass the
     * filter, and each is flatMapped through PhoneLoginAction 19, so the returned stream carries
     * that action's output.
     */
    public final Observable showCodeConfirmDialog(boolean voiceCode) {
        String message;

        if (voiceCode) {
            message = getString(2132019498, getString(2132019736));
        } else {
            message = getString(2132020007);
        }
        message.getClass();

        String result;
        if (voiceCode) {
            result = getString(2132019736);
        } else {
            result = getString(2132019713);
        }
        result.getClass();

        Observable<Boolean> stream = new RxBasicConfirmDialog.Builder(this)
                .setMessage(message)
                .setPositiveButtonText(result)
                .setNegativeButtonText(getString(2132017311))
                .build()
                .request();

        Observable filtered = stream.filter(Boolean.FALSE::equals);

        PhoneLoginAction actionBridge =
                new PhoneLoginAction(this, 19);

        // DispatchingFunction#11's lines: the action's stream.
        return filtered.flatMap(x -> (ObservableSource) actionBridge.invoke(x));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, and request code 1 matches the country-list launch. Any other result or
        // request leaves the country unchanged.
        if (resultCode == -1 && requestCode == 1) {

            data.getClass();

            Parcelable country = data.getParcelableExtra("arg_country");
            // Precondition: the result carries a CountryManager.Country under arg_country. A
            // missing extra fails the non-null check here.
            country.getClass();

            CountryManager.Country selected = (CountryManager.Country) country;

            String iso = selected.mCountryIso;
            iso.getClass();
            countryIso = iso;

            String code = selected.mCountryCode;
            code.getClass();
            countryCode = code;

            String name = selected.mCountryName;
            name.getClass();
            countryName = name;

            TextView countryText = getBinding().tvCountryCode;
            String format = getString(
                    2132018774,
                    selected.mCountryName,
                    selected.mCountryCode
            );
            // Setting the label also fires the watcher added in onViewCreatedNav, which makes
            // actionView visible.
            countryText.setText(format);

            PhoneNumberEditText phoneInput = getBinding().etPhoneNumber;
            String isoInput = selected.mCountryIso;
            isoInput.getClass();

            phoneInput.setCountryIso(isoInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.printLog(3, "JTSignUpLogin", "loginPhoneCreate");
        Tracker.track("newLoginCreate", "type", "phone");
        Context context = requireContext();
        context.getClass();
        // The fallback region comes from the device context before any view exists, so
        // onViewCreatedNav can show it right away.
        CountryInfo region = PhoneNumberHelper.resolveRegion(context);

        String iso = region.iso;
        countryIso = iso;

        String name = region.name;
        countryName = name;

        String rawCode = region.callingCode;

        String resolved;
        // Only a non-empty calling code gets the "+" prefix. For example, "81" becomes "+81",
        // while "" stays "" rather than a lone "+".
        if (rawCode.length() > 0) {
            resolved = "+" + rawCode;
        } else {
            resolved = "";
        }
        countryCode = resolved;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = requireActivity().getWindow();

        int flag = WindowManager.LayoutParams.FLAG_SECURE;
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview until onStop
        // clears it.
        window.addFlags(flag);
    }

    @Override
    public void onStop() {
        super.onStop();
        Window window = requireActivity().getWindow();

        int flag = WindowManager.LayoutParams.FLAG_SECURE;
        window.clearFlags(flag);
    }

    /**
     * plbLogin is enabled only when the phone text and the password text are both non-null and not
     * blank. Short-circuiting means the password is read only after the phone text passes; for
     * example, a phone of "   " leaves the button disabled.
     */
    public final void resetInputState() {
        View nextButton = getBinding().plbLogin;
        Editable phoneText = getBinding().etPhoneNumber.getText();
        Editable codeText;
        boolean enabled;

        if (phoneText != null && !StringsKt.isBlank(phoneText)
                && (codeText = getBinding().etPassword.getText()) != null
                && !StringsKt.isBlank(codeText)) {
            enabled = true;
        } else {
            enabled = false;
        }

        nextButton.setEnabled(enabled);
        getBinding().tvCountryCode.setEnabled(true);
        getBinding().etPhoneNumber.setEnabled(true);
        getBinding().tilPasswordContainer.setEnabled(true);
        // Stopping the spinner last lets handleBackPressed reach navigateUp again once both
        // buttons are idle.
        getBinding().plbForgotPassword.stopLoading();
    }

}
