/*
 * Target that keeps a delivered Bitmap and, when it arrives, posts a message with code 1 carrying
 * this target to the given Handler. A placeholder clears the held bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class BitmapTarget extends SizedTarget {
    public final Handler handler;
    public final int width2;
    public final long delayMs;
    public Bitmap resource;

    public BitmapTarget(Handler handler2, int width, long delay) {
        super(0);
        this.handler = handler2;
        this.width2 = width;
        this.delayMs = delay;
    }

    @Override
    public final void bindValue(Object obj, TransitionInfo transition) {
        this.resource = (Bitmap) obj;
        // sendMessageAtTime takes delayMs as an absolute uptime in milliseconds, not as a delay
        // from now.
        this.handler.sendMessageAtTime(handler.obtainMessage(1, this), delayMs);
    }

    @Override
    public final void setPlaceholder(Drawable drawable) {
        this.resource = null;
    }
}
