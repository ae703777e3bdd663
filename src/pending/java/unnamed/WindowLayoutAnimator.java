/*
 * Moves an overlay window as a ValueAnimator runs. Each frame writes the animated Integer into the
 * overlay's layout x for axis 0, or into y for any other axis, then reapplies the params through
 * the WindowManager.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.WindowManager;

public final class WindowLayoutAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final int axis;
    public final DraggableOverlay windowHelper;

    public WindowLayoutAnimator(DraggableOverlay windowHelper, int axis) {
        this.axis = axis;
        this.windowHelper = windowHelper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int axis = this.axis;
        DraggableOverlay windowHelper = this.windowHelper;
        // Any non-zero axis takes the y branch; for example, 1 animates vertically.
        switch (axis) {
            case 0:
                WindowManager.LayoutParams layoutParams = windowHelper.layoutParams;
                Object animatedValue = animation.getAnimatedValue();
                // The animator must produce Integer values, as ofInt does, or this cast fails.
                layoutParams.x = (int) (Integer) animatedValue;
                // The params are already changed before this try. A failed updateViewLayout, for
                // example on a view no longer attached, is swallowed so later frames still run.
                try {
                    WindowManager windowManager = windowHelper.windowManager;
                    windowManager.updateViewLayout(windowHelper.attachedView, layoutParams);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                WindowManager.LayoutParams layoutParams1 = windowHelper.layoutParams;
                Object animatedValue1 = animation.getAnimatedValue();
                layoutParams1.y = (int) (Integer) animatedValue1;
                try {
                    WindowManager windowManager = windowHelper.windowManager;
                    windowManager.updateViewLayout(windowHelper.attachedView, layoutParams1);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }
}
