/*
 * Copies RGBA pixels between frame objects and packed byte data. toRgbaBytes checks that an Image
 * has one plane with a valid stride and size, then copies it into an allocated array of
 * width*height*4 bytes. It copies whole rows when pixels are exactly 4 bytes apart and one pixel
 * at a time otherwise. toBitmap gets a bitmap from the supplied factory and fills it from the
 * frame buffer after checking it holds width*height*4 bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class RgbaFrameConverter {
    public static final AppHelpers LOGGER = new AppHelpers();

    public static final byte[] toRgbaBytes(Image imageOut, InstallationFunction byteArrayAllocator) {
        Image.Plane plane;
        Image.Plane[] mediaPlanes = imageOut.getPlanes();
        mediaPlanes.getClass();
        // Any plane count other than one leaves plane null, so the method fails below.
        if(mediaPlanes.length == 1) {
            plane = mediaPlanes[0];
        }
        else {
            plane = null;
        }

        if(plane == null) {
            Logger4.fail("Media3 output must contain exactly one RGBA plane");
            return null;
        }

        // A stride under 4 would make the 4-byte pixels overlap.
        if(plane.getPixelStride() < 4) {
            String message = StringUtils3.prefixed(plane.getPixelStride(), "Media3 RGBA output has an invalid pixel stride: ");
            FriendZipper.fail(message);
            return null;
        }

        int width = imageOut.getWidth();
        int row = 0;
        int rowBytes = width * 4;
        // duplicate gives an independent position, so the position moves below do not change the
        // Image's own buffer position.
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int start = buffer.position();
        // Offset of the last pixel's first byte. Example: height 2, width 3, row stride 16, pixel
        // stride 4 and start 0 give 16+8=24, so the limit must be at least 28.
        int lastPixelOffset = (imageOut.getHeight() - 1) * plane.getRowStride() + start + (imageOut.getWidth() - 1) * plane.getPixelStride();
        if(lastPixelOffset + 4 > buffer.limit()) {
            CaseDispatcher.throwIllegalArgument("Media3 output plane is smaller than its metadata");
            return null;
        }

        // The allocator receives the packed size, for example 3*4*2=24 bytes for a 3x2 image.
        byte[] bytes = (byte[])byteArrayAllocator.invoke(rowBytes * imageOut.getHeight());
        if(plane.getPixelStride() == 4) {
            // Tightly packed pixels: copy whole rows at once
            for(; row < imageOut.getHeight(); ++row) {
                ((Buffer)buffer).position(start + plane.getRowStride() * row);
                // Only rowBytes are copied from each row, which skips any padding when the row
                // stride is larger than the row width.
                buffer.get(bytes, row * rowBytes, rowBytes);
            }
        }
        else {
            // Padded pixels: copy each 4-byte pixel separately
            for(int offset = 0; row < imageOut.getHeight(); ++row) {
                // offset runs on across rows because the output has no row padding.
                for(int column = 0; true; ++column) {
                    if(column >= imageOut.getWidth()) {
                        break;
                    }

                    int rowStride = plane.getRowStride();
                    ((Buffer)buffer).position(column * plane.getPixelStride() + (row * rowStride + start));
                    buffer.get(bytes, offset, 4);
                    offset += 4;
                }
            }
        }

        return bytes;
    }

    public static final Bitmap toBitmap(InputFrame frame, BitmapFactoryFunction bitmapFactory) {
        Bitmap bitmap = (Bitmap)bitmapFactory.invoke(frame.width, frame.height);
        ByteBuffer buffer = null;
        ByteBuffer frameBuffer = frame.buffer.duplicate();
        // Computed in long so that overflow can be seen. Example: 40000x20000 gives 3.2e9, which
        // does not survive the int cast, so ArithmeticException is thrown.
        long byteCount = 4L * (((long)frame.width) * ((long)frame.height));
        if(byteCount != ((int)byteCount)) {
            throw new ArithmeticException();
        }

        // remaining counts from the buffer's current position, which is also where the pixel copy
        // starts.
        if(frameBuffer.remaining() >= ((int)byteCount)) {
            buffer = frameBuffer;
        }

        if(buffer == null) {
            CaseDispatcher.throwIllegalArgument("Camera frame buffer is smaller than packed RGBA_8888");
            return null;
        }

        ((Buffer)buffer).limit(buffer.position() + ((int)byteCount));
        // The limit set just above makes copyPixelsFromBuffer read exactly the packed byte count;
        // buffer and frameBuffer are the same object at this point.
        bitmap.copyPixelsFromBuffer(frameBuffer);
        return bitmap;
    }
}
