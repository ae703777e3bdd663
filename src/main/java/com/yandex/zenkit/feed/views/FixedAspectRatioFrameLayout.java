/*
 * A FrameLayout that forces its measured height from its width using an aspect ratio read from
 * XML, plus a fixed extra height. The constructors read the ratio, extra height and height-limit
 * flag once, and onMeasure then applies them on every measure pass. If the ratio is missing or
 * non-positive, or the layout is disabled, it measures like a plain FrameLayout.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyvabex.R;

public class FixedAspectRatioFrameLayout extends FrameLayout {
    /**
     * Non-positive width or height disables the ratio, and XML parsing overwrites both, with -1
     * when an attribute is absent.
     */
    private int aspectRatioWidth = -1;
    private int aspectRatioHeight = 1;

    private int additionalHeight;
    private boolean enabled = true;
    private boolean limitedHeight = false;

    public FixedAspectRatioFrameLayout(Context context) {
        super(context);

        applyAttributes(context, null);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(context, attrs);
    }

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyAttributes(context, attrs);
    }

    /**
     * With null attrs nothing is read, so the layout created from code keeps width -1 and never
     * applies a ratio.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
            try {
                aspectRatioWidth = styled.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_width, -1);
                aspectRatioHeight = styled.getInt(R.styleable.FixedAspectRatioFrameLayout_aspect_ratio_height, -1);
                additionalHeight = styled.getDimensionPixelSize(R.styleable.FixedAspectRatioFrameLayout_additional_height, 0);
                limitedHeight = styled.getBoolean(R.styleable.FixedAspectRatioFrameLayout_limited_height, false);
            } catch (Exception ignored) {
                aspectRatioWidth = -1;
                aspectRatioHeight = -1;
                limitedHeight = false;
            } finally {
                styled.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!enabled || aspectRatioHeight <= 0 || aspectRatioWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The spec sizes are used whatever their mode; with an UNSPECIFIED width the size is 0, so
        // the height becomes just additionalHeight.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Integer math truncates: width 1080 at 16:9 gives 9720/16 = 607, plus additionalHeight.
        int newHeight = width * aspectRatioHeight / aspectRatioWidth + additionalHeight;
        // When limited and the ratio height exceeds the available height, width shrinks to fit:
        // height 500 at 16:9 gives width 500*16/9 = 888, and height 500 without additionalHeight.
        if (limitedHeight && height > 0 && newHeight > height) {
            width = height * aspectRatioWidth / aspectRatioHeight;
            newHeight = height;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void setEnabled(boolean state) {
        // requestLayout makes onMeasure run again so the ratio is applied or dropped at once.
        if (enabled != state) {
            enabled = state;
            requestLayout();
            invalidate();
        }
    }
}
