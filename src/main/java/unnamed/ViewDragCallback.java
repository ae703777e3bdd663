package unnamed;

import android.content.res.Resources;
import android.view.View;

/**
 * Drag callback base with unit helpers; subclasses must supply vertical clamp, position change,
 * capture and release handling.
 */
public abstract class ViewDragCallback {

    public static final int dpToPx(int dp)
    {
        // Uses the system display density, not a specific context's.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 28 px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }

    public static final int pxToDp(int px)
    {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to nearest: 28 px at density 2.75 gives 10 dp, so conversions round-trip for
        // these values.
        int dp = (int)((px / density) + 0.5f);

        return dp;
    }

    /**
     * Restricts motion of the dragged child view along the vertical axis.
     *
     * @param child Child view being dragged
     * @param top Attempted motion along the Y axis
     * @param dy Proposed change in position for top
     * @return The new clamped position for top
     */
    public abstract int clampViewPositionVertical(View child, int top, int dy);

    /**
     * Called when the dragged child view's position changes.
     *
     * @param changedView Altered child view
     * @param left Its new left position in pixels
     * @param top Its new top position in pixels
     */
    public abstract void onViewPositionChanged(View changedView, int left, int top);

    /**
     * Decides whether the given child view may be captured for dragging.
     *
     * @param capturedChild Child view to capture
     * @param activePointerId ID of the pointer touching the view
     * @return true if the dragging should be captured, false if it should not
     */
    public abstract boolean tryCaptureView(View capturedChild, int activePointerId);

    /**
     * Called when a child view is released.
     *
     * @param releasedChild Child view being released
     * @param xvel X velocity at release
     * @param yvel Y velocity at release
     */
    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    /**
     * Restricts motion of the dragged child view along the horizontal axis.
     * The default implementation returns 0.
     */
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning 0 pins the child to the left edge, so horizontal drags do not move it unless
        // overridden.
        return 0;
    }

    /**
     * Range of horizontal motion in pixels. The default implementation returns 0.
     */
    public int getViewHorizontalDragRange(View child) {
        // A range of 0 reports the view as not draggable horizontally.
        return 0;
    }

    /**
     * Range of vertical motion in pixels. The default implementation returns 0.
     */
    public int getViewVerticalDragRange(View child) {
        // A range of 0 reports the view as not draggable vertically.
        return 0;
    }

    /**
     * Empty hooks below let subclasses override only the events they need.
     */
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        return;
    }

    public void onViewDragStateChanged(int state) {
        return;
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {
        return;
    }

    public void onEdgeTouched(int edgeFlags) {
        return;
    }
}
