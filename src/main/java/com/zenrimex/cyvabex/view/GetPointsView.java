/*
 * An image view that shows a points badge and plays a two-stage animation on itself. setPoint
 * picks the badge drawable from a fixed table. Both animations are loaded once at construction and
 * report back to this view as their listener. When the bouncing in-animation ends, the
 * out-animation is started; when that ends, the view is hidden.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import com.cyvabex.R;

public class GetPointsView extends ImageView implements Animation.AnimationListener {

    /**
     * Ordered so that the entry at index i is the badge for (i + 1) * 5 points; setPoint depends
     * on this order.
     */
    private static final int[] pointImageIds = {
            R.drawable.got_points_5,
            R.drawable.got_points_10,
            R.drawable.got_points_15,
            R.drawable.got_points_20,
            R.drawable.got_points_25,
            R.drawable.got_points_30,
            R.drawable.got_points_35
    };

    private Animation inAnimation;
    private Animation outAnimation;

    public GetPointsView(Context context) {
        super(context);
        initAnimations();
    }

    public GetPointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    /**
     * Both constructors call this, so the two animations always exist before any listener callback
     * can compare against them.
     */
    private void initAnimations() {
        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.get_points_in);
        BounceInterpolator interpolator = new BounceInterpolator(getContext(), null);
        inAnimation.setInterpolator(interpolator);
        // The in-animation must report its end to this view, or the out-animation is never
        // started.
        inAnimation.setAnimationListener(this);

        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.get_points_out);
        outAnimation.setAnimationListener(this);
    }

    public void setPoint(int point) {
        // Integer division maps a multiple of five to its table index, for example 15 / 5 - 1 = 2.
        // Values that are not multiples round down first: 17 gives 2 as well.
        int i = point / 5 - 1;
        // Values below 5 or above 35, such as 3 (index -1) or 40 (index 7), fail this check and
        // leave the current image unchanged.
        if (i >= 0 && i < pointImageIds.length) {
            setImageResource(pointImageIds[i]);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation instances are compared so a single listener can tell the two stages apart.
        if (inAnimation.equals(animation)) {
            startAnimation(outAnimation);
        } else if (outAnimation.equals(animation)) {
            // GONE hides the view and frees its layout space once the out-animation finishes.
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
