/*
 * Immutable value object around one session id string. Equality, hashing and the text form all
 * depend only on that id, so two events with the same id are interchangeable.
 */
package unnamed;

public final class StripeSuccessEvent {

    public final String sessionId;

    public StripeSuccessEvent(String sessionId) {
        // Rejects a null id here with NullPointerException, which lets hashCode call
        // sessionId.hashCode() without a check.
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StripeSuccessEvent)) {
                return false;
            }
            StripeSuccessEvent other = (StripeSuccessEvent) obj;
            // Intrinsics.areEqual compares the two ids with equals and also handles null.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, other.sessionId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "StripeSuccessEvent(sessionId=" + this.sessionId + ")";
    }
}
