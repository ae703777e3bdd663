/*
 * Immutable value holding a session id, the first session id, a session index and a start
 * timestamp, with equality, hashing and text output over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {

    public final String sessionId;

    public final String firstSessionId;

    public final int sessionIndex;

    public final long sessionStartTimestampUs;

    /**
     * The timestamp comes first in the argument list although it is the last field, so callers
     * pass (timestamp, sessionId, index, firstSessionId).
     */
    public SessionDetails(long sessionStartTimestampUs, String sessionId, int sessionIndex, String firstSessionId) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        SessionDetails sessionDetails = (SessionDetails) obj;
        // Intrinsics.areEqual is null-safe, so two null ids compare as equal here.
        if (!Intrinsics.areEqual((Object) this.sessionId, (Object) sessionDetails.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.firstSessionId, (Object) sessionDetails.firstSessionId)) {
            return false;
        }
        if (this.sessionIndex != sessionDetails.sessionIndex) {
            return false;
        }
        if (this.sessionStartTimestampUs == sessionDetails.sessionStartTimestampUs) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fields are folded with factor 31 in the order sessionId, firstSessionId, index,
        // timestamp, which covers the same four fields that equals compares.
        int e = (StringUtils3.combineHash(this.sessionId.hashCode() * 31, 31, this.firstSessionId) + this.sessionIndex) * 31;
        long j = this.sessionStartTimestampUs;
        // The long is folded into an int by XOR of its high and low 32 bits, e.g. a timestamp of 1
        // << 32 contributes 1.
        return e + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + this.sessionId + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ')';
    }
}
