/*
 * A LinearLayout whose measured size is held between optional minimum and maximum widths and
 * heights, which are read from XML attributes. For a wrap_content side, onMeasure first works out
 * the content size by measuring each child and adding its margins and the padding. A side with any
 * other size takes the size from the incoming spec. That size is checked against the bounds, and
 * the spec is rewritten to the bound before the normal LinearLayout measurement runs.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvabex.R;

/**
 * 有最小/最大限制的LinearLayout
 */
public class BoundLayout extends LinearLayout {

    /**
     * 最大宽度
     */
    private int maxWidth =-1;

    /**
     * 最大高度
     */
    private int maxHeight = -1;

    /**
     * 最小宽度
     */
    private int minWidth = -1;

    /**
     * 最小高度
     */
    private int minHeight = -1;

    public BoundLayout(Context context) {
        this(context, null);
    }

    public BoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A bound stays -1, meaning no limit, when its attribute is absent; the TypedArray is recycled
     * in finally even if reading throws.
     */
    public BoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundLayout);
        try {
            maxWidth = a.getDimensionPixelSize(R.styleable.BoundLayout_maxWidth, -1);
            maxHeight = a.getDimensionPixelSize(R.styleable.BoundLayout_maxHeight, -1);
            minWidth = a.getDimensionPixelSize(R.styleable.BoundLayout_minWidth, -1);
            minHeight = a.getDimensionPixelSize(R.styleable.BoundLayout_minHeight, -1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the view's own layout params, so they must be set, as they are once the view has a
        // parent.
        final boolean wrapWidth = getLayoutParams().width == LayoutParams.WRAP_CONTENT;
        final boolean wrapHeight = getLayoutParams().height == LayoutParams.WRAP_CONTENT;
        int width = wrapWidth ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        int height = wrapHeight ? 0 : MeasureSpec.getSize(heightMeasureSpec);
        if (wrapWidth || wrapHeight) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children are measured here only to learn their sizes; super.onMeasure measures
                // them again against the final specs.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                MarginLayoutParams lp  = (MarginLayoutParams) child.getLayoutParams();
                if (wrapWidth) {
                    // Along the orientation the children with their margins are added up; across
                    // it the widest (or tallest) one counts.
                    int childWidth = lp.leftMargin + lp.rightMargin + child.getMeasuredWidth();
                    width = getOrientation() == HORIZONTAL ? width + childWidth : Math.max(width, childWidth);
                }
                if (wrapHeight) {
                    int childHeight = lp.topMargin + lp.bottomMargin + child.getMeasuredHeight();
                    height = getOrientation() == VERTICAL ? height + childHeight : Math.max(height, childHeight);
                }

            }
            // Example: two horizontal children 40px wide with 4px side margins give 96, and 8px
            // left and right padding make 112.
            width += wrapWidth ? getPaddingLeft() + getPaddingRight() : 0;
            height += wrapHeight ? getPaddingTop() + getPaddingBottom() : 0;
        }
        // Max wins over min: when max is exceeded the min check is skipped. The spec mode is kept
        // for the max bound, so an UNSPECIFIED spec still lets the size grow past it.
        if (maxWidth != -1 && maxWidth < width) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        } else if (minWidth != -1 && minWidth > width) {
            // A min bound is forced with EXACTLY; for example, minWidth 200 against a content
            // width of 112 measures the layout at exactly 200.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    minWidth, MeasureSpec.EXACTLY);
        }
        if (maxHeight != -1 && maxHeight < height) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    maxHeight, MeasureSpec.getMode(heightMeasureSpec));
        } else if (minHeight != -1 && minHeight > height) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    minHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
