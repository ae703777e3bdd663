/*
 * Draws one filled circle whose radius and alpha can be animated. animateVisibility cancels any
 * running animation, then either records the request in pendingVisibility when no target radius is
 * set yet, or moves radius and alpha toward targetRadius and 204. The setters invalidate the view,
 * and onDraw paints the circle at centerX, centerY with the current values.
 */
package com.yandex.zenkit.feed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import zen.CircleFadeAnimatorListener;
import zen.CirclePaintAlphaProperty;
import zen.CircleRadiusProperty;

public class CircleFadeView extends View {
    /**
     * Animation targets that createAnimator uses for the radius and paintAlpha values.
     */
    static final Property radiusProperty = new CircleRadiusProperty(Integer.class, "radius");
    static final Property paintAlphaProperty = new CirclePaintAlphaProperty(Integer.class, "paintAlpha");
    private final Interpolator interpolator = new DecelerateInterpolator();
    /**
     * centerX, centerY and targetRadius are package-private and never assigned in this class, so
     * they stay 0 until set from the same package.
     */
    int centerX;
    int centerY;
    int targetRadius;
    AnimatorSet animator;
    /**
     * 0 means no request, 1 a show and 2 a hide, recorded while hasTargetRadius is false.
     */
    int pendingVisibility = 0;
    int radius;
    private int paintAlpha;
    private Paint paint;

    public CircleFadeView(Context context) {
        super(context, null);
        new AccelerateInterpolator();
        initPaint();
    }

    public CircleFadeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new AccelerateInterpolator();
        initPaint();
    }

    public CircleFadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new AccelerateInterpolator();
        initPaint();
    }

    private void initPaint() {
        // Paint setup and the initial visibility are skipped in the layout editor preview.
        if (!isInEditMode()) {
            this.paint = new Paint(1);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(-16777216);
            setVisibility(4);
        }
    }

    public int getPaintAlpha() {
        return this.paintAlpha;
    }

    public void setPaintAlpha(int paintAlpha) {
        this.paintAlpha = paintAlpha;
        invalidate();
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public final boolean hasTargetRadius() {
        // A zero or negative target means the circle size is not known yet.
        return this.targetRadius > 0;
    }

    public final void animateVisibility(boolean visible) {
        // Cancelling first keeps two animators from driving the same properties.
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (!hasTargetRadius()) {
            this.pendingVisibility = visible ? 1 : 2;
        } else if (visible) {
            // Each new animator starts from the current radius and alpha, so an interrupted
            // animation continues from where it stopped.
            this.animator = createAnimator();
            this.animator.setInterpolator(this.interpolator);
            this.animator.start();
        } else {
            setRadius(this.targetRadius);
            setPaintAlpha(204);
            setVisibility(0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha is applied at draw time because setPaintAlpha only stores the value.
        this.paint.setAlpha(this.paintAlpha);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.paint);
    }

    public final AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Example: radius 0 and targetRadius 120 animate to 120 while alpha goes from its current
        // value to 204, both over 300 ms.
        set.playTogether(ObjectAnimator.ofInt(this, radiusProperty, new int[]{this.radius, this.targetRadius}),
                ObjectAnimator.ofInt(this, paintAlphaProperty, new int[]{getPaintAlpha(), 204}));
        set.setDuration(300);
        set.addListener(new CircleFadeAnimatorListener(this));
        return set;
    }
}
