/*
 * Identifies a frame by three fixed generation and sequence counters plus a mutable metrics epoch.
 * Equality and hashing cover all four fields, so two tokens with the same counters but different
 * epochs are unequal. Reassigning metricsEpoch also changes the hash.
 */
package unnamed;

public final class FrameToken {
    public final long installationGeneration;
    public long metricsEpoch;
    public final long sequence;
    public final long streamGeneration;

    public FrameToken(long installationGeneration, long streamGeneration, long sequence) {
        this.installationGeneration = installationGeneration;
        this.streamGeneration = streamGeneration;
        this.sequence = sequence;
        // The epoch starts at Long.MIN_VALUE, so fresh tokens built from the same three counters
        // compare equal until a caller assigns an epoch.
        this.metricsEpoch = Long.MIN_VALUE;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FrameToken)) {
            return false;
        }
        object = (FrameToken)object;
        if (this.installationGeneration != ((FrameToken)object).installationGeneration) {
            return false;
        }
        if (this.streamGeneration != ((FrameToken)object).streamGeneration) {
            return false;
        }
        if (this.sequence != ((FrameToken)object).sequence) {
            return false;
        }
        return this.metricsEpoch == ((FrameToken)object).metricsEpoch;
    }

    @Override
    public int hashCode() {
        long l = this.installationGeneration;
        // Folds the high and low 32 bits together, as Long.hashCode does; for example 0x1_00000002
        // gives 1 ^ 2 = 3.
        int n = (int)(l ^ l >>> 32);
        long l2 = this.streamGeneration;
        int n2 = (int)(l2 ^ l2 >>> 32);
        l2 = this.sequence;
        int n3 = (int)(l2 ^ l2 >>> 32);
        l2 = this.metricsEpoch;
        // Combines the four folded values with the usual multiplier of 31, in field order.
        return (((n * 31 + n2) * 31 + n3) * 31 + (int)(l2 >>> 32 ^ l2));
    }

    @Override
    public String toString() {
        return "FrameToken(installationGeneration=" + this.installationGeneration + ", streamGeneration=" + this.streamGeneration + ", sequence=" + this.sequence + ", metricsEpoch=" + this.metricsEpoch + ')';
    }
}
