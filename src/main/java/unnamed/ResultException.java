/*
 * Checked exception that carries only a message string for its callers.
 */
package unnamed;

public final class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
