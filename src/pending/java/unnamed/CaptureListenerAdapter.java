/*
 * Passes capture-session callbacks on to a CaptureController, and an integer mode chooses the
 * behaviour. In mode 0, a completed capture completes the controller with null. A failed capture
 * completes it exceptionally with code 2, and an aborted sequence does so with code 3. In any
 * other mode those events are ignored. Instead, the controller is completed with 0 once an AE
 * state change reports zero exposure compensation, with the AE state being 2, 3 or 4 when it is
 * reported. Every other callback does nothing.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class CaptureListenerAdapter implements CaptureCallback {
    // 0: completes the controller on capture completion or failure; otherwise: watches the AE state
    public final int mode;
    /**
     * Shared with whoever awaits the outcome; this class only ever completes it, normally or
     * exceptionally, and never reads it.
     */
    public final CaptureController controller;

    public CaptureListenerAdapter(int mode, CaptureController controller) {
        this.mode = mode;
        this.controller = controller;
    }

    private final void onBufferLost(CameraCaptureSession3 session, long frameNumber, int outputStreamId, int frameOrder) {
    }

    private final void onFrameDropped(CameraCaptureSession3 session, long frameNumber, int outputStreamId, int frameOrder) {
    }

    private final void onPreviewStarted(CameraCaptureSession3 session, long frameNumber, TotalResult totalResult) {
    }

    private final void onLatencyReported(CameraCaptureSession3 session, long frameNumber, CaptureFailureInfo captureFailureInfo) {
    }

    private final void onResultDelivered(CameraCaptureSession3 session, long frameNumber, TotalResult totalResult) {
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession3 captureSession, long frameNumber, TotalResult totalResult) {
        // Mode 0 treats any completed capture as success and passes no value.
        switch (this.mode) {
            case 0: {
                this.controller.complete(null);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession3 captureSession, long frameNumber, CaptureFailureInfo failureInfo) {
        switch (this.mode) {
            case 0: {
                // Code 2 carries the framework's failure reason in the message; no cause is
                // attached.
                CaptureException exception = new CaptureException(2, "Capture request failed with reason " + failureInfo.getReason(), null);
                this.controller.completeExceptionally(exception);
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onAeStateChanged(CameraCaptureSession3 captureSession, long frameNumber, TotalResult totalResult) {
        switch (this.mode) {
            case 0: {
                return;
            }
            default: {
                // The boxed 0 is the success value in this mode, which tells it apart from the
                // null that mode 0 passes.
                Integer zero = 0;
                FrameMetadata metadata = totalResult.metadata;
                // CaptureResult.get returns null for a key the result does not contain, so both
                // values are nullable and are checked before unboxing.
                Integer aeState = metadata.captureResult.get(CaptureResult.CONTROL_AE_STATE);
                Integer exposureCompensation = metadata.captureResult.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
                if (aeState != null && exposureCompensation != null) {
                    // AE converged (2), locked (3) or flash required (4), without exposure compensation
                    int state = aeState;
                    // For example, AE state 1 with compensation 0 returns without completing, and
                    // so does state 2 with compensation 1; both leave the controller pending for a
                    // later result.
                    if ((state == 2 || state == 3 || state == 4) && exposureCompensation.intValue() == 0) {
                        this.controller.complete(zero);
                    }
                    return;
                }
                // Reached when either key is missing. Without an AE state, zero compensation alone
                // completes the controller, and a missing compensation never does.
                if (exposureCompensation != null && exposureCompensation.intValue() == 0) {
                    this.controller.complete(zero);
                }
                return;
            }
        }
    }

    @Override
    public final void onCaptureSequenceAborted(StreamRequest request) {
        switch (this.mode) {
            case 0: {
                // Code 3 separates an aborted sequence from a single failed capture, which uses
                // code 2.
                CaptureException exception = new CaptureException(3, "Capture request is cancelled because camera is closed", null);
                this.controller.completeExceptionally(exception);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * This and the callbacks below are no-ops in every mode; only the four callbacks above act on
     * the controller.
     */
    @Override
    public final void onCaptureStarted(CameraCaptureSession3 session) {
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession3 session, long frameNumber, FrameMetadata partialResult) {
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession3 session, int sequenceId) {
    }

    @Override
    public final void onCaptureStalled(CameraCaptureSession3 session) {
    }

    @Override
    public final void onExposureStarted(CameraCaptureSession3 session, long frameNumber, long timestamp) {
    }

    @Override
    public final void onCaptureStopped(CameraCaptureSession3 session) {
    }

    @Override
    public final void onImageAvailable(CameraCaptureSession3 session, long frameNumber, int outputStreamId, int frameOrder) {
    }

    @Override
    public final void onReadoutStarted(CameraCaptureSession3 session, long frameNumber, long timestamp) {
    }

    @Override
    public final void onSessionReady(CameraCaptureSession3 session) {
    }

    @Override
    public final void onFrameStarted(CameraCaptureSession3 session, long frameNumber) {
    }
}
