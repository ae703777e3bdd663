/*
 * Error callback that detaches a StateObserver from its ObserverHost when invoked with a
 * Throwable, and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RetryOnErrorAction implements Function1 {
    public final CoroutineDispatcher2 dispatcher;
    public final ObserverHost host;
    public final StateObserver observer;

    public RetryOnErrorAction(final CoroutineDispatcher2 dispatcher, final ObserverHost host, final StateObserver observer) {
        this.dispatcher = dispatcher;
        this.host = host;
        this.observer = observer;
    }

    @Override
    public final Object invoke(final Object o) {
        final Throwable t = (Throwable)o;
        final EmptyContext context = EmptyContext.INSTANCE;
        // When the dispatcher asks for dispatch on the empty context, it posts a
        // SwitchRunnable(17) carrying host and observer instead of removing the observer here on
        // the calling thread.
        if (this.dispatcher.needsDispatch(context)) {
            this.dispatcher.post(context, new SwitchRunnable(17, this.host, this.observer));
        }
        else {
            this.host.remove(this.observer);
        }
        return Unit.INSTANCE;
    }
}
