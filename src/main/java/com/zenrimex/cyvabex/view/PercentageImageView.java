/*
 * An image view that, when its width is fixed, sets its height from a width-to-height ratio read
 * from layout attributes.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.AvatarViewStyleable;

public class PercentageImageView extends AppCompatImageView {
    public final float aspectRatio;

    public PercentageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, AvatarViewStyleable.PercentageImageView);
        // Index 0 of the styleable; the default of 0 turns the resizing off.
        aspectRatio = a.getFloat(0, 0f);
        a.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode == View.MeasureSpec.EXACTLY && aspectRatio > 0) {
            // Rounds to the nearest pixel: a width of 100 and a ratio of 3 give 33.33 + 0.5 =
            // 33.83, truncated to 33.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) ((float) widthSize / aspectRatio + 0.5f), View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
