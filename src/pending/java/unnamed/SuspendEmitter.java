/*
 * Adapts a suspending sink into a value collector: each emitted value goes to the delegate, and
 * emit suspends only when the delegate suspends.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public final class SuspendEmitter implements ValueCollector {
    public final SuspendSink delegate;

    public SuspendEmitter(ChannelScope scope) {
        this.delegate = scope;
    }

    /**
     * Suspends when delegate does; otherwise completes with Unit, discarding the delegate's
     * result.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object resolve = this.delegate.resolve(continuation, obj);
        // The marker is compared by identity; any other delegate result, null included, becomes
        // Unit.
        if (resolve == SuspendMarkers.COROUTINE_SUSPENDED) {
            return resolve;
        }
        return Unit.INSTANCE;
    }
}
