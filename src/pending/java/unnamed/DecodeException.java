/*
 * Adds no behaviour to BaseException; each constructor passes its message and its optional int or
 * cause straight up.
 */
package unnamed;

public final class DecodeException extends BaseException {
    public DecodeException(String str) {
        super(str);
    }

    public DecodeException(String str, int i) {
        super(str, i);
    }

    public DecodeException(String str, Exception exc) {
        super(str, exc);
    }

    public DecodeException(String str, Throwable th) {
        super(str, th);
    }
}
