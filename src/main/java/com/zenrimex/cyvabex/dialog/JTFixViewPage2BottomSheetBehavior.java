/*
 * Bottom sheet behavior for a dialog that opens expanded, never rests collapsed, and decides
 * whether a vertical drag moves the sheet or an inner scrolling list, including the page currently
 * shown by a ViewPager2. On ACTION_DOWN, onInterceptTouchEvent records the pointer, its start
 * point and the scrollable view under the finger. On ACTION_MOVE it compares the travel with the
 * touch slop and takes the gesture only for a downward drag while that view is already at its top.
 * isDragging and the recorded fields are shared with onTouchEvent and reset on ACTION_UP or
 * ACTION_CANCEL, so each gesture needs a down event to find its target.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.ViewCompat;

public class JTFixViewPage2BottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public View scrollTarget;
    public float downX;
    public float downY;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public boolean isDragging;
    /**
     * Minimum travel in pixels, taken from the device's ViewConfiguration, before a move counts as
     * a drag.
     */
    public final int touchSlop;
    public boolean nestedScrollEnabled = true;

    public JTFixViewPage2BottomSheetBehavior(Dialog dialog, boolean nestedScrollEnabled) {
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledTouchSlop();
        // With the collapsed state skipped, a downward drag from expanded does not stop at the
        // peek height.
        setSkipCollapsed(true);
        // Calls the base setState directly, bypassing this class's override, so the sheet starts
        // expanded.
        super.setState(STATE_EXPANDED);
        this.nestedScrollEnabled = nestedScrollEnabled;
        // When nested scrolling is off, the sheet cannot be dragged at all, and
        // onInterceptTouchEvent defers entirely to the base class.
        setDraggable(nestedScrollEnabled);
        // The dialog is dismissed once the sheet collapses.
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // If the behavior still reports collapsed, the dialog is closed rather than left
                // showing a partly visible sheet.
                if (newState == STATE_COLLAPSED) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Constructor used when the behavior comes from layout attributes; it keeps the base defaults
     * and leaves nested scrolling on.
     */
    public JTFixViewPage2BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void setState(int state) {
        // never rest in the collapsed state, expand instead
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            super.setState(STATE_EXPANDED);
        } else {
            super.setState(state);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!nestedScrollEnabled) return super.onInterceptTouchEvent(parent, child, event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger becomes the tracked pointer, and its position becomes the new
                // start point, so later moves are measured from where it landed.
                activePointerId = event.getPointerId(event.getActionIndex());
                int downPointerIndex = event.findPointerIndex(activePointerId);
                if (downPointerIndex >= 0) {
                    downX = event.getX(downPointerIndex);
                    downY = event.getY(downPointerIndex);
                }
                return super.onInterceptTouchEvent(parent, child, event);
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                // Raw screen coordinates are used because findScrollableAt compares them with
                // bounds from getLocationOnScreen.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                scrollTarget = (child instanceof ViewGroup)
                        ? findScrollableAt((ViewGroup) child, x, y)
                        : null;
                return super.onInterceptTouchEvent(parent, child, event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                scrollTarget = null;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                return super.onInterceptTouchEvent(parent, child, event);
            case MotionEvent.ACTION_MOVE:
                // Once the sheet has taken the gesture, it keeps every following move until the
                // finger lifts.
                if (isDragging) return true;
                int pointerIndex = event.findPointerIndex(activePointerId);
                // The tracked pointer is absent from this event, so no delta can be computed.
                if (pointerIndex < 0) return super.onInterceptTouchEvent(parent, child, event);
                float x1 = event.getX(pointerIndex);
                float y1 = event.getY(pointerIndex);
                float deltaX = x1 - downX;
                float deltaY = y1 - downY;
                // Movement inside the slop on both axes is not yet a drag. Example with a slop of
                // 16 px: dx 5 and dy 10 stays here, while dx 5 and dy 30 goes on to the checks
                // below.
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    return super.onInterceptTouchEvent(parent, child, event);
                }
                // Mostly horizontal travel is left to the children, so a ViewPager2 can still
                // change page.
                if (Math.abs(deltaX) > Math.abs(deltaY)) return false;
                if (scrollTarget != null) {
                    boolean canScrollUp = canChildScrollUp(scrollTarget);
                    boolean canScrollDown = scrollTarget.canScrollVertically(1);
                    // Only a downward drag (positive deltaY) on a view already at its top moves
                    // the sheet. An upward drag, a view that can still scroll up, or no scroll
                    // target all fall through to false, which lets the child scroll.
                    if (deltaY > 0 && !canScrollUp) {
                        isDragging = true;
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                // 多指操作，交给父类处理
                return super.onInterceptTouchEvent(parent, child, event);
            default:
                return super.onInterceptTouchEvent(parent, child, event);
        }
    }

    @Override
    public final boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        int action = event.getActionMasked();
        // Both branches pass the event to the base class; the dragging branch only adds clearing
        // of the gesture state when the gesture ends.
        if (isDragging) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                isDragging = false;
                scrollTarget = null;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
            }
            return super.onTouchEvent(parent, child, event);
        }
        return super.onTouchEvent(parent, child, event);
    }

    public static View findScrollableAt(ViewGroup parent, int x, int y) {
        // Walks the children from last to first, so the view drawn on top is tested first.
        // Children that are invisible or gone are skipped, and the bounds are inclusive and in
        // screen pixels.
        for (int i = parent.getChildCount() - 1; i > -1; i--) {
            View child = parent.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) continue;
            int[] loc = new int[2];
            child.getLocationOnScreen(loc);
            int left = loc[0], top = loc[1];
            int right = left + child.getWidth(), bottom = top + child.getHeight();
            if (left <= x && x <= right && top <= y && y <= bottom) {
                // For a pager, the scrollable view inside the current page is returned, or the
                // pager itself when none is found.
                if (child instanceof ViewPager2) {
                    ViewPager2 viewPager = (ViewPager2) child;
                    View currentView = findPagerCurrentView(viewPager);
                    return currentView != null ? currentView : child;
                }
                // Any view with nested scrolling enabled counts as a scroll target, not only the
                // two list types.
                if (child instanceof NestedScrollView
                        || child instanceof RecyclerView
                        || ViewCompat.isNestedScrollingEnabled(child)) {
                    return child;
                }
                // Containers that do not scroll themselves are searched further down, and the
                // first hit at a deeper level wins.
                if (child instanceof ViewGroup) {
                    View nested = findScrollableAt((ViewGroup) child, x, y);
                    if (nested != null) return nested;
                }
            }
        }
        return null;
    }

    public static boolean canChildScrollUp(View target) {
        if (target == null) return false;
        // A pager is resolved to its current page's scrollable view; if none is found, the result
        // is false.
        if (target instanceof ViewPager2) {
            ViewPager2 viewPager2 = (ViewPager2) target;
            View view2 = findPagerCurrentView(viewPager2);
            if (view2 != null) {
                return canChildScrollUp(view2);
            }
        } else {
            if (target instanceof NestedScrollView) {
                return ((NestedScrollView) target).getScrollY() > 0;
            }
            if (target instanceof RecyclerView) {
                // The offset is the distance the list has scrolled, so anything above 0 means
                // content sits above the viewport.
                return ((RecyclerView) target).computeVerticalScrollOffset() > 0;
            }
            // 普通 View 用 canScrollVertically(-1)
            return target.canScrollVertically(-1);
        }
        return false;
    }

    public static View findPagerCurrentView(ViewPager2 viewPager2) {
        // Any exception while reading the pager's children yields null, which callers treat as no
        // scrollable page.
        try {
            // The pager's first child must be a RecyclerView, whose layout manager gives the view
            // at the current item's position.
            View recyclerView = viewPager2.getChildAt(0);
            if (recyclerView instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) recyclerView;
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                View currentView = layoutManager != null
                        ? layoutManager.findViewByPosition(viewPager2.getCurrentItem())
                        : null;
                if (currentView != null) {
                    return findScrollableChild(currentView);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static View findScrollableChild(View view) {
        // Searches depth-first in child order and returns the first NestedScrollView or
        // RecyclerView. As a side effect it turns off over-scroll on the view it returns, and this
        // repeats on every call, including each move check made through canChildScrollUp.
        if (view instanceof NestedScrollView || view instanceof RecyclerView) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int j = 0, n = group.getChildCount(); j < n; j++) {
                View child = group.getChildAt(j);
                View result = findScrollableChild(child);
                if (result != null) return result;
            }
        }
        return null;
    }
}
