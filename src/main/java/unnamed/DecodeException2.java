/*
 * Checked IOException subtype whose three constructors pass a message, a cause, or both straight
 * to IOException.
 */
package unnamed;

import java.io.IOException;

public class DecodeException2 extends IOException {

    public DecodeException2(Throwable throwable) {
        super(throwable);
    }

    public DecodeException2(String s, Throwable throwable) {
        super(s, throwable);
    }

    public DecodeException2(String s) {
        super(s);
    }
}
