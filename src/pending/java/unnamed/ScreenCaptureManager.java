/*
 * Starts and stops screen capture as ids are added to or removed from the inherited
 * ConnectedState. addId builds a new ScreenCapture only when super.addId returns true. It sizes
 * the capture's frame buffer and ImageReader, then mirrors the screen into a virtual display
 * through the stored projection. removeId releases the display, the reader and the projection in
 * that order, signals ZmfVideo and quits the capture thread, then clears session and projection.
 * projection must be set before addId, or no capture starts.
 */
package unnamed;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.SystemClock;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScreenCaptureManager extends ConnectedState {

    public MediaProjection projection;
    public ScreenCapture session;

    public ScreenCaptureManager(int context, boolean ownsContext) {
        super(context, ownsContext);
    }

    @Override
    public final boolean addId(Integer id) {
        // Runs before super.addId, so the start notice, with the id offset by 1073741823, is sent
        // even when the id was already present.
        CaptureIds.INSTANCE.notifyStart(id.intValue() + 1073741823);
        boolean added = super.addId(id);
        if (added) {
            Logger8.printLog(3, "MtcScreenCaptureManager", "start");
            ScreenCapture sessionL = session = new ScreenCapture(ActivityThreadHelper.getApplication());
            MediaProjection mediaProjection = projection;
            // Locks the session object, which removeId also locks, so setup and teardown of one
            // capture do not interleave.
            synchronized (sessionL) {
                if (!sessionL.running) {
                    // Setup runs only when no reader exists yet and a projection is available;
                    // otherwise the new session stays idle.
                    if (sessionL.imageReader == null && mediaProjection != null) {
                        sessionL.running = true;
                        sessionL.firstFrameReported = false;
                        sessionL.mediaProjection = mediaProjection;
                        sessionL.lastFrameTime = SystemClock.elapsedRealtime();
                        // Integer division gives 66 ms, about 15 frames per second.
                        sessionL.frameIntervalMs = 1000 / 15;
                        Point p = new Point();
                        sessionL.display.getSize(p);
                        // The first start takes the display size. Later starts keep the stored
                        // size but swap its sides when the orientation differs: a stored 1080x1920
                        // against a 1920x1080 display becomes 1920x1080.
                        if (sessionL.screenWidth == 0 || sessionL.screenHeight == 0) {
                            sessionL.screenWidth = p.x;
                            sessionL.screenHeight = p.y;
                        } else {
                            if ((p.x > p.y && sessionL.screenWidth < sessionL.screenHeight) || (p.x < p.y && sessionL.screenWidth > sessionL.screenHeight)) {
                                int t = sessionL.screenWidth;
                                sessionL.screenWidth = sessionL.screenHeight;
                                sessionL.screenHeight = t;
                            }
                        }
                        // I420 uses 12 bits per pixel, a full-size Y plane plus quarter-size U and
                        // V planes: 1080x1920 needs 3110400 bytes. An existing buffer that is
                        // large enough is reused.
                        int i420BufferSize = sessionL.screenWidth * sessionL.screenHeight * 3 / 2;
                        if (sessionL.i420Buffer == null || i420BufferSize > sessionL.i420Buffer.capacity()) {
                            sessionL.i420Buffer = ByteBuffer.allocateDirect(i420BufferSize).order(ByteOrder.nativeOrder());
                        }
                        // With maxImages set to 1, the reader holds a single frame at a time.
                        sessionL.imageReader = ImageReader.newInstance(sessionL.screenWidth, sessionL.screenHeight, PixelFormat.RGBA_8888, 1);
                        sessionL.imageReader.setOnImageAvailableListener(sessionL, sessionL.captureHandler);
                        // The same frameLock object is unregistered in removeId, so the two calls
                        // must keep passing the same instance.
                        sessionL.mediaProjection.registerCallback(sessionL.frameLock, sessionL.captureHandler);
                        sessionL.virtualDisplay = sessionL.mediaProjection.createVirtualDisplay(ZmfVideo.CaptureScreen,
                                sessionL.screenWidth,
                                sessionL.screenHeight,
                                sessionL.densityDpi,
                                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                sessionL.imageReader.getSurface(),
                                null,
                                sessionL.captureHandler);
                        // running only guards this setup block: it is set true on entry and false
                        // again once the virtual display exists.
                        sessionL.running = false;
                        Logger8.printLog(3, "JTScreenCapture", "start");
                    }
                }
            }
        }
        return added;
    }

    @Override
    public final boolean removeId(Integer id) {
        // As in addId, the stop notice is sent before super.removeId, whatever that call returns.
        CaptureIds.INSTANCE.notifyStop(id.intValue() + 1073741823);
        boolean removed = super.removeId(id);
        if (removed) {
            Logger8.printLog(3, "MtcScreenCaptureManager", "stop");
            // Relies on session having been set by an earlier successful addId; a null session
            // would fail on the synchronized statement.
            ScreenCapture capture = session;
            synchronized (capture) {
                // The virtual display is released first, so it stops writing into the reader's
                // surface before that surface is closed.
                if (capture.virtualDisplay != null) {
                    capture.virtualDisplay.release();
                    capture.virtualDisplay = null;
                }
                if (capture.imageReader != null) {
                    capture.imageReader.close();
                    capture.imageReader = null;
                }
                if (capture.mediaProjection != null) {
                    capture.mediaProjection.unregisterCallback(capture.frameLock);
                    capture.mediaProjection.stop();
                    capture.mediaProjection = null;
                }

                ZmfVideo.onCaptureDidStop(ZmfVideo.CaptureScreen);

                if (BuildVersion.isAtLeast(Build.VERSION_CODES.Q)) {
                    // On Android 10 (API 29) and later, a ContextRunnable with code 2 is posted to
                    // the main thread.
                    MainThread.HANDLER.post(new ContextRunnable(capture.context, 2));
                }

                // quitSafely lets messages already queued on the capture thread run before its
                // looper stops.
                capture.captureThread.quitSafely();
                Logger8.printLog(3, "JTScreenCapture", "stop");
            }
            session = null;
            // With projection cleared, the next addId starts capture only after a new projection
            // has been set.
            projection = null;
        }
        return removed;
    }
}
