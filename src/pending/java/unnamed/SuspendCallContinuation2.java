/*
 * The continuation for SurfaceManager.suspendCall. On resume it stores the result, sets the top
 * bit of labelState and calls suspendCall again, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation2 extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final SurfaceManager owner;

    public SuspendCallContinuation2(SurfaceManager surfaceManager,
            Continuation continuation3) {
        super(continuation3);
        this.owner = surfaceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of labelState keep their value.
        this.labelState |= Integer.MIN_VALUE;
        return SurfaceManager.suspendCall(this.owner, null, 0L, this);
    }
}
