/*
 * Holds an incomplete result as five immutable fields: the partial raw and final documents, the
 * failed segments, an audio session handle and the diagnostics. equals, hashCode and toString all
 * cover the same five fields in the same order, so instances with equal fields compare and hash
 * alike.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Incomplete result with the partial output and the segments that failed.
 */
public final class IncompleteResult2 implements ResultState {
    public final PartialRawDocument partialRaw;
    public final PartialFinalTextDocument partialFinal;
    public final List failedSegments;
    public final SessionHandle audio;
    public final List diagnostics;

    /**
     * References are stored as given and nothing is copied, so later changes to the passed lists
     * show through equals and hashCode.
     */
    public IncompleteResult2(PartialRawDocument partialRaw,
                             PartialFinalTextDocument partialFinal,
                             List failedSegments,
                             AudioSessionHandle audio,
                             List diagnostics) {
        this.partialRaw = partialRaw;
        this.partialFinal = partialFinal;
        this.failedSegments = failedSegments;
        this.audio = audio;
        this.diagnostics = diagnostics;
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(obj instanceof IncompleteResult2)) return false;
        IncompleteResult2 other = (IncompleteResult2) obj;

        // diagnostics is compared directly, so it must never be null. The other fields go through
        // a null-tolerant helper.
        return Intrinsics.areEqual(this.partialRaw, other.partialRaw) && Intrinsics.areEqual(this.partialFinal, other.partialFinal) && Intrinsics.areEqual(this.failedSegments, other.failedSegments) && Intrinsics.areEqual(this.audio, other.audio) && this.diagnostics.equals(other.diagnostics);
    }

    /**
     * This dereferences every field except failedSegments, so those fields must be non-null.
     */
    @Override public int hashCode() {
        // Each step multiplies the running total by 31 before adding the next field's hash, so
        // swapping two field values changes the result.
        int result = partialRaw.hashCode() * 31;
        result = DataClassSupport.mixHash((partialFinal.hashCode() + result) * 31, 31, failedSegments);
        result = (audio.hashCode() + result) * 31;
        return diagnostics.hashCode() + result;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("Incomplete(partialRaw=").append(partialRaw);
        sb.append(", partialFinal=").append(partialFinal);
        sb.append(", failedSegments=").append(failedSegments);
        sb.append(", audio=").append(audio);
        sb.append(", diagnostics=");
        // finishString appends the diagnostics value and the closing parenthesis.
        return DataClassSupport.finishString(sb, diagnostics, ")");
    }
}
