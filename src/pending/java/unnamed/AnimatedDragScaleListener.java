/*
 * Animator update listener that moves a dragged layout from its start translation back to zero
 * while scaling it from startScale to 1. It also passes each animated fraction to the layout's
 * drag listener, if one is set.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;

public final class AnimatedDragScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final DragRelativeLayout target;
    public final float startScale;

    public AnimatedDragScaleListener(DragRelativeLayout target, float startScale) {
        this.target = target;
        this.startScale = startScale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float. At t 0 the view sits at its start offset and scale;
        // at t 1 it has zero translation and scale 1. For example, startScale 0.5 and t 0.5 give a
        // scale of 0.75.
        float t = (float) animation.getAnimatedValue();
        target.setTranslationX(target.startTranslationX - t * target.startTranslationX);
        target.setTranslationY(target.startTranslationY - t * target.startTranslationY);
        float scale = (1.0f - startScale) * t + startScale;
        target.setScaleX(scale);
        target.setScaleY(scale);

        // The drag listener may be null; when present, it receives the raw fraction t.
        DragProgressListener listener = target.dragListener;
        if (listener != null) {
            listener.onProgress(t);
        }
    }
}
