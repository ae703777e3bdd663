/*
 * Runs on the decode thread and turns one camera frame at a time into a barcode result. Portrait
 * frames are rotated, wrapped in a luminance source from MtcVideoManager, and read by one reused
 * MultiFormatReader. The outcome is sent to the capture handler as decode_succeeded or
 * decode_failed, and a failure lets the capture side send the next frame.
 */
package com.zenrimex.cyvabex.zxing.decoding;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.zxing.camera.IZxingCapture;
import com.zenrimex.cyvabex.zxing.camera.PlanarYUVLuminanceSource;
import com.cyvabex.R;

import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public final class DecodeHandler extends Handler {

    public final MultiFormatReader multiFormatReader;
    public final IZxingCapture uiCapture;
    public long decodeFailTime;

    /**
     * Cleared on quit, so messages still queued behind the quit are ignored.
     */
    public boolean mRunning = true;

    public DecodeHandler(IZxingCapture uiCapture, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.uiCapture = uiCapture;
    }

    @Override
    public void handleMessage(Message message) {
        if (!mRunning) {
            return;
        }

        int msgId = message.what;
        if (msgId == R.id.decode) {
            Bundle bundle = message.getData();
            // Defaults to 90 when the key is absent, so such a frame is rotated as portrait.
            int orientation = bundle == null ? 90 : bundle.getInt("decode_orientation", 90);
            decode((byte[]) message.obj, message.arg1, message.arg2, orientation);
        } else if (msgId == R.id.quit) {
            mRunning = false;
            // myLooper is the looper of the thread running this handler, so this ends the decode
            // thread's loop.
            Looper.myLooper().quit();
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    public final void decode(byte[] data, int width, int height, int orientation) {
        // Replies decode_failed without decoding, so the capture side can request another frame.
        if (data == null || !MtcVideoManager.getInstance().isCameraOpened()) {
            Message.obtain(uiCapture.getHandler(), R.id.decode_failed).sendToTarget();
            return;
        }
        Result rawResult = null;
        byte[] rotatedData = new byte[data.length];
        int tempWidth, tempHeight;
        if (orientation == 90 || orientation == 270) {
            // Rotate the portrait preview
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    // Pixel (row, col) moves to output row col, column height-1-row, which is a
                    // clockwise quarter turn of the first width*height bytes. Example: with width
                    // 4 and height 2, pixel (0,0) lands at index 1 and pixel (1,0) at index 0.
                    rotatedData[col * height + height - row - 1] = data[row * width + col];
                }
            }
            // The output is height wide and width tall, so the two sizes swap.
            tempWidth = height;
            tempHeight = width;
        } else {
            rotatedData = data;
            tempWidth = width;
            tempHeight = height;
        }
        try {
            PlanarYUVLuminanceSource source = MtcVideoManager.getInstance().buildLuminanceSource(orientation, uiCapture.getContext(), rotatedData, tempWidth, tempHeight);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // A ReaderException means this frame held no readable barcode and is ignored. The
                // reset in finally readies the shared reader either way.
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                multiFormatReader.reset();
            }
        } catch (Throwable e) {
            // The first other error stores its time. Later errors within 2 s are logged with the
            // camera geometry while the camera is open. The first error 2 s or more later sets -1,
            // which ends all further logging, and sends qr_decode_fail once the MMKV flag is
            // unset. Example: errors at 1000, 1500 and 3100 ms log twice, then report. The value
            // is never reset on success.
            long now = SystemClock.elapsedRealtime();
            if (decodeFailTime == 0) {
                decodeFailTime = now;
            }
            if (decodeFailTime > 0) {
                if (now - decodeFailTime >= TimeUnit.SECONDS.toMillis(2)) {
                    // feedback
                    decodeFailTime = -1;
                    if (!MMKVUtils.isQRDecodeFailReported()) {
                        MMKVUtils.setQRDecodeFailReported(true);
                        LogUtils.feedback("qr_decode_fail", "qr_decode_fail");
                    }
                } else if (MtcVideoManager.getInstance().isCameraOpened()) {
                    Point mCameraResolution = MtcVideoManager.getInstance().getCameraResolution();
                    Point mScreenResolution = MtcVideoManager.getInstance().getScreenResolution(uiCapture.getContext());
                    Rect mFramingRect = MtcVideoManager.getInstance().getFramingRect(uiCapture.getContext());
                    LogUtils.e("JusQR", "decode fail, cameraResolution=" + mCameraResolution + ", screenResolution=" + mScreenResolution + ", frameResolution=" + mFramingRect, e);
                }
            }
        }

        Handler handler = uiCapture.getHandler();
        // A null result, from no barcode or from an error, becomes decode_failed so the capture
        // side sends another frame.
        if (rawResult != null) {
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(handler, R.id.decode_failed);
            message.sendToTarget();
        }
    }

}
