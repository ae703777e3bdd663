/*
 * Tracks a FloatingActionButton show or hide animation on a FabController. On start it makes the
 * button visible and records the running animator with state 1. On end it resets both, and unless
 * the run was cancelled, it hides the button and tells the optional visibility listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.internal.VisibilityAwareImageButton;

public final class FabAnimatorListener extends AnimatorListenerAdapter {

    public final FabController fab;
    public final boolean visible;
    public final ViewBindingDelegate callback;
    /**
     * Set by onAnimationCancel; Animator still calls onAnimationEnd after a cancel, so this flag
     * stops a cancelled run from hiding the button.
     */
    public boolean cancelled;

    public FabAnimatorListener(FabController fab, boolean visible, ViewBindingDelegate delegate) {
        super();
        this.fab = fab;
        this.visible = visible;
        this.callback = delegate;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FabController fab = this.fab;
        fab.animationState = 0;
        fab.currentAnimator = null;
        if (!cancelled) {
            VisibilityAwareImageButton button = fab.imageButton;
            boolean shown = visible;
            // 8 is View.GONE and 4 is View.INVISIBLE, chosen by the visible flag; for example,
            // visible true gives GONE.
            button.internalSetVisibility(shown ? 8 : 4, shown);
            ViewBindingDelegate delegate = callback;
            if (delegate != null) {
                ((FabVisibilityListener) delegate.listener).onHidden((FloatingActionButton) delegate.fab);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        FabController fab = this.fab;
        fab.imageButton.internalSetVisibility(0, visible);
        fab.animationState = 1;
        fab.currentAnimator = animation;
        // Cleared on every start, so a listener reused after a cancel can hide the button again.
        cancelled = false;
    }
}
