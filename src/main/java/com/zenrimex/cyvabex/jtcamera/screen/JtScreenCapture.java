/*
 * Mirrors the default display into an RGBA ImageReader through a MediaProjection virtual display
 * and feeds each frame, as I420, to MtcZmfVideoManager under its screen capture id. start builds
 * the reader and display and subscribes to ImageEvent on the RxBus. onImageAvailable throttles
 * frames to about 15 per second and posts copies, and the io-thread subscriber strips row padding,
 * converts each frame and calls onCapture. When the display rotation differs from mRotation,
 * updateCaptureRotation runs on the main thread to swap the size and rebuild the reader, and stop
 * tears everything down. mWidth, mHeight and mRotation are shared across these threads.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.annotation.RequiresApi;

import com.zenrimex.cyvabex.audio.MtcZmfVideoManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JtScreenCapture implements ImageReader.OnImageAvailableListener {
    public Context mContext;
    public int mRotation;
    public Display mDisplay;
    public int mWidth;
    public int mHeight;
    public int mDpi;
    /**
     * Destination of convertToI420, sized width * height * 3 / 2 and reused across frames.
     */
    public ByteBuffer mBufI420;
    public boolean mFirstFramePreviewed;
    public boolean mIsStarting;
    public ImageReader mImageReader;
    public VirtualDisplay mVirtualDisplay;
    public Disposable mTaskDisposable;
    public Disposable mImageDisposable;
    public Disposable mRotateDisposable;

    public MediaProjection mMediaProjection;

    /**
     * mLastTimeMs and mDurationMs drive the frame throttle in onImageAvailable; mMidBuf and
     * mTempBuf are scratch buffers reused by the frame subscriber.
     */
    public long mLastTimeMs;
    public int mDurationMs;
    public byte[] mMidBuf;
    public ByteBuffer mTempBuf;

    public JtScreenCapture(Context context) {
        mContext = context.getApplicationContext();
        mDisplay = ServiceUtilKt.getWindowManager(mContext).getDefaultDisplay();
        DisplayMetrics metrics = MtcUtils.getRealDisplayMetrics(mContext);
        mDpi = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        // The size comes from the real display metrics; start later swaps it if the current
        // orientation differs.
        mRotation = mDisplay.getRotation();
    }

    public void start(MediaProjection mp) {
        if (mIsStarting || mImageReader != null) return;
        // With no scheduler, Observable.just runs these steps synchronously on the calling thread,
        // so mIsStarting is true only during this call.
        mTaskDisposable = Observable.just(mp)
                .doOnNext(__ -> {
                    mLastTimeMs = SystemClock.elapsedRealtime();
                    // Integer division gives 66 ms between accepted frames, about 15 per second.
                    mDurationMs = 1000 / 15;
                })
                .doOnNext(__ -> {
                    Point size = new Point();
                    mDisplay.getSize(size);
                    if (mWidth == 0 || mHeight == 0) {
                        mWidth = size.x;
                        mHeight = size.y;
                    } else if (size.x > size.y && mWidth < mHeight || size.x < size.y && mWidth > mHeight) {
                        int temp = mWidth;
                        mWidth = mHeight;
                        mHeight = temp;
                    }
                    // For example, 1080 * 2340 * 3 / 2 = 3790800 bytes.
                    int lenI420 = mWidth * mHeight * 3 / 2;
                    if (mBufI420 == null || lenI420 > mBufI420.capacity()) {
                        try {
                            mBufI420 = ByteBuffer.allocateDirect(lenI420).order(ByteOrder.nativeOrder());
                        } catch (Throwable e) {
                            LogUtils.e("JusScreenCapture", "allocate mBufI420 frame fail" + e);
                            return;
                        }
                    }
                    mFirstFramePreviewed = false;

                    // The reader holds one image at a time, and a null handler delivers
                    // onImageAvailable on the calling thread's looper.
                    mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
                    mImageReader.setOnImageAvailableListener(JtScreenCapture.this, null);
                    mMediaProjection = mp;
                    // Renders the display, with auto-mirroring, into the reader's surface at the
                    // same size and dpi.
                    mVirtualDisplay = mMediaProjection.createVirtualDisplay(
                            MtcZmfVideoManager.getInstance(mContext).CaptureScreen(),
                            mWidth,
                            mHeight,
                            mDpi,
                            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                            mImageReader.getSurface(),
                            null, null
                    );
                })
                .doOnNext(__ -> mp.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        super.onStop();
                        // When the projection ends from outside, the callback unregisters itself
                        // and runs stop to release everything.
                        if (mMediaProjection != null) {
                            mMediaProjection.unregisterCallback(this);
                        }
                        JtScreenCapture.this.stop();
                    }
                }, null))
                .doOnNext(__ -> LogUtils.d("JusScreenCapture", "start"))
                .doOnSubscribe(__ -> mIsStarting = true)
                .doOnTerminate(() -> mIsStarting = false)
                .doOnDispose(() -> mIsStarting = false)
                .subscribe();

        mImageDisposable = RxBus.getInstance().toObservable(ImageEvent.class)
                .observeOn(Schedulers.io())
                .doOnNext(ev -> {
                    // Unpadded row bytes are 1080 * 4 = 4320, so size is 4320 * height; a frame
                    // with a missing or shorter buffer is dropped.
                    int stride = ev.width * ev.pixelStride;
                    int size = stride * ev.height;
                    if (ev.buffer == null || ev.buffer.remaining() < size) return;

                    if (mTempBuf == null || mTempBuf.capacity() < size) {
                        try {
                            mTempBuf = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                        } catch (Throwable e) {
                            LogUtils.e("JusScreenCapture", "allocate mTempBuf frame fail" + e);
                            return;
                        }
                    }
                    mTempBuf.position(0);
                    if (ev.rowStride == stride) {
                        ev.buffer.limit(ev.buffer.position() + size);
                        mTempBuf.put(ev.buffer);
                    } else {
                        // Drop the row padding line by line
                        if (mMidBuf == null || mMidBuf.length < ev.rowStride) {
                            mMidBuf = new byte[ev.rowStride];
                        }
                        for (int i = 0; i < ev.height; i++) {
                            // Reads a full padded row but keeps only stride bytes. The final row
                            // may lack its padding, so at most the remaining bytes are read.
                            ev.buffer.get(mMidBuf, 0, Math.min(ev.rowStride, ev.buffer.remaining()));
                            mTempBuf.put(mMidBuf, 0, stride);
                        }
                    }

                    // A frame is converted only when the rotation still matches and its size
                    // equals the expected one; all other frames are dropped.
                    if (mDisplay.getRotation() == mRotation && mWidth == ev.width && mHeight == ev.height) {
                        // mRotation holds a rotation index, so 1 becomes 90 degrees.
                        int rotation = 90 * mRotation;
                        MtcZmfVideoManager.getInstance(mContext).convertToI420(mBufI420, 4, mTempBuf, ev.width, ev.height, rotation);
                        int w = ev.width;
                        int h = ev.height;
                        // For quarter turns the output size is swapped and 180 is added: 90
                        // becomes 270 and 270 becomes 90, and 1080x2340 is reported as 2340x1080.
                        if (rotation == 90 || rotation == 270) {
                            w = ev.height;
                            h = ev.width;
                            rotation += 180;
                            rotation %= 360;
                        }
                        MtcZmfVideoManager.getInstance(mContext).onCapture(MtcZmfVideoManager.getInstance(mContext).CaptureScreen(), 0, rotation, 0, w, h, mBufI420);
                    } else if (mDisplay.getRotation() != mRotation) {
                        // A rotation change rebuilds the reader on the main thread, and this frame
                        // is skipped.
                        mRotateDisposable = Observable.just(this)
                                .observeOn(RxSchedulers.Companion.mainThread())
                                .doOnNext(__ -> updateCaptureRotation())
                                .subscribe();
                    }

                    if (!mFirstFramePreviewed) {
                        LogUtils.d("JusScreenCapture", "onFirstFramePreview=" + ev.width + "x" + ev.height + ", " + MtcZmfVideoManager.getInstance(mContext).CaptureScreen());
                        mFirstFramePreviewed = true;
                    }
                })
                .subscribe();
    }

    public void stop() {
        if (mTaskDisposable != null) {
            // Subscriptions are disposed first, so later frame events are no longer handled during
            // teardown.
            mTaskDisposable.dispose();
            mTaskDisposable = null;
        }
        if (mImageDisposable != null) {
            mImageDisposable.dispose();
            mImageDisposable = null;
        }
        if (mRotateDisposable != null) {
            mRotateDisposable.dispose();
            mRotateDisposable = null;
        }
        if (mVirtualDisplay != null) {
            // The virtual display is released before the reader whose surface it renders into is
            // closed.
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
            LogUtils.d("JusScreenCapture", "stop");
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        // The manager is told that capture stopped even if nothing was running; when
        // SdkUtils.hasQ() holds, the projection foreground service is stopped too.
        MtcZmfVideoManager.getInstance(mContext).onCaptureDidStop(MtcZmfVideoManager.getInstance(mContext).CaptureScreen());

        if (SdkUtils.hasQ()) {
            MediaProjectionForegroundService.stopService();
        }
    }

    public void updateCaptureRotation() {
        // Recording the new rotation first lets later frames pass the subscriber's check even when
        // no resize is needed.
        mRotation = mDisplay.getRotation();
        if (mWidth == 0 || mHeight == 0) return;
        Point size = new Point();
        mDisplay.getSize(size);
        // Returns when the stored size already has the display's orientation.
        if ((size.x > size.y && mWidth > mHeight) || (size.x < size.y && mWidth < mHeight)) return;
        int temp = mWidth;
        mWidth = mHeight;
        mHeight = temp;

        if (mVirtualDisplay == null) return;
        // The surface is detached before the virtual display is resized.
        mVirtualDisplay.setSurface(null);
        mVirtualDisplay.resize(mWidth, mHeight, mDpi);

        if (mImageReader == null) return;
        // The listener is cleared before the old reader is closed; a new reader of the swapped
        // size then becomes the display's surface.
        mImageReader.setOnImageAvailableListener(null, null);
        mImageReader.close();
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
        mImageReader.setOnImageAvailableListener(JtScreenCapture.this, null);
        mVirtualDisplay.setSurface(mImageReader.getSurface());
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireLatestImage skips older queued images, and try-with-resources closes the image
        // once its data has been copied into the event.
        try (Image image = mImageReader.acquireLatestImage()) {
            if (image == null) return;

            long timeMs = SystemClock.elapsedRealtime();
            // Frames that arrive within mDurationMs of the last slot are dropped. Otherwise
            // mLastTimeMs advances in whole steps to the latest slot not after now, keeping a
            // fixed cadence: last 1000, step 66 and now 1200 give 1066, 1132 and then 1198.
            if (timeMs - mLastTimeMs < mDurationMs) return;
            do {
                mLastTimeMs += mDurationMs;
            } while (mLastTimeMs + mDurationMs <= timeMs);
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Only the first plane is read, since RGBA_8888 images carry all pixels in one plane.
            ImageEvent ev = new ImageEvent(buffer, width, height, pixelStride, rowStride);
            RxBus.getInstance().post(ev);
        } catch (Exception e) {
            LogUtils.e("JusScreenCapture", "onImageAvailable fail", e);
        }
    }

    /**
     * Carries a private copy of an image's pixels across threads, so the subscriber never reads an
     * Image that has already been closed.
     */
    public static final class ImageEvent {
        public int width;
        public int height;
        public int pixelStride;
        public int rowStride;
        public ByteBuffer buffer;

        public ImageEvent(ByteBuffer bb, int width, int height, int pixelStride, int rowStride) {
            try {
                // Copies bb from its position to its limit into a new direct buffer sized by that
                // limit, then rewinds it for reading. If allocation fails, buffer stays null and
                // the subscriber drops the event.
                buffer = ByteBuffer.allocateDirect(bb.limit()).order(ByteOrder.nativeOrder());
                buffer.position(0);
                buffer.put(bb);
                buffer.position(0);
            } catch (Throwable e) {
                LogUtils.e("JusScreenCapture", "allocate buffer frame fail" + e);
            }
            this.width = width;
            this.height = height;
            this.pixelStride = pixelStride;
            this.rowStride = rowStride;
        }
    }

}
