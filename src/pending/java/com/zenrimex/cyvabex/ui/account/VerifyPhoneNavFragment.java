/*
 * Drives a phone-number screen for several flows, selected by an integer nav type that is computed
 * once. Types 3, 4 and 5 prefill and lock the stored number, which is the parent phone under
 * BuildFlags.usesParentPhone and the user's own otherwise; types 1 and 2 take a new number. After
 * validation a permission-check chain runs, and openVerifySmsCode passes the number to the SMS
 * code screen with a usage matching the type. onSmsCodeVerified then shows a toast and either pops
 * back to a requested destination or finishes with result -1.
 */
package com.zenrimex.cyvabex.ui.account;

import io.reactivex.Observable;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;

import unnamed.BundleEntry;
import unnamed.BundleUtils2;
import unnamed.CountryCodeUtils;
import unnamed.DoOnEachObservable;
import unnamed.BuildFlags;
import unnamed.FunctionDefaults;
import unnamed.InvalidTypeException;
import unnamed.MappingFunction3;
import unnamed.OperatorObservable;
import unnamed.ParsedPhoneNumber;
import unnamed.PhoneNumberFragment;
import unnamed.PhoneNumberParser;
import unnamed.ProcessorFunction;
import unnamed.ProcessorFunction2;
import unnamed.ResultMapper;
import unnamed.SmsUsage;
import unnamed.StringUtils3;
import unnamed.ToastHelper;
import unnamed.VerifyBackCallback;
import unnamed.VerifyPhoneAction;
import unnamed.VerifyPhoneBinding;
import unnamed.ViewHelper;
import unnamed.VipStatusHelper;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class VerifyPhoneNavFragment extends PhoneNumberFragment implements TextWatcher {
    public static final int defaultNavType = 0;
    /**
     * Computed on first access and cached, so every getNavType call sees the same value.
     */
    public final Lazy<Integer> navTypeHolder = LazyKt.lazy(new VerifyPhoneAction(this, 0));

    public final int getNavType() {
        return this.navTypeHolder.getValue().intValue();
    }

    /**
     * Type 1 toasts the first of a string pair chosen by usesParentPhone, type 2 the second, and
     * other types show nothing. A positive arg_back_destination_id pops the given fragment's stack
     * to that id; 0, the default when the argument is absent, or a negative value leads to
     * setResult(-1, null) and finish.
     */
    public final void onSmsCodeVerified(VerifySmsCodeNavFragment verifySmsCodeNavFragment) {
        Integer num;
        int i = BuildFlags.usesParentPhone ? 2132019667 : 2132019681;
        int i3 = BuildFlags.usesParentPhone ? 2132019668 : 2132019682;
        int navType = getNavType();
        if (navType != 1) {
            if (navType == 2) {
                ToastHelper.show(i3);
            }
        } else {
            ToastHelper.show(i);
            if (BuildFlags.usesParentPhone) {
                Tracker.track("newParentPhone_result", "from", "inApp", "result", "ok");
            }
        }
        int i4 = requireArguments().getInt("arg_back_destination_id", 0);
        if (i4 > 0) {
            num = Integer.valueOf(i4);
        } else {
            num = null;
        }
        if (num != null) {
            verifySmsCodeNavFragment.popBackStack(num.intValue(), false);
        } else {
            setResult(-1, null);
            finish();
        }
    }

    @Override
    public final boolean onBackPressed() {
        // When the number pad consumes the press, the method returns before the skip event is
        // recorded.
        if (getBinding5().numberPad.handleBack()) {
            return true;
        }
        if (getNavType() == 1 && BuildFlags.usesParentPhone) {
            Tracker.track("newParentPhone_result", "from", "inApp", "result", "skip");
        }
        return super.onBackPressed();
    }

    @Override
    public final String getClassName() {
        return "VerifyPhoneNavFragment";
    }

    /**
     * Types 3 and 4 have their own hints regardless of the flag; otherwise only type 1 with
     * usesParentPhone gets one, so type 2 or 5 returns an empty string.
     */
    @Override
    public final String getHintText() {
        if (getNavType() == 3) {
            return getString(2132020053);
        }
        if (getNavType() == 4) {
            return getString(2132020054);
        }
        if (!BuildFlags.usesParentPhone) {
            return "";
        }
        if (getNavType() == 1) {
            return getString(2132018754);
        }
        return "";
    }

    /**
     * Type 2 picks from a flag-dependent pair, types 3 and 4 share one string, type 5 has its own,
     * and any other type, including 1, falls to a second flag-dependent pair.
     */
    @Override
    public final String getTitleText() {
        int i2;
        int navType = getNavType();
        if (navType != 2) {
            if (navType != 3 && navType != 4) {
                if (navType != 5) {
                    i2 = BuildFlags.usesParentPhone ? 2132019666 : 2132017364;
                } else {
                    i2 = 2132018586;
                }
            } else {
                i2 = 2132020052;
            }
        } else {
            i2 = BuildFlags.usesParentPhone ? 2132018569 : 2132018570;
        }
        return getString(i2);
    }

    @Override
    public final String getTrackFrom() {
        return "verifyPhone";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Flows that enter a new number only log the start event (type 1 with the parent-phone
        // flag) and leave the fields untouched.
        if (getNavType() != 3 && getNavType() != 4 && getNavType() != 5) {
            if (getNavType() == 1 && BuildFlags.usesParentPhone) {
                Tracker.track("newParentPhone", "from", "inApp");
            }
            return;
        }
        // The stored number is parsed with a null region, and its parts fill the shown fields: the
        // country code joined with "+", a region code from the country code, the country name from
        // that region, and the national number as text.
        String u = BuildFlags.usesParentPhone ? ProfileManager.getInstance().getParentPhone() : ProfileManager.getInstance().getPhone();
        ParsedPhoneNumber s = PhoneNumberParser.getInstance().parse(u, null);
        this.countryCode = StringUtils3.withPrefix(s.countryCode, "+");
        String d = CountryCodeUtils.getRegionCode(getContext(), getCountryCode());
        this.countryIso = d;
        String a2 = CountryCodeUtils.getCountryName(d);
        this.country = a2;
        this.phoneText = String.valueOf(s.nationalNumber);
    }

    @Override
    public final void onValidated() {
        // Type 1 checks checkBindPhoneGranted and type 2 hasVipAccess, logging when denied; the
        // result feeds ProcessorFunction stages 0, 2 and 3, subscribed with no handlers.
        if (getNavType() != 3 && getNavType() != 4 && getNavType() != 5) {
            boolean granted;
            if (getNavType() == 1) {
                granted = VipStatusHelper.checkBindPhoneGranted();
            } else {
                granted = VipStatusHelper.hasVipAccess();
                if (!granted) {
                    LogUtils.printLog(3, "JTVip", "change bind phone is not granted");
                }
            }
            Observable checked = new OperatorObservable(Observable.just(granted).flatMap(new MappingFunction3(new ProcessorFunction(this, 0), 13)), new ResultMapper(new ProcessorFunction2(12), 9), 3);
            checked.map(new MappingFunction3(new ProcessorFunction(this, 2), 15)).flatMap(new MappingFunction3(new ProcessorFunction(this, 3), 20)).subscribe();
            return;
        }
        // Prefilled types always start from checkBindPhoneGranted and end with a side-effect stage
        // from ProcessorFunction 8.
        OperatorObservable verified = new OperatorObservable(Observable.just(VipStatusHelper.checkBindPhoneGranted()).flatMap(new MappingFunction3(new ProcessorFunction(this, 1), 22)), new ResultMapper(new ProcessorFunction2(15), 28), 3);
        new DoOnEachObservable(verified, new ResultMapper(new ProcessorFunction(this, 8), 8), FunctionDefaults.EMPTY_CONSUMER, FunctionDefaults.EMPTY_ACTION).subscribe();
    }

    @Override
    public final void setupViews(View view, Bundle bundle) {
        super.setupViews(view, bundle);
        VerifyPhoneBinding binding = getBinding5();
        // Data binding setter: store the variable, mark it dirty and rebind
        binding.verifyMode = true;
        synchronized (binding) {
            binding.dirtyFlags |= 8L;
        }
        binding.a(9);
        binding.l();
        // Prefilled flows lock both the country picker and the number field, and input type 0 also
        // keeps the keyboard from editing the number.
        if (getNavType() == 3 || getNavType() == 4 || getNavType() == 5) {
            getBinding5().countryCodeLayout.setEnabled(false);
            getBinding5().phoneEdit.setEnabled(false);
            getBinding5().phoneEdit.setInputType(0);
        }
        if (getNavType() == 1 || getNavType() == 2) {
            getBinding5().n();
        }
        // Matches getHintText, which returns an empty string for type 1 without the parent-phone
        // flag, so the hint area is hidden.
        if (getNavType() == 1 && !BuildFlags.usesParentPhone) {
            LinearLayout linearLayout = getBinding5().hintLayout;
            ViewHelper.hide(linearLayout);
        }
    }

    public final void openVerifySmsCode() {
        // The back handler lives in a static field, so it is set before navigating and replaces
        // whatever a previous caller stored.
        VerifySmsCodeNavFragment.backHandler = new VerifyBackCallback(this, 2);
        BundleEntry phoneEntry = new BundleEntry("arg_phone_number", this.phoneNumber);
        BundleEntry displayEntry = new BundleEntry("arg_display_phone", getFullPhoneNumber());
        BundleEntry countryEntry = new BundleEntry("arg_country_code", getCountryCode());
        // Maps the type to an SMS usage; any unmapped value, including defaultNavType's 0, throws
        // InvalidTypeException before navigating.
        int navType = getNavType();
        String usage;
        if (navType == 1) {
            usage = SmsUsage.BIND_PHONE;
        } else if (navType == 2) {
            usage = SmsUsage.CHANGE_PHONE;
        } else if (navType == 3) {
            usage = SmsUsage.VERIFY_PHONE;
        } else if (navType == 4 || navType == 5) {
            usage = SmsUsage.VERIFY_IDENTITY;
        } else {
            throw new InvalidTypeException(StringUtils3.withPrefix(getNavType(), "Unknown type "));
        }
        // arg_type follows the same parent-phone flag as the prefill, and arg_from is fixed to
        // "setting".
        Bundle a2 = BundleUtils2.bundleOf(phoneEntry, displayEntry, countryEntry, new BundleEntry("arg_usage", usage), new BundleEntry("arg_type", BuildFlags.usesParentPhone ? "parentPhone" : "phone"), new BundleEntry("arg_from", "setting"));
        navigate(2131361964, a2);
    }
}
