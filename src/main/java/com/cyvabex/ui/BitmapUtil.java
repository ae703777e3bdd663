/*
 * Static bitmap helpers built on BitmapFactory, Matrix and androidx ExifInterface. Loading a photo
 * works in steps: read the header first, pick a power-of-two sample size from the width, decode,
 * then turn the result upright with rotate and rotationDegrees. bitmap2JpegCompressOnlyQuality
 * applies the same EXIF turn to a content uri and hands the result to saveBitmapToFile. blurBitmap
 * shrinks the picture, runs boxBlur (two pass calls per round over a shared temp array) and scales
 * it back. Memory errors are caught and turned into null or false, and rotate recycles the bitmap
 * it replaces, so callers must keep only the returned one.
 */
package com.cyvabex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import androidx.exifinterface.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the doodle, share, moment and call screens: blank bitmaps to draw into, saving
 * to a file, loading a photo turned upright and scaled to a width, a preview size that fits the
 * screen, a blurred copy for backgrounds, and re-encoding a picked picture as JPEG.
 */
public final class BitmapUtil {

    private static final String TAG = "BitmapUtil";
    /** The JPEG quality a picked picture is re-encoded at (bitmap2JpegCompressOnlyQuality). */
    public static final int COMPRESS_QUALITY = 80;

    private BitmapUtil() {
    }

    /** A blank ARGB_8888 bitmap (null when there is no memory for it). */
    public static Bitmap createBitmap(int width, int height) {
        try {
            // Bitmap.createBitmap rejects a side below 1, so a 0x0 or negative request yields a
            // 1x1 bitmap. At 4 bytes per pixel, 1080x1920 needs about 8 MB, which is where the
            // OutOfMemoryError below comes from.
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            LogUtils.e(TAG, "createBitmap " + width + "x" + height + " out of memory");
            return null;
        }
    }

    /** Writes the bitmap as JPEG at the quality into the file; false when it can't. */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are made first, because FileOutputStream can't open a file in a
        // folder that doesn't exist. The mkdirs result is not checked; a failure shows up as the
        // IOException below.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // An existing file is overwritten, and try-with-resources closes the stream whether
        // compress succeeds, returns false or throws.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "saveBitmapToFile " + path + " failed", e);
            return false;
        }
    }

    /**
     * The photo at the path, sampled down to about maxWidth pixels wide and turned upright as its
     * EXIF orientation says (null when it can't be read).
     */
    public static Bitmap loadBitmapWithCorrectOrientation(Context context, String path, int maxWidth) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight from the header, without allocating
        // pixels, so the sample size can be chosen before the real decode.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // outWidth stays at or below 0 when the file is missing or is not a decodable image, and
        // nothing more is tried.
        if (bounds.outWidth <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, maxWidth);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // A file whose EXIF can't be read keeps degrees 0 and comes back as decoded, without a
            // turn.
            degrees = rotationDegrees(new ExifInterface(path));
        } catch (IOException ignored) {
        }
        if (degrees == 0) {
            return bitmap;
        }
        return rotate(bitmap, degrees);
    }

    /** The bitmap turned clockwise by degrees; the source is recycled when a new one is made. */
    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The matrix makes a new bitmap sized for the turn, so a 90 or 270 turn swaps width and
        // height; filter true smooths the resampling.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself when nothing changes, and recycling it then
        // would destroy the result, hence the identity check.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** The clockwise turn, in degrees, that the EXIF orientation asks for (0 when none). */
    private static int rotationDegrees(ExifInterface exif) {
        // A missing tag reads as ORIENTATION_NORMAL. The mirrored orientations (flip, transpose,
        // transverse) fall to the default and stay as stored.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The size to show the picture at the path in: its own size scaled down (never up) to fit the
     * screen; {0, 0} when it can't be read.
     */
    public static int[] getPreviewBitmapSize(Activity activity, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return new int[]{0, 0};
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // The smaller of the two screen ratios wins, capped at 1. For a 4000x3000 picture on a
        // 1080x2340 screen the ratios are 0.27 and 0.78, so 0.27 gives 1080x810; a 500x400 picture
        // keeps scale 1 and its own size.
        float scale = Math.min(1f, Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height));
        // Math.round keeps the aspect, and Math.max(1, ...) stops a very thin picture from
        // rounding a side to 0.
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }

    /**
     * A blurred copy of the bitmap for a background: shrunk to an eighth, box-blurred, and scaled
     * back to the bitmap's size (null when there is no memory for it).
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        try {
            // A 1080x1920 source is blurred at 135x240, so each small pixel stands for 64 source
            // pixels and the blur does 64 times less work. A source under 8 pixels on a side still
            // gets at least 1.
            int w = Math.max(1, bitmap.getWidth() / 8);
            int h = Math.max(1, bitmap.getHeight() / 8);
            // createScaledBitmap may hand back an immutable bitmap, and setPixels needs a mutable
            // one. The mutable ARGB_8888 copy also gives the pixel layout that pass unpacks.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // Radius 2 averages up to 5 neighbours in each direction; at an eighth of the size,
            // that spreads over about 40 source pixels.
            boxBlur(pixels, w, h, 2);
            small.setPixels(pixels, 0, w, 0, 0, w, h);
            Bitmap result = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
            // createScaledBitmap returns small itself when the sizes already match, as with a 1x1
            // source, so only a distinct small is recycled. The caller's bitmap is never recycled
            // here.
            if (result != small) {
                small.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The picture at the uri re-encoded as JPEG at {@link #COMPRESS_QUALITY} into the file, upright
     * at its own size; false when it can't be decoded or written (the caller then copies it).
     */
    public static boolean bitmap2JpegCompressOnlyQuality(Context context, Uri uri, File file) {
        Bitmap bitmap;
        // openInputStream can return null, or throw SecurityException when access to the uri is
        // gone. Both end in false, as does a decode that runs out of memory.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | OutOfMemoryError | SecurityException e) {
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        int degrees = 0;
        // A second stream is opened because decodeStream has used up the first; ExifInterface
        // reads the tags from this fresh one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in != null) {
                degrees = rotationDegrees(new ExifInterface(in));
            }
        } catch (IOException | SecurityException ignored) {
        }
        if (degrees != 0) {
            try {
                bitmap = rotate(bitmap, degrees);
            } catch (OutOfMemoryError e) {
                bitmap.recycle();
                return false;
            }
        }
        try {
            // The finally recycles the bitmap whether saving succeeded, failed or threw, since it
            // was made in this method and only this local holds it.
            return saveBitmapToFile(bitmap, file.getAbsolutePath(), COMPRESS_QUALITY);
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Doubles the sample while the width divided by the next sample still reaches maxWidth, so the
     * decoded width stays at or above maxWidth. For 4000 wide and maxWidth 1000: 2000 gives 2,
     * 1000 gives 4, and 500 stops the loop, so the result is 4 and a 1000-pixel decode. A maxWidth
     * of 0 or below keeps 1, the full size.
     */
    private static int sampleSize(int width, int maxWidth) {
        int sample = 1;
        while (maxWidth > 0 && width / (sample * 2) >= maxWidth) {
            sample *= 2;
        }
        return sample;
    }

    /** In-place box blur of ARGB pixels, one horizontal and one vertical pass per round. */
    private static void boxBlur(int[] pixels, int w, int h, int radius) {
        // tmp holds the horizontal result and the vertical pass writes back into pixels, so each
        // round ends with the blurred data in pixels and needs no extra copy. Two rounds give a
        // wider, smoother falloff than one.
        int[] tmp = new int[pixels.length];
        for (int round = 0; round < 2; round++) {
            pass(pixels, tmp, w, h, radius, true);
            pass(tmp, pixels, w, h, radius, false);
        }
    }

    private static void pass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, and n counts only the pixels inside it. With
                // r 2, position 0 averages 3 pixels and a middle position averages 5.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    // Horizontal passes walk row line at line*w+k; vertical passes walk column
                    // line at k*w+line, over the same row-major array.
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    // The unsigned shift keeps alpha in 0..255, where a signed shift would turn
                    // alpha 128 and up negative. Each channel is summed on its own, so with radius
                    // 2 a sum peaks at 5 x 255.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each average, so a channel can lose up to one step
                // per pass.
                int value = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    dst[line * w + i] = value;
                } else {
                    dst[i * w + line] = value;
                }
            }
        }
    }
}
