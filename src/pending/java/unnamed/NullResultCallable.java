/*
 * Shared instance whose call returns null and whose subscription completes the observer at once
 * through EmptyDisposableUtil.
 */
package unnamed;

public final class NullResultCallable extends EventBus3 implements ValueCallable {
    public static final NullResultCallable INSTANCE = new NullResultCallable();

    @Override
    public final Object call() {
        return null;
    }

    @Override
    public final void subscribeActual(Event3 observer) {
        EmptyDisposableUtil.complete(observer);
    }
}
