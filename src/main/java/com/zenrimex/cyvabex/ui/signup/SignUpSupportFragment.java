package com.zenrimex.cyvabex.ui.signup;

import com.zenrimex.cyvabex.helpers.ProHelper;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import unnamed.BaseLoginNavFragment;

/** The root page of the sign-up screen: the sign-up graph ProHelper gives, with horizontal transitions. */
public final class SignUpSupportFragment extends BaseLoginNavFragment {

    @Override
    public int getNavGraphId() {
        // The graph is chosen at run time by ProHelper, so which sign-up pages appear depends on
        // it.
        return ProHelper.getInstance().getSignUpGraphResId();
    }

    @Override
    public String getTrackFrom() {
        return "signup";
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Matches the host activity's horizontal transitions.
        return new DefaultHorizontalAnimator();
    }

    @Override
    public String getClassName() {
        return "SignUpSupportFragment";
    }
}
