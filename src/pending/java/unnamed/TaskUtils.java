/*
 * Static helpers that build completed or failed results and attach listeners to future-like
 * objects.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public abstract class TaskUtils {

    public static dramerex.s82 buildFailure(
        Exception resource, Exception exception) {

        // resource is only null-checked through getClass; the returned value is built from
        // exception alone.
        resource.getClass();

        dramerex.rc3 rc = dramerex.ed3.a();
        rc.a(exception);

        return rc.e();
    }

    /** Null values share the {@code EMPTY} instance. */
    public static ImmediateResult completedTask(Object value) {
        if (value == null) {
            return ImmediateResult.EMPTY;
        } else {
            return new ImmediateResult(value);
        }
    }

    public static CallableTask callAsync(Executor executor, Callable callable) {

        CallableTask callableTask = new CallableTask(callable);

        // The task is returned right after it is handed to the executor, and it may already have
        // run if the executor runs tasks on the calling thread.
        executor.execute(callableTask);

        return callableTask;
    }

    public static SuccessFuture onSuccess(ListenableFutureLike future, SuccessCallback callback, Executor executor) {
        int i = FutureTransformTask.DEFAULT_FLAGS;
        SuccessFuture output = new SuccessFuture(future, callback);
        // The output future is both the listener and the second argument to
        // EglContextFactory.wrap, whose result is the executor the listener is registered with.
        future.addListener(output, EglContextFactory.wrap(executor, output));

        return output;
    }

    public static AsyncFunctionFuture onFailure(
        ListenableFutureLike future, AsyncFunctionRequest asyncFunctionRequest, Executor executor) {
        int i = FutureTransformTask.DEFAULT_FLAGS;
        // Null-checks the executor before anything is built, which onSuccess does not do.
        executor.getClass();

        AsyncFunctionFuture output = new AsyncFunctionFuture(future, asyncFunctionRequest);
        future.addListener(output, EglContextFactory.wrap(executor, output));

        return output;
    }
}
