/*
 * A CoordinatorLayout behavior lets a child be dragged as a sheet along one of four orientations.
 * Touch interception decides whether a gesture goes to a ViewDragHelper driven by dragCallback or
 * stays with a nested scrolling child. Offset and nested-scroll math go to a SheetHelper created
 * lazily for the orientation. setStateInternal updates state and notifies stateCallback, and only
 * state is saved and restored. onLayoutChild creates dragHelper, viewRef and
 * nestedScrollingChildRef, which the touch, nested-scroll and state methods dereference, so layout
 * must run before them.
 */
package com.zenrimex.cyvabex.conf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cyvabex.R;
import androidx.core.view.NestedScrollingChild;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

import unnamed.XorUtils;

public class SheetBehavior <V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * It is refreshed on every layout and held weakly so the behavior keeps no detached view
     * alive.
     */
    public WeakReference<View> nestedScrollingChildRef;
    public ViewDragHelper dragHelper;
    /**
     * -1 means that no pointer went down on the scrolling child.
     */
    public int activePointerId;
    public int initialY;
    public int initialX;
    /**
     * Set for a gesture that the sheet should not react to and cleared on the matching up or
     * cancel.
     */
    public boolean ignoreEvents;
    public int nestedScrollX;
    public int nestedScrollY;
    public XorUtils stateCallback;
    public WeakReference<V> viewRef;
    public SheetHelper viewOffsetHelper;
    public VelocityTracker velocityTracker;
    public float maximumFlingVelocity;
    public int peekHeight;
    /**
     * Value 1 blocks interception and touch-down handling, values 1 and 2 keep the child's offset
     * across layout and are not restored, and value 3 makes isDraggableChild false.
     */
    public int state = STATE_COLLAPSED;
    // 1 and 2 move the sheet vertically, 3 and 4 horizontally
    public int orientation = 2;
    public boolean skipCollapsed;
    /**
     * When false, move, up and pointer-up events are consumed before reaching the drag helper.
     */
    public boolean draggable = true;

    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public final SheetDragCallback dragCallback =
            new SheetDragCallback(this);

    public SheetBehavior(Context context, AttributeSet attrs) {
        // The attributes are read by index: 0 is skipCollapsed, 1 is the peek height and 2 is the
        // orientation, defaulting to 2. The order must match the styleable declaration.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SheetBehavior);
        setPeekHeight(a.getDimensionPixelSize(1, 0));
        skipCollapsed = a.getBoolean(0, false);
        orientation = a.getInt(2, 2);
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Keeps the field defaults: collapsed state, orientation 2 and draggable; the drag helper
     * appears only at first layout.
     */
    public SheetBehavior() {
    }

    /**
     * Depth-first search that returns the first NestedScrollingChild at or below view, or null if
     * there is none.
     */
    public static View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    /**
     * Throws when the view is not in a CoordinatorLayout or carries a different behavior.
     */
    public static SheetBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof SheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (SheetBehavior) behavior;
    }

    /**
     * It does nothing for an unchanged state, so the callback fires only on a real change. The
     * state still changes when the view is gone or no callback is set. viewRef is assigned in
     * onLayoutChild.
     */
    public static void setStateInternal(SheetBehavior behavior, int state) {
        if (behavior.state != state) {
            behavior.state = state;
            View bottomSheet = (View) behavior.viewRef.get();
            if (bottomSheet != null) {
                XorUtils callback = behavior.stateCallback;
                if (callback != null) {
                    callback.applyPosition(bottomSheet, state);
                }
            }
        }
    }

    /**
     * One helper per orientation (1 and 2 vertical, 3 and 4 horizontal; the per-axis helper classes
     * named here exist in no form, SheetHelper reads the axis from the orientation). Any other
     * value throws.
     */
    public final SheetHelper createHelper(int orientation) {
        switch (orientation) {
            case 1:
            case 2:
            case 3:
            case 4:
                return new SheetHelper(this, orientation);
            default:
                throw new IllegalArgumentException("invalid orientation");
        }
    }

    /**
     * It runs on each ACTION_DOWN so that every gesture starts with a fresh tracker and no
     * captured pointer.
     */
    public final void resetVelocityTracker() {
        activePointerId = -1;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Later calls reach the helper directly; before the helper exists only the field is stored.
     */
    public final void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        if (viewOffsetHelper != null) {
            viewOffsetHelper.setPeekHeight(peekHeight);
        }
    }

    public final void applyOffset(int state) {
        if (viewOffsetHelper == null) {
            viewOffsetHelper = createHelper(orientation);
        }
        viewOffsetHelper.applyOffset(state);
    }

    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // Marking a hidden sheet as ignoring lets the next up or cancel clear the flag.
        if (!child.isShown()) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel.
        if (action == 0) {
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            // A down captures the pointer only if it lands on the scrolling child. The gesture is
            // ignored when the down lands on neither that child nor the sheet.
            case 0:
                initialY = (int) event.getY();
                initialX = (int) event.getX();
                View view = nestedScrollingChildRef.get();
                if (view != null && parent.isPointInChildBounds(view, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                }
                ignoreEvents = activePointerId == -1 && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            // On up or cancel the ignore flag is reset and the event is declined, so the next
            // gesture starts clean.
            case 1:
            case 3:
                activePointerId = -1;
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
        }
        // Even when the drag helper declines, a move is intercepted once the finger passes touch
        // slop along the sheet's axis, unless the scrolling child can still scroll that way and
        // the finger is over it. For example, with orientation 2, initialY 500, Y 520 and slop 16,
        // the difference of 20 exceeds the slop. If the list can still scroll up under the finger,
        // the event is left to the list.
        if (ignoreEvents || !dragHelper.shouldInterceptTouchEvent(event)) {
            View scroll = nestedScrollingChildRef.get();
            if (viewOffsetHelper == null) {
                viewOffsetHelper = createHelper(orientation);
            }
            boolean directScroll = false;
            if (scroll != null) {
                if (orientation == 4) {
                    directScroll = Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop();
                    if (scroll.canScrollHorizontally(1)) {
                        directScroll = directScroll
                                && !parent.isPointInChildBounds(scroll, (int) (event.getX()), (int) event.getY());
                    }
                } else if (orientation == 3) {
                    directScroll = Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop();
                    if (scroll.canScrollHorizontally(-1)) {
                        directScroll = directScroll
                                && !parent.isPointInChildBounds(scroll, (int) (event.getX()), (int) event.getY());
                    }
                } else if (orientation == 2) {
                    directScroll = Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
                    if (scroll.canScrollVertically(-1)) {
                        directScroll = directScroll
                                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY());
                    }
                } else if (orientation == 1) {
                    directScroll = Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop();
                    if (scroll.canScrollVertically(1)) {
                        directScroll = directScroll
                                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY());
                    }
                }
            }
            if (action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents 
                    && state != 1 && directScroll) {
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        if (parent.getFitsSystemWindows() && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }
        // The position is saved before the parent lays the child out, because that layout moves
        // the child back to its resting spot.
        int savedTop = child.getTop();
        int savedLeft = child.getLeft();
        try {
            parent.onLayoutChild(child, layoutDirection);
        } catch (Exception ignored) {

        }

        if (viewOffsetHelper == null) {
            viewOffsetHelper = createHelper(orientation);
        }
        if (dragHelper == null) {
            // Created once with sensitivity 0.2; later layouts reuse it.
            dragHelper = ViewDragHelper.create(parent, 0.2f, dragCallback);
        }
        viewOffsetHelper.bind(child);

        // In states 1 and 2 the child is shifted back to its saved top for vertical orientations
        // or its saved left otherwise, so layout does not jump the sheet mid-motion.
        if (state == 1 || state == 2) {
            if (orientation == 2 || orientation == 1) {
                child.offsetTopAndBottom(savedTop - child.getTop());
            } else {
                child.offsetLeftAndRight(savedLeft - child.getLeft());
            }
        }
        viewRef = new WeakReference<>(child);
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    /**
     * The result depends only on state; the child argument is not consulted.
     */
    public final boolean isDraggableChild(View child) {
        return state != 3;
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        viewOffsetHelper.onNestedPreScroll(child, target, dx, dy, consumed);
    }

    @Override
    public final void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        // Parcelables from other sources are ignored and leave the current state as is.
        if (!(state instanceof SavedState)) {
            return;
        }

        SavedState ss = (SavedState) state;
        ss.getSuperState();
        this.state = ss.state;
        // States 1 and 2 are not restored and fall back to collapsed.
        if (this.state == 1 || this.state == 2) {
            this.state = STATE_COLLAPSED;
        }
        // Restoring a hidden sheet forces skipCollapsed on.
        if (this.state == STATE_HIDDEN && !skipCollapsed) {
            skipCollapsed = true;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        // Only the state int is saved, over an empty super state.
        return new SavedState(state);
    }

    /**
     * The constructor reads the int right after the super state, matching the order writeToParcel
     * writes it.
     */
    public static class SavedState extends View.BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        public final int state;

        public SavedState(Parcel source) {
            super(source);
            this.state = source.readInt();
        }

        public SavedState(int state) {
            super(AbsSavedState.EMPTY_STATE);
            this.state = state;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.state);
        }
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // The nested scroll counters restart at zero for each nested scroll.
        nestedScrollX = 0;
        nestedScrollY = 0;
        View scrollingChild = nestedScrollingChildRef.get();
        boolean started;
        if (orientation != 4 && orientation != 3) {
            // vertical axis
            started = (nestedScrollAxes & 2) != 0 && viewOffsetHelper.getMaxOffset() != 0;
        } else {
            // horizontal axis
            started = (nestedScrollAxes & 1) != 0 && viewOffsetHelper.getMinOffset() != 0;
        }
        // A nested scroll is accepted only from the child found at layout, with the axis bit
        // matching the orientation (2 vertical, 1 horizontal), and only while the helper reports
        // room to move (a nonzero max offset vertically, a nonzero min offset horizontally).
        return target == scrollingChild && started;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        viewOffsetHelper.onStopNestedScroll(target);
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // These events are consumed without reaching the drag helper: move, up and pointer-up when
        // dragging is off, and a down while in state 1.
        if (((!draggable) && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP|| action == MotionEvent.ACTION_POINTER_UP)) || (state == 1
                && action == MotionEvent.ACTION_DOWN)) {
            return true;
        }
        // The null check covers touches arriving before the first layout.
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
        }
        if (action == 0) {
            resetVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // With horizontal room, a move past slop captures the child. For example, initialX 100, X
        // 130 and slop 16 gives 30, so the drag starts and returns at once.
        if (action == 2 && !ignoreEvents && viewOffsetHelper.getMinOffset() != 0) {
            if (Math.abs(initialX - event.getX()) > dragHelper.getTouchSlop()) {
                dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                return !ignoreEvents;
            }
        }

        // The vertical case captures the same way, then falls through to the shared return.
        if (action == 2 && !ignoreEvents && viewOffsetHelper.getMaxOffset() != 0) {
            if (Math.abs(initialY - event.getY()) > dragHelper.getTouchSlop()) {
                dragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        return !ignoreEvents;
    }

}
