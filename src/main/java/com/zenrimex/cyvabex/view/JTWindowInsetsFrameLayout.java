/*
 * A FrameLayout that gives every child the same window insets it received and returns those insets
 * unchanged, so one child consuming insets does not hide them from its siblings. Every constructor
 * ends in the three-argument one; the masked constructor fills in a null attrs or a style of 0.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class JTWindowInsetsFrameLayout extends FrameLayout {
    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // Each child gets the original insets object rather than the result of the previous
        // child's dispatch, so nothing one child consumes carries over to the next child.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).dispatchApplyWindowInsets(insets);
        }
        return insets;
    }

    public JTWindowInsetsFrameLayout(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public JTWindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets only defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public JTWindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Bits in mask select the default value for attrs (2) and defStyleAttr (4).
    public JTWindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
