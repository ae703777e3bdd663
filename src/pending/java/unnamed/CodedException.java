/*
 * Checked exception that carries an integer error code, fixed at construction and readable through
 * errorCode.
 */
package unnamed;

public class CodedException extends Exception {

    @Override
    public Throwable fillInStackTrace() {
        // Code 11 skips capturing the stack trace
        switch (errorCode) {
            case 11:
                return this;
        }
        // Every code other than 11 records the trace as usual.
        return super.fillInStackTrace();
    }

    public final int errorCode;

    public CodedException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedException(String type, String message) {
        super(message);
        // The type argument is not stored; this form always uses code 8.
        errorCode = 8;
    }

    public CodedException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public CodedException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
