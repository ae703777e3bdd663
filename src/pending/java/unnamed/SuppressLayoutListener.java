/*
 * Transition listener that turns layout suppression off on targetView when its transition is
 * cancelled, paused or ended, and back on when it resumes. It detaches itself on end. The
 * suppressed flag, set on cancel, keeps end from unsuppressing a second time.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutListener extends TransitionListenerBase {
    public boolean suppressed = false;
    public final ViewGroup targetView;

    public SuppressLayoutListener(ViewGroup viewGroup) {
        this.targetView = viewGroup;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
        LayoutSuppressor.suppressLayout(this.targetView, false);
        this.suppressed = true;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        if (!this.suppressed) {
            LayoutSuppressor.suppressLayout(this.targetView, false);
        }
        // Removing the listener on end stops it from acting on later runs of the same transition.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionPause() {
        LayoutSuppressor.suppressLayout(this.targetView, false);
    }

    @Override
    public final void onTransitionResume() {
        LayoutSuppressor.suppressLayout(this.targetView, true);
    }
}
