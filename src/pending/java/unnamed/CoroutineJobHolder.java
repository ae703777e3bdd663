/*
 * Owns at most one coroutine Job, launched from a scope built over the given context plus this
 * element, and serves as that scope's exception handler. launch replaces the tracked job and
 * cancels the old one first. cancelJob cancels the job and forgets it, while onStop only forgets
 * it and leaves it running. A failure reaching handleException triggers
 * AnalyticsTracker2.closeWithSuppressed when the context has a ParentJob. It then goes to the
 * handler found in the caller's context, or is rethrown when there is none. The context-element
 * members delegate to ContextElements.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class CoroutineJobHolder implements CoroutineElement, ExceptionHandlerElement {
    public final Combiner block;

    public final DispatcherHolder scope;

    public Job job;
    public final CoroutineContext2 context;

    public CoroutineJobHolder(CoroutineContext2 context, Combiner block) {
        this.context = context;
        this.block = block;
        // The scope's context carries this element under the exception-handler key, which ties
        // coroutines launched from the scope to this holder.
        this.scope = ScopeFactory.create(context.plus(this));
    }

    @Override
    public final void handleException(CoroutineContext2 context, Throwable exception)
            throws IllegalAccessException, InvocationTargetException {
        try {
            ParentJob job = (ParentJob) context.get(ParentJob.KEY);
            if (job != null) {
                AnalyticsTracker2.closeWithSuppressed(exception, new DeferredAction(9, job, this));
            }
            // this.context is the context passed to the constructor, which existed before this
            // instance did and so cannot hold it. The lookup therefore reaches the caller's
            // handler, not this element.
            ExceptionHandlerElement handler = (ExceptionHandlerElement) this.context.get(ExceptionHandlerKey.KEY);
            if (handler != null) {
                handler.handleException(context, exception);
            } else {
                throw exception;
            }
        } catch (Throwable undeclared) {
            // Catches the exception rethrown above as well as any failure inside the outer
            // handler, and passes either one on unchanged.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void launch() {
        // Only the newest job is tracked, so a job still referenced here is cancelled before its
        // replacement is launched.
        CancellableJob previous = job;
        if (previous != null) {
            CancellationException e = new CancellationException("Old job was still running!");
            e.initCause(null);
            previous.cancel(e);
        }
        job = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    public final void cancelJob() {
        if (job != null) {
            // The completion handler is attached before the cancel so that it runs once the
            // cancelled job finishes. The field is cleared whether or not a job existed.
            job.invokeOnCompletion(new CompletionHandler(1));
            job.cancel(new CancellationException("Job was cancelled"));
        }
        job = null;
    }

    @Override
    public final void onStop() {
        // Unlike cancelJob, this leaves the job running and only attaches the completion handler
        // before dropping the reference, so a later launch will not cancel that job.
        if (job != null) {
            job.invokeOnCompletion(new CompletionHandler(1));
        }
        job = null;
    }

    @Override
    public final Object fold(Object initial, Combiner operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        return ContextElements.get(this, key);
    }

    @Override
    public final CoroutineContextKey getKey() {
        // This is the same key handleException uses to look up the outer handler in the
        // construction-time context.
        return ExceptionHandlerKey.KEY;
    }

    @Override
    public final CoroutineContext2 minusKey(CoroutineContextKey key) {
        return ContextElements.minusKey(this, key);
    }

    @Override
    public final CoroutineContext2 plus(CoroutineContext2 other) {
        return ContextElements.plus(this, other);
    }

    // Lets a checked Throwable pass through without being declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
