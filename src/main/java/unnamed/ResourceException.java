/*
 * Checked exception with no message or cause; both constructors leave the base Exception state at
 * its defaults.
 */
package unnamed;

public final class ResourceException extends Exception {
    public ResourceException() {
    }

    public ResourceException(int code) {
    }
}
