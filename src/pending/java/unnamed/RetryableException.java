/*
 * Exception subtype that passes its message, cause and ordinal unchanged to its parent.
 */
package unnamed;

public final class RetryableException extends ProcessorException {
    public RetryableException(String message, Exception cause, int ordinal) {
        super(message, cause, ordinal);
    }
}
