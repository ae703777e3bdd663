/*
 * Worker that hands runnables to a shared executor wrapper. Immediate tasks are tracked in one
 * container and delayed tasks in another, and both containers sit inside a composite, so dispose
 * cancels both groups at once. After dispose, both schedule methods return the empty disposable
 * instead of queuing work.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import io.reactivex.disposables.Disposable;

public final class ComputationWorker extends SchedulerWorker
{
    public final DisposableContainer compositeDisposable;
    public final ThreadPoolExecutorWrapper executor;
    /**
     * Volatile, so a dispose on one thread is seen by schedule calls made on other threads.
     */
    public volatile boolean disposed;
    public final DisposableContainer immediateWorker;
    public final DisposableContainer delayedWorker;

    public ComputationWorker (ThreadPoolExecutorWrapper executor)
    {
        this.executor = executor;
        this.immediateWorker = new DisposableContainer (1);
        this.delayedWorker = new DisposableContainer (0);
        var container = new DisposableContainer (1);
        this.compositeDisposable = container;
        container.add (this.immediateWorker);
        container.add (this.delayedWorker);
    }

    @Override
    public final Disposable schedule (Runnable runnable)
    {
        if (this.disposed)
        {
            return EmptyDisposable.INSTANCE;
        }
        return this.executor.scheduleActual (runnable, 0L, TimeUnit.MILLISECONDS, this.immediateWorker);
    }

    @Override
    public final Disposable scheduleDelayed (Runnable runnable, long delay, TimeUnit unit)
    {
        if (this.disposed)
        {
            return EmptyDisposable.INSTANCE;
        }
        return this.executor.scheduleActual (runnable, delay, unit, this.delayedWorker);
    }

    @Override
    public final void dispose ()
    {
        // The flag check turns repeated dispose calls into no-ops after the first one.
        if (!this.disposed)
        {
            this.disposed = true;
            this.compositeDisposable.dispose ();
        }
    }

    @Override
    public final boolean isDisposed ()
    {
        return this.disposed;
    }
}
