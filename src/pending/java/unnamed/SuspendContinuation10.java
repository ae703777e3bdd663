/*
 * Kotlin continuation that keeps the saved locals and label of a suspending SuspendBody.execute
 * call between suspensions and re-enters that call on resume.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation10 extends ContinuationImpl {
    public final SuspendBody body;
    public float savedFloat;
    public ExtendedMarkerBase savedMarker;
    public MarkerCallback savedCallback;
    public Object result;
    public int label;

    public SuspendContinuation10(SuspendBody body, Continuation continuation) {
        this.body = body;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Re-entering passes this continuation, which carries result and the flagged label, with
        // null for the other two arguments.
        return this.body.execute(null, null, this);
    }
}
