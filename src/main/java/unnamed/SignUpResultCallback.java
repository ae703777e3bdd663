package unnamed;

import com.zenrimex.cyvabex.events.SignUpLoginTracker;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The password page's sign-up steps around the request (PasswordSetCallback #12): built as
 * (isUsername, isRandom, fragment) it is the request's error step, which tracks the failed sign-up;
 * built as (fragment, isUsername, isRandom) it is the subscribe step, which locks the inputs (as
 * PasswordSetCallback #0 does) and tracks the sign-up. Body lost; written from its sites and the
 * sign-up's tracking twins (CyvaBexIdSignUpBaseIdNavFragment: signUp on subscribe, signUpFail on
 * error; PasswordSetCallback's "loginFail" step).
 */
public final class SignUpResultCallback implements Function1 {
    public final PasswordNavFragment fragment;
    public final boolean isUsername;
    public final boolean isRandom;
    public final boolean onSubscribe;

    /**
     * The argument order picks the role. (isUsername, isRandom, fragment) builds the error step.
     */
    public SignUpResultCallback(boolean isUsername, boolean isRandom, PasswordNavFragment fragment) {
        this(fragment, isUsername, isRandom, false);
    }

    /**
     * (fragment, isUsername, isRandom) builds the subscribe step.
     */
    public SignUpResultCallback(PasswordNavFragment fragment, boolean isUsername, boolean isRandom) {
        this(fragment, isUsername, isRandom, true);
    }

    private SignUpResultCallback(PasswordNavFragment fragment, boolean isUsername, boolean isRandom, boolean onSubscribe) {
        this.fragment = fragment;
        this.isUsername = isUsername;
        this.isRandom = isRandom;
        this.onSubscribe = onSubscribe;
    }

    @Override
    public Object invoke(Object obj) {
        // The inputs are locked and the button shows loading for every account type. Only username
        // sign-ups are tracked.
        if (onSubscribe) {
            fragment.getBinding20().passwordEdit.setEnabled(false);
            fragment.getBinding20().confirmPasswordEdit.setEnabled(false);
            fragment.getBinding20().submitButton.startLoading();
            if (isUsername) {
                SignUpLoginTracker.signUp(isRandom);
            }
        } else if (isUsername) {
            Throwable error = (Throwable) obj;
            SignUpLoginTracker.signUpFail(isRandom);
            SignUpAnalytics.trackSignUpResultWithType(isRandom, "fail", error);
            SignUpAnalytics.trackSignUpResult("fail", error);
        }
        return Unit.INSTANCE;
    }
}
