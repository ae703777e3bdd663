package unnamed;

import com.zenrimex.cyvabex.exception.MtcException;

/**
 * The HTTP layer's failure: a server result or a transport status with its message. It is the
 * app's MtcException under the name the request code uses, so its code is also the reason.
 */
public class ApiException extends MtcException {

    public final int code;

    public ApiException() {
        // -199 is the code for failures that carry none of their own.
        this(-199, null);
    }

    public ApiException(String message) {
        this(-199, message);
    }

    public ApiException(int code, String message) {
        super(code, message);
        this.code = code;
    }

    /**
     * The throwable as this layer's failure (written from its sites): itself, a MtcException with
     * its reason, or any other with the default code.
     */
    public static ApiException from(Throwable th) {
        if (th instanceof ApiException) {
            return (ApiException) th;
        }
        if (th instanceof MtcException) {
            // The MtcException's reason becomes the code, so it survives the rewrap.
            return new ApiException(((MtcException) th).reason, th.getMessage());
        }
        return new ApiException(th.getMessage());
    }
}
