/*
 * Answers each dispatch by queuing on the given executor a task that passes the callback a success
 * result wrapping the shared empty result; remove does nothing.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executor;

public class ExecutorCallbackDispatcher implements CallbackRegistry {
    @Override // unnamed.CallbackRegistry
    public void dispatch(Context context, Executor executor, ResultCallback callback) {
        // Null check: a null context throws an NPE before anything is queued on the executor.
        context.getClass();
        // (a runnable R8 had merged into a shared class)
        executor.execute(() -> ((ResultConsumer) callback).accept(new SuccessResult(EmptyResult.INSTANCE)));
    }

    @Override // unnamed.CallbackRegistry
    public void remove(ResultCallback callback) throws IllegalAccessException, InvocationTargetException {
    }
}
