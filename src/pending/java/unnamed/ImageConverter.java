package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.media.Image;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/** Static helpers for image conversion and location priorities. */
public abstract class ImageConverter {
  // Converts an image into NV21 bytes.
  public static ByteBuffer toYuvBytes(MlImage image) {
    try {
      ByteBuffer nv21Buffer;
      switch (image.format) {
        case -1: // bitmap-backed image
          Bitmap bitmap = image.bitmap;
          Preconditions.checkNotNull(bitmap);
          // A hardware bitmap cannot be read with getPixels, so it is first copied into a readable
          // ARGB_8888 bitmap.
          if (Build.VERSION.SDK_INT >= 26 && bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, bitmap.isMutable());
          }
          int inputWidth = bitmap.getWidth();
          int inputHeight = bitmap.getHeight();
          int[] argb = new int[inputWidth * inputHeight];
          bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
          // Full-size Y plane plus interleaved V/U at half resolution rounded up; a 3x3 bitmap
          // needs 9 + 2*2*2 = 17 bytes.
          int yuv420Size =
              inputWidth * inputHeight
                  + 2 * ((int) Math.ceil(inputHeight / 2.0)) * ((int) Math.ceil(inputWidth / 2.0));
          nv21Buffer = ByteBuffer.allocateDirect(yuv420Size);
          // Chroma bytes start right after the Y plane and alternate V then U, as NV21 requires.
          int uvIndex = inputWidth * inputHeight;
          int yIndex = 0;
          int argbIndex = 0;

          for (int i = 0; i < inputHeight; ++i) {
            for (int j = 0; j < inputWidth; ++j) {
              int pixel = argb[argbIndex];
              int r = (pixel >> 16) & 0xFF;
              int g = (pixel >> 8) & 0xFF;
              int b = pixel & 0xFF;
              // ARGB pixel to YUV with integer coefficients.

              // Int: 24-31 A, 16-23 R, 8-15 G, 0-7 B

              // Y = 0.257 * R + 0.504 * G + 0.098 * B + 16
              nv21Buffer.put(yIndex++, (byte) Math.min(((r * 66 + g * 129 + b * 25 + 128) >> 8) + 16, 255));

              // One V/U pair per 2x2 block: even rows only, and argbIndex parity matches the
              // column only while the width is even.
              if ((i % 2) == 0 && (argbIndex % 2) == 0) {
                // V (Cr) = 0.439 * R - 0.368 * G - 0.071 * B + 128
                nv21Buffer.put(uvIndex++, (byte) Math.min(((r * 112 - g * 94 - b * 18 + 128) >> 8) + 128, 255));
                // U (Cb) = -0.148 * R - 0.289 * G + 0.439 * B + 128
                nv21Buffer.put(uvIndex++, (byte) Math.min(((r * -38 - g * 74 + b * 112 + 128) >> 8) + 128, 255));
              }
              ++argbIndex;
            }
          }
          break;
        case ImageFormat.NV21:
          // the image holds no byte buffer for this format, so this check always fails
          Preconditions.checkNotNull(null);
          throw null;
        case ImageFormat.YV12:
          // the image holds no byte buffer for this format, so this check always fails
          Preconditions.checkNotNull(null);
          throw null;
        case ImageFormat.YUV_420_888:
          Image.Plane[] planes = image.getPlanes();
          Preconditions.checkNotNull(planes);
          nv21Buffer = planesToNv21(planes, image.width, image.height);
          break;
        default:
          throw new ApiException("Unsupported image format", 13);
      }
      return nv21Buffer;
    } catch (Throwable thrown) {
      // Rethrown unchanged, so checked exceptions from the calls above reach the caller
      // undeclared.
      throw rethrow(thrown);
    }
  }

  /**
   * @param width: image's width
   * @param height: image's height
   */
  public static ByteBuffer planesToNv21(Image.Plane[] planes, int width, int height) {
    int numPixels = width * height;
    // The size is computed by BufferSizes from the pixel count and 4.
    byte[] nv21 = new byte[BufferSizes.yuvSize(numPixels, 4, numPixels)];
    int idY = 0;
    int idUV = width * height;

    ByteBuffer bufferU = planes[1].getBuffer();
    ByteBuffer bufferV = planes[2].getBuffer();

    // The original U limit and V position are saved so the probe below can restore both buffers
    // exactly.
    int bufferVPosition = bufferV.position();
    int bufferULimit = bufferU.limit();

    // Compare the V buffer shifted by one byte with the U buffer to detect interleaved chroma
    ((Buffer) bufferV).position(bufferVPosition + 1);
    ((Buffer) bufferU).limit(bufferULimit - 1);

    // Half-resolution U plus V together hold width*height/2 bytes; 640x480 gives 153600.
    int uvSize = (numPixels + numPixels) / 4;
    // When the V buffer one byte ahead matches the U buffer, V and U share one VU-interleaved
    // region that can be copied as a block.
    boolean semiPlanarInputFormat =
        bufferV.remaining() == uvSize - 2
            && bufferV.compareTo(bufferU) == 0;

    // Restore buffers in their original positions
    ((Buffer) bufferV).position(bufferVPosition);
    ((Buffer) bufferU).limit(bufferULimit);

    if (semiPlanarInputFormat) {
      // Y plane
      planes[0].getBuffer().get(nv21, 0, numPixels);

      // UV plane: Full block copy
      bufferU = planes[1].getBuffer();
      bufferV = planes[2].getBuffer();
      // NV21 starts chroma with V; the first V byte is followed by the U buffer, which already
      // holds the rest of the VU sequence.
      bufferV.get(nv21, idUV++, 1);
      bufferU.get(nv21, idUV, uvSize - 1);
    } else {
      copyPlane(planes[0], width, height, nv21, idY, 1);
      // U goes to odd chroma slots and V (next line) to even ones, one byte apart with stride 2,
      // giving V,U,V,U.
      copyPlane(planes[1], width, height, nv21, ++idUV, 2);
      copyPlane(planes[2], width, height, nv21, idUV - 1, 2);
    }
    return ByteBuffer.wrap(nv21);
  }

  /**
   * @param outputOffset: The offset in output where the first extracted value will be stored.
   * @param outputStride: The increment to add to outputOffset to move to the next output location.
   */
  public static final void copyPlane(
      Image.Plane plane, int width, int height, byte[] output, int outputOffset, int outputStride) {
    ByteBuffer buffer = plane.getBuffer();
    // Start reading at the beginning of the plane.
    ((Buffer) buffer).rewind();

    int rowStride = plane.getRowStride();

    // Row count is the buffer length divided by rowStride, rounded up, because the last row may
    // lack padding.
    int numOfChannel = (buffer.limit() + rowStride - 1) / rowStride;
    // An empty buffer yields no rows; returning here also avoids dividing height by zero below.
    if (numOfChannel == 0) {
      return;
    }
    // A chroma plane has half the rows of the image, so scaleFactor is 2 and width halves too; the
    // Y plane gives 1.
    int scaleFactor = height / numOfChannel;
    width /= scaleFactor;

    // Copy the plane's bytes into the output array
    int outputPos = outputOffset;
    int rowStart = 0;
    for (int row = 0; row < numOfChannel; ++row) {
      int position = rowStart;
      for (int col = 0; col < width; ++col) {
        output[outputPos] = buffer.get(position);
        outputPos += outputStride;
        // pixelStride skips interleaved bytes of the other chroma channel when the planes share
        // memory.
        position += plane.getPixelStride();
      }
      rowStart += rowStride;
    }
  }

  public static Bitmap rotateAndCrop(
          Bitmap bitmap, int rotation, int targetWidth, int targetHeight) {
    // Without rotation a plain crop from the top-left corner is enough.
    if (rotation == 0) {
      return Bitmap.createBitmap(bitmap, 0, 0, targetWidth, targetHeight);
    }
    Matrix matrix = new Matrix();
    matrix.postRotate(rotation);
    // The true flag enables bilinear filtering while rotating.
    return Bitmap.createBitmap(bitmap, 0, 0, targetWidth, targetHeight, matrix, true);
  }

  public static void validatePriority(int priority) {
    // Only the four values 100, 102, 104 and 105 pass; they are the ones priorityToString names.
    Preconditions.checkArgument(
        priority == 100
            || priority == 102
            || priority == 104
            || priority == 105,
        "priority %d must be a Priority.PRIORITY_* constant",
        priority);
  }

  public static String priorityToString(int priority) {
    switch (priority) {
      case 100:
        return "HIGH_ACCURACY";
      case 102:
        return "BALANCED_POWER_ACCURACY";
      case 104:
        return "LOW_POWER";
      case 105:
        return "PASSIVE";
      default:
        // Unknown values reach Failures.fail; null is returned only if that call returns.
        Failures.fail();
        return null;
    }
  }

  // Rethrows any throwable without declaring checked exceptions.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast is erased at runtime, so the original throwable propagates as is.
    throw (T) thrown;
  }
}
