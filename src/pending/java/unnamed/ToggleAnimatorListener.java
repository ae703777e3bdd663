/*
 * Sets a controller's animating flag from animator callbacks: a type 0 listener sets it on start
 * and a type 1 listener clears it on end. An animator therefore needs both listeners to turn the
 * flag on and off. Every other callback falls back to the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ToggleAnimatorListener extends AnimatorListenerAdapter {
    public final int adapterType;
    public final AnimatorHost owner;

    public ToggleAnimatorListener(final AnimatorHost owner, final int type) {
        super();
        this.adapterType = type;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (adapterType) {
            case 1:
                owner.controller.setAnimating(false);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (adapterType) {
            case 0:
                owner.controller.setAnimating(true);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
