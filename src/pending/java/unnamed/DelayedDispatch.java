/*
 * Runnable that delivers one capture outcome later: kind 0 sends the payload to onCaptureFailed,
 * and any other kind sends it to onCaptureCompleted, each with the stored session and timestamp.
 */
package unnamed;

public final class DelayedDispatch implements Runnable {
    public final int kind;

    public final CaptureCallback target;

    public final CameraCaptureSession3 key;

    public final long timeMillis;

    public final CameraResult payload;

    public DelayedDispatch(CaptureCallback target, CameraCaptureSession3 session, long ts,
            CameraResult payload, int kind) {
        this.kind = kind;
        this.target = target;
        key = session;
        timeMillis = ts;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload's type must match kind, or the cast in run throws ClassCastException.
        switch (kind) {
            case 0:
                target.onCaptureFailed(key, timeMillis, (CameraCaptureFailure) payload);
                return;
            default:
                target.onCaptureCompleted(key, timeMillis, (CameraCaptureResult) payload);
                return;
        }
    }
}
