/*
 * Immutable value record of a content-capture event: an id, a timestamp, a visibility event type
 * and an optional structure snapshot. Equality and hashing cover all four fields, so two events
 * match only when every field matches.
 */
package unnamed;

public final class ContentCaptureEvent {
    public final int eventId;

    public final StructureSnapshot structureCompat;
    public final long timestamp;

    public final ViewVisibilityEvent type;

    public ContentCaptureEvent(int i, long j, ViewVisibilityEvent viewVisibilityEvent, StructureSnapshot structureSnapshot) {
        this.eventId = i;
        this.timestamp = j;
        this.type = viewVisibilityEvent;
        this.structureCompat = structureSnapshot;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) other;
        if (this.eventId != contentCaptureEvent.eventId) {
            return false;
        }
        if (this.timestamp != contentCaptureEvent.timestamp) {
            return false;
        }
        // Type is compared by identity, so two distinct type objects count as different even if
        // they would be equal.
        if (this.type != contentCaptureEvent.type) {
            return false;
        }
        return RangesDelta.areEqual(this.structureCompat, contentCaptureEvent.structureCompat);
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.eventId * 31;
        long j = this.timestamp;
        // Folds the fields with the 31-multiplier scheme; the long timestamp is reduced to an int
        // by XORing its high and low halves, so a timestamp of 2^32+1 contributes 0.
        int iHashCode2 = (this.type.hashCode() + ((iHashCode + ((int) (j ^ (j >>> 32)))) * 31)) * 31;
        StructureSnapshot structureSnapshot = this.structureCompat;
        // A null snapshot adds 0 to the hash.
        return iHashCode2 + (structureSnapshot == null ? 0 : structureSnapshot.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.eventId + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
