/*
 * Adapts a camera2 CaptureFailure to CaptureFailureInfo. It copies the reason and the
 * image-captured flag at construction, so the getters return stored values.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

public final class CameraCaptureFailure implements CaptureFailureInfo {
    public final CaptureFailure failure;
    public final int reason;
    public final boolean imageCaptured;

    @Override
    public final Object unwrapAs(KClass cls) {
        // Only a request for the CaptureFailure class returns the wrapped object, and any other
        // class gets null.
        if (cls.equals(Reflection.a(CaptureFailure.class))) {
            return this.failure;
        }
        return null;
    }

    @Override
    public final int getReason() {
        return this.reason;
    }

    @Override
    public final boolean wasImageCaptured() {
        return this.imageCaptured;
    }

    public CameraCaptureFailure(CameraCaptureSession3 session, CaptureFailure failure) {
        // The getClass call acts only as a null check, so a null session throws
        // NullPointerException before any field is set.
        session.getClass();
        this.failure = failure;
        failure.getFrameNumber();
        this.reason = failure.getReason();
        this.imageCaptured = failure.wasImageCaptured();
    }
}
