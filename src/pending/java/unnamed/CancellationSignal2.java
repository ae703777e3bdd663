/*
 * Wraps an optional cancellation cause and offers two shared instances created once, when the
 * class loads.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationSignal2 {
    public final Throwable cause;

    static {
        // In strict mode both shared instances stay null; otherwise each is its own instance with
        // a null cause.
        boolean isStrict = AtomicCompletable.strictMode;
        CancellationSignal2 object;
        if (isStrict) {
            object = null;
        } else {
            object = new CancellationSignal2(null);
        }
        cancelledStackless = object;
        if (isStrict) {
            object = null;
        } else {
            object = new CancellationSignal2(null);
        }
        cancelled = object;
    }

    public CancellationSignal2(CancellationException cause) {
        this.cause = cause;
    }

    /**
     * Declared after the static block but without initializers, so the values that block assigned
     * are kept.
     */
    public static CancellationSignal2 cancelledStackless;
    public static CancellationSignal2 cancelled;
}
