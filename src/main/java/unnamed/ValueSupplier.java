package unnamed;

/**
 * Source of a value produced on demand.
 */
public interface ValueSupplier {

    /**
     * Returns a value.
     * @return the value.
     */
    Object get();
}
