package unnamed;

/** One recorded event (written from its site, CardBackgrounds.toBundles: its type and time). */
public final class TrackedEvent {
    public final int eventType;
    public final long timestamp;

    /**
     * Both fields are final and set once here.
     */
    public TrackedEvent(int eventType, long timestamp) {
        this.eventType = eventType;
        this.timestamp = timestamp;
    }
}
