package unnamed;

/**
 * Interface to indicate an object is ready to be used.
 */
public interface ReadyState2 {

    /**
     * Check current state of the object.
     *
     * @return {@code true} when object is ready for use.
     */
    boolean isReady();

    /**
     * Check if object is closed.
     *
     * @return {@code true} when object is closed.
     */
    boolean isClosed();
}
