package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section's header stays pinned at its top; the next section's header
 * pushes it up and out. The adapter tells, per position, whether a header shows there.
 */
public class PinnedHeaderListView extends ListView {

    /** The adapter of a PinnedHeaderListView. */
    public interface PinnedHeaderAdapter {
        /** 0: no pinned header; 1: the header shows at the top; 2: the next header pushes it up. */
        int getPinnedHeaderState(int position);

        /** Fills the header for the section of position, at the given alpha (0..255). */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    /**
     * Null unless the adapter implements PinnedHeaderAdapter; then no header is placed.
     */
    private PinnedHeaderAdapter pinnedAdapter;
    /**
     * Not a child: this view measures, lays out and draws it itself.
     */
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // Fading edges are turned off once a header is set, so the list's top doesn't fade under
        // it.
        if (view != null) setFadingEdgeLength(0);
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs, so it can span the list's width.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // After every layout, the header is placed again for the first visible position.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the list's first visible position. */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedAdapter == null) return;
        switch (pinnedAdapter.getPinnedHeaderState(position)) {
            case 0:
                headerVisible = false;
                break;
            case 1:
                pinnedAdapter.configurePinnedHeader(headerView, position, 0xFF);
                // Laid out again only if a push had moved it, so state 1 doesn't relayout on every
                // call.
                if (headerView.getTop() != 0) headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            case 2: {
                View first = getChildAt(0);
                // With no child (an empty list), the header's visibility stays as it was.
                if (first == null) break;
                int bottom = first.getBottom();
                int y;
                int alpha;
                // The header rides up with the bottom of the first row and fades. With a 40 px
                // header and the row's bottom at 30: y is -10 and alpha is 255*30/40 = 191.
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = 0xFF * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 0xFF;
                }
                pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) headerView.layout(0, y, headerWidth, headerHeight + y);
                headerVisible = true;
                break;
            }
            // Any other state changes nothing.
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so it covers the rows beneath it.
        if (headerVisible) drawChild(canvas, headerView, getDrawingTime());
    }
}
