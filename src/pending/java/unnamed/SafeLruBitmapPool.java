package unnamed;

import android.graphics.Bitmap;

public final class SafeLruBitmapPool extends BitmapLruPool {

    public SafeLruBitmapPool(long maxSize) {
        super(maxSize);
    }

    /**
     * The put is synchronized and swallows any exception from the parent pool. A bitmap that fails
     * to be added is logged and dropped instead of crashing.
     */
    @Override
    public final synchronized void put(Bitmap bitmap) {
        try {
            super.put(bitmap);
        } catch (Exception e) {
            CyvaBexLog.errorWithThrowable("FixLruBitmapPool", "put bitmap fail", e);
        }
    }
}
