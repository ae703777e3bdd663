/*
 * Converts a camera Image with one plane of 4-byte pixels into an ARGB_8888 Bitmap. It copies
 * directly when rows are tightly packed and copies row by row when they are padded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class ImageUtils2 {
    public static final ContextKey NULL_STATE = new ContextKey("NULL", 11);
    public static final ContextKey UNINITIALIZED_STATE = new ContextKey("UNINITIALIZED", 11);

    public static final Bitmap imageToBitmap(Image image) {
        Image.Plane[] planes = image.getPlanes();
        int length = planes.length;
        if (length != 0) {
            if (length == 1) {
                Image.Plane plane = planes[0];
                int rowSize = image.getWidth() * 4;
                Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                // A duplicate shares the bytes but has its own position, so moving it leaves the
                // plane's buffer untouched.
                ByteBuffer byteBuffer = plane.getBuffer().duplicate();

                int originalPos = byteBuffer.position();
                if (plane.getRowStride() == rowSize && plane.getPixelStride() == 4) {
                    result.copyPixelsFromBuffer(byteBuffer);
                    return result;
                }

                // Rows are padded, so copy them one by one into a tightly packed array.
                byte[] array = new byte[image.getHeight() * rowSize];
                int height = image.getHeight();
                for (int row = 0; row < height; row++) {
                    ((Buffer) byteBuffer).position(plane.getRowStride() * row + originalPos);
                    byteBuffer.get(array, row * rowSize, rowSize);
                }
                result.copyPixelsFromBuffer(ByteBuffer.wrap(array));
                return result;
            }
            // More than one plane is rejected through ArgumentErrors, and an empty plane array
            // through ElementErrors below.
            ArgumentErrors.fail("Array has more than one element.");
            return null;
        }
        ElementErrors.fail("Array is empty.");
        return null;
    }
}
