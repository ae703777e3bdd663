/*
 * Unchecked wrapper keeping any throwable as cause under a fixed message.
 */
package unnamed;

public final class UnexpectedThrowableException extends RuntimeException {
    public UnexpectedThrowableException(Throwable th) {
        super("Unexpected exception thrown by non-Glide code", th);
    }
}
