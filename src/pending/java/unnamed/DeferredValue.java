/*
 * Declares a job whose value can be awaited in a coroutine, selected on, or read with its failure
 * once complete.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DeferredValue extends CancellableJob {
    Object await(Continuation await);

    AwaitClause getOnAwait();

    Object getCompleted();

    Throwable getCompletionExceptionOrNull();
}
