/*
 * Runs one of two recorder retry steps, chosen by opCode. Opcode 0 checks the recorder's state
 * under its lock. It then either activates the pending recording or takes it out for finalizing,
 * and it starts or finalizes only after the lock is released. Any other opcode runs initialization
 * again with the stored surface request and config, or reports an error when there is no request.
 */
package unnamed;

import java.util.Set;

public final class RecorderRetryTask implements Runnable {
    public final int opCode;
    public final RecorderImpl recorder;

    public RecorderRetryTask(RecorderImpl recorderImpl, int i10) {
        this.opCode = i10;
        this.recorder = recorderImpl;
    }

    @Override
    public final void run() {
        int opCode = this.opCode;
        RecorderImpl recorder = this.recorder;
        switch (opCode) {
            case 0: {
                // At most one of these is set inside the lock, so afterwards at most one of
                // startRecording and finalizeRecording is called.
                RecordingEntry toStart = null;
                RecordingEntry toFinalize = null;
                int error = 0;
                boolean startFlag = false;
                synchronized (recorder.lock) {
                    RecorderLog.debug("Recorder", "tryServicePendingRecording on state: " + recorder.state);
                    int ordinal = recorder.state.ordinal();
                    // only the two pending states (ordinals 1 and 2) are serviced
                    if (ordinal == 1 || ordinal == 2) {
                        // startFlag is true only in the second pending state (ordinal 2), and it
                        // is passed on to startRecording.
                        startFlag = ordinal == 2;
                        if (recorder.sourceState != SourceStatus.INACTIVE) {
                            if (recorder.activeRecording == null && !recorder.needsReset) {
                                // With no output target, nothing is activated and no warning is
                                // logged, so the pending recording is left as it is.
                                if (recorder.outputTarget != null) {
                                    toStart = recorder.activatePending(recorder.state);
                                }
                            } else {
                                RecorderLog.warn("Recorder",
                                        "PendingRecording is not handled, active recording = " + recorder.activeRecording
                                        + ", need reset flag = " + recorder.needsReset);
                            }
                        } else {
                            // When the source is inactive, the pending recording is detached and
                            // the state is restored, and the recording is later finalized with
                            // error 4.
                            toFinalize = recorder.pendingRecording;
                            recorder.pendingRecording = null;
                            recorder.restoreState();
                            Set stateSet = RecorderImpl.STATE_SET;
                            error = 4;
                        }
                    }
                }
                if (toStart != null) {
                    recorder.startRecording(toStart, startFlag);
                } else if (toFinalize != null) {
                    recorder.finalizeRecording(toFinalize, error);
                }
                return;
            }
            default: {
                VideoSurfaceRequest surfaceRequest = recorder.surfaceRequest;
                if (surfaceRequest != null) {
                    recorder.initialize(surfaceRequest, recorder.initConfig, false);
                } else {
                    CaseDispatcher.report("surface request is required to retry initialization.");
                }
                return;
            }
        }
    }
}
