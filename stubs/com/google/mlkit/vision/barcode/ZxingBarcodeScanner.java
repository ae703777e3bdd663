// Stand-in for ML Kit's barcode scanner (com.google.mlkit's BarcodeScanner, whose reader needs Play
// services or its native library): codes are read by zxing (served), the library the app's own QR code
// screens use, from the image's pixels (a picture) or its Y plane (a camera frame). It reads the formats
// zxing's reader does and the options ask for (QR codes); an image with no code gives an empty list, as
// the library answers. The members the app doesn't call answer unsupported.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

final class ZxingBarcodeScanner implements BarcodeScanner {
    private final BarcodeScannerOptions options;

    ZxingBarcodeScanner(BarcodeScannerOptions options) {
        this.options = options;
    }

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        List<Barcode> codes = new ArrayList<>();
        if ((options.zza() & Barcode.FORMAT_QR_CODE) != 0) {
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                // Reads at most one code per image, unlike ML Kit, which returns every code it
                // finds.
                Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))), hints);
                codes.add(new Barcode(new QrSource(result.getText(), result.getRawBytes())));
            } catch (NotFoundException e) {
                // no code in the picture
            } catch (ReaderException e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(codes);
    }

    /** A picture's pixels, or a camera frame's (YUV_420_888) Y plane, as luminance. */
    private static LuminanceSource luminance(InputImage image) {
        // The image's rotation is not applied here, unlike ML Kit, which orients the image by it
        // first.
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int rows = data.length / rowStride;
        return new PlanarYUVLuminanceSource(data, rowStride, rows, 0, 0,
                image.getWidth(), Math.min(image.getHeight(), rows), false);
    }

    @Override
    public void close() {
    }

    @Override
    public int getDetectorType() {
        return TYPE_BARCODE_SCANNING;
    }

    @Override
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return Tasks.forException(new UnsupportedOperationException("not called by the app"));
    }

    @Override
    public Task<List<Barcode>> process(MlImage image) {
        return Tasks.forException(new UnsupportedOperationException("not called by the app"));
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    /** A read QR code: its text and bytes; a QR code holds no typed fields here (TYPE_TEXT). */
    private static final class QrSource implements BarcodeSource {
        private final String text;
        private final byte[] bytes;

        QrSource(String text, byte[] bytes) {
            this.text = text;
            this.bytes = bytes;
        }

        @Override public int getFormat() { return Barcode.FORMAT_QR_CODE; }
        @Override public int getValueType() { return Barcode.TYPE_TEXT; }
        /**
         * No position here: box and corner points are null, where ML Kit gives both for each code.
         */
        @Override public Rect getBoundingBox() { return null; }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
        @Override public String getDisplayValue() { return text; }
        @Override public String getRawValue() { return text; }
        @Override public byte[] getRawBytes() { return bytes; }
        @Override public Point[] getCornerPoints() { return null; }
    }
}
