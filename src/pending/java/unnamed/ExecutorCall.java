/*
 * Call wrapper that pairs a callback executor with a delegate call. Every operation goes straight
 * to the delegate, except enqueue, which wraps the caller's callback first. clone clones the
 * delegate and keeps the same executor. execute runs synchronously on the caller's thread and
 * never touches the executor.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;

public final class ExecutorCall implements Call2 {
    public final Executor callbackExecutor;
    public final Call2 delegate;

    public ExecutorCall(Executor callbackExecutor, Call2 delegate) {
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final Call2 clone() {
        // The delegate is cloned rather than shared, so the copy does not reuse this wrapper's
        // underlying call.
        return new ExecutorCall(callbackExecutor, delegate.clone());
    }

    @Override
    public final void enqueue(Callback callback) {
        // Wraps the callback before handing it to the delegate.
        delegate.enqueue(new DragState2(3, this, callback)
        );
    }

    @Override
    public final RetrofitCall execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public final boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public final Request request() {
        return delegate.request();
    }
}
