/*
 * Turns each image-available callback into a DispatchTask2 run on the given executor, unless the
 * owning slot has been closed.
 */
package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final PendingSlot owner;
    public final Executor executor;
    public final Comparator2 listener;

    public ImageAvailableListener(PendingSlot owner, Executor executor, Comparator2 listener) {
        this.owner = owner;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        PendingSlot imageLoader = this.owner;
        Executor executor = this.executor;
        Comparator2 listener = this.listener;
        // Checking closed and submitting while holding the owner's lock makes the two steps atomic
        // against other code that locks on it; the image itself is not read here.
        synchronized (imageLoader.lock) {
            if (!imageLoader.closed) {
                executor.execute(new DispatchTask2(8, imageLoader, listener));
            }
        }
    }
}
