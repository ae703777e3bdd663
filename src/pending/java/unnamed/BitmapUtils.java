/*
 * Keeps a shared default bitmap spec and recycles a bitmap only if it hasn't been recycled
 * already.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

public abstract class BitmapUtils {
    public static final BitmapSpec defaultSpec = new BitmapSpec(1);

    static {
        new Paint(2);
    }

    public static void recycleBitmap(final Bitmap b) {
        if (!b.isRecycled()) {
            b.recycle();
        }
    }
}
