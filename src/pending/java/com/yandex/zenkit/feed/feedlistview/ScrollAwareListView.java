/*
 * A ListView that keeps a pixel offset from the top of its content. Each constructor installs a
 * tracking scroll listener on the superclass. computeScrollOffset caches the heights of the
 * visible rows by adapter position and adds up the cached heights above the first visible row.
 * setOnScrollListener stores a caller's listener instead of replacing the tracking one, and
 * getScrollListener hands that listener out.
 */
package com.yandex.zenkit.feed.feedlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import zen.ScrollTrackingListener;

public class ScrollAwareListView extends ListView {

    /**
     * Row heights keyed by adapter position and kept across scrolls, so rows already off screen
     * still count. Entries are never removed, so a row keeps its last measured height until it is
     * visible again.
     */
    public final SparseIntArray childHeights;
    private AbsListView.OnScrollListener scrollListener;
    private int scrollOffset;

    public ScrollAwareListView(Context context) {
        super(context);
        this.childHeights = new SparseIntArray(20);
        initScrollListener();
    }

    public ScrollAwareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.childHeights = new SparseIntArray(20);
        initScrollListener();
    }

    public ScrollAwareListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.childHeights = new SparseIntArray(20);
        initScrollListener();
    }

    public ScrollAwareListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.childHeights = new SparseIntArray(20);
        initScrollListener();
    }

    public static AbsListView.OnScrollListener getScrollListener(ScrollAwareListView list) {
        return list.scrollListener;
    }

    private void initScrollListener() {
        // Goes to super because the override below only stores the listener.
        super.setOnScrollListener(new ScrollTrackingListener(this));
    }

    /**
     * Expects visibleItemCount not to exceed getChildCount, since getChildAt past the last child
     * returns null.
     */
    public static void computeScrollOffset(ScrollAwareListView list, int fromPosition, int visibleItemCount) {
        int i;

        for (i = 0; i < visibleItemCount; i++) {
            int height = list.getChildAt(i).getHeight();
            list.childHeights.put(i + fromPosition, height);
        }

        int offset;
        View topChild = list.getChildAt(0);
        if (topChild == null) {
            offset = 0;
        } else {
            int firstVisiblePosition = list.getFirstVisiblePosition();
            // Starts from how far the first child sits above the top padding.
            offset = -(topChild.getTop() - list.getPaddingTop());
            i = 0;
            // Adds the heights of all earlier positions, and SparseIntArray reads any position
            // never measured as 0. For example, with heights 300 and 250 at positions 0 and 1, and
            // position 2 first at top -40 with no padding, the offset is 40 + 550 = 590.
            while (i < firstVisiblePosition) {
                offset += list.childHeights.get(i);
                i++;
            }
        }
        list.scrollOffset = offset;
    }

    public int getScrollFromTop() {
        return this.scrollOffset;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }
}
