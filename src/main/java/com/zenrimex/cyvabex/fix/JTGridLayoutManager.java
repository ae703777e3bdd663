package com.zenrimex.cyvabex.fix;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The app's grid layout manager (conference grids, the family preview). Written from its callers:
 * made from a context alone (one span until the caller sets its span count) or with the layout
 * attributes.
 */
public class JTGridLayoutManager extends GridLayoutManager {

    public JTGridLayoutManager(Context context) {
        // Null attributes and zero style ids leave GridLayoutManager at its defaults: one span,
        // vertical.
        this(context, null, 0, 0);
    }

    public JTGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
