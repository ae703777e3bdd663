/*
 * Value holder for three nullable millisecond durations: audio ingestion, VAD and NLP. Equality,
 * hash and text form are built from all three fields, and any of them may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionProcessingTelemetry {

    public final Long vadMillis;
    public final Long audioIngestionMillis;
    public final Long nlpMillis;

    /**
     * Arguments come in the order audio ingestion, VAD, NLP, which is not the field declaration
     * order, so positional callers must follow this order.
     */
    public SessionProcessingTelemetry(Long audioIngestionMillis, Long vadMillis, Long nlpMillis) {
        this.audioIngestionMillis = audioIngestionMillis;
        this.vadMillis = vadMillis;
        this.nlpMillis = nlpMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SessionProcessingTelemetry)) return false;
        SessionProcessingTelemetry that = (SessionProcessingTelemetry) o;
        // Intrinsics.areEqual treats two nulls as equal, so an absent duration matches another
        // absent one.
        if (!Intrinsics.areEqual(audioIngestionMillis, that.audioIngestionMillis)) return false;
        if (!Intrinsics.areEqual(vadMillis, that.vadMillis)) return false;
        if (!Intrinsics.areEqual(nlpMillis, that.nlpMillis)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Nulls hash to 0, and the fields are combined with 31: values 1, 2, 3 give (1*31+2)*31+3
        // = 1026.
        int result = (audioIngestionMillis == null ? 0 : audioIngestionMillis.hashCode());
        result = 31 * result + (vadMillis == null ? 0 : vadMillis.hashCode());
        result = 31 * result + (nlpMillis == null ? 0 : nlpMillis.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SessionProcessingTelemetry(audioIngestionMillis=" + audioIngestionMillis
            + ", vadMillis=" + vadMillis + ", nlpMillis=" + nlpMillis + ")";
    }
}
