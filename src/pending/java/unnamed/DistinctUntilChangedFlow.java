/*
 * Wraps an upstream flow so a collector receives values through a DistinctUntilChangedCollector
 * that shares a holder for the previous value. Collecting returns the suspension marker if
 * upstream suspends, otherwise Unit.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class DistinctUntilChangedFlow implements BaseEvent {
    public final BaseEvent upstream;

    public DistinctUntilChangedFlow(BaseEvent upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ValueCollector collector, Continuation continuation) {
        // A fresh holder for each collect call, so every collection starts with no previous value.
        ValueHolder previous = new ValueHolder(0);
        // Marks that no value has been emitted yet
        previous.value = ImageUtils2.NULL_STATE;
        DistinctUntilChangedCollector distinctCollector = new DistinctUntilChangedCollector(this, previous, collector);
        Object objCollect = this.upstream.collect(distinctCollector, continuation);
        if (objCollect == CoroutineState.COROUTINE_SUSPENDED) {
            return objCollect;
        }
        return Unit.INSTANCE;
    }
}
