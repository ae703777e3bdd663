/*
 * Replacement for Fragmentation (me.yokeyword.fragmentation), which is not served in the API the
 * app calls: a fragment stack on androidx fragments (start, pop, root fragments, results, launch
 * modes, animators, visibility callbacks). Only the members the app calls; written from the
 * app's callers.
 */
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** An activity that hosts a fragment stack; it hands its work to a SupportActivityDelegate. */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    /** The animator its fragments use unless they give their own. */
    FragmentAnimator onCreateFragmentAnimator();

    /** Back pressed with no fragment consuming it. */
    void onBackPressedSupport();
}
