/*
 * Runs a Camera2 device behind the JtCameraViewImpl interface. start picks the camera by facing
 * and a YUV size, starts a private HandlerThread and opens the camera asynchronously.
 * mStateCallback then creates a capture session on the ImageReader's surface, and updateRequest
 * sets the repeating preview with the current flash and zoom. Each frame arrives on that same
 * thread in onImageAvailable, is repacked through YuvBuffer and handed to onFramePreview. stop
 * tears down session, camera, reader and thread, while mOpening and closeIfStale deal with an open
 * whose callback arrives after stop.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.Collections;

/**
 * The Camera2 side of JtCamera (taken for strategy bit 2, or with strategy 3 when Camera2 was used
 * last; JtCamera falls back to JtCamera1 when start fails, and logs "Camera2" for it). Body lost;
 * written from its sites and its twin JtCamera1: the camera of the chosen facing opens, its preview
 * frames (YUV_420_888, the size nearest the surface's) are repacked by YuvBuffer (whose logs carry
 * this class's tag) and handed to the callback as JtCamera1 hands its frames; errors go to
 * onDeviceError, as JtCamera1's.
 */
public class JtCamera2 extends JtCameraViewImpl {

    public final Context mContext;
    public final CameraManager mManager;
    /**
     * Holds android.hardware.Camera facing constants; chooseCamera translates them into Camera2
     * lens facings.
     */
    public int mFacing;
    /**
     * Only 2 maps to torch in the preview request; any other value turns the flash off.
     */
    public int mFlash;
    /**
     * A fraction of the zoom range: 0 leaves the crop untouched and 1 reaches the maximum digital
     * zoom.
     */
    public float mZoom;
    public String mCameraId;
    public CameraCharacteristics mCharacteristics;
    public int mSensorOrientation;
    public Size mPreviewSize;
    public HandlerThread mThread;
    public Handler mHandler;
    public CameraDevice mCamera;
    public CameraCaptureSession mSession;
    public ImageReader mImageReader;
    public YuvBuffer mYuvBuffer;
    /**
     * True from openCamera until the first state callback runs on the current thread; while it is
     * set, stop leaves the thread alive so that callback can still arrive.
     */
    public boolean mOpening;

    public JtCamera2(Callback callback, SurfaceViewPreview preview, Context context) {
        super(callback, preview);
        mContext = context;
        mManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        LogUtils.d("JusCamera2", "displayOrientation:" + getDisplayOrientation());
    }

    @Override
    boolean start() {
        try {
            // False means no camera of the wanted facing or no usable size; a mount error is
            // reported and nothing is started.
            if (!chooseCamera()) {
                mCallback.onMountError();
                return false;
            }
            mThread = new HandlerThread("JusCamera2");
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
            // Two buffers at most; together with acquireLatestImage, older frames are dropped
            // rather than queued.
            mImageReader = ImageReader.newInstance(mPreviewSize.getWidth(), mPreviewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            // Frames are delivered on the camera thread, not the main thread.
            mImageReader.setOnImageAvailableListener(this::onImageAvailable, mHandler);
            mOpening = true;
            // The open is asynchronous: true is returned before the camera is ready, and the
            // outcome arrives in mStateCallback on mHandler.
            mManager.openCamera(mCameraId, mStateCallback, mHandler);
            return true;
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            LogUtils.e("JusCamera2", "start fail", e);
            // mOpening is cleared before stop so that stop quits the thread this failed start
            // created.
            mOpening = false;
            stop();
            mCallback.onMountError();
            return false;
        }
    }

    @Override
    void stop() {
        // The session closes before the camera, and the camera before the reader whose surface the
        // session used.
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
        if (mCamera != null) {
            mCamera.close();
            mCamera = null;
            // onCameraClosed is called only when a camera was actually open.
            mCallback.onCameraClosed();
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mThread != null) {
            // While an open is pending the thread is left running, because its looper must still
            // deliver the callback in which closeIfStale closes that camera and quits the looper;
            // the fields are cleared either way, so a later start makes a new thread.
            if (!mOpening) {
                mThread.quitSafely();
            }
            mOpening = false;
            mThread = null;
            mHandler = null;
        }
    }

    /** The first camera whose facing matches mFacing (JtCamera1's facing values), and its preview size. */
    public final boolean chooseCamera() throws CameraAccessException {
        int lensFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        for (String id : mManager.getCameraIdList()) {
            CameraCharacteristics characteristics = mManager.getCameraCharacteristics(id);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // The first camera with a matching facing is used; if it has no usable size, the
            // others are not tried.
            if (facing != null && facing == lensFacing) {
                mCameraId = id;
                mCharacteristics = characteristics;
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                mSensorOrientation = orientation != null ? orientation : 0;
                mPreviewSize = chooseSize(characteristics);
                return mPreviewSize != null;
            }
        }
        LogUtils.e("JusCamera2", "invalid camera id");
        return false;
    }

    /** The YUV output size nearest in area to the surface's size, among those of the same aspect ratio when any. */
    public final Size chooseSize(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            return null;
        }
        android.util.Size[] sizes = map.getOutputSizes(ImageFormat.YUV_420_888);
        if (sizes == null || sizes.length == 0) {
            return null;
        }
        // The target is the preview surface's size.
        Size target = getSurfaceViewPreviewSize();
        long targetArea = (long) target.getWidth() * target.getHeight();
        android.util.Size best = null;
        boolean bestSameRatio = false;
        for (android.util.Size size : sizes) {
            // The aspect ratios are compared by cross-multiplying, exactly and in long so the
            // products cannot overflow.
            boolean sameRatio = (long) size.getWidth() * target.getHeight() == (long) size.getHeight() * target.getWidth();
            // Example: a 1920x1080 target with 1280x720, 1440x1080 and 3840x2160 offered gives
            // 1280x720, because a matching ratio beats 1440x1080's closer area, and 1280x720 is
            // closer in area than 3840x2160.
            if (best == null || sameRatio && !bestSameRatio
                    || sameRatio == bestSameRatio && Math.abs((long) size.getWidth() * size.getHeight() - targetArea)
                    < Math.abs((long) best.getWidth() * best.getHeight() - targetArea)) {
                best = size;
                bestSameRatio = sameRatio;
            }
        }
        // best is non-null here because sizes was checked to be non-empty.
        return new Size(best.getWidth(), best.getHeight());
    }

    /** True when the callback belongs to an open that stop() has left; closes that camera and ends its thread. */
    private boolean closeIfStale(CameraDevice camera) {
        // A callback on the looper of the current mThread belongs to the current open; clearing
        // mOpening lets a later stop quit that thread.
        if (mThread != null && mThread.getLooper() == Looper.myLooper()) {
            mOpening = false;
            return false;
        }
        // Otherwise the open belongs to a thread stop has let go of (or mThread is null): the
        // camera is closed and that thread's looper is quit, ending the thread stop left running.
        camera.close();
        Looper.myLooper().quitSafely();
        return true;
    }

    public final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            if (closeIfStale(camera)) {
                return;
            }
            mCamera = camera;
            try {
                // The session's only output is the ImageReader's surface, so frames reach the app
                // only through onImageAvailable.
                camera.createCaptureSession(Collections.singletonList(mImageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        mSession = session;
                        // mSession is set first because updateRequest does nothing without a
                        // session.
                        updateRequest();
                        mCallback.onCameraOpened();
                    }

                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        LogUtils.e("JusCamera2", "configure session fail");
                        // A failed configuration is reported with the same type as unlisted camera
                        // errors.
                        mCallback.onDeviceError(6, 0);
                    }
                }, mHandler);
            } catch (CameraAccessException | IllegalStateException e) {
                LogUtils.e("JusCamera2", "create session fail", e);
                mCallback.onDeviceError(6, 0);
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            LogUtils.e("JusCamera2", "camera disconnected");
            if (closeIfStale(camera)) {
                return;
            }
            // mCamera is cleared here, so a later stop neither closes it again nor calls
            // onCameraClosed.
            camera.close();
            mCamera = null;
            mCallback.onDeviceError(2, 0);
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            LogUtils.e("JusCamera2", "camera error " + error);
            if (closeIfStale(camera)) {
                return;
            }
            camera.close();
            mCamera = null;
            // As JtCamera1's onError: disabled 3, evicted (in use) 2, service died 4, others 6.
            int type = error == ERROR_CAMERA_DISABLED ? 3 : error == ERROR_CAMERA_IN_USE || error == ERROR_MAX_CAMERAS_IN_USE ? 2
                    : error == ERROR_CAMERA_SERVICE ? 4 : 6;
            // The raw Camera2 error code goes along as the second argument.
            mCallback.onDeviceError(type, error);
        }
    };

    /** The repeating preview request with the current flash and zoom. */
    public final void updateRequest() {
        // Flash and zoom set before the session is configured are stored and applied once
        // onConfigured calls this.
        if (mCamera == null || mSession == null) {
            return;
        }
        try {
            CaptureRequest.Builder builder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            // Flash value 2 turns on the torch; every other value turns the flash off.
            builder.set(CaptureRequest.FLASH_MODE, mFlash == 2 ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
            Rect active = mCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            if (active != null && mZoom > 0) {
                // Example: a maximum of 4 and mZoom 0.5 give a ratio of 2.5, so a 4000x3000 active
                // array is cropped to a centred 1600x1200.
                float ratio = 1 + mZoom * (getMaxZoom() - 1);
                int w = (int) (active.width() / ratio);
                int h = (int) (active.height() / ratio);
                builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(active.centerX() - w / 2, active.centerY() - h / 2,
                        active.centerX() + w / 2, active.centerY() + h / 2));
            }
            // Setting a new repeating request replaces the old one, so flash and zoom changes take
            // effect on the next frames.
            mSession.setRepeatingRequest(builder.build(), null, mHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            LogUtils.e("JusCamera2", "preview request fail", e);
        }
    }

    public final void onImageAvailable(ImageReader reader) {
        // acquireLatestImage skips any older queued frames; null means no new frame is ready.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        try {
            Image.Plane[] planes = image.getPlanes();
            // The YuvBuffer is built once from the first frame's planes and strides; later frames
            // only update it.
            if (mYuvBuffer == null) {
                mYuvBuffer = new YuvBuffer(planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(),
                        planes[0].getRowStride(), planes[0].getPixelStride(), planes[1].getRowStride(), planes[1].getPixelStride(),
                        planes[2].getRowStride(), planes[2].getPixelStride());
            }
            mYuvBuffer.update(planes[0].getBuffer(), planes[1].getBuffer(), planes[2].getBuffer(), image.getWidth(),
                    planes[0].getPixelStride(), planes[1].getRowStride(), planes[1].getPixelStride(),
                    planes[2].getRowStride(), planes[2].getPixelStride(), image.getCropRect());
            mCallback.onFramePreview(this, mYuvBuffer.buffer(), mYuvBuffer.zmfFormat(), mYuvBuffer.width(), mYuvBuffer.height(),
                    getFacing(), getOutputRotation(), getSensorOrientation());
        } catch (Exception e) {
            LogUtils.e("JusCamera2", "frame fail", e);
        } finally {
            // The image is always closed, because once both of the reader's buffers are held it
            // delivers no more frames.
            image.close();
        }
    }

    @Override
    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    @Override
    public int getSensorOrientation() {
        return mSensorOrientation;
    }

    @Override
    public int getFacing() {
        return mFacing;
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        mDisplayOrientation = displayOrientation;
    }

    @Override
    public void setFacing(int facing) {
        // As JtCamera1: an open camera restarts with the new facing; a closed one keeps it for start.
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        // Only an open camera is restarted; a change while closed or still opening is kept for the
        // next start.
        if (mCamera != null) {
            stop();
            start();
        }
    }

    @Override
    public void setFlash(int flash) {
        if (flash == mFlash) {
            return;
        }
        mFlash = flash;
        // The new flash takes effect at once when a session exists; otherwise it waits for
        // onConfigured.
        updateRequest();
    }

    @Override
    public boolean isFlashSupported(int flash) {
        // Without characteristics, before any camera has been chosen, only flash off counts as
        // supported.
        Boolean available = mCharacteristics != null ? mCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) : null;
        // Only off and torch are mapped onto the preview request.
        return flash == 0 || flash == 2 && Boolean.TRUE.equals(available);
    }

    @Override
    float getMaxZoom() {
        Float max = mCharacteristics != null ? mCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) : null;
        // 0 is returned when the maximum is unknown.
        return max != null ? max : 0;
    }

    @Override
    void setZoom(float zoomRatio) {
        if (zoomRatio == mZoom) {
            return;
        }
        mZoom = zoomRatio;
        updateRequest();
    }

    @Override
    public Size getPreviewSize() {
        return mPreviewSize;
    }

    @Override
    public int getPreviewFormat() {
        // The format is reported only while a camera is open.
        return mCamera != null ? ImageFormat.YUV_420_888 : 0;
    }

    @Override
    public String getPreviewFormatString() {
        return mCamera != null ? "yuv420_888" : null;
    }
}
