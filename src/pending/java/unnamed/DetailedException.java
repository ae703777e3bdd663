/*
 * Checked exception that carries a ContactItem alongside its message.
 */
package unnamed;

public final class DetailedException extends Exception {
    public final ContactItem detail;

    public DetailedException(final String message, final ContactItem detail) {
        super(message);
        this.detail = detail;
    }
}
