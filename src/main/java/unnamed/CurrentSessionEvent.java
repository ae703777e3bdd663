package unnamed;

/**
 * The conversation on screen changed (MultiRoleHelper.setCurrentSession/clearCurrentSession post it on
 * the bus): uid is the new one, null when none is open. Talkie follows it as its foreground conversation.
 */
public final class CurrentSessionEvent {
    /**
     * Null means no conversation is open, not an unknown one.
     */
    public final String uid;

    public CurrentSessionEvent(String uid) {
        this.uid = uid;
    }
}
