package unnamed;

/**
 * A pending count for the home screen's badge, with its flag for "something pending, count
 * unknown": type names the counter (1 pending, 2 special, 3 the other tab). Nothing in the first
 * commit posts it.
 */
public final class PendingCountEvent {
    public final int type;
    public final int count;
    public final boolean flag;

    /**
     * Values are taken as given; a negative count is not rejected.
     */
    public PendingCountEvent(int type, int count, boolean flag) {
        this.type = type;
        this.count = count;
        this.flag = flag;
    }
}
