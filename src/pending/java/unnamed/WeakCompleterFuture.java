/*
 * Backs a ResolvableFuture with a FutureHolder. The future's pending description is read through
 * the holder's weak reference to the completer.
 */
package unnamed;

/**
 * 通过弱引用持有 completer 的 future，未完成时用 completer 的 tag 描述自身
 */
public final class WeakCompleterFuture extends ResolvableFuture {
    public final FutureHolder completer;

    public WeakCompleterFuture(FutureHolder completer) {
        this.completer = completer;
    }

    @Override
    public final String pendingToString() {
        // The referent can be cleared by garbage collection at any moment, so it is read once into
        // a local. A null result is reported instead of the tag.
        FutureCompleter2 futureCompleter = (FutureCompleter2) this.completer.completerReference.get();
        if (futureCompleter == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + futureCompleter.tag + "]";
    }
}
