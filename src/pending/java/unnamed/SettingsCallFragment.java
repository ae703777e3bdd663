/*
 * Navigation host fragment for call settings. It supplies its navigation graph resource id, the
 * tracking source "settingsCall", the class name it reports, and a horizontal slide animator for
 * fragment transitions.
 */
package unnamed;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public final class SettingsCallFragment extends BaseLoginNavFragment {
    @Override
    public final int getNavGraphId() {
        return 2131820555;
    }

    @Override
    public final String getTrackFrom() {
        return "settingsCall";
    }

    @Override
    public final String getClassName() {
        return "SettingsCallNavHostFragment";
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
