/*
 * A RelativeLayout that passes the incoming window insets unchanged to every child and returns
 * them as received, so one child consuming insets does not hide them from the others. Its one- and
 * two-argument constructors go through the masked constructor, which always passes style 0 on to
 * the super constructor.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public final class JTWindowInsetsRelativeLayout extends RelativeLayout {
    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Every child sees the same original insets, not what an earlier child returned.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }

    public JTWindowInsetsRelativeLayout(Context context) {
        // Mask 6 has bit 2 set, so attrs is replaced by null.
        this(context, null, 6, 0);
    }

    public JTWindowInsetsRelativeLayout(Context context, AttributeSet attrs) {
        // Mask 4 leaves bit 2 clear, so the given attrs passes through unchanged.
        this(context, attrs, 4, 0);
    }

    // Bit 2 of mask selects the default value for attrs; the style is always 0.
    public JTWindowInsetsRelativeLayout(Context context, AttributeSet attrs, int mask, int unused) {
        this(context, (mask & 2) != 0 ? null : attrs, 0);
    }

    public JTWindowInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
