/*
 * Continuation for SurfaceManager.awaitResult. Each resume stores the result, sets the top bit of
 * label and calls awaitResult again with this object, so that method continues from its saved
 * state.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class InvokeSuspendContinuation extends ContinuationImpl {
    public final SurfaceManager surfaceManager;
    public Object result;
    public int label;

    public InvokeSuspendContinuation(SurfaceManager surfaceManager, Continuation continuation) {
        this.surfaceManager = surfaceManager;
        super(continuation);
    }

    @Override  // unnamed.Continuation3
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // In the Kotlin coroutine state-machine convention, the sign bit marks this continuation
        // as being resumed rather than freshly passed in.
        this.label |= 0x80000000;
        return SurfaceManager.awaitResult(this.surfaceManager, this);
    }
}
