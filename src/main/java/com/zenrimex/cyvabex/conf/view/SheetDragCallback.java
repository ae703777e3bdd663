package com.zenrimex.cyvabex.conf.view;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * SheetBehavior's drag of the sheet (written from SheetBehavior, its only caller): the sheet moves
 * along its axis between open and collapsed, and on release settles to the state the fling points
 * at, else to the nearer one.
 */
public final class SheetDragCallback extends ViewDragHelper.Callback {
    public final SheetBehavior<?> behavior;

    public SheetDragCallback(SheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Captures only the sheet this behaviour holds, and only while dragging is allowed for it.
        return behavior.draggable && behavior.viewRef != null && behavior.viewRef.get() == child
                && behavior.isDraggableChild(child);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Only the start of a drag sets the state here; settling and the final state are set in
        // onViewReleased.
        if (state == ViewDragHelper.STATE_DRAGGING) {
            SheetBehavior.setStateInternal(behavior, 1);
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        SheetHelper helper = behavior.viewOffsetHelper;
        // Off the sheet's axis the current position is returned, so the sheet never moves
        // sideways.
        return helper.isVertical() ? clamp(helper, top) : child.getTop();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        SheetHelper helper = behavior.viewOffsetHelper;
        return helper.isVertical() ? child.getLeft() : clamp(helper, left);
    }

    private static int clamp(SheetHelper helper, int pos) {
        int a = helper.positionAt(0);
        int b = helper.positionAt(helper.maxDragOffset());
        // Keeps pos between the positions of offset 0 and the max offset, in either order.
        // Example: a = 800, b = 200 gives 200 for pos 100 and 800 for pos 900.
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), pos));
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return behavior.viewOffsetHelper.getMaxOffset();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return behavior.viewOffsetHelper.getMinOffset();
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        SheetHelper helper = behavior.viewOffsetHelper;
        // closeSign turns the velocity so that positive always means toward closing, whichever
        // edge the sheet sits on.
        float velocity = helper.closeSign() * (helper.isVertical() ? yvel : xvel);
        // With skipCollapsed, a closing fling hides the sheet instead of collapsing it.
        int closedState = behavior.skipCollapsed ? SheetBehavior.STATE_HIDDEN : SheetBehavior.STATE_COLLAPSED;
        int target;
        if (velocity > 0) {
            target = closedState;
        } else if (velocity < 0) {
            target = 3;
        } else {
            // With no fling the sheet goes to the nearer state.
            target = helper.nearestState(helper.currentOffset());
        }
        int pos = helper.positionAt(helper.closedOffset(target));
        boolean settling = helper.isVertical()
                ? behavior.dragHelper.settleCapturedViewAt(child.getLeft(), pos)
                : behavior.dragHelper.settleCapturedViewAt(pos, child.getTop());
        // False means the view is already at the target, so the final state is set at once.
        if (!settling) {
            SheetBehavior.setStateInternal(behavior, target);
            return;
        }
        SheetBehavior.setStateInternal(behavior, 2);
        // Settling continues frame by frame. When it finishes, or the drag helper is gone, the
        // target captured at release becomes the state.
        ViewCompat.postOnAnimation(child, new Runnable() {
            @Override
            public void run() {
                if (behavior.dragHelper != null && behavior.dragHelper.continueSettling(true)) {
                    ViewCompat.postOnAnimation(child, this);
                } else {
                    SheetBehavior.setStateInternal(behavior, target);
                }
            }
        });
    }
}
