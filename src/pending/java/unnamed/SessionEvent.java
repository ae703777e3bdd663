/*
 * Immutable value bundling an event type, session data and application info, with equality and
 * hashing over all three.
 */
package unnamed;

public final class SessionEvent {
    public final EventType eventType;
    public final SessionInfo sessionData;
    public final ApplicationInfo2 applicationInfo;

    public SessionEvent(EventType eventType, SessionInfo sessionData, ApplicationInfo2 applicationInfo) {
        this.eventType = eventType;
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof SessionEvent) {
            SessionEvent other = (SessionEvent) o;
            // eventType is compared by reference; the other two fields use equals and throw
            // NullPointerException if this instance holds null.
            if (eventType == other.eventType && sessionData.equals(other.sessionData) && applicationInfo.equals(other.applicationInfo)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines as 31*(31*hash(eventType) + hash(sessionData)) + hash(applicationInfo),
        // covering the same fields as equals.
        int result = eventType.hashCode() * 31;
        result = (sessionData.hashCode() + result) * 31;
        return applicationInfo.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SessionEvent(eventType=" + eventType + ", sessionData=" + sessionData + ", applicationInfo=" + applicationInfo + ")";
    }
}
