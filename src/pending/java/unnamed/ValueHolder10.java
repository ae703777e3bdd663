/*
 * Immutable wrapper holding a single LazyHolder reference, set at construction.
 */
package unnamed;

public final class ValueHolder10 {
    public final LazyHolder value;

    public ValueHolder10(LazyHolder lazyHolder) {
        this.value = lazyHolder;
    }
}
