/*
 * Immutable record of one connection's session key, level, priority and active/paused flags, with
 * a StateLevel policy derived from the level and a shared lock limit.
 */
package unnamed;

public final class ConnectionState {
    public final ConnectionLevel state;
    public final Key session;
    public final StateLevel policy;
    public final int priority;
    public final boolean active, paused;
    public final LockLimit lock;
    /**
     * Every instance shares this single LockLimit(4); the constructor takes no limit of its own.
     */
    public static final LockLimit DEFAULT_LOCK = new LockLimit(4);

    public ConnectionState(Key session, ConnectionLevel state, int priority, boolean active, boolean paused) {
        this.session = session;
        this.state = state;
        // ENABLED and DESTROYED map to the StateLevel of the same name; every other level maps to
        // DEFAULT.
        StateLevel level = switch (state) {
            case ENABLED -> StateLevel.ENABLED;
            case DESTROYED -> StateLevel.DESTROYED;
            default -> StateLevel.DEFAULT;
        };
        policy = level;
        this.priority = priority;
        this.active = active;
        this.paused = paused;
        lock = DEFAULT_LOCK;
    }

    public Key getSession() {
        this.lock.getClass();
        return session;
    }
}
