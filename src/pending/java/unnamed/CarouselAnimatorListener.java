/*
 * Animator listener whose behavior is chosen by mode. In mode 1, the end of the animation finishes
 * the carousel and pushes its drawable state to the helper. In mode 0, each repeat advances the
 * carousel's frame index. Every other mode and callback pair only calls the superclass.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CarouselAnimatorListener extends AnimatorListenerAdapter
{
    public final int mode;
    public final CarouselAnimator carousel;

    public CarouselAnimatorListener(CarouselAnimator carousel, int mode) {
        this.mode = mode;
        this.carousel = carousel;
    }
    
    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 1: {
                super.onAnimationEnd(animator);
                final CarouselAnimator carousel = this.carousel;
                carousel.finish();
                final CirclePlayDrawableHelper helper = carousel.drawableHelper;
                // The helper may be null, in which case only finish() runs.
                if (helper != null) {
                    helper.applyState((ComposeCircleToPlayDrawable)carousel.drawable);
                }
                return;
            }
            default: {
                super.onAnimationEnd(animator);
                return;
            }
        }
    }
    
    @Override
    public void onAnimationRepeat(final Animator animator) {
        switch (this.mode) {
            case 0: {
                super.onAnimationRepeat(animator);
                final CarouselAnimator carousel = this.carousel;
                // Steps four frames per repeat and wraps by the frame count; e.g. index 6 with 8
                // frames becomes (6 + 4) % 8 = 2.
                carousel.frameIndex = (carousel.frameIndex + 4) % carousel.frameSpec.frames.length;
                return;
            }
            default: {
                super.onAnimationRepeat(animator);
                return;
            }
        }
    }
}
