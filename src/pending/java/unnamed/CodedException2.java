/*
 * Exception that carries an int code with its message; all four constructors hand the message, and
 * any cause, to BaseException and then store the code.
 */
package unnamed;

public final class CodedException2 extends BaseException {

    /**
     * Set to -1 by the message-only constructor.
     */
    public final int code;

    public CodedException2(String msg) {
        super(msg, 0);
        code = -1;
    }

    /**
     * The extra argument is ignored.
     */
    public CodedException2(int code, String msg, int extra) {
        super(msg, 0);
        this.code = code;
    }

    /**
     * Calls the one-argument BaseException constructor, while the two constructors above pass 0 as
     * a second argument.
     */
    public CodedException2(int code, String str) {
        super(str);
        this.code = code;
    }

    public CodedException2(int code, String str, CodedException2 cause) {
        super(str, cause);
        this.code = code;
    }
}
