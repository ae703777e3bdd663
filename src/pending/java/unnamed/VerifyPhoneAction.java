/*
 * Either reads the arg_type integer from the fragment's arguments or, for any mode other than 0,
 * opens SMS code verification and returns nhb.a.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import kotlin.jvm.functions.Function0;

public final class VerifyPhoneAction implements Function0 {

    public final int mode;
    public final VerifyPhoneNavFragment fragment;

    public VerifyPhoneAction(VerifyPhoneNavFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // requireArguments throws if the fragment has no arguments; a missing key yields
                // 0.
                return this.fragment.requireArguments().getInt("arg_type");
            default:
                this.fragment.openVerifySmsCode();
                return nhb.a;
        }
    }
}
