package unnamed;

/** Thrown when a method call is invalid for the object's current state. */
public final class InvalidStateException extends IllegalStateException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public InvalidStateException(String message) {
        super(message);
    }
}
