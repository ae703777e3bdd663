/*
 * Holds an immutable pair of a segment sequence number and a reason string, and builds its
 * equality, hash and text form from both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Records why ASR timing was degraded for one segment.
 */
public final class AsrTimingDegradedTrace implements TimingTrace {
    public final long segmentSequence;
    public final String reason;

    /**
     * Neither argument is checked, so a null reason is stored as given.
     */
    public AsrTimingDegradedTrace(long segmentSequence, String reason) {
        this.segmentSequence = segmentSequence;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test is also false for null, so other is never dereferenced when null.
        if (!(other instanceof AsrTimingDegradedTrace))
            return false;
        AsrTimingDegradedTrace asrTimingDegradedTrace = (AsrTimingDegradedTrace) other;
        if (this.segmentSequence != asrTimingDegradedTrace.segmentSequence)
            return false;
        if (!Intrinsics.areEqual(this.reason, asrTimingDegradedTrace.reason))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws if reason is null, although equals allows a null reason.
        return (((Long.valueOf(this.segmentSequence)).hashCode() * 31) + this.reason.hashCode());
    }

    @Override
    public final String toString() {
        // String concatenation writes a null reason as the text null.
        return "AsrTimingDegradedTrace(segmentSequence=" + this.segmentSequence + ", reason=" + this.reason + ")";
    }
}
