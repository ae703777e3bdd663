/*
 * Abstract checked exception whose message is the text of the given CharSequence, or null when
 * none is given.
 */
package unnamed;

public abstract class ValidationException2 extends Exception {
    public static final int DEFAULT_CODE;

    public ValidationException2(CharSequence message, String type) {
        super(message != null ? message.toString() : null);
    }

    static {
        DEFAULT_CODE = 0;
    }
}
