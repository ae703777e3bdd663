/*
 * A drawable target with a fixed size. It keeps the request set on it, ignores the drawable and
 * lifecycle callbacks, and reports its size straight to the callback when asked.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public abstract class SizedTarget implements DrawableTarget {
    public final int height;
    /**
     * Null until setPresenter is called; getPresenter returns whatever was set last.
     */
    public Request2 request;
    public final int width;

    public SizedTarget(int i) {
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which isValidDimensions accepts for
        // both sides, so the constructor does not throw.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: -2147483648 and height: -2147483648");
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void setPresenter(Request2 request2) {
        this.request = request2;
    }

    @Override
    public final Request2 getPresenter() {
        return this.request;
    }

    @Override
    public void setBackground(Drawable drawable) {
    }

    @Override
    public final void setStyle(SizeReadyCallback callback) {
    }

    @Override
    public final void setIcon(Drawable drawable) {
    }

    @Override
    public final void setLabelStyle(SizeReadyCallback callback) {
        // Answers at once, on the calling thread, with SIZE_ORIGINAL for both sides, so the image
        // is loaded at its own size.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
