package unnamed;

/** Holder for a primary and a secondary reference. */
public final class ResourcePair {
    /**
     * Both fields start null until set.
     */
    public ResourceEntry primary;

    public MultiTypeHelper secondary;
}
