/*
 * Drives one frame of a drag layout's animation. As the animated fraction goes from 0 to 1, it
 * scales and moves the layout from its start values toward its target box and reports progress to
 * the drag listener.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;

public final class DragAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float endScaleX;
    public final float startScaleX;
    public final float startScaleY;
    public final float startX;
    public final float startY;
    public final DragRelativeLayout view;

    public DragAnimationUpdateListener(DragRelativeLayout dragRelativeLayout, float startScaleX, float endScaleX, float startScaleY, float startX, float startY) {
        this.view = dragRelativeLayout;
        this.startScaleX = startScaleX;
        this.endScaleX = endScaleX;
        this.startScaleY = startScaleY;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = DragRelativeLayout.MODE;
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float endScale = this.endScaleX;
        float startScale = this.startScaleX;
        DragRelativeLayout dragRelativeLayout = this.view;
        // Both axes head to endScaleX, X starting from startScaleX and Y from startScaleY. For
        // example, start 1 and end 0.5 at fraction 0.5 give 0.75.
        dragRelativeLayout.setScaleX(((endScale - startScale) * floatValue) + startScale);
        float scaleY = this.startScaleY;
        dragRelativeLayout.setScaleY(((endScale - scaleY) * floatValue) + scaleY);
        dragRelativeLayout.setTranslationX(CameraUtils.interpolate(dragRelativeLayout.targetX, this.startX, floatValue, this.startX) - ((dragRelativeLayout.getWidth() - dragRelativeLayout.targetWidth) * floatValue) / 2.0f);
        float fromY = this.startY;
        // Y moves linearly from startY to targetY and is then pulled up by the full height
        // difference times the fraction, whereas X above subtracts only half the width difference.
        float baseY = fromY - ((fromY - dragRelativeLayout.targetY) * floatValue);
        dragRelativeLayout.setTranslationY(baseY - (floatValue * (dragRelativeLayout.getHeight() - dragRelativeLayout.targetHeight)));
        DragProgressListener listener = dragRelativeLayout.dragListener;
        if (listener != null) {
            // Progress is startScaleX times (1 - fraction), so it is startScaleX at the start and
            // 0 at the end. For example, start 1 at fraction 0.25 gives 0.75.
            listener.onProgress(startScale - (floatValue * startScale));
        }
    }
}
