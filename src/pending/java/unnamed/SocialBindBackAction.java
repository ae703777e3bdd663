/*
 * Zero-argument action bound to a BindSocialAccountNavFragment, with index choosing what it does.
 * Index 0 reports whether the screen came from sign-up. Any other index leaves the screen, either
 * by popping the nav host or by launching sign-up.
 */
package unnamed;

import android.os.BaseBundle;

import androidx.fragment.app.Fragment;

import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SocialBindBackAction implements Function0 {
    public final int index;
    public final BindSocialAccountNavFragment fragment;

    public SocialBindBackAction(BindSocialAccountNavFragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch(this.index) {
            case 0 -> {
                KProperty[] kPropertyArr = BindSocialAccountNavFragment.bindingProperties$delegate;
                BaseBundle arguments = fragment.getArguments();
                // Returns true when there are no arguments or the flag is absent or true; it
                // returns false only when arg_from_signup is explicitly false.
                return Boolean.valueOf(!(arguments != null && !arguments.getBoolean("arg_from_signup", true)));
            }
            default -> {
                KProperty[] kPropertyArr2 = BindSocialAccountNavFragment.bindingProperties$delegate;
                // Records a skip result only during sign-up.
                if (fragment.isSignUp()) {
                    SignUpAnalytics.trackSignUpSocialResult("skip");
                }
                // The grandparent fragment must be a JusBaseFragment, or the cast throws
                // ClassCastException.
                Fragment requireParentFragment = fragment.requireParentFragment().requireParentFragment();
                final JusBaseFragment fragment3 = (JusBaseFragment) requireParentFragment;
                // Inside the nav host the back stack is popped; anywhere else, the sign-up flow
                // starts from that fragment.
                if (fragment3 instanceof BindSocialAccountNavHostFragment) {
                    fragment3.pop();
                } else {
                    SignUpHelper.launchSignUp(fragment3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
