/*
 * Shows a short text, usually a count, centered on a filled background: a pill when the text has
 * more than one character, a circle otherwise. init fixes the horizontal padding, and
 * updateBackground rebuilds the drawable whenever the view is resized or its color is set. The
 * pill reads the view's inset and the circle reads the view's size.
 */
package com.zenrimex.cyvabex.view;

import com.cyvabex.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class BadgeView extends AppCompatTextView {
    public int backgroundColor;
    /**
     * Amount trimmed from each side of the pill so it is narrower than the padded view; computed
     * once in init from the text size at that moment.
     */
    public int inset;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setGravity(Gravity.CENTER);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.badge_background);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Density is truncated before doubling: at density 2.0 this is (int) 7.0 * 2 = 14 px.
        int padding = (int) (3.5f * metrics.density) * 2;
        float textSize = getTextSize();
        // Three eighths of the text size, truncated: a 32 px text size gives |32 - 8| / 2 = 12, so
        // each side gets 14 + 12 = 26 px of padding.
        inset = (int) (Math.abs(textSize - textSize / 4f) / 2);
        setPadding(
                padding + inset,
                0,
                padding + inset,
                0);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBackground(w, h);
    }

    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        // Before the first layout the size is 0 and updateBackground returns early, so the stored
        // color is applied later from onSizeChanged.
        updateBackground(getWidth(), getHeight());
    }

    public final void updateBackground(int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        CharSequence text = getText();
        if (text == null) {
            return;
        }
        // Text of two or more characters, such as "12" or "99+", gets the pill; one character or
        // empty text gets the circle.
        if (text.length() > 1) {
            RoundRectDrawable drawable = new RoundRectDrawable();
            setLayerType(View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
            drawable.getPaint().setColor(backgroundColor);
            setBackground(drawable);
        } else {
            ShapeDrawable drawable = new ShapeDrawable(new CircleShape());
            setLayerType(View.LAYER_TYPE_SOFTWARE, drawable.getPaint());
            drawable.getPaint().setColor(backgroundColor);
            setBackground(drawable);
        }
    }

    public void setBadgeCount(long count) {
        // Counts 1 to 99 show as digits, larger ones as "99+", and zero or negative counts clear
        // the text; the shape is only rechosen by updateBackground.
        if (count > 0 && count <= 99) {
            setText(String.valueOf(count));
        } else if (count > 99) {
            setText("99+");
        } else {
            setText("");
        }
    }

    public class RoundRectDrawable extends Drawable {
        public final Paint paint;
        public RectF bounds;

        public RoundRectDrawable() {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        public Paint getPaint() {
            return paint;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // Radius is half of bounds.bottom, which is half the height when the top is 0, so the
            // ends are semicircles: height 40 gives radius 20.
            float corner = (float) (bounds.bottom * 0.5);
            canvas.drawRoundRect(bounds, corner, corner, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            if (this.bounds == null) {
                this.bounds = new RectF(left + inset, top, right - inset, bottom);
            } else {
                this.bounds.set(left + inset, top, right - inset, bottom);
            }
        }
    }

    public class CircleShape extends OvalShape {
        @Override
        public void draw(@NonNull Canvas canvas, @NonNull Paint paint) {
            int width = BadgeView.this.getWidth();
            int height = BadgeView.this.getHeight();
            // Uses the whole view's size rather than the shape's, with integer division first:
            // width 61 and height 40 give center (30, 20) and radius 20.
            float centerX = width / 2;
            float centerY = height / 2;
            canvas.drawCircle(centerX, centerY, centerY, paint);
        }
    }

}
