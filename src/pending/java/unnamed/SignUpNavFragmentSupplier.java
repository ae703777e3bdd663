/*
 * Deferred action for the sign-up phone screen, where kind selects between two jobs. A non-zero
 * kind records the confirm action, installs a back handler on the SMS verification screen, and
 * navigates there with the phone details as bundle arguments, returning Unit. Kind 0 instead
 * returns the sign-up view model, fetched through a provider built from the activity's store,
 * factory and creation extras.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.signup.SignUpSetPhoneNavFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;

public final class SignUpNavFragmentSupplier implements Function0 {
    public final int kind;
    public final SignUpSetPhoneNavFragment fragment;

    public SignUpNavFragmentSupplier(SignUpSetPhoneNavFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        if (kind != 0) {
            SignUpSetPhoneNavFragment signUpSetPhoneNavFragment = fragment;
            int stable = SignUpSetPhoneNavFragment.$stable;
            SignUpAnalytics.trackPhoneConfirmAction(true);
            SmsCodeKey key = VerifySmsCodeNavFragment.verifyHelper;
            BackPressHandler handler = new BackPressHandler(signUpSetPhoneNavFragment, 1);
            key.getClass();
            // Assigned to a static field, so one handler is shared process-wide and replaced on
            // every invocation; it is set before navigation starts.
            VerifySmsCodeNavFragment.backHandler = handler;
            String phoneNumber = signUpSetPhoneNavFragment.phoneNumber;
            Pair phoneArg = new Pair("arg_phone_number", phoneNumber);
            Pair displayArg = new Pair("arg_display_phone", signUpSetPhoneNavFragment.getFullPhoneNumber());
            Pair countryArg = new Pair("arg_country_code", signUpSetPhoneNavFragment.getCountryCode());
            int i = 2131361950;
            // Six pairs are bundled: raw phone number, display phone, country code, usage key, and
            // the fixed values "phone" for type and "signup" for source.
            signUpSetPhoneNavFragment.navigate(i, BundleUtils2.create(phoneArg, displayArg, countryArg, new Pair("arg_usage", AuthRequests.signupKey), new Pair("arg_type", "phone"), new Pair("arg_from", "signup")));
            return Unit.INSTANCE;
        }
        else {
            SignUpSetPhoneNavFragment fragment = this.fragment;
            int stable = SignUpSetPhoneNavFragment.$stable;
            FragmentActivity activity = fragment.requireActivity();
            activity.getClass();
            // Store, factory and extras come from the activity rather than the fragment, so the
            // view model is scoped to the activity and shared by its fragments.
            ViewModelStoreRef ref = activity.getViewModelStore();
            ViewModelFactoryRef ref2 = activity.getDefaultViewModelProviderFactory();
            AbstractMapCache abstractMapCache = activity.getDefaultViewModelCreationExtras();
            ref.getClass();
            ref2.getClass();
            abstractMapCache.getClass();
            AesEaxParamsBuilder viewModelProvider = new AesEaxParamsBuilder(ref, ref2, abstractMapCache);
            ClassReference viewModel = Reflection.kotlinClassOf(SignUpViewModel.class);
            String qualifiedName = viewModel.getQualifiedName();
            SignUpViewModel signUpViewModel;
            if (qualifiedName != null) {
                // The key is the default-key prefix followed by the class's qualified name, so
                // repeated calls on the same activity return the same instance.
                signUpViewModel = (SignUpViewModel) viewModelProvider.get(viewModel, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
            } else {
                // Local and anonymous classes have no qualified name and are rejected; null is
                // returned only if fail() returns normally.
                ErrorHelper.fail("Local and anonymous classes can not be ViewModels");
                signUpViewModel = null;
            }
            return signUpViewModel;
        }
    }
}
