/*
 * Runs each command by posting it to an Android Handler's queue, so commands run on that handler's
 * thread in posting order. The priority value decides what happens when posting fails.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {

    public final Handler handler;
    public final int priority;

    public HandlerExecutor(Handler handler, int priority) {
        this.priority = priority;
        this.handler = handler;
    }

    public HandlerExecutor(Handler handler) {
        priority = 0;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        int priority = this.priority;
        Handler handler = this.handler;
        switch (priority) {
            case 0:
                // Handler.post returns false when the handler's looper is quitting, so priorities
                // 0 and 1 surface that as a rejection.
                if (!handler.post(command)) {
                    throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
                }
                break;
            case 1:
                if (!handler.post(command)) {
                    throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
                }
                break;
            // Any other priority ignores a failed post, silently dropping the command.
            default:
                handler.post(command);
                break;
        }
    }
}
