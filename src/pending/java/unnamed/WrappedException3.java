/*
 * AppException subtype whose three constructors pass a message, a cause, or both straight to the
 * superclass.
 */
package unnamed;

public final class WrappedException3 extends AppException {
    public WrappedException3(String message) {
        super(message);
    }

    public WrappedException3(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedException3(Throwable cause) {
        super(cause);
    }
}
