/*
 * Shows the family code and handles taps on the code and on the action text. onViewCreatedSupport
 * takes the code from the profile's user name when that name is non-empty. Otherwise it fetches
 * the code through FamilyService and hands the result to FamilyAddOthersCallbacks instances 2 and
 * 3. Clicks on clFamilyCode and tvAction become streams that reach callbacks 0 and 1. Every stream
 * is bound with bindUntilEvent(DESTROY_VIEW), so it ends with the view. The binding is resolved
 * lazily by viewBindingDelegate.
 */
package unnamed;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class FamilyAddOthersSupportFragment extends BaseSupportFragmentKt {

    public final BindingDelegate viewBindingDelegate = new BindingDelegate(7);

    public static final vf6[] $$delegatedProperties =
            {new kz8("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportFamilyAddOthersBinding;", FamilyAddOthersSupportFragment.class)};

    /**
     * Each call asks the delegate for the binding, keyed by the "binding" property descriptor at
     * index 0 of $$delegatedProperties.
     */
    public final FragmentSupportFamilyAddOthersBinding getBinding() {
        return (FragmentSupportFamilyAddOthersBinding) viewBindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final oya viewModelDelegate = new oya(new FragmentLazyInitializer(this, 5));

    public FamilyAddOthersSupportFragment() {
        super(2131558592);
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final String getClassName() {
        return "JTFamilyAddOthersSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        MaterialToolbar materialToolbar = getBinding().toolbar;
        return materialToolbar;
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        String userName = ProfileManager.getInstance().getUserName();
        b14 emptyAction = hhd.c;
        tqf emptyConsumer = hhd.d;
        if (userName.length() > 0) {
            // The name needs at least ten characters, or substring(7, 10) throws, and characters
            // past the tenth are dropped. For example, "abcdefghij" becomes "A-BCD-EFG-HIJ".
            String upperCase = userName.toUpperCase(Locale.US);
            // Displayed as X-XXX-XXX-XXX
            getBinding().setFamilyCode(upperCase.substring(0, 1) + "-" + upperCase.substring(1, 4) + "-"
                    + upperCase.substring(4, 7) + "-" + upperCase.substring(7, 10));
            // The code is already known here, so loading is cleared at once. In the other branch
            // it is left to the fetch chain's callbacks.
            getBinding().setLoading(Boolean.FALSE);
        } else {
            // The fetched value passes through FamilyCodeFunctions steps 2 and 3 before callbacks
            // 2 and 3 act on it with this fragment.
            z68 familyCode = FamilyService.fetch().w(new RxFunctionAdapter(22, new FamilyCodeFunctions(2))).D("");
            v48 filtered = new v48(familyCode, new RxCallbackAdapter(12, new FamilyCodeFunctions(3)), 3);
            a68 withCode = new a68(filtered, new RxCallbackAdapter(13, new FamilyAddOthersCallbacks(this, 2)),
                    emptyConsumer, emptyAction);
            d58 withError = new d58(withCode, new RxCallbackAdapter(10, new FamilyAddOthersCallbacks(this, 3)),
                    emptyAction, 2);
            // Binding to DESTROY_VIEW stops the fetch from reaching the fragment after its view is
            // gone.
            new v48(withError, new FragmentAction(this, 14), 2).f(bindUntilEvent(vs3.DESTROY_VIEW)).G();
        }
        AppCompatTextView clFamilyCode = getBinding().clFamilyCode;
        s48 familyCodeClicks = new ViewEventObservable(clFamilyCode, 15).w(new ViewEventMapper(clFamilyCode, 23));
        TimeUnit unit = TimeUnit.MILLISECONDS;
        s48 throttledClicks = familyCodeClicks.M(500L, unit);
        // Each click that gets through is passed to FamilyAddOthersCallbacks(this, 0), wrapped by
        // RxFunctionAdapter 21.
        s48 familyCodeActions = throttledClicks.q(new RxFunctionAdapter(21, new FamilyAddOthersCallbacks(this, 0)));
        vs3 destroyView = vs3.DESTROY_VIEW;
        familyCodeActions.f(bindUntilEvent(destroyView)).G();
        AppCompatTextView tvAction = getBinding().tvAction;
        s58 actionClicks = new ViewEventObservable(tvAction, 15).w(new ViewEventMapper(tvAction, 23)).M(500L, unit);
        // Action clicks reach FamilyAddOthersCallbacks(this, 1). hhd.d and hhd.c fill the other
        // two slots, as in the fetch chain above.
        new a68(actionClicks, new RxCallbackAdapter(11, new FamilyAddOthersCallbacks(this, 1)), emptyConsumer, emptyAction)
                .f(bindUntilEvent(destroyView)).G();
    }
}
