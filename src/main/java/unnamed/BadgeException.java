package unnamed;

/**
 * The launcher badge could not be set (CallLogUtils.applyBadgeCount catches it and logs it).
 */
public class BadgeException extends Exception {

    /**
     * Thrown by a Badger when the count can't be set.
     */
    public BadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure for the log.
     */
    public BadgeException(String message, Exception cause) {
        super(message, cause);
    }
}
