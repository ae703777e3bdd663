package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list as wide as its widest row (popup menus), unless its width is fixed.
 */
public class WrapWidthListView extends ListView {

    /**
     * Built in code there are no XML attributes; this constructor passes none.
     */
    public WrapWidthListView(Context context) {
        super(context);
    }

    public WrapWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ListAdapter adapter = getAdapter();
        // An EXACTLY width is kept as given. Without an adapter, ListView measures as usual.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY && adapter != null) {
            int widest = 0;
            View row = null;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Handing back the previous row as the convert view lets a recycling adapter reuse
                // one view for every row.
                row = adapter.getView(i, row, this);
                // UNSPECIFIED on both axes gives each row its natural width.
                row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                widest = Math.max(widest, row.getMeasuredWidth());
            }
            int width = widest + getPaddingLeft() + getPaddingRight();
            // AT_MOST caps the width, for example 300px rows plus 16px padding under a 280px limit
            // give 280.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            // EXACTLY, so ListView uses this width as is.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
