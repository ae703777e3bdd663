package com.cyvabex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenrimex.cyvabex.loader.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapFactoryUtils {

    /**
     * Decodes at full size, reusing a pooled bitmap of matching size when one fits so the decode
     * can avoid a fresh allocation.
     */
    public static Bitmap decodeFile(Context context, String filename) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, needed to pick
        // a pooled bitmap.
        BitmapFactory.decodeFile(filename, options);

        options.inSampleSize = 1;
        // A reused bitmap must be mutable for BitmapFactory to decode into it.
        options.inMutable = true;
        final Bitmap inBitmap = ImageLoader.getBitmapFromGlideBitmapPool(
                context, options.outWidth, options.outHeight, options.inPreferredConfig);
        if (inBitmap != null && canUseForInBitmap(inBitmap, options)) {
            options.inBitmap = inBitmap;
        }
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(filename, options);
        } catch (Exception e) {
            options.inBitmap = null;
            return BitmapFactory.decodeFile(filename, options);
        }
    }

    public static Bitmap decodeFile(Context context, String filename, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        // Example: a 4000x3000 image with a 1000x1000 request gives a sample size of 2, decoding
        // to 2000x1500.
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inMutable = true;
        final Bitmap inBitmap = ImageLoader.getBitmapFromGlideBitmapPool(
                context, options.outWidth, options.outHeight, options.inPreferredConfig);
        if (inBitmap != null && canUseForInBitmap(inBitmap, options)) {
            options.inBitmap = inBitmap;
        }
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(filename, options);
        } catch (Exception e) {
            options.inBitmap = null;
            return BitmapFactory.decodeFile(filename, options);
        }
    }

    public static Bitmap decodeResource(Context context, Resources res, int resId) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = 1;
        options.inMutable = true;
        final Bitmap inBitmap = ImageLoader.getBitmapFromGlideBitmapPool(
                context, options.outWidth, options.outHeight, options.inPreferredConfig);
        if (inBitmap != null && canUseForInBitmap(inBitmap, options)) {
            options.inBitmap = inBitmap;
        }
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (Exception e) {
            options.inBitmap = null;
            return BitmapFactory.decodeResource(res, resId, options);
        }
    }

    /**
     * Return true if the given bitmap can use for inBitmap of BitmapFactory.Options.
     */
    public static boolean canUseForInBitmap(
            Bitmap candidate, BitmapFactory.Options targetOptions) {
        // Size after subsampling; for 4000x3000 at sample size 2 and 4 bytes per pixel this needs
        // 2000*1500*4 = 12,000,000 bytes.
        final int width = targetOptions.outWidth / targetOptions.inSampleSize;
        final int height = targetOptions.outHeight / targetOptions.inSampleSize;
        final int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
        try {
            // SDK >= 19
            return byteCount <= candidate.getAllocationByteCount();
        } catch (NullPointerException ignore) {
        }
        return byteCount <= candidate.getHeight() * candidate.getRowBytes();
    }

    /**
     * A helper function to return the byte usage per pixel of a bitmap based on its configuration.
     */
    public static int getBytesPerPixel(Bitmap.Config config) {
        // A null config is counted as ARGB_8888, the widest common case, so the size estimate is
        // not too small.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
            // Unlisted configs are assumed to take 4 bytes per pixel.
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. This implementation calculates
     * the closest inSampleSize that is a power of 2 and will result in the final decoded bitmap
     * having a width and height equal to or larger than the requested width and height.
     *
     * @param options   An options object with out* params already populated (run through a
     *                  decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the requested size are decoded at sample size 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                // The loop stops as soon as either half-dimension would fall to the request or
                // below, so both sides stay at least as large as requested.
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Use BitmapFactory.decodeFile safely.
     *
     * @param path     pathString
     * @param sizeOpts Options
     * @return Bitmap
     */
    public static Bitmap decodeImageFileSafely(String path, BitmapFactory.Options sizeOpts) {
        FileInputStream fs = null;
        Bitmap bmp = null;
        try {
            // A null options object is allowed here; it is only created on the out-of-memory path.
            bmp = BitmapFactory.decodeFile(path, sizeOpts);
        } catch (OutOfMemoryError error) {
            if (sizeOpts == null) {
                sizeOpts = new BitmapFactory.Options();
            }
            sizeOpts.inDither = false; /* Disable Dithering mode */
            sizeOpts.inPurgeable = true;/* Tell to gc that whether it needs free memory, the Bitmap can be cleared */
            // The retry allocates a 5 MB temporary buffer, which can itself fail when memory is
            // short.
            sizeOpts.inTempStorage = new byte[5 * 1024 * 1024]; /* Allocate input temporary buffer */
            sizeOpts.inJustDecodeBounds = false;
            File file = new File(path);
            try {
                fs = new FileInputStream(file);
                bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, sizeOpts);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Null when the retry could not open or decode the file.
        return bmp;
    }
}
