/*
 * Future that forwards waiting, listeners and completion to an inner TaggedCompleterFuture while
 * holding its FutureCompleter only weakly. A successful cancel clears the owner's tag and
 * completer and sets its fallback future to null, if the owner is still reachable. fail completes
 * the inner future with a failure only if no value has been set yet.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCallbackFuture implements ListenableResult {
    public final TaggedCompleterFuture future = new TaggedCompleterFuture(this);
    /**
     * Weak, so this future does not keep the owner alive; cancel skips the cleanup when the owner
     * is gone.
     */
    public final WeakReference ownerRef;

    public WeakCallbackFuture(FutureCompleter owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override // unnamed.ListenableResult
    public void addListener(Runnable runnable, Executor executor) {
        this.future.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        FutureCompleter owner = (FutureCompleter) this.ownerRef.get();
        boolean cancelled = this.future.cancel(mayInterruptIfRunning);
        if (cancelled && owner != null) {
            owner.tag = null;
            owner.completer = null;
            owner.fallbackFuture.set(null);
        }
        return cancelled;
    }

    @Override // java.util.concurrent.Future
    public Object get() throws InterruptedException {
        return this.future.get();
    }

    public void fail(Throwable t) {
        FailureValue failure = new FailureValue(t);
        AtomicHelper helper = AtomicCompletable.ATOMIC_HELPER;
        // Compare-and-set from null: a second fail, or a fail after cancel or completion, leaves
        // the first result in place.
        if (helper.casValue(this.future, null, failure)) {
            AtomicCompletable.complete(this.future);
        }
    }

    public boolean isCancelled() {
        // Only a CancellationValue counts as cancelled; a failure value does not.
        return this.future.value instanceof CancellationValue;
    }

    public boolean isDone() {
        return this.future.isDone();
    }

    public String toString() {
        return this.future.toString();
    }

    @Override // java.util.concurrent.Future
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return this.future.get(timeout, unit);
    }
}
