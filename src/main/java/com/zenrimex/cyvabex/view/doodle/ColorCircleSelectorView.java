/*
 * Draws the draggable colour marker as a filled circle inside a white ring, centred on a point
 * that the owning layout sets and recolours.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import unnamed.ViewDragCallback;

public class ColorCircleSelectorView extends View {

    /**
     * Centre of the marker in this view's own coordinates. ColorSelectCustomLayout.moveSelector
     * writes it directly, and the next onDraw reads it.
     */
    public final PointF point = new PointF();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ring colour. It is set to white once in the constructor and nothing in these files changes
     * it.
     */
    public final Paint borderPaint;

    /**
     * Outer radius of the ring. ColorSelectCustomLayout reads it through getSelectorRadius to keep
     * the marker inside the palette.
     */
    public final float radius;
    public final float borderWidth;

    public float getSelectorRadius() {
        return radius;
    }

    public ColorCircleSelectorView(Context context) {
        this(context, null);
    }

    public ColorCircleSelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorCircleSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.FILL);

        radius = ViewDragCallback.dpToPx(6);
        borderWidth = ViewDragCallback.dpToPx(2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The ring is drawn at the full radius first, then the fill is drawn on top with radius
        // reduced by borderWidth. Only a band borderWidth wide of the ring stays visible, so the
        // two calls must keep this order.
        PointF p = point;
        float cx = p.x;
        float cy = p.y;
        canvas.drawCircle(cx, cy, radius, borderPaint);
        canvas.drawCircle(cx, cy, radius - borderWidth, fillPaint);
    }

    /**
     * Changes only the inner fill, leaving the ring white, and redraws.
     */
    public void setCurrentPointColor(@ColorInt int color) {
        fillPaint.setColor(color);
        invalidate();
    }
}
