/*
 * Coroutine continuation used by ValueCollector.emit. When resumed, it stores the incoming result,
 * sets the sign bit of suspendFlags and calls emit again with itself, so that emit can continue
 * from where it suspended.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation6 extends ContinuationImpl {
    public final ValueCollector owner;
    public Object result;
    public int suspendFlags;

    public EmitContinuation6(ValueCollector owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.suspendFlags |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
