/*
 * Captures the default display into an RGBA ImageReader and turns the frames into I420 video
 * frames for the capture sink. Frame callbacks run on a private HandlerThread. rotateDisplay and
 * onImageAvailable lock the same object, so a reader is never swapped in the middle of a frame
 * copy. Each frame is rate-limited, stripped of row padding into a reusable direct buffer and
 * converted. It is sent only while the display rotation and size still match what was captured.
 * Otherwise, if the rotation changed, work is posted to the main handler instead.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScreenCapture implements ImageReader.OnImageAvailableListener {
    public final Context context;
    public final Display display;
    public final int densityDpi;
    public final Handler captureHandler;
    public final HandlerThread captureThread;
    public VirtualDisplay virtualDisplay;
    public ImageReader imageReader;
    public MediaProjection mediaProjection;
    public int screenWidth;
    public int screenHeight;
    public int rotation;
    /**
     * Packed RGBA copy of the latest frame. It is kept between frames and grows only when a larger
     * frame arrives.
     */
    public ByteBuffer frameBuffer;
    /**
     * Scratch array for copying one padded row.
     */
    public byte[] rowBuffer;
    public ByteBuffer i420Buffer;
    public int frameIntervalMs;
    public boolean firstFrameReported;
    public boolean running;
    public final ProjectionCallback projectionCallback = new ProjectionCallback();
    public long lastFrameTime;

    public ScreenCapture(Application application) {
        context = application.getApplicationContext();
        display = ServiceUtils.getWindowManager(context).getDefaultDisplay();
        DisplayMetrics displayMetrics = ScreenUtils.getMetrics(context);
        densityDpi = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        rotation = display.getRotation();
        captureThread = new HandlerThread("JTScreenCaptureThread");
        captureThread.start();
        // Image callbacks are delivered on this thread's looper, not on the caller's.
        captureHandler = new Handler(captureThread.getLooper());
    }

    public synchronized void rotateDisplay() {
        rotation = display.getRotation();
        // Does nothing but store the rotation until dimensions are known.
        if (screenWidth == 0 || screenHeight == 0) {
            return;
        }
        Point size = new Point();
        display.getSize(size);
        // Returns early when the stored dimensions already have the same landscape or portrait
        // shape as the display. Swapping them then would undo an earlier swap.
        if ((size.x > size.y && screenWidth > screenHeight)
                || (size.x < size.y && screenWidth < screenHeight)) {
            return;
        }
        int tmp = screenHeight;
        screenHeight = screenWidth;
        screenWidth = tmp;

        if (virtualDisplay == null) {
            return;
        }
        // The surface is detached before the resize so the old reader gets no frames at the new
        // size.
        virtualDisplay.setSurface(null);
        virtualDisplay.resize(screenWidth, screenHeight, densityDpi);

        if (imageReader == null) {
            return;
        }
        // The old reader is unhooked and closed, and a new one is made at the swapped size. Its
        // single image slot means only the latest frame is buffered.
        imageReader.setOnImageAvailableListener(null, null);
        imageReader.close();
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        imageReader.setOnImageAvailableListener(this, captureHandler);
        virtualDisplay.setSurface(imageReader.getSurface());
    }

    @Override
    public synchronized void onImageAvailable(ImageReader imageReader) {
        // Drops callbacks from a reader that has since been replaced by rotateDisplay.
        if (imageReader != this.imageReader) {
            return;
        }
        // try-with-resources closes the image. With a one-image reader, the next frame cannot be
        // acquired until this happens.
        try (Image image = imageReader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            // Throttle: frames closer than frameIntervalMs to the last accepted time are dropped.
            if (now - lastFrameTime < frameIntervalMs) {
                return;
            }
            // Moves lastFrameTime forward in whole intervals to the last step not after now, so
            // the cadence does not drift. With interval 50, last 1000 and now 1120, it stops at
            // 1100.
            do {
                lastFrameTime += frameIntervalMs;
            } while (lastFrameTime + frameIntervalMs <= now);

            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Bytes of real pixels per row. For example, 720 pixels with pixelStride 4 give 2880,
            // while rowStride may be larger because of padding.
            int rowSize = pixelStride * imageWidth;
            int frameSize = rowSize * imageHeight;
            // A short buffer means a partial frame, so it is skipped.
            if (buffer.remaining() < frameSize) {
                return;
            }

            if (frameBuffer == null || frameBuffer.capacity() < frameSize) {
                try {
                    // Direct and in native byte order for the native conversion call. If
                    // allocation fails, the frame is dropped.
                    frameBuffer = ByteBuffer.allocateDirect(frameSize).order(ByteOrder.nativeOrder());
                } catch (Throwable e1) {
                    LogUtil.error("JTScreenCapture", "allocate buffer frame fail" + e1);
                    return;
                }
            }

            frameBuffer.position(0);
            // Without padding, the whole frame is copied in one bulk put limited to frameSize.
            if (rowStride == rowSize) {
                buffer.limit(buffer.position() + frameSize);
                frameBuffer.put(buffer);
            } else {
                byte[] rowByteArray = rowBuffer;
                if (rowByteArray == null || rowByteArray.length < rowStride) {
                    rowBuffer = new byte[rowStride];
                }
                for (int row = 0; row < imageHeight; ++row) {
                    // the last row may come without its padding
                    buffer.get(rowBuffer, 0, Math.min(rowStride, buffer.remaining()));
                    // Only the rowSize pixel bytes are kept, so frameBuffer ends up tightly
                    // packed.
                    frameBuffer.put(rowBuffer, 0, rowSize);
                }
            }

            // The frame is sent only while rotation and size still match the values it was
            // captured at. A size mismatch with unchanged rotation drops the frame without further
            // action.
            if (display.getRotation() == rotation
                    && screenWidth == imageWidth
                    && screenHeight == imageHeight) {
                // rotation is 0 to 3, which gives 0, 90, 180 or 270 degrees.
                int frameRotation = 90 * rotation;
                int format = VideoConfig.format;
                ZmfVideo.convertToI420(i420Buffer, 4, frameBuffer, imageWidth, imageHeight, frameRotation);

                // For a quarter turn, the reported rotation becomes (r + 180) % 360, so 90 becomes
                // 270 and 270 becomes 90, and width and height are swapped.
                if (frameRotation == 90 || frameRotation == 270) {
                    frameRotation += 180;
                    frameRotation = frameRotation % 360;
                    int tmp = imageWidth;
                    imageWidth = imageHeight;
                    imageHeight = tmp;
                }

                ZmfVideo.onCapture(ZmfVideo.CaptureScreen, 0, frameRotation, 0, imageWidth, imageHeight, i420Buffer);
            } else if (display.getRotation() != rotation) {
                MtcDelegate.mainHandler.post(new TaskRunnable5(this, 21));
            }

            // Logged once per instance, for the first frame that reaches this point.
            if (!firstFrameReported) {
                LogUtil.printLog(3, "JTScreenCapture", "onFirstFramePreview=" + imageWidth + "" + imageHeight);
                firstFrameReported = true;
            }
        } catch (Throwable e) {
            LogUtil.errorWithThrowable("JTScreenCapture", "onImageAvailable fail", e);
        }
    }
}
