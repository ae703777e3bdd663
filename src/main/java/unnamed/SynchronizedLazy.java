/*
 * Computes a value from a provider on the first get and caches it. Double-checked locking ensures
 * the provider runs at most once, even when callers race.
 */
package unnamed;

public final class SynchronizedLazy implements ValueProvider3 {

    /**
     * Sentinel for a value not yet computed, so a provider that returns null is still cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;

    public volatile ValueProvider3 provider;

    public SynchronizedLazy(ValueProvider3 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.value;
                if (result == uninitialized) {
                    result = this.provider.get();
                    this.value = result;
                    // The provider is dropped only after the value is stored, so any thread that
                    // sees the value never reads the provider.
                    this.provider = null;
                }
            }
        }
        return result;
    }
}
