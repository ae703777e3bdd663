/*
 * Base for camera back ends. It holds the frame Callback, the SurfaceViewPreview whose size guides
 * the choice of preview size, and the display orientation in degrees. It also computes the
 * rotation reported with each frame from sensor orientation, display orientation and facing.
 * Subclasses supply the device operations and notify the Callback when the camera opens, closes,
 * fails or delivers a frame.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.hardware.Camera;

import com.zenrimex.cyvabex.manager.MtcOrientationManager;

import java.nio.ByteBuffer;

public abstract class JtCameraViewImpl {

    public final Callback mCallback;

    public final SurfaceViewPreview mPreview;

    /**
     * The initial value is the manager's rotation times 90, so 1 becomes 90 degrees.
     */
    public int mDisplayOrientation = MtcOrientationManager.getInstance().getRotation() * 90;

    public JtCameraViewImpl(Callback callback, SurfaceViewPreview preview) {
        mCallback = callback;
        mPreview = preview;
    }

    public final Size getSurfaceViewPreviewSize() {
        return mPreview.getSize();
    }

    public abstract int getDisplayOrientation();

    public int getOutputRotation() {
        // The display orientation is added for the front camera and subtracted for any other
        // facing. Back example: sensor 90, display 270 gives (90-270+360)%360 = 180. Front
        // example: sensor 270, display 90 gives 0.
        int direction = 1;
        int facing = getFacing();
        if (facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            direction = -direction;
        }
        return (getSensorOrientation() + getDisplayOrientation() * direction + 360) % 360;
    }

    public abstract int getSensorOrientation();

    /**
     * Current facing of the camera.
     */
    public abstract int getFacing();

    public abstract void setDisplayOrientation(int displayOrientation);

    public abstract void setFacing(int facing);

    public abstract void setFlash(int flash);

    public abstract boolean isFlashSupported(int flash);

    abstract float getMaxZoom();

    abstract void setZoom(float zoomRatio);


    abstract boolean start();

    abstract void stop();

    public abstract Size getPreviewSize();

    public abstract int getPreviewFormat();

    public abstract String getPreviewFormatString();


    public interface Callback {

        void onCameraOpened();

        void onCameraClosed();

        void onMountError();

        void onDeviceError(int type, int errorCode);

        /**
         * In JtCamera1 the buffer is reused and overwritten by the next frame, and rotation comes
         * from getOutputRotation.
         */
        void onFramePreview(JtCameraViewImpl camera, ByteBuffer srcFrame, int format, int width, int height, int cameraType, int rotation, int sensorOrientation);
    }

}
