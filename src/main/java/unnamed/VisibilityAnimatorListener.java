/*
 * Sets a view's visibility when an animation ends, chosen by mode: 0 makes the view visible, and
 * any other value sets it to GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View target;

    public VisibilityAnimatorListener(View view, int i) {
        super();
        this.mode = i;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int i = this.mode;
        View view = this.target;
        switch (i) {
            case 0:
                // Mode 0 skips a null view.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:
                // Both getClass calls throw NullPointerException on a null animator or view before
                // the visibility is touched.
                animator.getClass();
                view.getClass();
                view.setVisibility(View.GONE);
                break;
        }
    }
}
