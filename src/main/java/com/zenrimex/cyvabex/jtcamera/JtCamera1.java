/*
 * Drives a camera through the legacy android.hardware.Camera API and hands each preview frame to a
 * Callback rather than to a visible view. start picks the camera whose facing matches mFacing,
 * opens it, fills mPreviewSizes from the supported sizes, applies the stored flash, zoom, focus,
 * white balance and orientation to mCameraParameters, then points the preview at an internal
 * SurfaceTexture and starts it. Settings changed while no camera is open are only stored in
 * fields, and adjustCameraParameters applies them on the next open. Each frame arrives in
 * onPreviewFrame, is copied into a reused direct ByteBuffer and is passed on with its format, size
 * and rotations. stop undoes this sequence and releases the camera.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import androidx.collection.SparseArrayCompat;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.SortedSet;

@SuppressWarnings("deprecation")
public class JtCamera1 extends JtCameraViewImpl implements Camera.ErrorCallback, Camera.PreviewCallback {

    /**
     * Index passed to Camera.open. chooseCamera sets it to the first camera whose facing matches
     * mFacing. It becomes -1 when no camera matches, and mFacing itself when the camera query
     * throws.
     */
    public int mCameraId;

    /**
     * True between start and stop. adjustCameraParameters reads it to decide whether to stop the
     * preview before changing the preview size and restart it afterwards.
     */
    public boolean mShowingPreview;

    /**
     * Null whenever no camera is held. isCameraOpened tests this, and the set...Internal methods
     * use that test to decide between editing parameters and only storing the value.
     */
    public Camera mCamera;

    /**
     * Compared with Camera.CameraInfo.facing, so it takes that class's back and front values.
     */
    public int mFacing;

    public int mFlash;

    /**
     * Copy of the camera's parameters taken in openCamera. The setters edit it and push it back
     * with Camera.setParameters. releaseCamera does not clear it.
     */
    public Camera.Parameters mCameraParameters;

    /**
     * Filled by chooseCamera. The rotation calculations read facing and orientation from it.
     */
    public final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    /**
     * Supported preview sizes of the open camera, grouped by aspect ratio and rebuilt on each
     * openCamera.
     */
    public final SizeMap mPreviewSizes = new SizeMap();

    /**
     * Starts true, so a newly opened camera asks for continuous-picture focus when it supports it.
     */
    public boolean mAutoFocus = true;

    /**
     * Maps the integer flash values taken by setFlash and isFlashSupported to Camera flash mode
     * strings. An int outside 0 to 4 yields null, which never matches a supported mode.
     */
    public static final SparseArrayCompat<String> FLASH_MODES = new SparseArrayCompat<>();

    static {
        FLASH_MODES.put(0, Camera.Parameters.FLASH_MODE_OFF);
        FLASH_MODES.put(1, Camera.Parameters.FLASH_MODE_ON);
        FLASH_MODES.put(2, Camera.Parameters.FLASH_MODE_TORCH);
        FLASH_MODES.put(3, Camera.Parameters.FLASH_MODE_AUTO);
        FLASH_MODES.put(4, Camera.Parameters.FLASH_MODE_RED_EYE);
    }

    /**
     * Maps the integer white-balance values 0 to 5 to Camera white-balance strings.
     */
    public static final SparseArrayCompat<String> WB_MODES = new SparseArrayCompat<>();

    static {
        WB_MODES.put(0, Camera.Parameters.WHITE_BALANCE_AUTO);
        WB_MODES.put(1, Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT);
        WB_MODES.put(2, Camera.Parameters.WHITE_BALANCE_DAYLIGHT);
        WB_MODES.put(3, Camera.Parameters.WHITE_BALANCE_SHADE);
        WB_MODES.put(4, Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
        WB_MODES.put(5, Camera.Parameters.WHITE_BALANCE_INCANDESCENT);
    }

    public int mWhiteBalance;

    /**
     * A multiplier of the camera's maximum zoom index; see setZoomInternal.
     */
    public float mZoom;

    /**
     * A single instance that getPreviewSize returns and updates in place, so callers holding it
     * see later size changes.
     */
    public Size previewSize;

    /**
     * Preview target that is never drawn on screen; frames are read through the preview callback
     * instead.
     */
    public final SurfaceTexture mPreviewTexture;

    /**
     * Frame copy handed to the callback and reused across frames. openCamera sets it to null so it
     * is reallocated for the new camera's frame size.
     */
    public ByteBuffer mPreviewByteBuffer;

    public JtCamera1(Callback callback, SurfaceViewPreview preview) {
        super(callback, preview);
        mPreviewTexture = new SurfaceTexture(0);
        preview.setCallback(new SurfaceViewPreview.Callback() {
        });
        LogUtils.d("JusCamera1", "displayOrientation:" + getDisplayOrientation());
    }

    @Override
    public boolean start() {
        // Order matters: chooseCamera fills mCameraId and mCameraInfo, which openCamera and the
        // rotation helpers read.
        chooseCamera();
        // On open failure the callback gets onMountError and mShowingPreview is left unchanged.
        if (!openCamera()) {
            mCallback.onMountError();
            return false;
        }
        setUpPreview();
        // Set only after openCamera, so the adjustCameraParameters call inside openCamera does not
        // try to stop a preview that has not started.
        mShowingPreview = true;
        startCameraPreview();
        return true;
    }

    @Override
    public void stop() {
        if (mCamera != null) {
            // Each step catches RuntimeException on its own, so releaseCamera still runs after a
            // camera error.
            try {
                mCamera.stopPreview();
                LogUtils.d("JusCamera1", "stopPreview");
            } catch (RuntimeException e) {
                LogUtils.e("JusCamera1", "stopPreview fail", e);
            }
            try {
                // Detaches this object so no further onPreviewFrame calls arrive.
                mCamera.setPreviewCallback(null);
            } catch (RuntimeException ignore) {
            }
        }
        mShowingPreview = false;
        releaseCamera();
    }


    public final boolean setUpPreview() {
        try {
            mCamera.setPreviewTexture(mPreviewTexture);
            return true;
        } catch (IOException | RuntimeException e) {
            LogUtils.e("JusCamera1", "setUpPreview fail", e);
            return false;
        }
    }

    /**
     * Starts camera preview.
     */
    public final boolean startCameraPreview() {
        try {
            mCamera.startPreview();
            LogUtils.d("JusCamera1", "startPreview");
            mCamera.setPreviewCallback(this);
            return true;
        } catch (RuntimeException e) {
            LogUtils.e("JusCamera1", "startCameraPreview fail", e);
            return false;
        }
    }

    public boolean isCameraOpened() {
        return mCamera != null;
    }

    @Override
    public void setFacing(int facing) {
        // An unchanged facing does nothing. Otherwise the value is stored, and if a camera is
        // open, stop and start reopen the camera that matches the new facing.
        if (mFacing == facing) {
            return;
        }
        mFacing = facing;
        if (isCameraOpened()) {
            stop();
            start();
        }
    }

    @Override
    public int getFacing() {
        return mFacing;
    }

    @Override
    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }

    @Override
    public void setFlash(int flash) {
        // The same value is ignored. With no camera open, setFlashInternal only records the value
        // and returns false, so it takes effect on the next open.
        if (flash == mFlash) {
            return;
        }
        if (setFlashInternal(flash)) {
            mCamera.setParameters(mCameraParameters);
        }
    }

    @Override
    public boolean isFlashSupported(int flash) {
        List<String> modes = mCameraParameters.getSupportedFlashModes();
        String mode = FLASH_MODES.get(flash);
        return modes != null && modes.contains(mode);
    }

    @Override
    public int getPreviewFormat() {
        // Returns 0 while no camera is open.
        if (isCameraOpened()) {
            return mCameraParameters.getPreviewFormat();
        }
        return 0;
    }

    @Override
    public String getPreviewFormatString() {
        if (isCameraOpened()) {
            return mCameraParameters.get("preview-format");
        }
        return null;
    }

    @Override
    public int getSensorOrientation() {
        return mCameraInfo.orientation;
    }

    @Override
    public void setZoom(float zoom) {
        // The same value is ignored. A closed camera only records the value. A RuntimeException
        // from setParameters is logged, but mZoom has already been updated by then.
        if (zoom == mZoom) {
            return;
        }
        try {
            if (setZoomInternal(zoom)) {
                mCamera.setParameters(mCameraParameters);
            }
        } catch (RuntimeException e) {
            LogUtils.e("JusCamera1", "setZoom fail", e);
        }
    }

    @Override
    public float getMaxZoom() {
        // Returns 0 when no camera is open or when zoom is unsupported. The log line fires only
        // for an open camera that lacks zoom.
        if (isCameraOpened() && mCameraParameters.isZoomSupported()) {
            return mCameraParameters.getMaxZoom();
        } else {
            if (isCameraOpened()) {
                LogUtils.e("JusCamera1", "Zoom is not supported");
            }
        }
        return 0;
    }

    @Override
    public void setDisplayOrientation(int displayOrientation) {
        // Sets the rotation used for captured pictures in the parameters and the preview rotation
        // on the camera. mDisplayOrientation changes only if both calls succeed, so after a
        // failure a repeat call with the same value tries again.
        if (mDisplayOrientation == displayOrientation) {
            return;
        }
        try {
            if (isCameraOpened()) {
                mCameraParameters.setRotation(calcCameraRotation(displayOrientation));
                mCamera.setParameters(mCameraParameters);
                mCamera.setDisplayOrientation(calcDisplayOrientation(displayOrientation));
            }
            mDisplayOrientation = displayOrientation;
        } catch (RuntimeException e) {
            LogUtils.e("JusCamera1", "setDisplayOrientation:" + displayOrientation + " fail", e);
        }
    }

    @Override
    public Size getPreviewSize() {
        // Reads the size the camera currently reports. The cached object is reused, and its fields
        // are overwritten only when they differ.
        Camera.Size size = mCameraParameters.getPreviewSize();
        if (previewSize == null) {
            previewSize = new Size(size.width, size.height);
        } else if (previewSize.getWidth() != size.width || previewSize.getHeight() != size.height) {
            previewSize.setWidth(size.width);
            previewSize.setHeight(size.height);
        }
        return previewSize;
    }

    /**
     * Looks up camera sizes matching the surface's aspect ratio. If the camera has none for it,
     * the sizes for chooseAspectRatio's ratio are used instead, and chooseOptimalSize picks among
     * them.
     */
    public Size getOptimalSize() {
        Size previewSize = getSurfaceViewPreviewSize();
        AspectRatio previewRatio = AspectRatio.parse(previewSize);
        SortedSet<Size> sizes = mPreviewSizes.sizes(previewRatio);
        if (sizes == null) {
            sizes = mPreviewSizes.sizes(chooseAspectRatio());
        }
        return chooseOptimalSize(sizes);
    }

    /**
     * Chooses camera by the direction it faces.
     */
    public final void chooseCamera() {
        int cameraId;
        try {
            int count = Camera.getNumberOfCameras();
            for (int i = 0; i < count; i++) {
                // mCameraInfo is overwritten for each camera tried. After a match it describes the
                // chosen camera; after no match it holds the last camera's info.
                Camera.getCameraInfo(i, mCameraInfo);
                if (mCameraInfo.facing == mFacing) {
                    mCameraId = i;
                    return;
                }
            }
            mCameraId = -1;
            LogUtils.e("JusCamera1", "invalid camera id");
        } catch (RuntimeException e) {
            // If querying the cameras throws, the facing value itself is used as the camera id.
            cameraId = mFacing;
            mCameraId = cameraId;
            LogUtils.e("JusCamera1", "choose camera fail, use facing" + mFacing, e);
        }
    }

    /**
     * Open a camera.
     */
    public final boolean openCamera() {
        // Opening while a camera is held first releases it, which also fires onCameraClosed.
        if (mCamera != null) {
            releaseCamera();
        }
        // Forces onPreviewFrame to allocate a fresh buffer sized for the new camera's frames.
        mPreviewByteBuffer = null;
        try {
            mCamera = Camera.open(mCameraId);
            mCameraParameters = mCamera.getParameters();
            // Supported preview sizes
            mPreviewSizes.clear();
            for (Camera.Size size : mCameraParameters.getSupportedPreviewSizes()) {
                Size s = new Size(size.width, size.height);
                mPreviewSizes.add(s);
                LogUtils.d("JusCamera1", "supported preview size:" + s);
            }
            // Must run after mPreviewSizes is filled, because it picks the preview size from it.
            adjustCameraParameters();
            // Uses the stored mDisplayOrientation, so an orientation set while no camera was open
            // is applied here.
            mCamera.setDisplayOrientation(calcDisplayOrientation(mDisplayOrientation));
            mCamera.setErrorCallback(this);
            mCallback.onCameraOpened();
            return true;
        } catch (RuntimeException e) {
            LogUtils.e("JusCamera1", "open camera fail", e);
            // A camera opened before the failure is released directly, without the onCameraClosed
            // notification that releaseCamera would send.
            if (mCamera != null) {
                try {
                    mCamera.release();
                } catch (RuntimeException ignore) {
                }
                mCamera = null;
            }
            return false;
        }
    }

    /**
     * Determine the current AspectRatio
     */
    public final AspectRatio chooseAspectRatio() {
        // Returns the default ratio when the camera offers it. Otherwise it returns the last ratio
        // the SizeMap iterates, or null when the map is empty.
        AspectRatio r = null;
        for (AspectRatio ratio : mPreviewSizes.ratios()) {
            r = ratio;
            if (ratio.equals(Constants.DEFAULT_ASPECT_RATIO)) {
                return ratio;
            }
        }
        return r;
    }

    public void adjustCameraParameters() {
        Size size = getOptimalSize();

        // The preview size cannot be changed while the preview runs, so a showing preview is
        // stopped around setParameters.
        if (mShowingPreview) {
            mCamera.stopPreview();
            LogUtils.d("JusCamera1", "stopPreview");
        }

        mCameraParameters.setPreviewSize(size.getWidth(), size.getHeight());
        mCameraParameters.setRotation(calcCameraRotation(mDisplayOrientation));
        LogUtils.d("JusCamera1", "optimal size:" + size);

        // A format of 0 (ImageFormat.UNKNOWN) is replaced by NV21 when supported, else by the
        // first supported format. An empty list leaves it at 0.
        int format = mCameraParameters.getPreviewFormat();
        if (format == 0) {
            List<Integer> formats = mCameraParameters.getSupportedPreviewFormats();
            if (formats.size() > 0) {
                format = formats.contains(ImageFormat.NV21) ? ImageFormat.NV21 : formats.get(0);
                mCameraParameters.setPreviewFormat(format);
            }
            LogUtils.d("JusCamera1", "unset preview format, change to " + format);
        }

        LogUtils.d("JusCamera1", "adjust parameters");
        // Reapplies every stored setting to the fresh parameters. The Internal methods only edit
        // mCameraParameters, and the single setParameters call below pushes them all at once.
        setAutoFocusInternal(mAutoFocus);
        setFlashInternal(mFlash);
        setZoomInternal(mZoom);
        setWhiteBalanceInternal(mWhiteBalance);
        setScanningInternal();

        mCamera.setParameters(mCameraParameters);

        if (mShowingPreview) {
            startCameraPreview();
        }
    }

    /**
     * Returns the first size, in the set's order, that is at least as wide and as tall as the
     * desired size, else the last size; an empty set gives null. The desired size swaps width and
     * height for a 90 or 270 degree display. Example: a 720x1280 surface at 90 degrees becomes
     * 1280x720, so from 640x480, 1280x720, 1920x1080 it picks 1280x720.
     */
    public final Size chooseOptimalSize(SortedSet<Size> sizes) {
        Size surfaceSize = getSurfaceViewPreviewSize();
        int desiredWidth = surfaceSize.getWidth();
        int desiredHeight = surfaceSize.getHeight();

        if (isLandscape(getDisplayOrientation())) {
            int t = desiredWidth;
            desiredWidth = desiredHeight;
            desiredHeight = t;
        }

        Size result = null;
        for (Size size : sizes) {
            result = size;
            if (desiredWidth <= size.getWidth() && desiredHeight <= size.getHeight()) {
                break;
            }
        }
        return result;
    }

    /**
     * Clears the error callback before releasing. onCameraClosed fires only when a camera was
     * actually held.
     */
    public final void releaseCamera() {
        if (mCamera != null) {
            mCamera.setErrorCallback(null);
            try {
                mCamera.release();
            } catch (RuntimeException ignore) {
            }

            mCamera = null;
            mCallback.onCameraClosed();
        }
    }

    /**
     * This rotation is set for surface view, not for camera.
     */
    public final int calcDisplayOrientation(int screenOrientationDegrees) {
        // Front example: sensor 270, screen 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back
        // example: sensor 90, screen 0 gives (90-0+360)%360 = 90.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (getSensorOrientation() + screenOrientationDegrees) % 360) % 360;
        } else {  // back-facing
            return (getSensorOrientation() - screenOrientationDegrees + 360) % 360;
        }
    }

    /**
     * This rotation is set for camera, not for surface view.
     */
    public final int calcCameraRotation(int screenOrientationDegrees) {
        // The back camera adds 180 on landscape screens: sensor 90, screen 90 gives
        // (90+90+180)%360 = 0. Front example: sensor 270, screen 0 gives 270.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (getSensorOrientation() + screenOrientationDegrees) % 360;
        } else {
            final int landscapeFlip = isLandscape(screenOrientationDegrees) ? 180 : 0;
            return (getSensorOrientation() + screenOrientationDegrees + landscapeFlip) % 360;
        }
    }

    /**
     * Test if the supplied orientation is in landscape.
     *
     * @param orientationDegrees Orientation in degrees (0,90,180,270)
     * @return True if in landscape, false if portrait
     */
    public final boolean isLandscape(int orientationDegrees) {
        return (orientationDegrees == 90 || orientationDegrees == 270);
    }

    /**
     * @return {@code true} if {@link #mCameraParameters} was modified.
     */
    public final boolean setAutoFocusInternal(boolean autoFocus) {
        // Stored even when no camera is open, so adjustCameraParameters applies it on the next
        // open.
        mAutoFocus = autoFocus;
        if (isCameraOpened()) {
            final List<String> modes = mCameraParameters.getSupportedFocusModes();
            // Continuous-picture focus is used only when autofocus is wanted. Otherwise the order
            // is fixed, then infinity, then whichever mode the camera lists first.
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else {
                mCameraParameters.setFocusMode(modes.get(0));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return {@code true} if {@link #mCameraParameters} was modified.
     */
    public final boolean setFlashInternal(int flash) {
        if (isCameraOpened()) {
            List<String> modes = mCameraParameters.getSupportedFlashModes();
            String mode = FLASH_MODES.get(flash);
            if (modes != null && modes.contains(mode)) {
                mCameraParameters.setFlashMode(mode);
                mFlash = flash;
                return true;
            }
            // If the requested mode is unsupported, the current mode is kept unless it is
            // unsupported too, in which case flash is turned off. mFlash keeps its old value in
            // both cases.
            String currentMode = FLASH_MODES.get(mFlash);
            if (modes == null || !modes.contains(currentMode)) {
                mCameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                return true;
            }
            return false;
        } else {
            // With no camera open, the value is only recorded and the method returns false.
            mFlash = flash;
            return false;
        }
    }


    /**
     * @return {@code true} if {@link #mCameraParameters} was modified.
     */
    public final boolean setZoomInternal(float zoom) {
        if (isCameraOpened() && mCameraParameters.isZoomSupported()) {
            int maxZoom = mCameraParameters.getMaxZoom();
            // The zoom index is the max index times the multiplier, truncated: maxZoom 99 and zoom
            // 0.5 give 49.
            int zoomValue = (int) (maxZoom * zoom);
            mCameraParameters.setZoom(zoomValue);
            mZoom = zoom;
            return true;
        } else {
            mZoom = zoom;
            return false;
        }
    }

    /**
     * @return {@code true} if {@link #mCameraParameters} was modified.
     */
    public final boolean setWhiteBalanceInternal(int whiteBalance) {
        // Stored before the check, so currentMode below equals the requested mode. Any mode the
        // camera does not list therefore falls back to auto white balance.
        mWhiteBalance = whiteBalance;
        if (isCameraOpened()) {
            List<String> modes = mCameraParameters.getSupportedWhiteBalance();
            String mode = WB_MODES.get(whiteBalance);
            if (modes != null && modes.contains(mode)) {
                mCameraParameters.setWhiteBalance(mode);
                return true;
            }
            String currentMode = WB_MODES.get(mWhiteBalance);
            if (modes == null || !modes.contains(currentMode)) {
                mCameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public final void setScanningInternal() {
        if (isCameraOpened()) {
            // Registering here during parameter setup is what makes onPreviewFrame run.
            mCamera.setPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Null frames are ignored.
        if (data == null) {
            return;
        }
        Size size = getPreviewSize();
        // The buffer grows only when a frame exceeds its capacity; smaller frames reuse it. If
        // allocation fails, the frame is dropped.
        if (mPreviewByteBuffer == null || data.length > mPreviewByteBuffer.capacity()) {
            try {
                mPreviewByteBuffer = ByteBuffer.allocateDirect(data.length).order(ByteOrder.nativeOrder());
            } catch (Throwable t) {
                LogUtils.e("JusCamera1", "allocate src frame fail" + t);
                return;
            }
        }
        // The copy starts at position 0 and leaves the position at data.length. The next frame
        // overwrites the contents, so the callback must be done with them by then.
        mPreviewByteBuffer.position(0);
        mPreviewByteBuffer.put(data);
        // Unsupported formats become -1.
        int format = JtCameraUtils.imageFormat2ZmfFormat(getPreviewFormat());
        int width = size.getWidth();
        int height = size.getHeight();
        mCallback.onFramePreview(this, mPreviewByteBuffer, format, width, height, getFacing(), getOutputRotation(), getSensorOrientation());
    }

    @Override
    public void onError(int i, Camera camera) {
        int type;
        // Maps each Camera error code to a type number: unknown 1, evicted 2, disabled 3, server
        // died 4, anything else 6. Both the type and the raw code are forwarded.
        switch (i) {
            case Camera.CAMERA_ERROR_DISABLED:
                type = 3;
                LogUtils.e("JusCamera1", "Camera.onError(CAMERA_ERROR_DISABLED): Camera was disconnected due to device policy change or client application going to background.");
                break;
            case Camera.CAMERA_ERROR_EVICTED:
                type = 2;
                LogUtils.e("JusCamera1", "Camera.onError(CAMERA_ERROR_EVICTED): Camera was disconnected due to use by higher priority user.");
                break;
            case Camera.CAMERA_ERROR_SERVER_DIED:
                type = 4;
                LogUtils.e("JusCamera1", "Camera.onError(CAMERA_ERROR_SERVER_DIED): Media server died. In this case, the application must release the Camera object and instantiate a new one.");
                break;
            case Camera.CAMERA_ERROR_UNKNOWN:
                type = 1;
                LogUtils.e("JusCamera1", "Camera.onError(CAMERA_ERROR_UNKNOWN): Unspecified camera error.");
                break;
            default:
                type = 6;
                LogUtils.e("JusCamera1", "Camera.onError(" + i + "): Unknown");
                break;
        }
        mCallback.onDeviceError(type, i);
    }
}
