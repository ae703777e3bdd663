/*
 * Turns a released, uncancelled back key in the image viewer dialog into a call to d() on the held
 * ImageViewerView and consumes it. Other keys return false and go on to the dialog's own handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

public final class ImageViewerKeyListener implements DialogInterface.OnKeyListener {
    public final ImageViewerView viewerView;

    public ImageViewerKeyListener(final ImageViewerView viewerView) {
        this.viewerView = viewerView;
    }

    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // getClass() throws NullPointerException for a null dialog or null event before anything
        // else runs.
        dialogInterface.getClass();
        keyEvent.getClass();
        // Back key released and not cancelled.
        if (n == 4 && keyEvent.getAction() == 1 && !keyEvent.isCanceled()) {
            this.viewerView.d();
            return true;
        }
        return false;
    }
}
