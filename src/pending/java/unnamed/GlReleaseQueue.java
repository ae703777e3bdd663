/*
 * Runs tasks on a single executor and tracks its worker thread, release state and errors. The
 * constructor submits a first task whose Thread result identifies the worker, and isGlThread
 * compares the caller against it. A shared lock guards the released flag and the queue: submitTask
 * skips work after release when asked to, and reportError forwards only the first error. release
 * must be called off the worker; it clears pending work, queues the final release task and waits
 * for shutdown.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public final class GlReleaseQueue  {
    /**
     * The wait for the worker thread, and for shutdown, is 5000ms on an emulator and 500ms
     * elsewhere.
     */
    public static final long RELEASE_TIMEOUT_MS = AudioMath.isEmulator() ? 5000L : 500L;
    public final ExecutorService executor;
    public final Future releaseFuture;
    public final boolean isOpen = true;
    public final ProcessorCallbacks callbacks;
    public final Object lock;
    public final ArrayDeque taskQueue;
    public boolean released;

    public GlReleaseQueue(ExecutorService executorService, ProcessorCallbacks callbacks) {
        this.executor = executorService;
        this.releaseFuture = executorService.submit(new AdvertisingIdCallable(1));

        this.callbacks = callbacks;
        this.lock = new Object();
        this.taskQueue = new ArrayDeque<>();
    }

    public final void reportError(Exception exc) {
        synchronized (this.lock) {
            // The first error flips released, so later errors, and any after release(), are
            // dropped.
            if (released) {
                return;
            }
            released = true;
        }
        this.callbacks.listener.onError(Event.wrap(-9223372036854775807L, exc));
    }

    public final boolean isGlThread() {
        Thread thread;
        try {
            // Timeouts and failures of the first task are reported and answered with false; an
            // interruption is rethrown unchecked.
            thread = (Thread) this.releaseFuture.get(RELEASE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        } catch (Exception e2) {
            reportError(e2);
            return false;
        }
        return Thread.currentThread() == thread;
    }

    public final void release(ReleaseCallback releaseCallback) throws InterruptedException {
        // Waiting for termination from the worker itself could never succeed, hence the off-thread
        // check.
        Preconditions4.checkState(!isGlThread());
        synchronized (this.lock) {
            released = true;
            this.taskQueue.clear();
        }
        this.executor.submit(new BackgroundTask2(this, false, releaseCallback, 4));
        if (this.isOpen) {
            this.executor.shutdown();
            // A shutdown that finishes within the timeout returns quietly; otherwise the listener
            // is told the release timed out.
            if (this.executor.awaitTermination(RELEASE_TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return;
            }
            this.callbacks.listener.onError(new Event("Release timed out. OpenGL resources may not be cleaned up properly."));
        }
    }

    public final void submitTask(GlTask task, boolean skipIfReleased) {
        RejectedExecutionException e = null;
        synchronized (this.lock) {
            if (released && skipIfReleased) {
                return;
            }
            try {
                this.executor.submit(new BackgroundTask2(this, skipIfReleased, task, 4));
            } catch (RejectedExecutionException e2) {
                e = e2;
            }
        }
        if (e != null) {
            reportError(e);
        }
    }

    public final void assertGlThread() {
        try {
            // isGlThread() rethrows InterruptedException without declaring it
            if (false) {
                throw (InterruptedException) null;
            }
            Preconditions4.checkState(isGlThread());
        } catch (InterruptedException e) {
            // The interrupt flag is restored so callers further up still see the interruption.
            Thread.currentThread().interrupt();
            reportError(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
