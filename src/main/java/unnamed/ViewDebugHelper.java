package unnamed;

import android.view.View;

/**
 * Helper for view debugging features.
 */
public final class ViewDebugHelper {

    /** Singleton instance */
    public static final ViewDebugHelper INSTANCE = new ViewDebugHelper();

    /**
     * Checks if layout bounds display is enabled for a view.
     *
     * @param view View to check
     * @return true if layout bounds are being shown
     */
    public final boolean isLayoutBoundsVisible(View view) {
        // Returns the view's own flag from the platform, which exists only on newer API levels.
        return view.isShowingLayoutBounds();
    }
}
