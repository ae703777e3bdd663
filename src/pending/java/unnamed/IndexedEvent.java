/*
 * Immutable pair of an int index and an Event2 payload.
 */
package unnamed;

public final class IndexedEvent {
    public final int index;
    public final Event2 payload;

    public IndexedEvent(int index, Event2 payload) {
        this.index = index;
        this.payload = payload;
    }
}
