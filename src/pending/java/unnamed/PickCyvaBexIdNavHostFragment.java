/*
 * Configures a login navigation host. It supplies a fixed navigation graph resource id, the
 * tracking source string "pickCyvaBexId", a new DefaultHorizontalAnimator on each call, and its
 * own class name.
 */
package unnamed;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Login navigation host for choosing a CyvaBex id, with horizontal fragment transitions.
 */
public final class PickCyvaBexIdNavHostFragment extends BaseLoginNavFragment {

    @Override
    public int getNavGraphId() {
        return 2131820553;
    }

    @Override
    public String getTrackFrom() {
        return "pickCyvaBexId";
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public String getClassName() {
        return "PickCyvaBexIdNavHostFragment";
    }
}
