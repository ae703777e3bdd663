package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executor;

public class ExecutorCallbackDispatcher implements CallbackRegistry {
    @Override // unnamed.CallbackRegistry
    public void dispatch(Context context, Executor executor, ResultCallback callback) {
        context.getClass();
        executor.execute(new TaskRunnable3(callback, 24));
    }

    @Override // unnamed.CallbackRegistry
    public void remove(ResultCallback callback) throws IllegalAccessException, InvocationTargetException {
    }
}
