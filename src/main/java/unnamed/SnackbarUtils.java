package unnamed;

import android.view.View;


import com.google.android.material.snackbar.Snackbar;


abstract public class SnackbarUtils {
    // CameraX's isBackwardCompatible (R8-merged here) is dropped: no group file calls it.

/**
 * A single snackbar is shared. Later calls from the same screen only replace its text and re-show it (the inlined
 * Material Snackbar.make/show, named as the library names them).
 */
public static Snackbar snackbar;

    public static void make(View view, int resId) {
        if (view == null) return;
        if (snackbar == null || snackbar.getContext() != view.getContext()) {
            // Snackbar.make finds the nearest CoordinatorLayout or the content frame itself.
            snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_SHORT);
        } else {
            // update the snackbar text
            snackbar.setText(resId);
        }
        // Showing it again while it shows reschedules its timeout with the new duration.
        snackbar.show();
    }
}
