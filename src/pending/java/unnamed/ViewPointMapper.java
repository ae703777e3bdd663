/*
 * Maps points from a view's local coordinates to window coordinates, overwriting pts in place.
 * Every call reuses the same matrix and location array, so calls on one instance must not overlap.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewPointMapper implements PointMapper {
    public final Matrix matrix = new Matrix();
    public final int[] location = new int[2];

    @Override // unnamed.PointMapper
    public void mapPointsToWindow(View view, float[] pts) {
        final Matrix matrix = this.matrix;
        matrix.reset();

        // This maps to screen coordinates. The root view's window position minus its screen
        // position then shifts the points into the window; for example, a root at screen (0, 100)
        // and window (0, 0) adds (0, -100).
        view.transformMatrixToGlobal(matrix);

        // Climbs to the topmost View, whose screen and window positions differ by the window's own
        // offset.
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        final int[] location = this.location;
        view.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        view.getLocationInWindow(location);
        final int x2 = location[0];
        final int y2 = location[1];
        matrix.postTranslate(x2 - x, y2 - y);

        MatrixUtil.mapPoints(pts, matrix);
    }
}
