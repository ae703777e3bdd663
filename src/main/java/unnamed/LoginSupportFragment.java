package unnamed;

import com.zenrimex.cyvabex.helpers.ProHelper;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** The root page of the log-in screen: the log-in graph ProHelper gives, with horizontal transitions. */
public final class LoginSupportFragment extends BaseLoginNavFragment {

    @Override
    public int getNavGraphId() {
        // The graph is read from ProHelper's singleton on each call.
        return ProHelper.getInstance().getLoginGraphResId();
    }

    @Override
    public String getTrackFrom() {
        // This is the source name attached to tracking from this page.
        return "login";
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public String getClassName() {
        return "LoginSupportFragment";
    }
}
