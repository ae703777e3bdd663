/*
 * Value record of a sample-rate fallback: source and target rates in hertz plus a reason string.
 * Equality compares all three fields, hashCode matches that equality, and toString lists the
 * fields in data-class style.
 */
package unnamed;

public final class ResampleFallbackTrace implements TimingTrace {
    public final int sourceSampleRateHz;
    public final int targetSampleRateHz;
    public final String reason;

    public ResampleFallbackTrace(int i, int i2, String str) {
        this.sourceSampleRateHz = i;
        this.targetSampleRateHz = i2;
        this.reason = str;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof ResampleFallbackTrace) && this.sourceSampleRateHz == ((ResampleFallbackTrace) obj).sourceSampleRateHz && this.targetSampleRateHz == ((ResampleFallbackTrace) obj).targetSampleRateHz && this.reason.equals(((ResampleFallbackTrace) obj).reason));
    }

    @Override
    public final int hashCode() {
        // Combines the fields as (source*31 + target)*31 plus the reason's hash. For example,
        // rates 48000 and 44100 contribute (1,488,000 + 44,100)*31 = 47,495,100.
        return this.reason.hashCode() + ((((this.sourceSampleRateHz * 31) + this.targetSampleRateHz) * 31) );
    }

    @Override
    public final String toString() {
        StringBuilder r = StringUtils3.beginWithInts(this.sourceSampleRateHz, "ResampleFallbackTrace(sourceSampleRateHz=", this.targetSampleRateHz, ", targetSampleRateHz=",", reason=");
        return StringUtils3.appendAndClose(this.reason, ")", r);
    }
}
