/*
 * Routes camera capture callbacks to one of three behaviours chosen by the final kind field, with
 * the final target field holding the object that behaviour acts on. Kind 0 closes one pending
 * image on the first completion, partial result, failure or aborted sequence that finds it. Kind 1
 * turns completed results into a boost setting. Other kinds settle a frame-ordered queue of
 * capture controllers under a lock, completing entries on success and failing them on failure.
 * Most session lifecycle callbacks only null-check their arguments. Throwables raised inside the
 * handlers leave through sneakyThrow unchanged.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.os.Build;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.Unit;

// Behaviour is selected by kind: 0 closes a pending image, 1 updates the low-light boost state,
// anything else settles pending captures up to the reported frame number.
public final class SwitchingCaptureCallback implements CaptureCallback {
    /**
     * Selects the behaviour: 0, 1, or any other value.
     */
    public final int kind;
    /**
     * Holds an AtomicReference for kind 0, a BoostUpdater for kind 1, and a SyncCaptureHolder
     * otherwise.
     */
    public final Object target;

    /**
     * Nothing checks that target matches kind. Each handler casts target blindly, so a mismatch
     * shows up as a ClassCastException on the first callback that reads it, not here.
     */
    public SwitchingCaptureCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, TotalResult totalResult) {
        // The try spans the whole switch, so a failure from close(), from a cast or from a
        // controller all leave through the same rethrow.
        try {
            switch (this.kind) {
                case 0:
                    // getAndSet(null) hands the image to exactly one callback, so it is closed at
                    // most once even when several callbacks fire.
                    ImageProxy imageProxy = (ImageProxy) ((AtomicReference) this.target).getAndSet(null);
                    if (imageProxy != null) {
                        imageProxy.close();
                        return;
                    }
                    return;
                case 1:
                    BoostUpdater boostUpdater = (BoostUpdater) this.target;
                    // The low-light boost result key exists only from API 35. Updates are also
                    // skipped when there is no target or boosting is off.
                    if (Build.VERSION.SDK_INT < 35 || boostUpdater.target == null || !boostUpdater.enabled) {
                        return;
                    }
                    FrameMetadata frameMetadata = totalResult.frameMetadata;
                    CaptureResult.Key<Integer> key = CaptureResult.CONTROL_LOW_LIGHT_BOOST_STATE;
                    // These getClass() calls are only null checks: a null key or null metadata
                    // throws NullPointerException before the result lookup.
                    key.getClass();
                    frameMetadata.getClass();
                    // The frameNumber parameter is not used here. The boost state comes from the
                    // captured result of this frame alone.
                    Integer num = (Integer) frameMetadata.captureResult.get(key);
                    if (num != null) {
                        // State 1 maps to boost 1 and every other state maps to 0. When the result
                        // lacks the key, nothing changes.
                        boostUpdater.setBoost(boostUpdater.session, num.intValue() != 1 ? 0 : 1);
                        return;
                    }
                    return;
                default:
                    SyncCaptureHolder syncCaptureHolder = (SyncCaptureHolder) this.target;
                    // A zero count means nothing is pending, so the lock and the frame lookup are
                    // skipped.
                    if (syncCaptureHolder.gate.count == 0) {
                        return;
                    }
                    // The frame number used for settling is read from the session object through
                    // CaptureKeys.FRAME_NUMBER, not from the frameNumber parameter. If that value
                    // is absent, the queue is left untouched even when entries are pending.
                    Integer num2 = (Integer) cameraCaptureSession3.get(CaptureKeys.FRAME_NUMBER);
                    if (num2 == null) {
                        return;
                    }
                    int intValue = num2.intValue();
                    // The lock guards the pending queue. Head entries with a frame number at or
                    // below the reported one are completed. The loop stops at the first later
                    // entry. Each settled entry releases one gate permit.
                    synchronized (syncCaptureHolder.lock) {
                        TaskQueue taskQueue = syncCaptureHolder.pending;
                        // Example: with pending frame numbers 3, 5 and 9 and a reported value of
                        // 5, entries 3 and 5 are completed and removed, two permits are released,
                        // and 9 stays at the head for a later callback.
                        while (!taskQueue.isEmpty() && ((TimedEntry) taskQueue.first()).frameNumber <= intValue) {
                            ((CaptureController) ((TimedEntry) taskQueue.first()).callback).complete(Unit.INSTANCE);
                            // The entry is removed only after complete returns. If complete
                            // throws, that entry stays at the head, no permit is released, and the
                            // throwable leaves the synchronized block.
                            Lists2.removeFirst(taskQueue);
                            ((SyncCaptureHolder) this.target).gate.release();
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, without wrapping, so checked exceptions from close() propagate.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only null-checks the session; no kind reacts to a capture start.
     */
    @Override
    public void onCaptureStarted(CameraCaptureSession3 cameraCaptureSession3) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    private final void handleStarted(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, int first, int second) {
    }

    private final void handleProgressed(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, int first, int second) {
    }

    private final void handleBufferLost(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, int first, int second) {
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, TotalResult totalResult) {
        try {
            switch (this.kind) {
                case 0:
                    // Kind 0 also releases the pending image on partial results.
                    ImageProxy imageProxy = (ImageProxy) ((AtomicReference) this.target).getAndSet(null);
                    if (imageProxy != null) {
                        imageProxy.close();
                        return;
                    }
                    return;
                // Kind 1 and every other kind ignore partial results, so the boost setting and the
                // pending queue change only on full completions or failures.
                default:
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, final CaptureFailureInfo captureFailureInfo) {
        try {
            switch (this.kind) {
                case 0:
                    // Failure closes the image just as completion does. Whichever of these events
                    // reaches the reference first releases the image, and the later ones find
                    // null.
                    ImageProxy imageProxy = (ImageProxy) ((AtomicReference) this.target).getAndSet(null);
                    if (imageProxy != null) {
                        imageProxy.close();
                        return;
                    }
                    return;
                // A failed capture leaves the boost setting as it was. Only a completed result can
                // change it.
                case 1:
                    return;
                default:
                    SyncCaptureHolder syncCaptureHolder = (SyncCaptureHolder) this.target;
                    // With a zero count the method returns before reading the failure reason or
                    // building an error.
                    if (syncCaptureHolder.gate.count == 0) {
                        return;
                    }
                    Integer num = (Integer) cameraCaptureSession3.get(CaptureKeys.FRAME_NUMBER);
                    if (num == null) {
                        return;
                    }
                    int intValue = num.intValue();
                    synchronized (syncCaptureHolder.lock) {
                        TaskQueue taskQueue = syncCaptureHolder.pending;
                        // One Throwable, carrying the framework failure reason, is shared by every
                        // entry failed in this pass.
                        String message = "Failed in framework level".concat(" with CaptureFailure.reason = " + captureFailureInfo.getReason());
                        // The Throwable is built before the loop, so it is created even when no
                        // head entry is at or below the reported frame. For reason 2 its message
                        // ends with "CaptureFailure.reason = 2".
                        Throwable th = new Throwable(message);
                        while (!taskQueue.isEmpty() && ((TimedEntry) taskQueue.first()).frameNumber <= intValue) {
                            CaptureController captureController = (CaptureController) ((TimedEntry) taskQueue.first()).callback;
                            // Failing and removing follow the same order as on completion: fail
                            // first, then remove the head and release one permit. Later entries
                            // past the reported frame stay queued.
                            captureController.fail(th);
                            Lists2.removeFirst(taskQueue);
                            ((SyncCaptureHolder) this.target).gate.release();
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private final void handleResultAvailable(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, TotalResult totalResult) {
    }

    private final void handleResultDelivered(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, TotalResult totalResult) {
    }

    /**
     * The switch has no cases, so no kind reacts to a lost buffer. Unlike most other callbacks,
     * the session is not even null-checked here.
     */
    @Override
    public void onCaptureBufferLost(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, int first, int second) {
        switch (this.kind) {
        }
    }

    private final void handleFailure(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, CaptureFailureInfo captureFailureInfo) {
    }

    /**
     * An aborted sequence is the one event with no session argument that kind 0 still uses to
     * close its pending image. Kinds 1 and others only null-check the request.
     */
    @Override
    public final void onCaptureSequenceAborted(StreamRequest streamRequest) {
        try {
            switch (this.kind) {
                case 0:
                    streamRequest.getClass();
                    // getAndSet(null) lets an abort race safely with a completion or failure for
                    // the same image: only one of them sees a non-null value and closes it.
                    ImageProxy imageProxy = (ImageProxy) ((AtomicReference) this.target).getAndSet(null);
                    if (imageProxy != null) {
                        imageProxy.close();
                        return;
                    }
                    return;
                case 1:
                    streamRequest.getClass();
                    return;
                default:
                    streamRequest.getClass();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every kind only null-checks the session. Neither frame number is read, and the boost state
     * and the pending queue are left alone.
     */
    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, long lastFrameNumber) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * The integer argument is ignored by every kind. A null session throws NullPointerException
     * through getClass().
     */
    @Override
    public void onCaptureAborted(CameraCaptureSession3 cameraCaptureSession3, int i) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * The same null check runs for each kind, so all three branches behave the same way.
     */
    @Override
    public void onSessionReady(CameraCaptureSession3 cameraCaptureSession3) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * The frame metadata passed here is not read by any kind. Boost updates read metadata only
     * from completed results.
     */
    @Override
    public void onSessionConfigured(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, FrameMetadata frameMetadata) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * Closing the session does not drain the pending queue or close a held image. Those happen
     * only through the capture callbacks above.
     */
    @Override
    public void onSessionClosed(CameraCaptureSession3 cameraCaptureSession3) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * The frame number is ignored by every kind. Only the session reference is checked for null.
     */
    @Override
    public void onSessionDisconnected(CameraCaptureSession3 cameraCaptureSession3, long frameNumber) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * As with the other session callbacks, each branch reduces to a null check on the session.
     */
    @Override
    public void onSessionStateChanged(CameraCaptureSession3 cameraCaptureSession3) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /**
     * Neither frame number is used. A timeout does not fail or release pending entries in the
     * queue.
     */
    @Override
    public void onSessionTimeout(CameraCaptureSession3 cameraCaptureSession3, long frameNumber, long lastFrameNumber) {
        switch (this.kind) {
            case 0:
                cameraCaptureSession3.getClass();
                return;
            case 1:
                cameraCaptureSession3.getClass();
                return;
            default:
                cameraCaptureSession3.getClass();
                return;
        }
    }

    /** Rethrows a checked exception from close() without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable leaves unchanged whether it
        // is checked or not. The RuntimeException return type lets callers write throw
        // sneakyThrow(x), which satisfies the compiler even though the method never returns.
        throw (T) thrown;
    }
}
