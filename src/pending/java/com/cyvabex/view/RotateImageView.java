/*
 * Draws its drawable rotated to an angle set through setAngle, optionally animating there at 270
 * degrees per second. setAngle records the target and timing. Each onDraw then advances
 * currentAngle from elapsed time and invalidates itself until the end time passes, then snaps to
 * the target.
 */
package com.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * RotateImageView is used to display the specified image with degree.
 */
public class RotateImageView extends AppCompatImageView implements Rotatable {

    private long animationStartTime = 0;
    private long animationEndTime = 0;
    private boolean reverseDirection = false;
    private int currentAngle = 0;
    private int startAngle = 0;
    private int targetAngle = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAngle(int degree, boolean animation) {
        // make sure in the range of [0, 360)
        degree = (degree >= 0) ? degree % 360 : degree % 360 + 360;
        // Angles are compared after normalizing, so -90 and 270 count as the same request.
        if (degree == targetAngle) return;

        targetAngle = degree;
        if (animation) {
            startAngle = currentAngle;
            animationStartTime = AnimationUtils.currentAnimationTimeMillis();
            // diff is folded into (-180, 180] to take the shorter way. From 0 to 270, diff 270
            // becomes -90, reverseDirection is false, and the move lasts 90*1000/270 = 333 ms.
            int diff = targetAngle - currentAngle;
            // An exact half turn has no shorter side; only a raw difference of +180 sets
            // reverseDirection, while a raw -180 leaves it false.
            boolean clockwise = (diff == 180);
            if (diff < 0) diff += 360;
            if (diff > 180) diff -= 360;
            reverseDirection = (diff >= 0 && diff < 180) || clockwise;
            animationEndTime = animationStartTime + Math.abs(diff) * 1000 / 270;
        } else {
            currentAngle = targetAngle;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null) return;
        Rect bounds = d.getBounds();
        int w = bounds.right - bounds.left;
        int h = bounds.bottom - bounds.top;
        if (w == 0 || h == 0) return;  // nothing to draw

        if (currentAngle != targetAngle) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < animationEndTime) {
                int deltaTime = (int) (time - animationStartTime);
                // When reverseDirection is set the angle grows over time, otherwise it shrinks;
                // going down from 0, 100 ms gives -27, normalized to 333.
                int degree = startAngle + (reverseDirection ? deltaTime : -deltaTime) * 270 / 1000;
                // make sure in the range of [0, 360)
                degree = (degree >= 0) ? degree % 360 : degree % 360 + 360;
                currentAngle = degree;
                invalidate();
            } else {
                currentAngle = targetAngle;
            }
        }

        int pl = getPaddingLeft();
        int pt = getPaddingTop();
        int pr = getPaddingRight();
        int pb = getPaddingBottom();

        int vwidth = getWidth() - pl - pr;
        int vheight = getHeight() - pt - pb;

        int saveCount = canvas.getSaveCount();
        // FIT_CENTER shrinks an oversized drawable uniformly so both sides fit the padded area;
        // smaller drawables are never enlarged.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER && (vwidth < w || vheight < h)) {
            float scale = Math.min((float) vwidth / w, (float) vheight / h);
            canvas.scale(scale, scale, vwidth / 2.0f, vheight / 2.0f);
        }
        canvas.translate(pl + vwidth / 2, pt + vheight / 2);
        // Rotation is about the content centre, and the negative sign turns the image
        // counterclockwise on screen as the angle grows.
        canvas.rotate(-currentAngle);
        canvas.translate(-w / 2, -h / 2);
        d.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
