/*
 * Holds resume state for DoodleVideoRecorder.drawFrame. On resume, invokeSuspend saves the result,
 * marks the continuation and calls drawFrame again with zero arguments and this continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendRestartContinuation extends ContinuationImpl {
    /**
     * Kept here with startTime so that drawFrame can store values across a suspension.
     */
    public double scale;
    public final DoodleVideoRecorder recorder;
    public long startTime;
    public Object result;
    public int label;

    public SuspendRestartContinuation(DoodleVideoRecorder recorder, Continuation completion) {
        super(completion);
        this.recorder = recorder;
    }

    @Override
    public final Object invokeSuspend(Object result) throws RecorderException {
        this.result = result;
        // The sign bit marks this continuation as resumed, so drawFrame reuses it instead of
        // allocating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.recorder.drawFrame(0.0, 0L, this);
    }
}
