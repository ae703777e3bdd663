package unnamed;

public abstract class StateChecks {

    /**
     * Throws an IllegalStateException with the given message.
     */
    public static final void fail(final String message) {

        throw new IllegalStateException(message);
    }
}
