/*
 * Completes the future held by a WeakCallbackFuture at most once and guards against the future
 * being abandoned. If this object is collected, finalize fails a still-pending future, and it
 * completes the fallback future with null if complete was never called.
 */
package unnamed;

public final class FutureCompleter {
    public WeakCallbackFuture completer;

    public Object tag;

    public TryCompleteSignal fallbackFuture;

    public boolean completed;

    @Override
    public final void finalize() {
        if (completer != null && !completer.future.isDone()) {
            completer.fail(new VariantException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag, 4));
        }

        if (!completed && fallbackFuture != null) {
            fallbackFuture.tryComplete(null);
        }
    }


    public final void complete(Object value) {
        completed = true;

        // Null is replaced by a sentinel because a null state marks the future as pending in the
        // compare-and-set below.
        Object obj = value == null ? AtomicCompletable.NULL_VALUE : value;
        if (completer != null) {
            TaggedCompleterFuture future = completer.future;
            if (AtomicCompletable.STATE.compareAndSet(future, null, obj)) {
                AtomicCompletable.releaseWaiters(future);
                tag = null;
                completer = null;
                fallbackFuture = null;
            }
        }
    }
}
