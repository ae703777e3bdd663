/*
 * Value object for a gap in a transcription. It holds a segment sequence, a reason, an audio
 * sample range and an optional generation. The constructor rejects a negative sequence or a
 * negative range start. equals, hashCode and toString all use these four fields, and the latter
 * two also include a fixed empty integrity slot.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TranscriptionGap {
    public final long segmentSequence;

    public final ArtifactError reason;

    public final SampleRange audioRange;

    /**
     * May be null. equals and hashCode treat null as a normal value.
     */
    public final Long generation;

    public TranscriptionGap(long segmentSequence, ArtifactError reason, SampleRange audioRange, Long generation) {
        this.segmentSequence = segmentSequence;
        this.reason = reason;
        this.audioRange = audioRange;
        this.generation = generation;
        // Fields are assigned before validation. A negative sequence, such as -1, is rejected with
        // the message shown.
        if (segmentSequence < 0) {
            CaseDispatcher.throwIllegalArgument("segment sequence must be non-negative");
            throw null;
        }
        // A null audioRange throws NullPointerException here, before the start check.
        if (audioRange.start < 0) {
            CaseDispatcher.throwIllegalArgument("audio range start must be non-negative");
            throw null;
        }
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // reason and generation are compared null-safely with Intrinsics.areEqual, while
        // audioRange is compared with its own equals.
        return (object instanceof TranscriptionGap) && this.segmentSequence == ((TranscriptionGap) object).segmentSequence && Intrinsics.areEqual(this.reason, ((TranscriptionGap) object).reason) && this.audioRange.equals(((TranscriptionGap) object).audioRange) && Intrinsics.areEqual(this.generation, ((TranscriptionGap) object).generation);
    }

    public final int hashCode() {
        long sequence = this.segmentSequence;
        // The long is folded by XOR of its high and low halves. reason must be non-null here, or
        // hashCode throws.
        int reasonHash = (this.reason.hashCode() + (((int) (sequence ^ (sequence >>> 32))) * 31)) * 31;
        int rangeHash = (this.audioRange.hashCode() + reasonHash) * 31;
        Long generation = this.generation;
        // For example, sequence 1, reason hash 2, range hash 3 and a null generation give
        // (2+31)*31=1023, then (3+1023)*31=31806, then 31806*31+0=985986. The final +0 is the
        // integrity slot.
        return ((rangeHash + (generation == null ? 0 : generation.hashCode())) * 31) + 0;
    }

    public final String toString() {
        long sequence = this.segmentSequence;
        ArtifactError reason = this.reason;
        SampleRange range = this.audioRange;
        Long generation = this.generation;
        StringBuilder sb = new StringBuilder("TranscriptionGap(segmentSequence=");
        sb.append(sequence);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", audioRange=");
        sb.append(range);
        sb.append(", generation=");
        sb.append(generation);
        sb.append(", integrity=");
        // integrity always prints as null.
        sb.append("null)");
        return sb.toString();
    }
}
