package unnamed;

/** Posted on the bus when the conversation on screen changes; uid is null when none is shown. */
public final class CurrentSessionEvent {
    public final String uid;

    public CurrentSessionEvent(String uid) {
        this.uid = uid;
    }
}
