package unnamed;

/**
 * A disposable that removes its key from a {@link SubscriptionRegistry} when disposed.
 */
public final class DisposableSubscription implements Disposable2 {

    /** The registry holding the subscription. */
    public final SubscriptionRegistry owner;
    /** The key under which the subscription is stored within {@link #owner}. */
    public final Object key;

    /**
     * Creates a disposable that will remove the given key from the registry when {@link #dispose()} is
     * invoked.
     *
     * @param owner the registry holding the subscription
     * @param key the key identifying the subscription in the registry
     */
    public DisposableSubscription(SubscriptionRegistry owner, Object key) {
        this.owner = owner;
        this.key = key;
    }

    /**
     * Removes the associated subscription from the owner's entries.
     */
    @Override
    public final void dispose() {
        // Disposing twice is harmless, since the second remove finds no key.
        owner.entries.remove(key);
    }
}
