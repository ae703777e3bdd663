package unnamed;

/**
 * Holds one fixed boolean flag.
 */
public final class FeatureFlag2 {
    public final boolean enabled;

    public FeatureFlag2(boolean enabled) {
        super();
        this.enabled = enabled;
    }
}
