/*
 * A TextView whose compound drawables take their sizes from XML attributes and, unless keepOrigin
 * is set, are moved away from where TextView would normally place them. The constructor reads the
 * eight width and height attributes and the flag once. On each size change, onSizeChanged records
 * the new width, asks setDrawableBounds for bounds for each drawable that is present, and
 * reapplies the drawables with setCompoundDrawables so those bounds are used as given.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvabex.R;

public class TextViewDrawable extends androidx.appcompat.widget.AppCompatTextView {
    private int leftDrawableWidth, leftDrawableHeight;
    private int topDrawableWidth, topDrawableHeight;
    private int rightDrawableWidth, rightDrawableHeight;
    private int bottomDrawableWidth, bottomDrawableHeight;
    /**
     * When true, each drawable keeps the position TextView gives it by default. The value read
     * from XML replaces this initializer and defaults to false when the attribute is absent.
     */
    private boolean keepOrigin = true;
    private int viewWidth;

    public TextViewDrawable(@NonNull Context context) {
        this(context, null);
    }

    public TextViewDrawable(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        leftDrawableWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_leftDrawableWidth, 0);
        topDrawableWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_topDrawableWidth, 0);
        rightDrawableWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_rightDrawableWidth, 0);
        bottomDrawableWidth = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_bottomDrawableWidth, 0);
        leftDrawableHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_leftDrawableHeight, 0);
        topDrawableHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_topDrawableHeight, 0);
        rightDrawableHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_rightDrawableHeight, 0);
        bottomDrawableHeight = ta.getDimensionPixelSize(R.styleable.TextViewDrawable_bottomDrawableHeight, 0);
        keepOrigin = ta.getBoolean(R.styleable.TextViewDrawable_keepOrigin, false);

        // The TypedArray must be recycled once its values have been copied into fields.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before any bounds are computed, because the top and bottom case of
        // setDrawableBounds reads it.
        viewWidth = w;
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];
        if (left != null) {
            setDrawableBounds(left, 0, leftDrawableWidth, leftDrawableHeight);
        }
        if (top != null) {
            setDrawableBounds(top, 1, topDrawableWidth, topDrawableHeight);
        }
        if (right != null) {
            setDrawableBounds(right, 2, rightDrawableWidth, rightDrawableHeight);
        }
        if (bottom != null) {
            setDrawableBounds(bottom, 3, bottomDrawableWidth, bottomDrawableHeight);
        }
        // setCompoundDrawables keeps the bounds just set, unlike the intrinsic-bounds variant. It
        // acts only on the drawables present at this size change.
        setCompoundDrawables(left, top, right, bottom);
    }

    // direction: 0 left, 1 top, 2 right, 3 bottom
    private void setDrawableBounds(Drawable drawable, int direction, int width, int height) {
        // Zero, the attribute default, falls back to the drawable's own size for that dimension,
        // so one dimension can be fixed while the other stays intrinsic.
        if (width == 0) {
            width = drawable.getIntrinsicWidth();
        }
        if (height == 0) {
            height = drawable.getIntrinsicHeight();
        }
        int top = 0, left = 0, right = 0, bottom = 0;
        switch (direction) {
            case 0:
                left = 0;
                if (keepOrigin) {
                    top = 0;
                } else {
                    // Moves the drawable up from the vertical middle toward the first line. With 3
                    // lines of height 40, top = -120/2 + 20 = -40, so a box centered on the 120px
                    // text block is centered on the first line's 20px midpoint instead.
                    top = -(getLineCount() * getLineHeight()) / 2 + getLineHeight() / 2;
                }
                right = width + left;
                bottom = height + top;
                break;
            case 1:
            case 3:
                if (keepOrigin) {
                    left = 0;
                } else {
                    // Moves the drawable from horizontal center toward the left. With viewWidth
                    // 400 and width 48, left = -200 + 24 = -176, which cancels the centered offset
                    // (400 - 48) / 2 = 176 when there is no horizontal padding.
                    left = -(viewWidth / 2) + width / 2;
                }
                top = 0;
                right = width + left;
                bottom = height + top;
                break;
            // The right drawable keeps left = 0 horizontally and uses the same first-line vertical
            // offset as the left drawable.
            case 2:
                if (keepOrigin) {
                    top = 0;
                } else {
                    top = -(getLineCount() * getLineHeight()) / 2 + getLineHeight() / 2;
                }
                right = width + left;
                bottom = height + top;
                break;
        }
        // Bounds are relative to the spot where TextView draws that side's drawable, so negative
        // values move it up or left from there.
        drawable.setBounds(left, top, right, bottom);
    }
}
