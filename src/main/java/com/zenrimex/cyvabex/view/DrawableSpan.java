package com.zenrimex.cyvabex.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in text, centred on the line's text. */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative, so this is the middle of the text relative to baseline y. With
        // ascent -28 and descent 8, the middle is at y - 10.
        int lineCenter = y + (metrics.descent + metrics.ascent) / 2;
        // Uses the drawable's bounds as already set. Bounds of zero size draw nothing.
        int transY = lineCenter - drawable.getBounds().height() / 2;
        canvas.save();
        // x is the span's left edge, so the drawable's bounds should start at (0, 0).
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
