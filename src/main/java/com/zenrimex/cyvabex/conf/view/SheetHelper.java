package com.zenrimex.cyvabex.conf.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Moves SheetBehavior's sheet along its axis (written from SheetBehavior, its only caller: the
 * helper classes it named exist in no form). Orientations 1 and 2 move the sheet vertically, 3 and
 * 4 horizontally; 2 and 3 close toward the positive side (a bottom sheet, a right-hand sheet), 1
 * and 4 toward the negative side, as SheetBehavior's touch checks read them. The sheet's laid-out
 * position is its open position; collapsed leaves peekHeight showing, hidden moves it all out.
 */
public final class SheetHelper {
    public final SheetBehavior<?> behavior;
    public final int orientation;
    public View view;
    public int peekHeight;
    /** The open position along the axis (top or left), taken at each layout. */
    public int openPos;

    public SheetHelper(SheetBehavior<?> behavior, int orientation) {
        this.behavior = behavior;
        this.orientation = orientation;
        // Copied once from the behavior; later changes go through setPeekHeight and touch only
        // this copy.
        this.peekHeight = behavior.peekHeight;
    }

    public final boolean isVertical() {
        return orientation == 1 || orientation == 2;
    }

    /** +1 when closing moves the sheet toward larger coordinates, -1 otherwise. */
    public final int closeSign() {
        return orientation == 2 || orientation == 3 ? 1 : -1;
    }

    /** The sheet's size along its axis. */
    public final int range() {
        if (view == null) {
            return 0;
        }
        return isVertical() ? view.getHeight() : view.getWidth();
    }

    /** How far the sheet sits from its open position in a settled state. */
    public final int closedOffset(int state) {
        // With a 600 px sheet and peekHeight 200, collapsed sits 400 from open and hidden sits
        // 600.
        int range = range();
        if (state == SheetBehavior.STATE_HIDDEN) {
            return range;
        }
        if (state == SheetBehavior.STATE_COLLAPSED) {
            // Math.max keeps the offset at 0 or more when peekHeight is larger than the sheet.
            return behavior.skipCollapsed ? range : Math.max(range - peekHeight, 0);
        }
        return 0;
    }

    /** How far the sheet sits from its open position now. */
    public final int currentOffset() {
        if (view == null) {
            return 0;
        }
        int pos = isVertical() ? view.getTop() : view.getLeft();
        // closeSign turns the position difference into a distance toward closing. For orientation
        // 1 with openPos 50 and top -350, the offset is -1 * (-400) = 400.
        return closeSign() * (pos - openPos);
    }

    /** The farthest a drag or scroll may push the sheet from open. */
    public final int maxDragOffset() {
        return closedOffset(SheetBehavior.STATE_COLLAPSED);
    }

    public final void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        // States 1 and 2 are left as they are. State 1 is set while a nested scroll moves the
        // sheet, and snapping to a settled offset then would undo that move.
        if (view != null && behavior.state != 1 && behavior.state != 2) {
            applyOffset(behavior.state);
        }
    }

    /** Takes the freshly laid-out child's position as open and places it for a settled state. */
    public final void bind(View child) {
        view = child;
        // openPos must be taken before applyOffset, since moveTo measures every distance from it.
        openPos = isVertical() ? child.getTop() : child.getLeft();
        if (behavior.state != 1 && behavior.state != 2) {
            applyOffset(behavior.state);
        }
    }

    public final void applyOffset(int state) {
        if (view != null) {
            moveTo(closedOffset(state));
        }
    }

    /** Moves the sheet to the given distance from open. */
    public final void moveTo(int offset) {
        // Only the difference is applied, so calling it again with the same offset moves nothing.
        int delta = closeSign() * (offset - currentOffset());
        if (isVertical()) {
            ViewCompat.offsetTopAndBottom(view, delta);
        } else {
            ViewCompat.offsetLeftAndRight(view, delta);
        }
    }

    /** The coordinate (top or left) of the sheet at a distance from open. */
    public final int positionAt(int offset) {
        return openPos + closeSign() * offset;
    }

    /** Vertical travel: the sheet's range when it moves vertically, else 0. */
    public final int getMaxOffset() {
        return isVertical() ? range() : 0;
    }

    /** Horizontal travel: the sheet's range when it moves horizontally, else 0. */
    public final int getMinOffset() {
        return isVertical() ? 0 : range();
    }

    /**
     * A scroll toward opening first opens the sheet; a scroll toward closing moves it only once
     * the scrolling child cannot scroll further that way (as a bottom sheet does).
     */
    public final void onNestedPreScroll(View child, View target, int dx, int dy, int[] consumed) {
        if (view == null) {
            return;
        }
        int delta = isVertical() ? dy : dx;
        int sign = closeSign();
        int current = currentOffset();
        int next;
        // The scroll runs toward opening. The sheet gives way first, and it stops at 0 (fully
        // open).
        if (sign * delta > 0) {
            next = Math.max(0, current - sign * delta);
        } else if (sign * delta < 0) {
            // Toward closing, the child keeps the scroll while it can still scroll back that way.
            boolean canScroll = isVertical() ? target.canScrollVertically(-sign) : target.canScrollHorizontally(-sign);
            if (canScroll) {
                return;
            }
            // The scroll is capped at the collapsed offset, so it never hides the sheet unless
            // collapsed is skipped, in which case that offset is the full range.
            next = Math.min(maxDragOffset(), current - sign * delta);
        } else {
            return;
        }
        if (next == current) {
            return;
        }
        moveTo(next);
        // Records the pixels the sheet moved, in the scroll's sign. With current 100, dy 150 and
        // sign 1, next is 0 and 100 is consumed, leaving 50 for the child.
        consumed[isVertical() ? 1 : 0] = sign * (current - next);
        // State 1 marks that the sheet moved, which onStopNestedScroll checks before settling it.
        SheetBehavior.setStateInternal(behavior, 1);
    }

    /** A nested scroll that moved the sheet ends at the nearer settled state. */
    public final void onStopNestedScroll(View target) {
        if (view == null || behavior.state != 1) {
            return;
        }
        int state = nearestState(currentOffset());
        applyOffset(state);
        SheetBehavior.setStateInternal(behavior, state);
    }

    /** Expanded or collapsed (hidden when collapsed is skipped), whichever is nearer. */
    public final int nearestState(int offset) {
        int closedState = behavior.skipCollapsed ? SheetBehavior.STATE_HIDDEN : SheetBehavior.STATE_COLLAPSED;
        // The halfway rule: with a closed offset of 400, an offset of 199 gives 3 and 200 gives
        // the closed state.
        return offset * 2 < closedOffset(closedState) ? 3 : closedState;
    }
}
