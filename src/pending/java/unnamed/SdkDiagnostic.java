/*
 * Holds one immutable diagnostic record: a sequence number, an error, a required stage, optional
 * session, model, language and device details, a segment count and arbitration, cancellation and
 * artifact values. equals compares all twelve fields and hashCode folds the same twelve in the
 * same order. toString lists them in declaration order and adds four entries that have no backing
 * field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SdkDiagnostic {
    public final long sequence;
    public final ErrorInfo error;
    public final String stage;
    public final String sessionId;
    /**
     * Boxed Long, so it can be null; equals and hashCode both accept a null here.
     */
    public final Long generation;
    public final String modelId;
    public final String language;
    public final String deviceAbi;
    /**
     * Compared with == in equals and added to the hash as a plain int.
     */
    public final int completedSegmentCount;
    public final String inferenceArbitrationLevel;
    public final String nativeCancellationOrQuarantineState;
    public final String artifactId;

    /**
     * Stores each argument unchanged; of the reference arguments only stage is checked, so the
     * others may be null.
     */
    public SdkDiagnostic(long sequence, ErrorInfo error, String stage, String sessionId, Long generation, String modelId, String language, String deviceAbi, int completedSegmentCount, String inferenceArbitrationLevel, String nativeCancellationOrQuarantineState, String artifactId) {
        // Fails fast with NullPointerException when stage is null.
        stage.getClass();
        this.sequence = sequence;
        this.error = error;
        this.stage = stage;
        this.sessionId = sessionId;
        this.generation = generation;
        this.modelId = modelId;
        this.language = language;
        this.deviceAbi = deviceAbi;
        this.completedSegmentCount = completedSegmentCount;
        this.inferenceArbitrationLevel = inferenceArbitrationLevel;
        this.nativeCancellationOrQuarantineState = nativeCancellationOrQuarantineState;
        this.artifactId = artifactId;
    }

    @Override
    public final boolean equals(Object object) {
        // The same reference skips every field check and returns true.
        if (this != object) {
            // instanceof is false for null, so a null argument also returns false here.
            if (!(object instanceof SdkDiagnostic)) {
                return false;
            }
            SdkDiagnostic other = (SdkDiagnostic)object;
            // error, generation and artifactId are compared with Intrinsics.areEqual, so a null
            // in any of them compares like any other value. The other strings may
            // be null.
            if (!(this.sequence == other.sequence && Intrinsics.areEqual(this.error, other.error) && Intrinsics.areEqual(this.stage, other.stage) && Intrinsics.areEqual(this.sessionId, other.sessionId) && Intrinsics.areEqual(this.generation, other.generation) && Intrinsics.areEqual(this.modelId, other.modelId) && Intrinsics.areEqual(this.language, other.language) && Intrinsics.areEqual(this.deviceAbi, other.deviceAbi) && this.completedSegmentCount == other.completedSegmentCount && Intrinsics.areEqual(this.inferenceArbitrationLevel, other.inferenceArbitrationLevel) && Intrinsics.areEqual(this.nativeCancellationOrQuarantineState, other.nativeCancellationOrQuarantineState) && Intrinsics.areEqual(this.artifactId, other.artifactId))) {
                // The && chain stops at the first differing field; sequence and
                // completedSegmentCount use ==, every other field goes through
                // Intrinsics.areEqual.
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the long as the upper and lower halves XORed, the same as Long.hashCode.
        long l2 = this.sequence;
        // Example: sequence 0x1_0000_0005 folds to 5 ^ 1 = 4. That value is multiplied by 31, the
        // error's hash is added, and the sum is multiplied by 31 again before hashWith takes it
        // with 31 and stage.
        int n2 = StringUtils3.hashWith((this.error.hashCode() + ((int)(l2 ^ l2 >>> 32)) * 31) * 31, 31, this.stage);
        String string2 = this.sessionId;
        // A null sessionId adds 0, and the running value is multiplied by 31 before the next
        // field.
        int n3 = (n2 + (string2 != null ? string2.hashCode() : 0)) * 31;
        // A null generation contributes 0, like the other nullable fields.
        n3 = ((this.generation == null ? 0 : this.generation.hashCode()) + n3) * 31;
        n3 = (n3 + (this.modelId == null ? 0 : this.modelId.hashCode())) * 31;
        n3 = (n3 + (this.language == null ? 0 : this.language.hashCode())) * 31;
        // 29791 is 31 * 31 * 31
        int n5 = ((n3 + (this.deviceAbi == null ? 0 : this.deviceAbi.hashCode())) * 31 + this.completedSegmentCount) * 29791;
        int n4 = this.inferenceArbitrationLevel == null ? 0 : this.inferenceArbitrationLevel.hashCode();
        // Adds inferenceArbitrationLevel after the 29791 step; nativeCancellationOrQuarantineState
        // follows the same null-as-0 pattern.
        n5 = (n5 + n4) * 31;
        String string3 = this.nativeCancellationOrQuarantineState;
        int n6 = string3 == null ? 0 : string3.hashCode();
        // The 961 factor (31 squared) likewise skips two constant null fields before artifactId.
        return StringUtils3.hashWith((n5 + n6) * 31, 961, this.artifactId);
    }

    @Override
    public final String toString() {
        // Fields appear in declaration order, with the zero counts placed after
        // completedSegmentCount and the two null entries after artifactId.
        StringBuilder stringBuilder = new StringBuilder("SdkDiagnostic(sequence=");
        stringBuilder.append(this.sequence);
        stringBuilder.append(", error=");
        stringBuilder.append(this.error);
        AppendHelper.appendPairs(stringBuilder, ", stage=", this.stage, ", sessionId=", this.sessionId);
        stringBuilder.append(", generation=");
        stringBuilder.append(this.generation);
        stringBuilder.append(", modelId=");
        stringBuilder.append(this.modelId);
        AppendHelper.appendPairs(stringBuilder, ", language=", this.language, ", deviceAbi=", this.deviceAbi);
        stringBuilder.append(", completedSegmentCount=");
        stringBuilder.append(this.completedSegmentCount);
        // Always null; used for the artifactIntegrity and artifactExpiresAt entries.
        String string2 = null;
        // pendingSegmentCount and previewDroppedCount are not stored and always print as 0.
        stringBuilder.append(", pendingSegmentCount=");
        stringBuilder.append(0);
        stringBuilder.append(", previewDroppedCount=");
        stringBuilder.append(0);
        stringBuilder.append(", inferenceArbitrationLevel=");
        stringBuilder.append(this.inferenceArbitrationLevel);
        AppendHelper.appendPairs(stringBuilder, ", nativeCancellationOrQuarantineState=", this.nativeCancellationOrQuarantineState, ", artifactId=", this.artifactId);
        stringBuilder.append(", artifactIntegrity=");
        stringBuilder.append(string2);
        stringBuilder.append(", artifactExpiresAt=");
        stringBuilder.append(string2);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
