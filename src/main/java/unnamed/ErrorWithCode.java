/*
 * Throwable carrying an int code; overriding fillInStackTrace to return itself skips stack
 * capture.
 */
package unnamed;

public final class ErrorWithCode extends Throwable {
    public final int code;

    public ErrorWithCode(String str, int i) {
        super(str);
        this.code = i;
    }

    @Override
    public final Throwable fillInStackTrace() {
        int i = this.code;
        return this;
    }
}
