/*
 * Exception built from a GeneratedMessage, which it passes unchanged to MessageException's
 * constructor.
 */
package unnamed;

public final class ErrorWrapper extends MessageException {
    public ErrorWrapper(GeneratedMessage message) {
        super(message);
    }
}
