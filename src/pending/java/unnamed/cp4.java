/*
 * Estimates the memory size of an image wrapper from its format. For YUV_420_888 it scales the
 * first plane's buffer, for format -1 it reads the bitmap's allocation, and for any format not
 * listed it returns 0.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

public final class cp4 {
    public static final PrefixedLogger logger =
            new PrefixedLogger("MLKitImageUtils", "");

    public static final cp4 INSTANCE = new cp4();

    //计算image字节数大小
    public static int getImageByteCount(eu4 image) {
        switch (image.format) {
            case ImageFormat.YV12:
            case ImageFormat.NV21:
                // 字节缓冲为null，检查会抛出异常
                Checks.checkNotNull(null);
                throw null;
            case ImageFormat.YUV_420_888:
                Image.Plane[] planes = image.getPlanes2();
                Checks.checkNotNull(planes);

                // The first plane's limit is scaled by 1.5 to cover the chroma planes; a limit of
                // 307200 gives 460800.
                return planes[0].getBuffer().limit() * 3 / 2;
            // Format -1 takes its size from the wrapped bitmap's allocation byte count.
            case -1:
                Bitmap bitmap = image.bitmap;
                Checks.checkNotNull(bitmap);

                return bitmap.getAllocationByteCount();
            default:
                return 0;
        }
    }

}
