/*
 * Holds the suspended state of CameraController.getCameraProvider between resumptions.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation6 extends ContinuationImpl {
    public CameraController pending;
    public Object result;
    public int label;
    public final CameraController coroutine;

    public SuspendContinuation6(CameraController cameraController, Continuation p0) {
        super(p0);
        this.coroutine = cameraController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, so getCameraProvider continues
        // from the saved label instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.getCameraProvider(this);
    }
}
