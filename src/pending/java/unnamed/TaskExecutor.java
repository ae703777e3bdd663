/*
 * Executor with two targets chosen by kind. Kind 0 posts the runnable to a PlaybackHandler. Every
 * other kind wraps it in a TaggedRunnable with the serial executor and submits that to the serial
 * executor's inner executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {
    public final Object target;
    public final int kind;

    public TaskExecutor(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (kind) {
            case 0: {
                Object obj = target;
                ((PlaybackHandler) obj).post(runnable);
                return;
            }
        }
        final SerialExecutor serialExecutor = (SerialExecutor) target;
        serialExecutor.executor.execute(new TaggedRunnable(13, serialExecutor, runnable));
    }
}
