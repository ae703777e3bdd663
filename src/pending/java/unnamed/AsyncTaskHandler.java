/*
 * Hooks for a task runner: attach a callback, report whether it is active, decide whether to retry
 * after a failure, and transform or resolve values.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface AsyncTaskHandler {
    void attach(TaskCallback taskCallback);

    boolean isActive();

    Object resolve(Continuation continuation2, Object obj);

    boolean shouldRetry(Throwable th);

    Object transform(Object obj);
}
