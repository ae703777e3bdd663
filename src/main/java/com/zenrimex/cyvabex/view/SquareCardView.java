/*
 * Measures the card as a square by passing the width measure spec as both width and height, so the
 * height follows the width's constraint; the shorter constructors chain down with null attributes
 * and default style 0.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public final class SquareCardView extends CardView {
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The width spec stands in for the height spec, so the height the parent picks comes from
        // the width constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareCardView(Context context) {
        this(context, null);
    }
}
