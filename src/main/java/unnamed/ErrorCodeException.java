/*
 * Exception of the IOException kind that keeps an integer code beside the cause it wraps.
 */
package unnamed;

import java.io.IOException;

public final class ErrorCodeException extends IOException {

    public final int code;

    public ErrorCodeException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
