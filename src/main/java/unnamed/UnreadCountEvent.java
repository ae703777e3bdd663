package unnamed;

/**
 * An unread count for the home screen's badge: type names the counter (1 messages, 2 calls,
 * 3 notices, 4 the other tab). Nothing in the first commit posts types 1 and 2.
 */
public final class UnreadCountEvent {
    public final int type;
    public final int count;

    public UnreadCountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
