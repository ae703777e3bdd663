/*
 * A checked exception built either around a cause or from a message.
 */
package unnamed;

public final class ProcessingException2 extends Exception {
    public ProcessingException2(final Throwable cause) {
        super(cause);
    }

    public ProcessingException2(final String s) {
        super(s);
    }
}
