/*
 * Source that hands every subscriber the NEVER disposable in onSubscribe and does nothing else.
 */
package unnamed;

public final class NeverPolicy extends ReactiveSource {
    public static final NeverPolicy INSTANCE = new NeverPolicy();

    @Override // unnamed.ReactiveSource
    public final void subscribeObserver(SubscriptionObserver observer) {
        observer.onSubscribe(NoOpDisposable.NEVER);
    }
}
