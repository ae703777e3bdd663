package unnamed;

/**
 * The value holder that ViewClickThrottle's toString (variant 2) casts itself to and prints the
 * value of. Body lost, written from its site: one value, shown by toString.
 */
public final class WrappedValueHolder extends ViewClickThrottle {
    /**
     * Set once in the constructor; nothing rejects null.
     */
    public final Object value;

    public WrappedValueHolder(Object value) {
        this.value = value;
    }
}
