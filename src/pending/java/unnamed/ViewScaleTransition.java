/*
 * Shrinks a view by fixed amounts as progress runs, keeping its bottom edge in place. Each child
 * is stretched vertically by the inverse ratio, which is read from dimension resources once.
 * setProgress drives the shrink frame by frame. createAnimator builds the animation that brings
 * the view and its children back to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

public final class ViewScaleTransition
extends ViewTransition {
    public final float targetWidth;
    public final float targetHeight;

    /**
     * Both amounts are read from resources as pixel dimensions, once, and stay fixed for the life
     * of the transition.
     */
    public ViewScaleTransition(View view) {
        super(view);
        Resources resources = view.getResources();
        targetWidth = resources.getDimension(2131165581);
        targetHeight = resources.getDimension(2131165582);
    }

    /**
     * Each single-value ObjectAnimator animates from the current scale to 1, eased with
     * EasingInterpolator kind 1. Only the children's scaleY is reset, since setProgress never
     * changes their scaleX. Children are captured when the set is built, so children added later
     * are not animated.
     */
    public final AnimatorSet createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        Property property = View.SCALE_X;
        float[] values = {1.0F};
        View view = this.view;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, property, values),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F}));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_Y, new float[]{1.0F}));
            }
        }
        animatorSet.setInterpolator(new EasingInterpolator(1));
        return animatorSet;
    }

    public final void setProgress(float progress) {
        // The raw progress is first reshaped by the inherited interpolator.
        float interpolation = this.interpolator.getInterpolation(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // Views not yet laid out are skipped, since their zero size would make the fractions
        // infinite.
        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            // Example: a 200 by 100 view with amounts 50 and 20, where lerp returns the full
            // fraction, gives fractions 0.25 and 0.2, so scaleX is 0.75 and scaleY is 0.8.
            float widthFraction = targetWidth / width;
            float heightFraction = targetHeight / height;
            float widthShrink = Interpolation.lerp(0.0F, widthFraction, interpolation);
            float heightShrink = Interpolation.lerp(0.0F, heightFraction, interpolation);
            float scaleX = 1.0F - widthShrink;
            float scaleY = 1.0F - heightShrink;
            // A frame whose scales came out NaN is skipped entirely.
            if (!Float.isNaN(scaleX) && !Float.isNaN(scaleY)) {
                view.setScaleX(scaleX);
                // The pivot at the bottom keeps the bottom edge fixed while the top moves down;
                // the X pivot is left unchanged.
                view.setPivotY(height);
                view.setScaleY(scaleY);
                if (view instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) view;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        // A pivot of minus getTop is the parent's top edge in the child's
                        // coordinates, so each child scales from that line.
                        View childAt = group.getChildAt(i);
                        // counter-scale children so their content keeps its proportions
                        childAt.setPivotY(-childAt.getTop());
                        // In the example, children get 0.75 / 0.8 = 0.9375, so their effective
                        // vertical scale is 0.8 × 0.9375 = 0.75, which matches scaleX. A parent
                        // scaleY of zero falls back to 1.
                        childAt.setScaleY(scaleY != 0.0F ? scaleX / scaleY : 1.0F);
                    }
                }
            }
        }
    }
}
