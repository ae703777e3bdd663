/*
 * Wraps a camera backend chosen by a strategy bitmask, either Camera2 through JtCamera2 or Camera1
 * through JtCamera1, and forwards every control call to it. When the backend fails to start and
 * the strategy is 3, start switches once to the other backend and keeps the facing. It posts event
 * 32 if no backend starts. CallbackBridge serves whichever backend is current: it crops each
 * preview frame and converts it to I420 at the size of the first frame since opening, hands it to
 * MtcZmfVideoManager, and posts camera events and raw previews on RxBus. Closing the camera resets
 * that per-session state.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.audio.MtcZmfVideoManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Justalk视频采集管理类
 */
public class JtCamera {
    public static final Size _480P = Constants._480P;
    public static final Size _720P = Constants._720P;
    public static final Size _1080P = Constants._1080P;

    public final Context mContext;
    public JtCameraViewImpl mImpl;
    public final CallbackBridge mCallbacks;
    public final int mStrategy;

    public JtCamera(Context context, Size previewSize) {
        this(context, previewSize, MMKVUtils.getCameraStrategy());
    }

    public JtCamera(Context context, Size previewSize, int strategy) {
        // Only the application context is kept, so this object does not hold the caller's Context
        // itself.
        mContext = context.getApplicationContext();
        mStrategy = strategy;
        LogUtils.d("JusCamera", "strategy is " + strategy);
        // Bit 2 selects Camera2: strategy 2 uses it, 3 uses it only if the last used camera was 2,
        // and 0 or 1 use Camera1.
        boolean supportCamera2 = (strategy & 2) == 2;
        // With strategy 3 the last used camera decides whether Camera2 is taken
        boolean useCamera2 = supportCamera2 && strategy == 3
                ? MMKVUtils.getCameraLastUsed() == 2
                : supportCamera2;
        SurfaceViewPreview preview = createPreviewImpl(previewSize);
        // One bridge is created and shared by both backends, so a backend swap in start keeps the
        // same frame and event state.
        mCallbacks = new CallbackBridge();
        if (useCamera2) {
            mImpl = new JtCamera2(mCallbacks, preview, mContext);
        } else {
            mImpl = new JtCamera1(mCallbacks, preview);
        }
    }

    @NonNull
    public final SurfaceViewPreview createPreviewImpl(Size previewSize) {
        return new SurfaceViewPreview(previewSize);
    }

    public void setDisplayOrientation(int insideOrientation) {
        LogUtils.d("JusCamera", "setDisplayOrientation:" + insideOrientation);
        mImpl.setDisplayOrientation(insideOrientation);
    }

    public int getDisplayOrientation() {
        return mImpl.getDisplayOrientation();
    }

    public boolean start() {
        if (mImpl.start()) {
            return true;
        }
        boolean startOk = false;
        // With any other strategy, a failed first start is final.
        if (mStrategy == 3) {
            if (mImpl instanceof JtCamera2) {
                LogUtils.d("JusCamera", "downgrade camera1");
                // Facing is read before stop and reapplied to the new backend. The preview size
                // argument is evaluated while mImpl still refers to the old backend.
                int facing = mImpl.getFacing();
                mImpl.stop();
                mImpl = new JtCamera1(mCallbacks, createPreviewImpl(mImpl.getSurfaceViewPreviewSize()));
                mImpl.setFacing(facing);
            } else {
                LogUtils.d("JusCamera", "upgrade camera2");
                int facing = mImpl.getFacing();
                mImpl.stop();
                mImpl = new JtCamera2(mCallbacks, createPreviewImpl(mImpl.getSurfaceViewPreviewSize()), mContext);
                mImpl.setFacing(facing);
            }
            startOk = mImpl.start();
        }
        // Event 32 is posted only when the fallback also failed or no fallback was tried.
        if (!startOk) {
            RxBus.getInstance().post(new JtCameraEvent(32, null));
        }
        return startOk;
    }

    public void stop() {
        mImpl.stop();
    }

    public boolean isUsingCamera2() {
        return mImpl instanceof JtCamera2;
    }

    public void setFacing(int facing) {
        mImpl.setFacing(facing);
    }

    public int getFacing() {
        return mImpl.getFacing();
    }

    public void setFlash(int flash) {
        mImpl.setFlash(flash);
    }

    public boolean isFlashSupported(int flash) {
        return mImpl.isFlashSupported(flash);
    }

    public int getPreviewFormat() {
        return mImpl.getPreviewFormat();
    }

    public String getPreviewFormatString() {
        return mImpl.getPreviewFormatString();
    }

    public void setZoom(float zoom) {
        mImpl.setZoom(zoom);
    }

    public float getMaxZoom() {
        return mImpl.getMaxZoom();
    }

    public Size getPreviewSize() {
        return mImpl.getPreviewSize();
    }

    public Size getSurfaceViewPreviewSize() {
        return mImpl.getSurfaceViewPreviewSize();
    }

    public int getStrategy() {
        return mStrategy;
    }

    /**
     * Receives the {@link JtCameraViewImpl.Callback} events and forwards
     * frames and camera events.
     */
    public class CallbackBridge implements JtCameraViewImpl.Callback {
        public boolean mRequestLayoutOnOpen;
        /**
         * Output width and height, taken from the first frame after opening and kept until close;
         * 0 means not yet set.
         */
        public int mDstSize[] = new int[2];
        /**
         * Direct I420 output buffer reused across frames; it only ever grows.
         */
        public ByteBuffer mDstFrame;
        public boolean mFirstFramePreviewed;
        public long mFirstFramePreviewedTime;
        public boolean m1SecFrameCountEventSent;
        /**
         * Frames counted from the first frame until 3 seconds have passed.
         */
        public int m3SecsFrameCount;


        @Override
        public void onCameraOpened() {
            LogUtils.d("JusCamera", "onCameraOpened");
            RxBus.getInstance().post(new JtCameraEvent(44, null));
            if (mRequestLayoutOnOpen) {
                mRequestLayoutOnOpen = false;
            }
        }

        @Override
        public void onCameraClosed() {
            LogUtils.d("JusCamera", "onCameraClosed");
            RxBus.getInstance().post(new JtCameraEvent(45, null));
            MtcZmfVideoManager.getInstance(JtCamera.this.mContext).onCaptureDidStop("JusCamera@");
            // Resetting here lets the next open re-detect the output size, post the first-frame
            // event again and measure fps again.
            mFirstFramePreviewed = false;
            mFirstFramePreviewedTime = 0L;
            m1SecFrameCountEventSent = false;
            m3SecsFrameCount = 0;
            mDstSize[1] = mDstSize[0] = 0;
            mDstFrame = null;
        }

        // 插帧
        @Override
        public void onFramePreview(JtCameraViewImpl camera, ByteBuffer data, int srcPixelFmt, int srcW, int srcH, int facing, int rotation, int sensorOrientation) {
            // Output size locks to the first frame's size, so later larger frames are
            // centre-cropped to it.
            if (mDstSize[0] == 0) {
                mDstSize[0] = srcW;
            }
            if (mDstSize[1] == 0) {
                mDstSize[1] = srcH;
            }
            if (!mFirstFramePreviewed) {
                LogUtils.d("JusCamera", "onFirstFramePreview=" + srcW + "x" + srcH + ", facing=" + (facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back") + ", sensorOrientation=" + sensorOrientation + ", " + (camera instanceof JtCamera2 ? "Camera2" : "Camera1"));
                RxBus.getInstance().post(new JtCameraEvent(22, null));
                mFirstFramePreviewed = true;
                mFirstFramePreviewedTime = SystemClock.elapsedRealtime();
            }
            if (!m1SecFrameCountEventSent) {
                // Example: 76 frames counted when 3000 ms have elapsed post a count of 25, because
                // integer division drops the remainder; the event is sent once per session.
                m3SecsFrameCount++;
                if (SystemClock.elapsedRealtime() - mFirstFramePreviewedTime >= 3_000) {
                    LogUtils.d("JusCamera", "fps=" + m3SecsFrameCount / 3);
                    try {
                        RxBus.getInstance().post(new JtCameraEvent(23, new JSONObject().put("count", m3SecsFrameCount / 3)));
                    } catch (JSONException e) {
                        LogUtils.e("JusCamera", e.getMessage());
                    }
                    m1SecFrameCountEventSent = true;
                }
            }

            // I420 needs 1.5 bytes per pixel, so 640x480 needs 460800 bytes. A larger frame
            // reallocates the buffer, and a smaller one reuses it.
            int needCapacity = srcW * srcH * 3 / 2;
            if (mDstFrame == null || needCapacity > mDstFrame.capacity()) {
                try {
                    mDstFrame = ByteBuffer.allocateDirect(needCapacity).order(ByteOrder.nativeOrder());
                } catch (Throwable t) {
                    LogUtils.e("JusCamera", "allocate dest frame fail", t);
                    // Without a buffer, the frame is dropped and nothing is posted for it.
                    return;
                }
            }
            // Centre-crop offsets are rounded down to a multiple of 4: srcW 1290 with output width
            // 1280 gives (10 >> 1) & ~3 = 4, and equal sizes give 0.
            int left = (((srcW - mDstSize[0]) >> 1) & (~0x03));
            int top = (((srcH - mDstSize[1]) >> 1) & (~0x03));
            if (MtcZmfVideoManager.getInstance(JtCamera.this.mContext).convertToI420(mDstFrame, srcPixelFmt, data, srcW, srcH, 0, left, top, mDstSize) != 0) {
                LogUtils.e("JusCamera", "ConvertToI420 fail");
                // A failed conversion drops the frame before capture or preview posting.
                return;
            }
            // Front-facing frames are tagged 1 and all others 2.
            MtcZmfVideoManager.getInstance(JtCamera.this.mContext).onCapture("JusCamera@",
                    facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 2,
                    rotation, sensorOrientation, mDstSize, mDstFrame);
            // The preview event carries the unconverted source buffer, not the I420 copy.
            RxBus.getInstance().post(new JtCameraPreview(data, rotation, srcW, srcH));
        }

        @Override
        public void onMountError() {
        }

        @Override
        public void onDeviceError(int jtError, int error) {
            // Event 31 is posted even if a put failed, carrying whatever the object holds.
            JSONObject jo = new JSONObject();
            try {
                jo.put("jtError", jtError);
                jo.put("error", error);
            } catch (JSONException e) {
                LogUtils.e("JusCamera", e.getMessage());
            }
            RxBus.getInstance().post(new JtCameraEvent(31, jo));
        }
    }

}
