/*
 * Holds a fixed snapshot of session, model, device and inference state for diagnostic reporting,
 * with value equality over its nine fields. The constructor stores each argument and rejects a
 * negative completed segment count. equals and hashCode walk the fields in the same order, and
 * toString writes them in declaration order with extra constant entries mixed in.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DiagnosticContext {
    public final String sessionId;
    /**
     * Nullable; equals compares it null-safely and hashCode counts a null as 0.
     */
    public final Long generation;
    public final String modelId;
    public final String language;
    public final String deviceAbi;
    /**
     * The constructor keeps this at zero or above, so any built instance has a non-negative count.
     */
    public final int completedSegmentCount;
    public final String inferenceArbitrationLevel;
    public final String nativeCancellationOrQuarantineState;
    public final String artifactId;

    /**
     * Arguments are stored as given, with no copying or trimming; only completedSegmentCount is
     * checked.
     */
    public DiagnosticContext(String sessionId, Long generation, String modelId, String language, String deviceAbi, int completedSegmentCount, String inferenceArbitrationLevel, String nativeCancellationOrQuarantineState, String artifactId) {
        this.sessionId = sessionId;
        this.generation = generation;
        this.modelId = modelId;
        this.language = language;
        this.deviceAbi = deviceAbi;
        this.completedSegmentCount = completedSegmentCount;
        this.inferenceArbitrationLevel = inferenceArbitrationLevel;
        this.nativeCancellationOrQuarantineState = nativeCancellationOrQuarantineState;
        this.artifactId = artifactId;
        // Fields are assigned before this check, but a negative count still throws, so no instance
        // is returned.
        if (!(completedSegmentCount >= 0)) {
            CaseDispatcher.throwIllegalArgument("completedSegmentCount must not be negative");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        // The identity shortcut returns true without comparing fields, even when artifactId is
        // null.
        if (this == other) {
            return true;
        }
        // Since the class is final, this rejects null and every other type, so the cast below
        // cannot fail.
        if (!(other instanceof DiagnosticContext)) {
            return false;
        }
        DiagnosticContext diagnosticContext = (DiagnosticContext) other;
        // artifactId is compared with equals on the receiver, so a null in that
        // field of this object throws here, while the other nullable fields accept null.
        return Intrinsics.areEqual(this.sessionId, diagnosticContext.sessionId) && Intrinsics.areEqual(this.generation, diagnosticContext.generation) && Intrinsics.areEqual(this.modelId, diagnosticContext.modelId) && Intrinsics.areEqual(this.language, diagnosticContext.language) && Intrinsics.areEqual(this.deviceAbi, diagnosticContext.deviceAbi) && this.completedSegmentCount == diagnosticContext.completedSegmentCount && Intrinsics.areEqual(this.inferenceArbitrationLevel, diagnosticContext.inferenceArbitrationLevel) && Intrinsics.areEqual(this.nativeCancellationOrQuarantineState, diagnosticContext.nativeCancellationOrQuarantineState) && this.artifactId.equals(diagnosticContext.artifactId);
    }

    @Override
    public final int hashCode() {
        // The hash starts from sessionId and folds in each later field by multiplying by 31, so
        // with sessionId and generation both null the running value is (0 * 31 + 0) * 31 = 0.
        String str = this.sessionId;
        // The combine order matches equals, so equal contexts hash alike; a null generation hashes
        // as 0.
        int hashCode = ((this.generation == null ? 0 : this.generation.hashCode()) + ((str == null ? 0 : str.hashCode()) * 31)) * 31;
        String str2 = this.modelId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.language;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.deviceAbi;
        // 29791 == 31 * 31 * 31
        int hashCode4 = ((hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31 + this.completedSegmentCount) * 29791;
        String str5 = this.inferenceArbitrationLevel;
        int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.nativeCancellationOrQuarantineState;
        // 961 equals 31 * 31; the running value, that factor and artifactId are passed to the
        // helper, which produces the final hash.
        return StringUtils3.hashTail((hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31, 961, this.artifactId);
    }

    @Override
    public final String toString() {
        // The output has the form DiagnosticContext(name=value, ...), and null fields are printed
        // as the text null.
        StringBuilder sb = new StringBuilder("DiagnosticContext(sessionId=");
        sb.append(this.sessionId);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", modelId=");
        // The helper gets values and labels in turn, so each label given here is the one printed
        // before the next field.
        BuilderAppends.appendPairs(sb, this.modelId, ", language=", this.language, ", deviceAbi=");
        // The pending and dropped counts are written as fixed zeros and are not fields.
        StringUtils3.appendStringAndInt(sb, this.deviceAbi, ", completedSegmentCount=", this.completedSegmentCount,
                ", pendingSegmentCount=0, previewDroppedCount=0, inferenceArbitrationLevel=");
        // The trailing artifactId label is left open so that the final call below can supply the
        // value and the closing text.
        BuilderAppends.appendPairs(sb, this.inferenceArbitrationLevel, ", nativeCancellationOrQuarantineState=", this.nativeCancellationOrQuarantineState, ", artifactId=");
        // The integrity and expiry entries are always printed as null.
        return StringUtils3.appendLast(this.artifactId, ", artifactIntegrity=null, artifactExpiresAt=null)", sb);
    }
}
