/*
 * Decodes an image from a content Uri, rotates it by its EXIF orientation when it is a JPEG,
 * shrinks it to fit a width and height box, compresses it and writes it to a destination file.
 * saveResizedImage drives the pipeline and calls the helpers in order: calculateInSampleSize after
 * a bounds-only decode, then isJpegFile and applyExifOrientation, then compressToBytes before the
 * write. Each helper reopens the Uri through the application's ContentResolver, so the source must
 * be readable several times.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Objects;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import android.media.ExifInterface;
import android.os.Looper;
import com.zenrimex.cyvabex.utils.LogUtils;
import kotlin.io.CloseableKt;

public abstract class ImageFileUtils {
    /**
     * Leading bytes that a JPEG stream begins with; isJpegFile compares a file's first three bytes
     * against them.
     */
    public static final byte[] jpegMagic = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    public static final void saveResizedImage(Uri uri, File file, Integer maxWidth, Integer maxHeight, Integer maxSize, int quality, Bitmap.CompressFormat compressFormat) {
        // Decoding, compressing and file I/O all block, so a call from the main thread is rejected
        // before any work starts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("saveResizedImage must not run on the main thread");
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills options.outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri);
            if (boundsStream != null) {
                try {
                    BitmapFactory.decodeStream(boundsStream, null, options);
                } catch (Throwable decodeError) {
                    // closeFinally closes the stream and attaches any close error to decodeError
                    // as suppressed, so the decode failure is the one that propagates.
                    CloseableKt.closeFinally(boundsStream, decodeError);
                    throw decodeError;
                }
                boundsStream.close();
            }
            options.inSampleSize = calculateInSampleSize(options);
            options.inJustDecodeBounds = false;
            // The Uri is opened again because the bounds pass consumed the first stream; this pass
            // decodes pixels at the chosen sample size.
            InputStream bitmapStream = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri);
            Bitmap decoded = null;
            if (bitmapStream != null) {
                try {
                    decoded = BitmapFactory.decodeStream(bitmapStream, null, options);
                } catch (Throwable decodeError) {
                    CloseableKt.closeFinally(bitmapStream, decodeError);
                    throw decodeError;
                }
                bitmapStream.close();
            }
            // Both a null stream and an image that cannot be decoded leave decoded null.
            if (decoded == null) {
                throw new RuntimeException("Could not decode Bitmap: " + uri);
            }
            bitmap = decoded;
            if (isJpegFile(uri)) {
                bitmap = applyExifOrientation(decoded, uri);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int targetWidth = maxWidth;
            int targetHeight = maxHeight;
            Bitmap scaled = bitmap;
            // Scales down only and keeps the aspect ratio by using the smaller factor; for example
            // 3000x2000 into 1024x1024 gives min(0.341, 0.512), so 1024x682.
            if (width > targetWidth || height > targetHeight) {
                float min = Math.min(((float) targetWidth) / ((float) width), ((float) targetHeight) / ((float) height));
                int scaledWidth = (int) (((float) width) * min);
                int scaledHeight = (int) (((float) height) * min);
                // Truncation can give 0 for a very thin image, and then the unscaled bitmap is
                // kept.
                if (scaledWidth > 0 && scaledHeight > 0) {
                    scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                }
            }
            // The old bitmap is recycled only when scaling produced a new object, so the bitmap
            // still in use is never freed.
            if (!Objects.equals(scaled, bitmap)) {
                bitmap.recycle();
                bitmap = scaled;
            }
            byte[] compressToBytes = compressToBytes(bitmap, quality, compressFormat, maxSize);
            String str = ".jpg";
            // Picks the temp file suffix from the format: JPEG and any unmatched format keep .jpg,
            // and on API 30+ the lossy and lossless WebP constants also map to .webp.
            switch (compressFormat) {
                case PNG: {
                    str = ".png";
                    break;
                }
                case WEBP: {
                    str = ".webp";
                    break;
                }
                default: {
                    if (Build.VERSION.SDK_INT >= 30) {
                        switch (compressFormat) {
                            case WEBP_LOSSY:
                            case WEBP_LOSSLESS:
                                str = ".webp";
                        }
                    }
                }
            }
            // The bytes go to a temp file first, and the move replaces the destination only after
            // the write has finished and the stream is closed.
            File createTempFile = File.createTempFile("IMG_", str);
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            try {
                fileOutputStream.write(compressToBytes);
                fileOutputStream.flush();
            } catch (Throwable writeError) {
                CloseableKt.closeFinally(fileOutputStream, writeError);
                throw writeError;
            }
            fileOutputStream.close();
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                // Creates any missing parent directories so the move has a directory to land in.
                parentFile.mkdirs();
            }
            if (Files.move(createTempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING) == null) {
                throw new RuntimeException("Failed to rename temp file");
            }
        } catch (Throwable failure) {
            // bitmap holds whichever decoded or scaled image is current, so its pixel memory is
            // freed before the original throwable propagates unchanged.
            if (bitmap != null) {
                bitmap.recycle();
            }
            throw sneakyThrow(failure);
        }
        // On success the pixels are no longer needed once the file is written.
        bitmap.recycle();
    }

    /**
     * Compresses once at the given quality. When maxSize is set and the format is not PNG, whose
     * lossless output ignores quality, it re-encodes in steps of 10 while the output exceeds
     * maxSize. For example, quality 90 tries 90, 80 and so on down to 10, at most nine passes. If
     * the last pass is still too large, it logs a warning and returns null.
     */
    public static byte[] compressToBytes(Bitmap bitmap, int quality, Bitmap.CompressFormat compressFormat, Integer maxSize) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (maxSize == null || compressFormat == Bitmap.CompressFormat.PNG) {
            bitmap.compress(compressFormat, quality, byteArrayOutputStream);
        } else {
            bitmap.compress(compressFormat, quality, byteArrayOutputStream);
            int currentQuality = quality;
            while (byteArrayOutputStream.size() > maxSize.intValue() && currentQuality > 10) {
                // reset discards the previous attempt so that size() measures only the new
                // encoding.
                byteArrayOutputStream.reset();
                currentQuality -= 10;
                bitmap.compress(compressFormat, currentQuality, byteArrayOutputStream);
            }
            if (byteArrayOutputStream.size() > maxSize.intValue()) {
                LogUtils.printLog(5, "ImageFileUtils", "Final size" + byteArrayOutputStream.size() + " exceeds maxSize. Please reduce target width and height.");
                return null;
            }
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return byteArray;
    }

    /**
     * Chooses the decode sample size from the bounds-only dimensions, using the ratio of short
     * side to long side to separate near-standard aspect images from elongated ones.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        int width = options.outWidth;
        int height = options.outHeight;
        // Odd sides are rounded up to even, for example 1001 becomes 1002.
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        int maxSide = Math.max(width, height);
        float min = ((float) Math.min(width, height)) / ((float) maxSide);
        // Ratios above 0.5625 (squarer than 9:16) use fixed tiers; for example 4000x3000 has ratio
        // 0.75 and long side 4000, so it returns 2.
        if ((min <= 1.0f) && (((double) min) > 0.5625d)) {
            if (maxSide < 1664) {
                return 1;
            }
            if (maxSide < 4990) {
                return 2;
            }
            if (4991 <= maxSide && 10239 >= maxSide) {
                return 4;
            }
            return Math.max(1, maxSide / 1280);
        }
        // Elongated images with a ratio in (0.5, 0.5625] divide the long side by 1280, so
        // 1920x1080 gives 1. Narrower ones compute ceil(maxSide * ratio / 1280), which is the
        // short side over 1280, so 6000x1000 gives ceil(0.78) = 1.
        double ratio = min;
        if (ratio > 0.5d) {
            return Math.max(1, maxSide / 1280);
        }
        return (int) Math.ceil(((double) maxSide) / (1280.0d / ratio));
    }

    /**
     * A short read, a null stream or any exception, which is logged, all give false.
     */
    public static boolean isJpegFile(Uri uri) {
        try {
            InputStream openInputStream = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri);
            if (openInputStream == null) {
                return false;
            }
            boolean isJpeg;
            try {
                byte[] header = new byte[3];
                isJpeg = openInputStream.read(header) == 3 && Arrays.equals(jpegMagic, header);
            } catch (Throwable readError) {
                CloseableKt.closeFinally(openInputStream, readError);
                throw readError;
            }
            openInputStream.close();
            return isJpeg;
        } catch (Exception e) {
            LogUtils.e("ImageFileUtils", "Error checking JPG file header: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Reads the EXIF Orientation tag, defaulting to 1, from a fresh stream and builds a matrix:
     * values 2 and 4 mirror, 3, 6 and 8 rotate, and 5 and 7 rotate then mirror.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, Uri uri) {
        try {
            InputStream openInputStream = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri);
            if (openInputStream == null) {
                return bitmap;
            }
            Bitmap result;
            try {
                int orientation = new ExifInterface(openInputStream).getAttributeInt("Orientation", 1);
                Matrix matrix = new Matrix();
                // Values 0 and 1 need no change, so the input bitmap is returned as it is.
                if (orientation == 0 || orientation == 1) {
                    result = bitmap;
                } else {
                    switch (orientation) {
                        case 2:
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case 3:
                            matrix.postRotate(180.0f);
                            break;
                        case 4:
                            matrix.postScale(1.0f, -1.0f);
                            break;
                        case 5:
                            matrix.postRotate(90.0f);
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case 6:
                            matrix.postRotate(90.0f);
                            break;
                        case 7:
                            matrix.postRotate(270.0f);
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case 8:
                            matrix.postRotate(270.0f);
                            break;
                        default:
                            break;
                    }
                    // For values outside 2–8 the matrix stays identity, and createBitmap may
                    // return the same object; the equals check then keeps the returned bitmap from
                    // being recycled.
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    if (!createBitmap.equals(bitmap) && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    result = createBitmap;
                }
            } catch (Throwable exifError) {
                CloseableKt.closeFinally(openInputStream, exifError);
                throw exifError;
            }
            openInputStream.close();
            return result;
        } catch (Exception e) {
            LogUtils.e("ImageFileUtils", "Image processing failed due to EXIF error or file issues.", e);
            return null;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable, checked or not, is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
