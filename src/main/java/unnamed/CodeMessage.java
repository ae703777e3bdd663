/*
 * Immutable pairing of an integer code with a message; the no-argument constructor yields code 0
 * and a null message.
 */
package unnamed;

public final class CodeMessage {
    public final int code;
    public final String message;

    public CodeMessage() {
        this.code = 0;
        this.message = null;
    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
