/*
 * Keeps a resume point for EmitCollector.emit: it stores the resumed result and calls emit again
 * with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Object savedValue;
    public final EmitCollector collector;

    public EmitContinuation(EmitCollector emitCollector, Continuation continuation2) {
        super(continuation2);
        this.collector = emitCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as resuming, so emit goes on from its saved state
        // instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}
