/*
 * Wraps a camera2 CaptureResult with its camera id and lets callers ask for it by Kotlin class.
 * Asking for CaptureResult always returns it, asking for TotalCaptureResult returns it only if the
 * held object is that subtype, and any other class gets null.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class FrameMetadata implements MetadataSource, CameraResult {
    public final CaptureResult captureResult;
    public final String cameraId;

    public FrameMetadata(CaptureResult captureResult, String cameraId) {
        this.captureResult = captureResult;
        this.cameraId = cameraId;
    }

    @Override
    public final Object getMetadataAs(KClass kClass) {
        if (kClass.equals(Reflection.getOrCreateKotlinClass(CaptureResult.class))) {
            return this.captureResult;
        }
        if (!kClass.equals(Reflection.getOrCreateKotlinClass(TotalCaptureResult.class)) || !(this.captureResult instanceof TotalCaptureResult)) {
            return null;
        }
        return this.captureResult;
    }

    @Override
    public final String toString() {
        return "FrameMetadata(camera: " + CameraId.describe(this.cameraId) + ", frameNumber: " + this.captureResult.getFrameNumber() + ")";
    }
}
