package unnamed;

/**
 * Describes the pending state with the completer's tag while the completer is still reachable.
 */


public final class TaggedCompleterFuture extends AtomicCompletable {

    public final WeakCallbackFuture completerWeakFuture;

    public TaggedCompleterFuture(WeakCallbackFuture completerWeakFuture) {
        this.completerWeakFuture = completerWeakFuture;
    }

    @Override
    public final String pendingToString() {
        // The completer is held only weakly, so it may already have been collected.
        final FutureCompleter completer = (FutureCompleter) completerWeakFuture.ownerRef.get();
        return (completer == null)
                ? "Completer object has been garbage collected, future will fail soon"
                : "tag=[" + completer.tag + "]";
    }
}
