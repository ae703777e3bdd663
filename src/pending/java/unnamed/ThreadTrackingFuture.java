/*
 * Runs a wrapped Runnable as a Callable that always returns null. While running, it records the
 * current thread in runner. Its finally block passes RunnerTask.FINISHED to lazySet and clears
 * runner, even when the runnable throws.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class ThreadTrackingFuture extends RunnerTask implements Callable {

    public ThreadTrackingFuture(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final Object call() {
        FutureTask futureTask = RunnerTask.FINISHED;
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
        } finally {
            lazySet(futureTask);
            this.runner = null;
        }
        return null;
    }
}
