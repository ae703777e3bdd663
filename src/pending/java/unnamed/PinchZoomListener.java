/*
 * Scale-gesture listener serving two uses, picked by variant. Variant 0 applies each scale step to
 * a ZoomGestureHost's transformer around the gesture focus. Any other variant zooms the camera of
 * a JTCameraActivity in three steps. onScaleBegin stores the current zoom ratio, onScale
 * multiplies it by the scale factor and sets the result capped at the camera's maximum, and
 * onScaleEnd sets the stored ratio back to -1. While the ratio is -1, onScale changes nothing.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import androidx.camera.core.CameraInfo;

import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {

    public final int variant;

    public final Object target;

    public PinchZoomListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    private final void onScaleIgnored(ScaleGestureDetector scaleGestureDetector) {
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        int r0 = this.variant;
        Object obj = this.target;
        boolean z = false;
        switch (r0) {
            case 0:
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // Returning true for finite factors makes the next factor relative to this event.
                // NaN or infinite factors return false, and negative ones are consumed without
                // scaling.
                if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                    if (scaleFactor >= 0.0f) {
                        ZoomGestureHost host = (ZoomGestureHost) obj;
                        host.transformer.scaleBy(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                    }
                    z = true;
                }
                return z;
            default:
                JTCameraActivity jTCameraActivity = (JTCameraActivity) obj;
                // -1 means onScaleBegin could not read a zoom state or the gesture has ended, so
                // nothing is changed.
                if (jTCameraActivity.zoomRatio != -1.0f) {
                    CameraHandle camera = jTCameraActivity.camera;
                    if (camera != null) {
                        CameraControlHandle control = camera.getCameraControl();
                        if (control != null) {
                            float startRatio = jTCameraActivity.zoomRatio;
                            // This branch always returns false, so the detector keeps the factor
                            // relative to the gesture start. That is why it multiplies the ratio
                            // saved at begin, e.g. a start of 2.0 with factor 1.5 requests 3.0.
                            float f2 = scaleGestureDetector.getScaleFactor() * startRatio;
                            CameraHandle camera2 = jTCameraActivity.camera;
                            CameraInfo cameraInfo;
                            LiveValue liveValue;
                            ZoomValues zoomValues;
                            Float maxRatio;
                            if (camera2 != null && (cameraInfo = camera2.getCameraInfo()) != null
                                    && (liveValue = ((CameraInfoWrapper) cameraInfo).inner.getZoomState()) != null
                                    && (zoomValues = (ZoomValues) liveValue.getValue()) != null) {
                                maxRatio = zoomValues.getMaxZoomRatio();
                            } else {
                                maxRatio = null;
                            }
                            // The request is capped at the maximum zoom ratio, e.g. 12.0 against a
                            // maximum of 10.0 becomes 10.0; no lower bound is applied here.
                            float min = Math.min(f2, maxRatio.floatValue());
                            ((ZoomingCameraControl) control).setZoomRatio(min);
                        }
                    }
                }
                return false;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.variant) {
            case 0:
                return true;
            default:
                JTCameraActivity jTCameraActivity = (JTCameraActivity) this.target;
                CameraHandle camera = jTCameraActivity.camera;
                if (camera != null) {
                    CameraInfo cameraInfo = camera.getCameraInfo();
                    if (cameraInfo != null) {
                        LiveValue liveValue = ((CameraInfoWrapper) cameraInfo).inner.getZoomState();
                        if (liveValue != null) {
                            ZoomValues zoomValues = (ZoomValues) liveValue.getValue();
                            if (zoomValues != null) {
                                // Records the zoom ratio at gesture start; if any step of the
                                // lookup is null, the stored value stays as it was.
                                jTCameraActivity.zoomRatio = zoomValues.getZoomRatio();
                            }
                        }
                    }
                }
                return true;
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.variant) {
            case 0:
                return;
            default:
                ((JTCameraActivity) this.target).zoomRatio = -1.0f;
                return;
        }
    }
}
