/*
 * An endlessly looping horizontal pager. Any page position, negative or past the end, is wrapped
 * onto the page list. A page is moved by taking its view out and adding it at one end of the
 * container, while the scroll shifts by its width to keep the view still. A handler tick calls
 * scrollToNext and re-arms itself; a touch drops pending ticks, and a release restarts them and
 * moves one page in the swipe direction.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import com.zenrimex.cyvabex.common.SafeHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CirculateHorizontalScrollView extends HorizontalScrollView {


    private static int MSG_AUTO_SCROLL = 0;
    // 当前页
    private int currentPage = 0;
    /**
     * Zero means the screen width is used, through getPageWidth.
     */
    private int pageWidth;
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private long scrollDuration;
    // UI控件
    private IndicatorView indicator;
    private ViewGroup container;
    private ArrayList<View> pages;
    private Context context;
    private OverScroller scroller;
    /**
     * X of the last ACTION_DOWN, compared on release to pick the swipe direction.
     */
    private int touchDownX;

    public CirculateHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScroller();
    }

    public CirculateHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initScroller();
    }

    public void setScrollDuration(long scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /**
     * 开始轮播图切换
     */
    public final void startAutoScroll() {
        // Each call queues one delayed tick, and the tick calls this again, so the loop runs until
        // a touch removes the pending messages.
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollDuration);
    }

    /**
     * 触摸事件：手动调整viewContent位置以达到无限循环滚动效果。
     * 按下或移动时停止自动轮播，抬起时根据滑动方向切换到上一页或下一页。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                // 继续执行 ACTION_MOVE 的处理
            case MotionEvent.ACTION_MOVE:
                handler.removeMessages(MSG_AUTO_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 开始切换
                startAutoScroll();
                // A positive distance means the finger moved right, and the previous page is
                // shown. Zero or negative advances: for example, down at 300 and up at 120 gives
                // -180 and calls scrollToNext.
                if (ev.getX() - touchDownX > 0) {
                    // 逆切换
                    currentPage = currentPage - 1;
                    indicator.setIndicatorState(pageIndex(currentPage));
                    // The page before the new current one goes to the front, and the scroll is
                    // pushed right by its width so the content does not jump; a width of 0 counts
                    // as the screen width.
                    View reversePageView = getPageView(currentPage - 1);
                    if (reversePageView != null && container != null) {
                        ViewParent parent = reversePageView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(reversePageView);
                        }
                        container.addView(reversePageView, 0);
                        int width = reversePageView.getLayoutParams().width;
                        scrollTo(getScrollX() + (width == 0 ? getScreenWidth() : width), 0);
                    }
                    // Dropping the last child keeps the container's page count the same after the
                    // insert.
                    if (container != null && container.getChildCount() > 0) {
                        container.removeViewAt(container.getChildCount() - 1);
                    }
                } else {
                    scrollToNext();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 横竖屏切换后会调用这个方法改变布局
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (container != null) {
            for (int index = 0; index < container.getChildCount(); index++) {
                View page = container.getChildAt(index);
                ViewGroup.LayoutParams params = page.getLayoutParams();
                // Sizes come from display metrics, which change on rotation, so each page is
                // resized.
                params.width = getPageWidth();
                params.height = getScreenHeight();
                page.setLayoutParams(params);
            }
        }
    }

    /**
     * Example with three pages: currentPage 2 becomes 3, so the indicator shows index 0 and
     * position 4 supplies page index 1. That page is appended, and the first child is removed
     * while the scroll is pulled back by its width.
     */
    public final void scrollToNext() {
        currentPage = currentPage + 1;
        indicator.setIndicatorState(pageIndex(currentPage));
        View nextPageView = getPageView(currentPage + 1);
        if (nextPageView != null && container != null) {
            // The page may already sit in the container, so it is detached first; addView throws
            // for a child that already has a parent.
            ViewParent parent = nextPageView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(nextPageView);
            }
            container.addView(nextPageView);
        }
        if (container != null && container.getChildCount() > 0) {
            int firstPageLeft = container.getChildAt(0).getWidth();
            container.removeViewAt(0);
            scrollTo(getScrollX() - firstPageLeft, 0);
        }
    }

    private int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * @param position 滚动索引，可为负数，不需要特殊处理
     * @return 对应的索引
     */
    private int pageIndex(int position) {
        int count = pages.size();
        // Example with three pages: -1 gives (-1 + 3) % 3 = 2, and 7 gives (1 + 3) % 3 = 1. An
        // empty list makes the modulo throw ArithmeticException.
        return (position % count + count) % count;
    }

    /**
     * 通过page索引，获取对应的View布局，并统一为其设置宽高
     */
    private View getPageView(int position) {
        // Each fetch replaces the layout params, so a moved page always takes the current page
        // width and screen height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getPageWidth(), getScreenHeight());
        View pageView = pages.get(pageIndex(position));
        pageView.setLayoutParams(params);
        return pageView;
    }

    private int getPageWidth() {
        return pageWidth == 0 ? getScreenWidth() :pageWidth;
    }

    private void initScroller(){
        try {
            // Walks up to HorizontalScrollView and reads its private mScroller field; any failure
            // is caught and leaves scroller null, which sends the layout listener to
            // smoothScrollBy.
            Class<?> clazz = this.getClass().getSuperclass();
            while(clazz != null && !clazz.getName().equals("android.widget.HorizontalScrollView")){
                clazz = clazz.getSuperclass();
            }
            Field field = clazz.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = (OverScroller) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新当前滚动条
     */
    View.OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (container == null || container.getChildCount() <= 1) return;
            // The target lines up the container's second child with the left edge; only the
            // smoothScrollBy path also resets the vertical scroll.
            int x = container != null && container.getChildCount() > 1 ? container.getChildAt(1).getLeft() : 0;
            int offset = x - getScrollX();
            int offsetY = 0 - CirculateHorizontalScrollView.this.getScrollY();
            if (scroller == null) {
                smoothScrollBy(offset, offsetY);
            } else {
                if(getChildCount() == 0) return;
                int width = getWidth() - getPaddingRight() - getPaddingLeft();
                // The target is clamped to between 0 and the content width minus the visible
                // width: content 3240 and visible 1080 give 2160, so a target of 2500 becomes
                // 2160.
                int limit = Math.max(0, getChildAt(0).getWidth() - width);
                int from = getScrollX();
                int dx = Math.max(0, Math.min(from + offset, limit));
                // Animates the clamped distance over 600 ms; invalidate makes the view redraw so
                // the animation steps.
                scroller.startScroll(getScrollX(), getScrollY(), dx - from, 0, 600);
                invalidate();
            }
        }
    };

    private static final class AutoScrollHandler extends SafeHandler<CirculateHorizontalScrollView> {

        public AutoScrollHandler(CirculateHorizontalScrollView target) {
            super(target);
        }

        @Override
        public void onHandleMessage(Message msg, CirculateHorizontalScrollView target) {
            if (MSG_AUTO_SCROLL == msg.what) {
                target.scrollToNext();
                target.startAutoScroll();
            }

        }

    }

    private AutoScrollHandler handler = new AutoScrollHandler(this);
}
