/*
 * Deferred value that, on completion, also stores the value in a holder's StateHolder under key.
 */
package unnamed;

public final class TaggedDeferred extends DeferredValue2 {
    public String key;
    public HolderBox holder;

    @Override // unnamed.DeferredValue2
    public final void complete2(Object success) {
        StateHolder stateHolder;
        HolderBox holderBox = this.holder;
        // Skips the store when holder or its stateHolder is null; completion still happens.
        if (holderBox != null && (stateHolder = holderBox.stateHolder) != null) {
            stateHolder.putValue(success, key);
        }
        // The value is stored before the parent completes.
        super.complete2(success);
    }

    public TaggedDeferred() {
    }

    public TaggedDeferred(Object value) {
        super(value);
    }
}
