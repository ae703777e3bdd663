/*
 * Checked exception that carries a message together with the underlying cause it wraps.
 */
package unnamed;

public final class WrappedProcessingException extends Exception {
    public WrappedProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
