/*
 * Handles taps on a zoomable image. A double tap steps the attacher's zoom through its levels
 * around the tapped point. A confirmed single tap fires the click listener, stops any fling and
 * reports whether the tap landed on the displayed image.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class DoubleTapGestureListener implements GestureDetector.OnDoubleTapListener {

    public final ImageAttacher attacher;

    public DoubleTapGestureListener(ImageAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent ev) {
        ImageAttacher att = attacher;

        try {
            float scale = att.getScale();
            float x = ev.getX();
            float y = ev.getY();
            float mid = att.midScale;

            // The zoom steps to mid, then max, then back to default. For example, with mid 1.75
            // and max 3, scale 1 goes to 1.75, scale 2 goes to 3, and scale 3 returns to default;
            // each change is animated.
            if (scale < mid) {
                att.setScale(mid, x, y, true);
            } else if (scale >= mid && scale < att.maxScale) {
                att.setScale(att.maxScale, x, y, true);
            } else {
                att.setScale(att.defaultScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        // The double tap is always reported as handled, even when an index exception was
        // swallowed.
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent ev) {
        ImageAttacher att = attacher;
        ImageView view = att.imageView;

        View.OnClickListener listener = att.onClickListener;
        // The click listener fires before the hit test, wherever the tap lands.
        if (listener != null) {
            listener.onClick(view);
        }

        att.cancelFling();

        // The shared displayRect is overwritten with the drawable's intrinsic bounds mapped
        // through the current draw matrix, which gives its on-screen area; with no drawable there
        // is no area and the result is false.
        Matrix drawMatrix = att.getDrawMatrix();
        RectF rect = att.displayRect;
        Drawable drawable = view.getDrawable();

        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
        } else {
            rect = null;
        }

        float x = ev.getX();
        float y = ev.getY();

        if (rect != null && rect.contains(x, y)) {
            float width = rect.width();
            float height = rect.height();
            return true;
        }

        return false;
    }
}
