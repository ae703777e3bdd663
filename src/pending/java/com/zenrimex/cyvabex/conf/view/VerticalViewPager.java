package com.zenrimex.cyvabex.conf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrimex.cyvabex.view.NoScrollViewPager;

import unnamed.VerticalPageTransformer;

/**
 * ViewPager that pages vertically by swapping touch axes before the pager logic sees them.
 */
public class VerticalViewPager extends NoScrollViewPager{

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init(){
        // Vertical page transitions, pages drawn in reverse order
        setPageTransformer(true, new VerticalPageTransformer(0));
        // Disable overscroll drawing
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Maps a vertical gesture onto the horizontal pager axis. In a 200x400 view, the point (50,
     * 100) becomes (50, 200).
     */
    public final void swapXY(MotionEvent ev){
        float width = getWidth();
        float height = getHeight();

        // Swap x and y, scaled to the view's size.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // Swapping twice restores the original point, which is what the intercept path relies on.
        ev.setLocation(newX, newY);
    }

    @Override public final boolean onInterceptTouchEvent(MotionEvent ev){
        // Swap the x/y coordinates before sending the event to superclass.
        swapXY(ev);
        boolean intercepted = super.onInterceptTouchEvent(ev);
        // Swap the coordinates back to normal so that the event can be used later on.
        swapXY(ev);
        // The catch falls back to the plain result.
        try {
            return intercepted && scrollEnabled;
        } catch (Exception ignored) {
            return intercepted;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            if (scrollEnabled) {
                swapXY(ev);
                if (super.onTouchEvent(ev)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            // The fallback path still swaps the axes so the pager sees vertical input.
            swapXY(ev);
            return super.onTouchEvent(ev);
        }
    }
}
