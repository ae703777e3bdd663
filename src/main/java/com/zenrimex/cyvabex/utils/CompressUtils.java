/*
 * Encodes bitmaps to in-memory byte streams, either downscaled to fit a box and then
 * quality-reduced toward a byte limit, or at a fixed quality. The scaling overload delegates to
 * the size-limited one, then hands any scaled copy it made to the image loader's pool.
 */
package com.zenrimex.cyvabex.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.loader.ImageLoader;

import java.io.ByteArrayOutputStream;

public class CompressUtils {

    public static ByteArrayOutputStream compress(@NonNull Bitmap bitmap, Bitmap.CompressFormat format, int maxW, int maxH, long maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Fits within maxW by maxH keeping the aspect ratio and never enlarges; 4000x3000 into
        // 1280x1280 gives ratio min(0.32, 0.43) = 0.32, so 1280x960.
        float ratio = Math.min(maxW * 1f / width, maxH * 1f / height);
        if (ratio > 1) {
            ratio = 1;
        }
        Bitmap outBitmap = Bitmap.createScaledBitmap(bitmap, (int) (width * ratio),
                (int) (height * ratio), true);
        ByteArrayOutputStream baos = compress(outBitmap, format, maxSize);
        // Pooling happens only after encoding and only for a new bitmap, so the caller's bitmap is
        // never handed over.
        if (outBitmap != bitmap) {
            ImageLoader.putNotGlideLoadedBitmap2GlideBitmapPool(JApplication.instance, outBitmap);
        }
        return baos;
    }

    public static ByteArrayOutputStream compress(@NonNull Bitmap bitmap, Bitmap.CompressFormat format, long maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int quality = 100;
        bitmap.compress(format, quality, baos);
        // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
        while (baos.size() > maxSize && quality > 1) {
            // 重置baos即清空baos
            baos.reset();
            // Quality steps 100, 90, ... 10, 7, 4, 1; the loop ends at 1 even if the output still
            // exceeds maxSize.
            if (quality > 10) {
                quality -= 10;
            } else {
                quality -= 3;
            }
            // 这里压缩quality%，把压缩后的数据存放到baos中
            bitmap.compress(format, quality, baos);
        }
        return baos;
    }

    public static ByteArrayOutputStream compressOnlyQuality(@NonNull Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, 60, baos);
        return baos;
    }
}
