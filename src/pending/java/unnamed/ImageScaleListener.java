/*
 * Turns pinch gestures into zoom steps on an ImageViewTouch, keeping the new scale between the
 * view's minimum and maximum.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

public final class ImageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    // Set after the first scale event so that the initial span jump is ignored
    public boolean scaleStarted = false;
    public final ImageViewTouch imageView;

    public ImageScaleListener(ImageViewTouch imageViewTouch) {
        this.imageView = imageViewTouch;
    }

    /**
     * Acts only while the view's D is set. The new scale is the current scale times the detector's
     * factor, capped at getMaxScale and floored at getMinScale minus 0.1. For example, scale 2
     * with factor 0.3 and limits 1 and 3 gives max(0.6, 0.9) = 0.9.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float currentSpan = scaleGestureDetector.getCurrentSpan() - scaleGestureDetector.getPreviousSpan();
        float scale = this.imageView.getScale() * scaleGestureDetector.getScaleFactor();
        if (this.imageView.D) {
            // The first event and any event whose span did not change are skipped but still return
            // true. The detector therefore treats them as handled and drops that movement instead
            // of adding it to the next event.
            if (!this.scaleStarted || currentSpan == 0.0f) {
                if (!this.scaleStarted) {
                    this.scaleStarted = true;
                }
                return true;
            }
            this.imageView.g = true;
            this.imageView.l(Math.min(this.imageView.getMaxScale(), Math.max(scale, this.imageView.getMinScale() - 0.1f)), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            this.imageView.z = 1;
            this.imageView.invalidate();
            return true;
        }
        return true;
    }
}
