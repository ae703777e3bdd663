/*
 * Base screen for entering a phone number; subclasses supply the title, the hint and what happens
 * once the number passes. onCreate seeds the country name, ISO and dialing code from the device
 * region. initViews shows them and wires throttled clicks on the country label and the next
 * button, while the text watcher keeps phone in step with the input. A country picked elsewhere
 * comes back through onActivityResult and replaces all three country fields. validateAndContinue
 * normalizes the code and phone into nationalNumber, unless the binding says to skip, and only
 * then calls onValidated.
 */
package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.cyvabex.databinding.FragmentNavPhoneNumberBinding;
import com.zenrimex.cyvabex.base.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.model.CountryManager$Country;
import com.zenrimex.cyvabex.view.PhoneNumberEditText;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;

public abstract class PhoneNumberFragment extends BaseFragment implements TextWatcher {
    /**
     * Holds the property descriptor for binding, which getBinding passes to bindingDelegate on
     * each call.
     */
    public static final vf6[] $$delegatedProperties;
    public String country;
    public String countryCode;
    public String countryIso;
    public String phone;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Set only by a successful normalization in validateAndContinue; otherwise it keeps its
     * previous value, starting as empty.
     */
    public String nationalNumber = "";

    static {
        kz8 property = new kz8("binding", "getBinding()Lcom/cyvabex/databinding/FragmentNavPhoneNumberBinding;", PhoneNumberFragment.class);
        wb9.a.getClass();
        $$delegatedProperties = new vf6[]{property};
    }

    public PhoneNumberFragment() {
        super(2131558558);
    }

    public abstract String getTitleText();

    public abstract String getHintText();

    public abstract void onValidated();

    /**
     * Builds a two-button confirmation whose message embeds number and attaches both callbacks to
     * the dialog's Boolean answer. The returned flow is not started here, unlike the flows in
     * initViews that end in G.
     */
    public static a68 showConfirmDialog(PhoneNumberFragment fragment, String number, Function0 onPositive, Function0 onNegative) {
        AlertBuilder builder = new AlertBuilder(fragment);
        builder.title = fragment.getString(2132018052);
        builder.message = fragment.getString(2132018051, number);
        builder.positiveText = fragment.getString(2132018218);
        builder.negativeText = fragment.getString(2132017325);
        builder.neutralText = null;
        builder.positiveTextColor = ThemeUtils.resolveAttribute(fragment, 2130968667);
        // dismissing the dialog without a choice counts as a negative answer
        s48 result = DialogObservables.withDefault(DialogObservables.fromBuilder(builder), Boolean.FALSE);
        y96 callback = new y96(28, onPositive, onNegative);
        kn8 consumer = new kn8(callback, 2);
        return new a68(result, consumer, hhd.d, hhd.c);
    }

    public void validateAndContinue() {
        String string;
        String nationalNumberForCyvabex;
        FragmentNavPhoneNumberBinding binding = getBinding();
        // With skipValidation set, onValidated runs directly and nationalNumber is left as it was.
        if (!binding.skipValidation) {
            try {
                String countryCode2 = this.countryCode;
                if (countryCode2 == null) {
                    py4.g("countryCode");
                    nationalNumberForCyvabex = null;
                } else {
                    nationalNumberForCyvabex = countryCode2;
                }
                String str2 = this.phone;
                if (str2 == null) {
                    py4.g("phone");
                    string = null;
                } else {
                    string = str2;
                }
                // An InvalidNumberException shows a toast and returns, so onValidated runs only
                // after a successful normalization or with validation skipped.
                this.nationalNumber = PhoneNumberHelper.normalizePhoneNumber(nationalNumberForCyvabex, string);
            } catch (InvalidNumberException unused) {
                ToastHelper.show(2132018049);
                return;
            }
        }
        onValidated();
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar toolbar = getBinding().toolbar;
        return toolbar;
    }

    @Override
    public boolean onBackPressed() {
        FragmentNavPhoneNumberBinding binding = getBinding();
        // Back is reported as handled while the next button shows its loading state; otherwise
        // handleBackPressed decides.
        return binding.nextButton.isLoading() || handleBackPressed();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        View coordinator = getBinding().e;
        ViewCompatInsets.applyInsets(coordinator, false, false, false, false, 31);
        getBinding().titleText = getTitleText();
        // dirtyFlags is guarded by the binding's own monitor, so the bit is set while holding that
        // lock.
        synchronized (getBinding()) {
            getBinding().dirtyFlags |= 1L;
        }
        getBinding().a(23);
        getBinding().l();
        getBinding().setHintText(getHintText());
        TextView textView = getBinding().countryText;
        String countryCode2 = this.country;
        if (countryCode2 == null) {
            py4.g("country");
            countryCode2 = null;
        }
        // The label is formatted from the country name and dialing code, the same way
        // onActivityResult does it.
        textView.setText(getString(2132018774, countryCode2, this.getCountryCode()));

        TextView countryView = getBinding().countryText;
        s48 countryClicks = new rq0(countryView, 15).w(new ps5(countryView, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Both click flows get the same 500 millisecond argument and are bound to DESTROY_VIEW, so
        // they end together with the view.
        s58 throttledCountryClicks = countryClicks.M(500L, unit);
        jn8 onCountryClick = new jn8(this, 0);
        kn8 countryConsumer = new kn8(onCountryClick, 0);
        tqf emptyConsumer = hhd.d;
        b14 emptyAction = hhd.c;
        s48 countryClickFlow = new a68(throttledCountryClicks, countryConsumer, emptyConsumer, emptyAction);
        FragmentEvent destroyView = FragmentEvent.DESTROY_VIEW;
        countryClickFlow.f(bindUntilEvent(destroyView)).G();

        FragmentNavPhoneNumberBinding binding = getBinding();
        String countryIso2 = this.countryIso;
        if (countryIso2 == null) {
            py4.g("countryIso");
            countryIso2 = null;
        }

        binding.phoneInput.setCountryIso(countryIso2);

        // The watcher is added before the stored phone is restored, so setText triggers
        // afterTextChanged and phone is re-read through getPhoneNumber.
        getBinding().phoneInput.addTextChangedListener(this);

        FragmentNavPhoneNumberBinding binding2 = getBinding();
        String phone2 = this.phone;
        if (phone2 == null) {
            py4.g("phone");
            phone2 = null;
        }
        binding2.phoneInput.setText(phone2);

        ProgressLoadingButton btnLoading = getBinding().nextButton;
        s58 buttonClicks = CameraUtils.createLoadingButtonHolder(btnLoading, btnLoading)
                .w(new ps5(btnLoading, 23))
                .M(500L, unit);
        jn8 onNextClick = new jn8(this, 1);
        kn8 nextConsumer = new kn8(onNextClick, 1);
        new a68(buttonClicks, nextConsumer, emptyConsumer, emptyAction).f(bindUntilEvent(destroyView)).G();
    }

    /**
     * Resolved through the delegate on every call; no binding reference is kept in a field here.
     */
    public final FragmentNavPhoneNumberBinding getBinding() {
        vf6 property = $$delegatedProperties[0];
        return (FragmentNavPhoneNumberBinding) bindingDelegate.getValue(this, property);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // phone holds the input's getPhoneNumber result, not the raw editable text.
        String phoneNumber = getBinding().phoneInput.getPhoneNumber();
        this.phone = phoneNumber;
    }

    public final void showErrorDialog(androidx.fragment.app.m activity, String message) {
        AlertBuilder builder = new AlertBuilder(activity);
        builder.message = message;
        builder.positiveText = getString(2132017927);
        AlertShower.show(builder);
    }

    /**
     * Example: code +44 yields "+44 " followed by the phone formatted for the current ISO.
     */
    public final String getFullPhoneNumber() {
        StringBuilder sb = new StringBuilder();
        sb.append(getCountryCode());
        sb.append(" ");
        String str = this.countryIso;
        if (str == null) {
            py4.g("countryIso");
            str = null;
        }
        String str2 = this.phone;
        if (str2 == null) {
            py4.g("phone");
            str2 = null;
        }
        sb.append(PhoneNumberFormatter.format(str, str2));
        return sb.toString();
    }

    public final String getCountryCode() {
        String countryCode2 = this.countryCode;
        if (countryCode2 != null) {
            return countryCode2;
        }
        py4.g("countryCode");
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK, so a canceled pick or another request code leaves every country field
        // untouched.
        if (resultCode == -1 && requestCode == 1) {
            Parcelable parcelableExtra = data.getParcelableExtra("arg_country");
            CountryManager$Country country = (CountryManager$Country) parcelableExtra;
            String str = country.sortName;
            this.countryIso = str;
            String str2 = country.phoneCode;
            this.countryCode = str2;
            String str3 = country.name;
            this.country = str3;
            getBinding().countryText.setText(getString(2132018774, country.name, country.phoneCode));
            FragmentNavPhoneNumberBinding binding = getBinding();
            String str4 = country.sortName;
            // The input gets the new ISO, just as initViews applies the starting one.
            binding.phoneInput.setCountryIso(str4);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String countryCode;
        super.onCreate(savedInstanceState);

        RegionInfo region = PhoneNumberHelper.resolveRegion(requireContext());
        this.countryIso = region.countryIso;
        this.country = region.countryName;
        countryCode = region.countryCode;
        // A non-empty code gains a plus sign, so 86 becomes +86, while an empty code stays empty.
        countryCode = countryCode.length() > 0 ? "+" + countryCode : "";
        this.countryCode = countryCode;
        // phone starts empty, so the first initViews restores nothing into the input.
        this.phone = "";
    }

    @Override
    public final void onDestroyView() {
        // Pairs with the listener added in initViews, so the destroyed view's input stops calling
        // back into this fragment.
        getBinding().phoneInput.removeTextChangedListener(this);
        super.onDestroyView();
    }
}
