/*
 * Unchecked exception that carries a message together with the throwable that caused it.
 */
package unnamed;

public final class ContextualException2 extends RuntimeException {
    public ContextualException2(String str, Throwable th) {
        super(str, th);
    }
}
