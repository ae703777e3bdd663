/*
 * Draws a battery icon made of a stroked rounded body, a small filled terminal on its right, and
 * an inner fill whose width follows the charge level. onSizeChanged derives all the geometry from
 * the padded size into the shared rectangles and stroke values. onDraw only reads them, so drawing
 * relies on a size pass having run first. The setters clamp their input and call updateColors,
 * which recolours all three paints and invalidates; it picks the low colour when the level is at
 * or below the threshold.
 */
package com.zenrimex.cyvabex.talkiepods.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class JTTalkiePodsBatteryView extends View {

    /**
     * Charge percentage, kept within 0..100 by setBatteryLevel; it scales the fill width in
     * onDraw.
     */
    public int batteryLevel;
    public int lowBatteryThreshold;
    public final Paint outlinePaint;
    public final Paint fillPaint;
    public final Paint terminalPaint;
    public int normalColor;
    public int lowColor;
    /**
     * This and the geometry fields below are recomputed on each size change and read by onDraw.
     */
    public float cornerRadius;
    public float strokeWidth;
    public final RectF outlineRect;
    public final RectF terminalRect;
    public final RectF levelRect;
    public float innerPadding;
    public float bodyWidth;
    public float bodyHeight;
    public float terminalWidth;
    public float terminalHeight;

    public JTTalkiePodsBatteryView(Context context) {
        this(context, null, 0);
    }

    public final int getBatteryLevel() {
        return this.batteryLevel;
    }

    /**
     * Out-of-range input is clamped before the colour is chosen again; for example, 150 becomes
     * 100 and -5 becomes 0.
     */
    public final void setBatteryLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > 100) {
            level = 100;
        }
        this.batteryLevel = level;
        updateColors();
    }

    /**
     * Clamped like the level. A threshold of 0 marks only an empty battery as low, and 100 marks
     * every level as low.
     */
    public final void setLowBatteryThreshold(int threshold) {
        if (threshold < 0) {
            threshold = 0;
        } else if (threshold > 100) {
            threshold = 100;
        }
        this.lowBatteryThreshold = threshold;
        updateColors();
    }

    public final void setLowColor(int color) {
        this.lowColor = color;
        updateColors();
    }

    public final void setNormalColor(int color) {
        this.normalColor = color;
        updateColors();
    }

    public JTTalkiePodsBatteryView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Starts at full charge with a threshold of 20. The outline paint strokes while the fill and
     * terminal paints fill, and updateColors gives all three their first colour.
     */
    public JTTalkiePodsBatteryView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.batteryLevel = 100;
        this.lowBatteryThreshold = 20;
        Paint paint = new Paint(1);
        this.outlinePaint = paint;
        Paint paint2 = new Paint(1);
        this.fillPaint = paint2;
        Paint paint3 = new Paint(1);
        this.terminalPaint = paint3;
        this.normalColor = -16711936;
        this.lowColor = -65536;
        this.outlineRect = new RectF();
        this.terminalRect = new RectF();
        this.levelRect = new RectF();
        paint.setStyle(Paint.Style.STROKE);
        Paint.Style style = Paint.Style.FILL;
        paint2.setStyle(style);
        paint3.setStyle(style);
        updateColors();
    }

    /**
     * The comparison is inclusive, so level 20 with threshold 20 already draws in the low colour;
     * invalidate schedules a redraw with the new paints.
     */
    public final void updateColors() {
        int i;
        if (this.batteryLevel <= this.lowBatteryThreshold) {
            i = this.lowColor;
        } else {
            i = this.normalColor;
        }
        this.fillPaint.setColor(i);
        this.outlinePaint.setColor(i);
        this.terminalPaint.setColor(i);
        invalidate();
    }

    @Override // android.view.View
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        int paddingLeft = (i - getPaddingLeft()) - getPaddingRight();
        int paddingTop = (i2 - getPaddingTop()) - getPaddingBottom();
        float f = paddingLeft;
        // The terminal takes 12% of the width; the body takes the rest of 85%
        this.terminalWidth = 0.12f * f;
        this.bodyWidth = (0.85f * f) - this.terminalWidth;
        float f2 = paddingTop;
        this.bodyHeight = 0.8f * f2;
        this.terminalHeight = 0.5f * this.bodyHeight;
        this.cornerRadius = 0.15f * this.bodyHeight;
        this.strokeWidth = 0.12f * Math.min(this.bodyWidth, this.bodyHeight);
        this.outlinePaint.setStrokeWidth(this.strokeWidth);
        this.innerPadding = this.strokeWidth * 1.2f;
        // The body is shifted in by half the stroke because a stroke is drawn centred on the
        // rectangle edge and would otherwise spill into the padding. Vertically it is centred, so
        // in the example it spans 4.8..150.8 by 10..90.
        float paddingLeft2 = getPaddingLeft() + (this.strokeWidth / 2.0f);
        float paddingTop2 = getPaddingTop() + ((f2 - this.bodyHeight) / 2.0f);
        float f3 = paddingLeft2 + this.bodyWidth;
        this.outlineRect.set(paddingLeft2, paddingTop2, f3, this.bodyHeight + paddingTop2);
        // The terminal starts half a stroke left of the body's right edge so it meets the outer
        // edge of the stroke; in the example it spans 146..170 by 30..70.
        float f4 = f3 - (this.strokeWidth / 2.0f);
        float f5 = ((this.bodyHeight - this.terminalHeight) / 2.0f) + paddingTop2;
        this.terminalRect.set(f4, f5, this.terminalWidth + f4, this.terminalHeight + f5);
    }

    @Override // android.view.View
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int paddingRight = getPaddingRight() + getPaddingLeft() + 100;
        int paddingBottom = getPaddingBottom() + getPaddingTop() + 50;
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        if (mode != View.MeasureSpec.AT_MOST) {
            // In AT_MOST mode the default is capped by the given size.
            if (mode == View.MeasureSpec.EXACTLY) {
                paddingRight = size;
            }
        } else {
            paddingRight = Math.min(paddingRight, size);
        }
        if (mode2 != View.MeasureSpec.AT_MOST) {
            if (mode2 == View.MeasureSpec.EXACTLY) {
                paddingBottom = size2;
            }
        } else {
            paddingBottom = Math.min(paddingBottom, size2);
        }
        setMeasuredDimension(paddingRight, paddingBottom);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(this.outlineRect, this.cornerRadius, this.cornerRadius, this.outlinePaint);
        // The terminal's corners use half the body's corner radius.
        float f = this.cornerRadius / 2.0f;
        canvas.drawRoundRect(this.terminalRect, f, f, this.terminalPaint);
        // The fill spans the body width minus the inner padding on both sides, scaled by the
        // level. In the example at 50% that is (146 - 23.04) * 0.5 = 61.48; at level 0 the width
        // is 0 and no fill is drawn.
        float width = (this.outlineRect.width() - (2.0f * this.innerPadding)) * (this.batteryLevel / 100.0f);
        if (width > 0.0f) {
            float f2 = this.outlineRect.left + this.innerPadding;
            float f3 = this.outlineRect.top + this.innerPadding;
            float f4 = this.outlineRect.bottom - this.innerPadding;
            this.levelRect.set(f2, f3, f2 + width, f4);
            // The fill's corners use the outline radius less half the inner padding, which is 6.24
            // in the example; if that is zero or negative, a plain rectangle is drawn instead.
            float f5 = this.cornerRadius - (this.innerPadding / 2.0f);
            if (f5 > 0.0f) {
                canvas.drawRoundRect(this.levelRect, f5, f5, this.fillPaint);
            } else {
                canvas.drawRect(this.levelRect, this.fillPaint);
            }
        }
    }
}
