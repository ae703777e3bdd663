/*
 * Shared failure helpers: a ready-made error value with code 0, a builder for a timeout message,
 * and a converter that turns any Throwable into something a caller can throw without declaring it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class ExceptionUtils {
    public static final ErrorWithCode NO_FURTHER_EXCEPTIONS = new ErrorWithCode("No further exceptions", 0);

    public static String noSignalMessage(long j, TimeUnit timeUnit) {
        // For j = 5 and TimeUnit.SECONDS the result is "The source did not signal an event for 5
        // seconds and has been terminated.".
        return new StringBuilder("The source did not signal an event for ").append(j).append(" ").append(timeUnit.toString().toLowerCase()).append(" and has been terminated.").toString();
    }

    public static RuntimeException wrapRuntime(Throwable th) {
        // An Error is rethrown here and never returned. A RuntimeException comes back unchanged.
        // Anything else, including null, is wrapped in a new RuntimeException, so callers can
        // write throw wrapRuntime(t).
        if (th instanceof Error) {
            throw ((Error) th);
        } else if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        } else {
            return new RuntimeException(th);
        }
    }
}
