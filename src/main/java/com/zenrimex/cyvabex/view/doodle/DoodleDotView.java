/*
 * An image view that paints a round colour dot with an outline ring behind its own content and
 * always measures itself square.
 */
package com.zenrimex.cyvabex.view.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;

import unnamed.ViewDragCallback;

public class DoodleDotView extends AppCompatImageView {

    public final int dotSize;
    public final Paint dotPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public final int ringWidth;

    public DoodleDotView(Context context, int dotSize, @ColorRes int dotColor, int selectedColor) {
        super(context);
        this.dotSize = dotSize;

        ringWidth = ViewDragCallback.dpToPx(2);
        dotPaint.setColor(getContext().getColor(dotColor));
        dotPaint.setAntiAlias(true);
        // Style 4 gets a faint dark outline. Every other value gets a white one.
        outlinePaint.setColor(selectedColor == 4 ? Color.parseColor("#0A000000") : Color.WHITE);
        outlinePaint.setAntiAlias(true);
    }

    @Override
    public final void draw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The outline is drawn at half of dotSize, using integer division, and the dot is drawn on
        // top with ringWidth less radius, leaving a visible ring. super.draw runs last, so the
        // image content sits above both circles.
        canvas.drawCircle(cx, cy, dotSize / 2, outlinePaint);
        canvas.drawCircle(cx, cy, dotSize / 2 - ringWidth, dotPaint);
        super.draw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the larger measured side for both dimensions, so the circle is not cut off on the
        // shorter axis.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }
}
