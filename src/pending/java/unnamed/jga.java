/*
 * Runs runnables on the given ScheduledExecutorService, wrapping each in a by9 registered in
 * tasks. b returns jz2.INSTANCE once disposed; otherwise it submits at once when delay is 0 or
 * less, or schedules after delay in unit. A RejectedExecutionException disposes this object,
 * passes the error to RxErrors and also returns jz2.INSTANCE. dispose sets disposed and disposes
 * tasks, skipping both when already disposed.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class jga extends ey9 {
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;
    public final wm1 tasks;

    public jga(ScheduledExecutorService executor) {
        this.executor = executor;
        this.tasks = new wm1(0);
    }

    @Override
    public final al2 b(Runnable run, long delay, TimeUnit unit) {
        if (this.disposed) {
            return jz2.INSTANCE;
        }
        by9 sr = new by9(run, this.tasks);
        this.tasks.a(sr);
        ScheduledExecutorService executor2 = this.executor;
        try {
            sr.a(delay <= 0L ? executor2.submit((Callable) sr) : executor2.schedule((Callable) sr, delay, unit));
            return sr;
        } catch (RejectedExecutionException ex) {
            dispose();
            RxErrors.onError(ex);
            return jz2.INSTANCE;
        }
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            this.disposed = true;
            this.tasks.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
