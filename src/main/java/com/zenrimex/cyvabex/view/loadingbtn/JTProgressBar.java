package com.zenrimex.cyvabex.view.loadingbtn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's spinning progress indicator (list loading footers, the moment publish bar), tinted by
 * setProgressBarColor.
 */
public class JTProgressBar extends ProgressBar {

    public JTProgressBar(Context context) {
        this(context, null);
    }

    public JTProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always indeterminate: it spins and shows no level.
        setIndeterminate(true);
    }

    public void setProgressBarColor(int color) {
        // One colour for every state, applied to the indeterminate drawable only.
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
