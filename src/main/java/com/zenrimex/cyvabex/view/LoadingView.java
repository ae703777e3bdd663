/*
 * Shows a three-dot loading indicator. The constructor inflates the layout and keeps its left,
 * center and right views. startAnimations builds one endlessly pulsing scale animation for each
 * dot, and the dots start at staggered times. Attaching to the window restarts sets that are not
 * running, and detaching cancels them. onSizeChanged sets each dot's height to about two thirds of
 * the view's height.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LoadingView extends FrameLayout {

    public final View[] indicators = new View[3];

    /**
     * Stays null until startAnimations runs; this field being non-null is what makes
     * startAnimations run only once and lets the attach and detach hooks act.
     */
    public AnimatorSet[] animators;

    /**
     * Start delay in milliseconds for each dot index, so the dots begin 250 ms apart and pulse out
     * of phase.
     */
    public final int[] startDelays = new int[]{0, 250, 500};

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = View.inflate(context, R.layout.jtd_loading_view, this);
        indicators[0] = view.findViewById(R.id.left);
        indicators[1] = view.findViewById(R.id.center);
        indicators[2] = view.findViewById(R.id.right);
    }

    public final void startAnimations() {
        if (animators != null) {
            return;
        }
        animators = new AnimatorSet[3];
        // Each set scales X and Y together from 1 to 1.5; a repeat count of -1 repeats forever,
        // and REVERSE shrinks the dot back instead of jumping to 1.
        for (int i = 0; i < 3; i++) {
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(indicators[i], "scaleX", 1f, 1.5f);
            animatorScaleX.setRepeatMode(ValueAnimator.REVERSE);
            animatorScaleX.setRepeatCount(-1);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(indicators[i], "scaleY", 1f, 1.5f);
            animatorScaleY.setRepeatMode(ValueAnimator.REVERSE);
            animatorScaleY.setRepeatCount(-1);
            animators[i] = new AnimatorSet();
            // The duration applies to each child animator, so one grow or one shrink takes 600 ms.
            animators[i].setDuration(600);
            animators[i].setStartDelay(startDelays[i]);
            animators[i].play(animatorScaleX).with(animatorScaleY);
            animators[i].start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animators != null) {
            for (AnimatorSet animator : animators) {
                // Sets cancelled on detach are no longer started, so re-attaching starts them
                // again; sets that are already running are left alone.
                if (!animator.isStarted()) {
                    animator.start();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animators != null) {
            for (AnimatorSet animator : animators) {
                animator.cancel();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The float result is truncated; for example, h = 31 gives 2 * 30 / 3 = 20 px for each
        // dot.
        int indicatorH = (int) (2f * (h - 1) / 3f);
        for (View view : indicators) {
            // Guards against a slot that findViewById did not fill.
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = indicatorH;
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
