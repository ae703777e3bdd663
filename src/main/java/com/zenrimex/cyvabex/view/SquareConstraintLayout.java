/*
 * Measures a ConstraintLayout as a square by handing the width measure spec to the parent for both
 * dimensions, so the height tracks the width; the shorter constructors chain down with null
 * attributes and default style 0.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SquareConstraintLayout extends ConstraintLayout {
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The height spec is ignored, so the children are laid out inside a box whose height is
        // measured like its width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareConstraintLayout(Context context) {
        this(context, null);
    }
}
