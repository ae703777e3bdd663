/*
 * An immutable value that ties a stored event's long id to its transport context and event, with
 * equality, hashing and a string form built from all three fields.
 */
package unnamed;

public final class PersistedEvent {

    public final long id;
    public final EventContext transportContext;
    public final TransportEvent event;

    public PersistedEvent(long id, EventContext transportContext, TransportEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedEvent)) {
            return false;
        }
        PersistedEvent otherPersistedEvent = (PersistedEvent) obj;
        // All three fields must match. A null context or event in this object throws
        // NullPointerException here.
        return this.id == otherPersistedEvent.id && this.transportContext.equals(otherPersistedEvent.transportContext) && this.event.equals(otherPersistedEvent.event);
    }

    @Override
    public int hashCode() {
        long eventId = this.id;
        // The long id is folded to an int by xoring its upper 32 bits into its lower ones. Then
        // each field is mixed in turn: xor the running value and multiply by 1000003.
        int hash = ((((((int) (eventId ^ (eventId >>> 32))) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        long eventId = this.id;
        EventContext eventContext = this.transportContext;
        TransportEvent transportEvent = this.event;
        return "PersistedEvent{id=" + eventId + ", transportContext=" + eventContext + ", event=" + transportEvent + "}";
    }
}
