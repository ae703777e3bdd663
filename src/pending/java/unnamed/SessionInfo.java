/*
 * Immutable holder for one session's identifiers, index, event timestamp in microseconds, data
 * collection status and installation credentials. equals, hashCode and toString all cover the same
 * seven fields in declaration order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionInfo {

    public final String sessionId;
    public final String firstSessionId;
    public final int sessionIndex;
    public final long eventTimestampUs;
    public final DataCollectionStatus dataCollectionStatus;
    public final String firebaseInstallationId;
    public final String firebaseAuthenticationToken;

    public SessionInfo(String sessionId, String firstSessionId, int sessionIndex, long eventTimestampUs, DataCollectionStatus dataCollectionStatus, String firebaseInstallationId, String firebaseAuthenticationToken) {
        // Only sessionId, firstSessionId and firebaseAuthenticationToken are passed to this check.
        // equals and hashCode call methods directly on dataCollectionStatus and
        // firebaseInstallationId, so those two must also be non-null for these methods to work.
        StringUtils3.checkAllNotNull(sessionId, firstSessionId, firebaseAuthenticationToken);
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.eventTimestampUs = eventTimestampUs;
        this.dataCollectionStatus = dataCollectionStatus;
        this.firebaseInstallationId = firebaseInstallationId;
        this.firebaseAuthenticationToken = firebaseAuthenticationToken;
    }

    /**
     * A reference to the same object returns true at once. Otherwise all seven fields must match:
     * the two session ids and the token through Intrinsics.areEqual, which tolerates nulls; the
     * status and the installation id through this object's own equals; and the index and timestamp
     * through ==.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SessionInfo) {
                SessionInfo sessionInfo = (SessionInfo)other;
                if (Intrinsics.areEqual(this.sessionId, sessionInfo.sessionId) && Intrinsics.areEqual(this.firstSessionId, sessionInfo.firstSessionId) && this.sessionIndex == sessionInfo.sessionIndex && this.eventTimestampUs == sessionInfo.eventTimestampUs && this.dataCollectionStatus.equals(sessionInfo.dataCollectionStatus) && this.firebaseInstallationId.equals(sessionInfo.firebaseInstallationId) && Intrinsics.areEqual(this.firebaseAuthenticationToken, sessionInfo.firebaseAuthenticationToken)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.sessionId.hashCode();
        // Before each field is folded in, the running result is multiplied by 31. The int
        // sessionIndex is added directly, with no further hashing, after the firstSessionId step.
        result = StringUtils3.hashWith(result * 31, 31, this.firstSessionId) + this.sessionIndex;
        // Long.hashCode XORs the high and low 32 bits of the timestamp into one int.
        result = result * 31 + Long.hashCode(this.eventTimestampUs);
        result = StringUtils3.hashWith((this.dataCollectionStatus.hashCode() + result * 31) * 31, 31, this.firebaseInstallationId);
        result += this.firebaseAuthenticationToken.hashCode();
        return result;
    }

    public String toString() {
        // The output reads, for example, "SessionInfo(sessionId=a, firstSessionId=a,
        // sessionIndex=0, ...)". It lists every field in declaration order, the authentication
        // token included.
        StringBuilder builder = new StringBuilder("SessionInfo(sessionId=");
        builder.append(this.sessionId);
        builder.append(", firstSessionId=");
        builder.append(this.firstSessionId);
        builder.append(", sessionIndex=");
        builder.append(this.sessionIndex);
        builder.append(", eventTimestampUs=");
        builder.append(this.eventTimestampUs);
        builder.append(", dataCollectionStatus=");
        builder.append(this.dataCollectionStatus);
        builder.append(", firebaseInstallationId=");
        builder.append(this.firebaseInstallationId);
        builder.append(", firebaseAuthenticationToken=");
        builder.append(this.firebaseAuthenticationToken);
        builder.append(')');
        return builder.toString();
    }
}
