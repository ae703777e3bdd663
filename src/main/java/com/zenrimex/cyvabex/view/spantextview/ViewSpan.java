/*
 * Draws an Android View in place of a run of text. prepView measures and lays out the view once,
 * lazily, on the first getSize or draw call. getSize then reports the view's width and fits the
 * line metrics to its baseline, and draw paints the view at the span's position. Because prepared
 * is only ever set to true, later changes to the view's size are not re-measured unless prepared
 * is cleared.
 */
package com.zenrimex.cyvabex.view.spantextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewSpan extends ReplacementSpan {

    public ViewSpan(View view, int maxWidth) {
        this.maxWidth = maxWidth;
        this.view = view;

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The view being laid over the TextView. */
    public View view;
    /** Has the view been prepped for rendering its size. **/
    public boolean prepared;
    /** The max width used to measure the view. **/
    public int maxWidth;
    /** Prepare the specified view for drawing as a Span. */
    public final void prepView() {
        if (!this.prepared) {
            // AT_MOST caps the width at maxWidth but lets a narrower view keep its own width; the
            // height is left unconstrained.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, View.MeasureSpec.AT_MOST);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.view.measure(widthSpec, heightSpec);

            // Laying out at the origin makes getRight() equal the measured width, which getSize
            // returns.
            this.view.layout(0, 0, this.view.getMeasuredWidth(), this.view.getMeasuredHeight());

            this.prepared = true;
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                     float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        prepView();

        canvas.save();
        // This moves the view's top-left to the span start and the line top. Save/restore keeps
        // the translation from shifting text drawn after the span.
        canvas.translate(x, top);
        this.view.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                       @Nullable Paint.FontMetricsInt fm) {
        prepView();

        if (fm != null) {
            // fit the line metrics to the view's baseline and height
            final int measuredHeight = this.view.getMeasuredHeight();
            int baseline = this.view.getBaseline();
            // getBaseline returns -1 when the view has no baseline, and then the whole view sits
            // above the text baseline. With a baseline of 30 and a height of 40, ascent becomes
            // -30 and descent becomes 10.
            if (baseline == -1) {
                baseline = measuredHeight;
            }

            fm.ascent = fm.top = -baseline;
            fm.descent = fm.bottom = measuredHeight - baseline;
        }

        return this.view.getRight();
    }
}
