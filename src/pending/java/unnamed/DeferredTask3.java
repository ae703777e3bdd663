/*
 * Runnable that does one of several jobs on its target, chosen by type. value serves as a seek
 * position, a request amount, the last post time or a sequence index, depending on the type. The
 * two specific constructors fix type 3 (debounce timeout) and type 1 (game loop), while the
 * general constructor accepts any type. Any type outside 0 to 4 falls through to the pending-seek
 * path.
 */
package unnamed;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.concurrent.TimeoutException;

public final class DeferredTask3 implements Runnable
{
    /**
     * Not final because the game loop overwrites it with the time of each post.
     */
    public long value;
    public final Object target;
    public final int type;


    public DeferredTask3 (final long newValue, final DebounceTimedObserver c)
    {
        type = 3;

        this.value = newValue;
        this.target = c;
    }

    public DeferredTask3 (final FlappyGameController c)
    {
        type = 1;

        target = c;
        value = 0L;
    }


    @Override
    public final void run ()
    {
        switch (type)
        {
        case 0:
            ((StreamRequester) target).request (value);
            return;
        case 1:
            FlappyGameController c = ((FlappyGameController) target);
            // Runs on the calling thread until active turns false, posting the listener to the
            // main handler. A starting value of 0 skips the wait before the first post.
            while (c.active)
            {
                final long ticks = SystemClock
                .elapsedRealtime ();
                final long lastTicks = value;
                final long diff = ticks - lastTicks;
                // Keep at least 12 ms between two posts
                if (lastTicks > 0 && diff < 12L)
                {
                    try
                    {
                        // e.g. a last post 5 ms ago means a 7 ms sleep; an interrupt only cuts the
                        // sleep short, and the loop goes on.
                        Thread.sleep (12L - diff);
                    }
                    catch (InterruptedException e)
                    {
                        // ignore
                    }
                }
                value = SystemClock.elapsedRealtime ();
                c.mainHandler.post (c.listener);
            }
            return;
        case 2:
            ((GSYVideoView) target).setSeekOnStart (value);
            ((GSYVideoView) target).Y ();
            return;
        case 3:
            DebounceTimedObserver debounceTimedObserver =
                    (DebounceTimedObserver) target;
            long idx = value;
            // Fires only if the observer's index still equals idx. Swapping in Long.MAX_VALUE
            // makes later items and timers lose the race; then the upstream is disposed, the
            // timeout error is sent downstream and the scheduler is disposed.
            if (debounceTimedObserver
                    .compareAndSet (idx, Long.MAX_VALUE))
            {
                DisposableHelper.dispose (debounceTimedObserver.upstream);
                debounceTimedObserver.downstream.onError (
                        new TimeoutException (
                                ErrorFactory.timeoutMessage (debounceTimedObserver.timeout,
                                        debounceTimedObserver.unit)));
                debounceTimedObserver.scheduler.dispose ();
            }
            return;
        case 4:
            ((SeekDispatcher) target).dispatchAt (value);
            return;
        }
        // Reached for any type not matched above, with target taken as a PendingSeekHolder.
        PendingSeekHolder s = (PendingSeekHolder) target;

        SeekDispatcher dispatcher = ((SeekController) s.seekController).seekDispatcher;
        SeekController.ensureInitialized (dispatcher);
        dispatcher.dispatchPending (value);
        // Clearing pendingTask after the dispatch marks that no seek is waiting.
        s.pendingTask = null;
        return;
    }

    public DeferredTask3 (final Object o, final long newValue, final int newType)
    {
        type = newType;

        target = o;
        value = newValue;
    }
}
