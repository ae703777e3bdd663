/*
 * Value type holding a search window length in samples; an analysis window of 512 and a noise
 * floor of 1.0 are constants folded into toString, equals and hashCode.
 */
package unnamed;

public final class SearchWindowConfig {

    public final long searchWindowSamples;


    public SearchWindowConfig(long searchWindowSamples) {
        this.searchWindowSamples = searchWindowSamples;
        // Negative lengths are rejected, and zero is accepted.
        if (searchWindowSamples < 0) {
            Logger4.throwIllegalArgument("search window must be non-negative");
            throw null;
        }
        if (Double.isInfinite(1.0) || Double.isNaN(1.0)) {
            Logger4.throwIllegalArgument("noise floor must be finite and non-negative");
            throw null;
        }
    }

    @Override
    public final String toString() {
        return "Config(searchWindowSamples=" + searchWindowSamples + ", analysisWindowSamples=512, noiseFloorRms=1.0)";
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj
                || (obj instanceof SearchWindowConfig && this.searchWindowSamples == ((SearchWindowConfig) obj).searchWindowSamples
                        && Double.compare(1.0, 1.0) == 0);
    }

    @Override
    public final int hashCode() {
        long doubleToLongBits = Double.doubleToLongBits(1.0);
        // The hash mixes the folded search window, 512 and the bits of the noise floor through
        // combineHash.
        return ErrorFactory2.combineHash((int) (this.searchWindowSamples ^ (this.searchWindowSamples >>> 32)), 31, 512, 31) + (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }
}
