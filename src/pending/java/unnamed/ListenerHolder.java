package unnamed;

/**
 * Holds a single listener instance as immutable state.
 */
public final class ListenerHolder {

    public final HeldListener listener;

    public ListenerHolder(HeldListener listener) {
        // The listener is stored as given and may be null.
        this.listener = listener;
    }
}
