package com.zenrimex.cyvabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages below the minimum page can't be reached by swiping (the chat's emoji
 * pager: page 0 is the recent emojis, opened only through its tab); setCurrentItem still reaches
 * them.
 */
public class JTLimitedViewPager extends ViewPager {

    /**
     * Swipes can't reach pages with an index below this. With the default 0, only a swipe before
     * page 0 is dropped, and it leads nowhere.
     */
    private int minPage;
    /**
     * X of the last ACTION_DOWN. A move's direction is judged against it, so both touch paths
     * record it.
     */
    private float downX;

    public JTLimitedViewPager(Context context) {
        super(context);
    }

    public JTLimitedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinPage(int minPage) {
        this.minPage = minPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // A rightward drag on the minimum page is not intercepted, so the children keep it.
        return !swipesBelowMinPage(ev) && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        if (swipesBelowMinPage(ev)) {
            // The drag toward the lower page is dropped, so the pager stays on the minimum page.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** A move to the right (toward lower pages) while the minimum page is shown. */
    private boolean swipesBelowMinPage(MotionEvent ev) {
        // The check is "<=", so after setCurrentItem to a page below the minimum, every rightward
        // swipe is dropped.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && getCurrentItem() <= minPage && ev.getX() > downX;
    }
}
