/*
 * Table mapping each Bitmap.CompressFormat ordinal to a case number: PNG 1, WEBP 2, WEBP_LOSSY 3,
 * WEBP_LOSSLESS 4, every other format 0.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class BitmapFormatSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Bitmap$CompressFormat;

    static {
        int[] iArr = new int[Bitmap.CompressFormat.values().length];
        // Separate try blocks let a constant absent on the running platform throw NoSuchFieldError
        // and leave only its own slot at 0.
        try {
            iArr[Bitmap.CompressFormat.PNG.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Bitmap.CompressFormat.WEBP.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Bitmap.CompressFormat.WEBP_LOSSY.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Bitmap.CompressFormat.WEBP_LOSSLESS.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$android$graphics$Bitmap$CompressFormat = iArr;
    }
}
