/*
 * Grows a view from zero height to its full measured height over a given duration. The constructor
 * measures the view once and stores that height, then sets the height to zero and makes the view
 * visible. Each frame of applyTransformation then scales the stored height by the elapsed fraction
 * and requests a new layout.
 */
package com.cyvabex.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    private View mAnimatedView;
    private int mTargetHeight;

    public ExpandAnimation(View view, int duration) {

        mAnimatedView = view;

        setDuration(duration);

        // measure the full height, then start collapsed and visible
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        // A parent width of 0 means the parent has not been laid out yet, so the width falls back
        // to unspecified instead of being forced to zero; the height spec is always unspecified,
        // so the full content height is measured.
        int widthSpec = parent != null && parent.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mTargetHeight = view.getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Starting at height 0 means the first frame begins from a collapsed view.
        layoutParams.height = 0;
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame switches to WRAP_CONTENT instead of the stored height, so later content
        // changes can still resize the view. Before that, a 200px target at time 0.5 gives 100px.
        if (interpolatedTime == 1) {
            mAnimatedView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            mAnimatedView.getLayoutParams().height = (int) (mTargetHeight * interpolatedTime);
        }
        mAnimatedView.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
