/*
 * One Function1 class serves five callbacks of a verify-email fragment, chosen by the type given
 * at construction. Types 0 and 3 move the flow forward; type 3 does so only when its Boolean
 * argument is true. Type 1 saves the email to the profile and leaves the screen. Type 2 locks the
 * UI and starts an asynchronous task. Any other type treats its argument as a Throwable and
 * reports the failure. Each branch returns Unit.
 */
package unnamed;

import android.app.Activity;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.signup.JTInputEmailSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class ProfileFlowHandler implements Function1 {

    public final int type;
    public final VerifyEmailSupportFragment fragment;

    public ProfileFlowHandler(VerifyEmailSupportFragment listener, int index) {
        this.type = index;
        this.fragment = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = this.type;
        Unit unit = Unit.INSTANCE;
        VerifyEmailSupportFragment self = this.fragment;
        switch (index) {
            case 0:
                KProperty[] kPropertyArr = VerifyEmailSupportFragment.properties;
                self.proceed();
                return unit;
            case 1:
                Boolean isEmailVerified = (Boolean) obj;
                SupportDelegate delegate = self.supportDelegate;
                KProperty[] kPropertyArr2 = VerifyEmailSupportFragment.properties;
                // The fragment's current email is stored under the key "Ue.Email" before any
                // navigation, so the update happens on every exit path.
                ProfileManager profileManager = ProfileManager.getInstance();
                profileManager.update((String) self.email.getValue(), "Ue.Email");
                ToastHelper.show(2132017472);
                // Exit order: the sign-up activity first, then the input-email activity, then the
                // bind-social host, then the account host, with ObservableMapperHolder as the
                // fallback pop target. If both nav hosts are found,
                // BindSocialAccountNavHostFragment is used.
                if (self.requireActivity() instanceof JTSignUpSupportActivity) {
                    int flowType = JTSignUpSupportActivity.flowType;
                    FragmentHelper.exit(self);
                } else if (self.getActivity() instanceof JTInputEmailSupportActivity) {
                    Activity activity = self.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                } else if (Navigator.findFragment(self, BindSocialAccountNavHostFragment.class) != null) {
                    delegate.popTo(BindSocialAccountNavHostFragment.class, true, null, Integer.MAX_VALUE);
                } else if (Navigator.findFragment(self, AccountNavHostFragment.class) != null) {
                    delegate.popTo(AccountNavHostFragment.class, true, null, Integer.MAX_VALUE);
                } else {
                    delegate.popTo(ObservableMapperHolder.class, true, null, Integer.MAX_VALUE);
                }
                return unit;
            case 2:
                KProperty[] kPropertyArr3 = VerifyEmailSupportFragment.properties;
                DialogUtil.show(6, self, null);
                GoHintCard getGoHintCard = self.getBinding();
                // The button is disabled and loading is shown before the launch, so a second tap
                // cannot start another task while this one is pending.
                getGoHintCard.actionButton.setEnabled(false);
                self.showLoading();
                LifecycleOwner viewLifecycleOwner = self.getViewLifecycleOwner();
                // CoroutineStart.DEFAULT schedules the task at once, in the scope that
                // ActivityScopes gives for the view lifecycle owner.
                BuildersKt.launch(ActivityScopes.of(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask2(self, null, 4));
                return unit;
            case 3:
                Boolean isEmailVerified1 = (Boolean) obj;
                KProperty[] kPropertyArr4 = VerifyEmailSupportFragment.properties;
                // Unboxing means a null argument throws NullPointerException; false leaves the
                // screen as it is.
                if (isEmailVerified1.booleanValue()) {
                    self.proceed();
                }
                return unit;
            default:
                Throwable error = (Throwable) obj;
                KProperty[] kPropertyArr5 = VerifyEmailSupportFragment.properties;
                self.onCheckFailed();
                return unit;
        }
    }
}
