/*
 * Turns text into a QR code bitmap drawn in a single color. createQRCodeWithOutBackground encodes
 * the content with ZXing at the highest error correction level and with no quiet zone.
 * bitMatrix2BitmapWithOutBackground then paints each set module in the given color and leaves
 * every other pixel as zero.
 */
package com.zenrimex.cyvabex.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.cyvabex.ui.BitmapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码帮助类
 */
public final class EncodingHandler {

    public static Bitmap createQRCodeWithOutBackground(String content, int widthAndHeight, int color)
            throws WriterException {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Throws WriterException if the content cannot be encoded.
        BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        return bitMatrix2BitmapWithOutBackground(encode, color);
    }

    public static Bitmap bitMatrix2BitmapWithOutBackground(BitMatrix matrix, int color) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < w; y++) {
            for (int x = 0; x < h; x++) {
                if (matrix.get(y, x)) {
                    // The pixel index is row x times the width plus column y. Unset modules stay
                    // 0, which as an ARGB color has zero alpha.
                    pixels[x * w + y] = color;
                }
            }
        }
        try {
            Bitmap bitmap = BitmapUtil.createBitmap(w, h);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Returns null when the bitmap cannot be allocated, so callers must check the result.
            return null;
        }
    }
}
