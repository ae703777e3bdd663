/*
 * Immutable set of three boolean flags copied from a FeatureFlags2Builder, with DEFAULT holding
 * whatever the builder's defaults produce.
 */
package unnamed;

public final class FeatureFlags2 {

    public static final FeatureFlags2 DEFAULT = new FeatureFlags2Builder().build();
    public final boolean strictMode;
    public final boolean verbose;
    public final boolean cacheEnabled;

    public FeatureFlags2(FeatureFlags2Builder featureFlags2Builder) {
        this.strictMode = featureFlags2Builder.strictMode;
        this.verbose = featureFlags2Builder.verbose;
        this.cacheEnabled = featureFlags2Builder.cacheEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            FeatureFlags2 other = (FeatureFlags2) obj;
            if (this.strictMode == other.strictMode && this.verbose == other.verbose && this.cacheEnabled == other.cacheEnabled) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Packs the flags into bits: cacheEnabled is bit 0, verbose bit 1 and strictMode bit 2, so
        // each of the eight combinations hashes to a distinct value from 0 to 7. For example,
        // strict and cache without verbose gives 4 + 1 = 5.
        return (this.cacheEnabled ? 1 : 0) + ((this.verbose ? 1 : 0) << 1) + ((this.strictMode ? 1 : 0) << 2);
    }
}
