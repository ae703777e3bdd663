/*
 * Holds the partial outputs of a recognition, the segments that failed and two optional stage
 * timings as an immutable value object. equals, hashCode and toString all walk the same five
 * fields, plus a diagnostics entry taken from a shared singleton rather than from the object.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of a recognition that finished only in part, with per-stage timings.
 */
public final class IncompleteResult implements RecognitionResult {
    public final PartialRawTextDocument partialRaw;
    public final PartialFinalTextDocument partialFinal;
    public final List failedSegments;
    /**
     * Must be non-null, because equals and hashCode call methods on it directly, while nlpMillis
     * may be null.
     */
    public final Long vadMillis;
    public final Long nlpMillis;

    public IncompleteResult(
            PartialRawTextDocument partialRaw,
            PartialFinalTextDocument partialFinal,
            List failedSegments,
            Long vadMillis,
            Long nlpMillis
    ) {
        this.partialRaw = partialRaw;
        this.partialFinal = partialFinal;
        this.failedSegments = failedSegments;
        this.vadMillis = vadMillis;
        this.nlpMillis = nlpMillis;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also rejects null, so equals(null) returns false without reading any
        // field.
        if (!(other instanceof IncompleteResult)) return false;
        IncompleteResult that = (IncompleteResult) other;
        // areEqual counts two nulls as equal, and the diagnostics term reads no field of either
        // object, so only the five fields tell two results apart.
        return Intrinsics.areEqual(partialRaw, that.partialRaw) &&
                Intrinsics.areEqual(partialFinal, that.partialFinal) &&
                Intrinsics.areEqual(failedSegments, that.failedSegments) &&
                EmptyDiagnostics.INSTANCE.equals(EmptyDiagnostics.INSTANCE) &&
                vadMillis.equals(that.vadMillis) &&
                Intrinsics.areEqual(nlpMillis, that.nlpMillis);
    }

    @Override
    public int hashCode() {
        // Every field but nlpMillis must be non-null or hashCode throws.
        int result = partialRaw.hashCode();
        // Standard 31-multiplier mixing: if partialRaw hashes to 2 and partialFinal to 3, result
        // becomes 31*2+3 = 65 here.
        result = 31 * result + partialFinal.hashCode();
        result = 31 * result + failedSegments.hashCode();
        // diagnostics
        result = 31 * result + 1;
        result = 31 * result + vadMillis.hashCode();
        // A null timing contributes 0, which matches equals treating two nulls as equal.
        result = 31 * result + (nlpMillis == null ? 0 : nlpMillis.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Incomplete(" +
                "partialRaw=" + partialRaw +
                ", partialFinal=" + partialFinal +
                ", failedSegments=" + failedSegments +
                ", diagnostics=" + EmptyDiagnostics.INSTANCE +
                ", vadMillis=" + vadMillis +
                ", nlpMillis=" + nlpMillis +
                ")";
    }
}
