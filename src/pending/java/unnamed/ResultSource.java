package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * A source whose result can be observed through callbacks.
 */
public interface ResultSource {
    // Register a completion callback
    void addCallback(ResultCallback9 callback);

    // Register a callback to be executed on a specific executor
    void addCallbackOn(Executor executor, ResultCallback9 callback);

    // Retrieve the associated asynchronous task
    ListenableFuture getTask();
}
