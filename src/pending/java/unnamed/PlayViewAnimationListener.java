/*
 * Animator listener that writes the animation's progress into the view's k field and redraws it,
 * forward or reversed by mode.
 */
package unnamed;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public final class PlayViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public final ENPlayView view;

    public PlayViewAnimationListener(ENPlayView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // Mode 0 counts down, so fraction 0.25 sets k to 0.75; any other mode copies the
                // fraction. invalidate follows each change so the next draw sees the new k.
                this.view.k = 1.0f - valueAnimator.getAnimatedFraction();
                this.view.invalidate();
                return;
            default:
                this.view.k = valueAnimator.getAnimatedFraction();
                this.view.invalidate();
                return;
        }
    }

}
