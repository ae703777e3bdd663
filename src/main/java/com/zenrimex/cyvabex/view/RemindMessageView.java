/*
 * Draws a text label inside a pill-shaped bubble with a downward triangular tail, sized from
 * styled attributes and the text. onMeasure fixes the size from text width and bubble size,
 * onSizeChanged records the final size, and onDraw paints the bubble, tail and centred text from
 * those fields. The text paint's size is set only in onMeasure, so drawing relies on a measure
 * pass having run first. Only the text is kept across instance-state saves.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;
import com.zenrimex.cyvabex.utils.DensityUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;


public class RemindMessageView extends View {

    public float tailHeight;
    public float textSize;
    public float bubbleSize;
    public String text;
    public final int textColor;
    public int backgroundColor;
    public final int tailOffset;
    public final Paint bubblePaint;
    public final RectF bubbleRect;
    public final Paint textPaint;
    public final PaintFlagsDrawFilter drawFilter;
    public final Path tailPath;
    public int height;
    public int width;

    public RemindMessageView(Context context) {
        this(context, null);
    }

    public RemindMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemindMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute defaults such as 10, 12 and 20 are raw pixel values, since getDimension does
        // not scale its fallback.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RemindMessageView, defStyle, 0);
        tailHeight = typedArray.getDimension(5, 10);
        textSize = typedArray.getDimension(2, 12);
        bubbleSize = typedArray.getDimension(4, 20);
        text = typedArray.getString(0);
        textColor = typedArray.getColor(1, 0xFFFFFFFF);
        backgroundColor = typedArray.getColor(3, 0xFFFF0000);
        typedArray.recycle();
        // Overlap between bubble and tail, so the two filled shapes meet without a visible gap.
        tailOffset = DensityUtils.dpToPx(2);
        bubblePaint = new Paint();
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);
        bubbleRect = new RectF();
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Clears no flags and adds anti-aliasing and bitmap filtering to every draw on the canvas
        // this view is given.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        tailPath = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        bubblePaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        // The bubble ends tailOffset below the tail's top edge, leaving the remaining height for
        // the tail tip at the view's bottom.
        float bubbleBottom = height - tailHeight + tailOffset;
        bubbleRect.set(0, 0, width, bubbleBottom);
        // A corner radius of half the rectangle's height rounds the short sides into full
        // semicircles.
        canvas.drawRoundRect(bubbleRect, bubbleRect.height() / 2, bubbleRect.height() / 2
                , bubblePaint);
        tailPath.reset();
        tailPath.moveTo(width / 2f - tailHeight / 2, bubbleBottom - tailOffset);
        tailPath.lineTo(width / 2f + tailHeight / 2, bubbleBottom - tailOffset);
        tailPath.lineTo(width / 2f, height);
        canvas.drawPath(tailPath, bubblePaint);
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        final float top = fontMetrics.top;
        final float bottom = fontMetrics.bottom;
        // Font top is negative and bottom positive, so subtracting their average from the centre
        // places the glyphs' vertical middle on the bubble's centre line.
        final int baseLineY = (int) (bubbleRect.centerY() - top / 2 - bottom / 2);
        if (text != null) {
            canvas.drawText(text, bubbleRect.centerX(), baseLineY, textPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Stored for onDraw; both stay 0 until the first size change.
        height = h;
        width = w;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(textSize);
        final int textWidth = TextUtils.isEmpty(text) ? 0 : (int) textPaint.measureText(text);
        final int measuredWidth;
        // Text wider than the padded bubble diameter widens the view. With bubbleSize 20 and no
        // padding, text 50 px wide gives width 50, while text 30 px wide gives the diameter, 40.
        if (textWidth > bubbleSize * 2 - getPaddingLeft() - getPaddingRight()) {
            measuredWidth = textWidth + getPaddingLeft() + getPaddingRight();
        } else {
            measuredWidth = (int) (bubbleSize * 2);
        }

        // EXACTLY specs make the parent call record these sizes regardless of the incoming
        // constraints.
        final int width = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        // Bubble diameter plus the height of the equilateral tail triangle, minus the overlap
        final double measuredHeight = bubbleSize * 2 + Math.sqrt(Math.pow(tailHeight, 2)
                -Math.pow(tailHeight / 2, 2)) - tailOffset;
        final int height = MeasureSpec.makeMeasureSpec((int) measuredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SaveState saveState = new SaveState(superState);
        saveState.text = text;
        return saveState;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // States not produced by this view are passed on unchanged, leaving the current text as it
        // is.
        if (!(state instanceof SaveState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SaveState saveState = (SaveState) state;
        super.onRestoreInstanceState(saveState.getSuperState());
        text = saveState.text;
    }

    /**
     * Holds the view's text alongside the parent's saved state.
     */
    public static class SaveState extends BaseSavedState {

        public String text;

        public SaveState(Parcel source) {
            super(source);
        }

        public SaveState(Parcelable superState) {
            super(superState);
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the parent's data, so any reader must read the parent state before
            // this string.
            dest.writeString(text);
        }

        public static final Creator<SaveState> CREATOR = new RemindMessageSaveStateCreator();
    }

}
