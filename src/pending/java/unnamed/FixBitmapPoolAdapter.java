/*
 * BitmapSink whose put leaves the bitmap alone when kind is 0 and otherwise recycles it, logging
 * any exception from recycle instead of letting it escape.
 */
package unnamed;

import android.graphics.Bitmap;

public final class FixBitmapPoolAdapter extends BitmapSink {
    public final int kind;

    public FixBitmapPoolAdapter(int i) {
        super(14);
        this.kind = i;
    }

    private final void ignoreBitmap(Bitmap bitmap) {
    }

    @Override
    public final void put(Bitmap bitmap) {
        // Any nonzero kind, negative included, takes the recycling branch.
        switch (this.kind) {
            case 0:
                return;
            default:
                try {
                    bitmap.recycle();
                    return;
                } catch (Exception e) {
                    AppLog.errorWithThrowable("FixBitmapPoolAdapter", "put bitmap fail", e);
                    return;
                }
        }
    }
}
