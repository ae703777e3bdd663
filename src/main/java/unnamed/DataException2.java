/*
 * Checked exception carrying a message and, optionally, its underlying cause.
 */
package unnamed;

public final class DataException2 extends Exception {
    public DataException2(String message) {
        super(message);
    }

    public DataException2(String message, Throwable cause) {
        super(message, cause);
    }
}
