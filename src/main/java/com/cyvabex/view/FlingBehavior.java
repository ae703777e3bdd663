package com.cyvabex.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBar behavior whose fling direction follows the last nested scroll direction.
 */

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int consumed[]) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // A dy of zero counts as not scrolling down, so the next fling is treated as upward.
        scrollingDown = dy > 0;
    }

    @Override
    public final boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Flip the Y velocity when its sign disagrees with the last scroll direction.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            // Example: a velocity of 800 after an upward scroll becomes -800, so the fling follows
            // the finger's last direction.
            velocityY *= -1;
        }
        // On an upward fling in a RecyclerView, treat it as consumed unless the list is near its top.
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView recycleView = (RecyclerView) target;
            View firstChild = recycleView.getChildAt(0);
            // Rows at adapter position 0 through 3 leave the fling unconsumed so the bar can
            // expand; deeper positions mark it consumed.
            consumed = recycleView.getChildAdapterPosition(firstChild) > 3;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    private boolean scrollingDown;
}
