/*
 * Wraps a ScheduledThreadPoolExecutor behind one lock so that the wrapped executor can be
 * replaced. adjustPoolSize builds a fresh executor after a shutdown and sizes the core pool to the
 * number of player components. Every ExecutorService and ScheduledExecutorService method forwards
 * to whichever executor is current while holding the same lock. Each executor starts with one core
 * thread from the shared THREAD_FACTORY, zero keep-alive and a RejectedTaskHandler. shutdown,
 * shutdownNow and shutdownIfIdle affect only the current executor, so a later adjustPoolSize
 * starts a new one.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ResizableScheduledExecutor implements Executor, ScheduledExecutorService, AutoCloseable {
    /**
     * Guards reads and replacement of executor; every forwarding method takes it.
     */
    public final Object lock;
    public static final NamedThreadFactory THREAD_FACTORY = new NamedThreadFactory(1);
    /**
     * Not final: adjustPoolSize swaps in a new instance once the old one is shut down.
     */
    public ScheduledThreadPoolExecutor executor;

    public ResizableScheduledExecutor() {
        this.lock = new Object();
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, THREAD_FACTORY);
        // Zero keep-alive applies only to threads above the core size; core threads stay.
        scheduledThreadPoolExecutor.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
        scheduledThreadPoolExecutor.setRejectedExecutionHandler(new RejectedTaskHandler());
        this.executor = scheduledThreadPoolExecutor;
    }

    // Recreates the executor if it was shut down, then sizes the core pool to the component count.
    public final void adjustPoolSize(PlayerComponents playerComponents) {
        ThreadPoolExecutor threadPoolExecutor;
        synchronized (this.lock) {
            // A shut-down executor cannot accept work again, so it is replaced rather than
            // resized. The new one gets the same factory, keep-alive and rejection handler as the
            // constructor's.
            if (this.executor.isShutdown()) {
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, THREAD_FACTORY);
                scheduledThreadPoolExecutor.setKeepAliveTime(0L, TimeUnit.MILLISECONDS);
                scheduledThreadPoolExecutor.setRejectedExecutionHandler(new RejectedTaskHandler());
                this.executor = scheduledThreadPoolExecutor;
            }
            // Captured under the lock; the resize below then runs on this reference outside the
            // lock.
            threadPoolExecutor = this.executor;
        }
        // For example, three components give three core threads, and an empty list gives max(1, 0)
        // = 1.
        threadPoolExecutor.setCorePoolSize(Math.max(1, playerComponents.getComponents().size()));
    }

    @Override
    public final void execute(Runnable r) {
        // A null task throws here, before the lock is taken.
        r.getClass();
        synchronized (this.lock) {
            this.executor.execute(r);
        }
    }

    public final void shutdownIfIdle() {
        synchronized (this.lock) {
            // Only calls shutdown when the executor is still running.
            if (!this.executor.isShutdown()) {
                this.executor.shutdown();
            }
        }
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        boolean awaitTermination;
        synchronized (this.lock) {
            // The lock is held for the whole wait, so other calls on this wrapper block for up to
            // the timeout.
            awaitTermination = this.executor.awaitTermination(timeout, timeUnit);
        }
        return awaitTermination;
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
        List<Future<T>> invokeAll;
        synchronized (this.lock) {
            // invokeAll waits for every task while holding the lock; the invokeAny variants do the
            // same.
            invokeAll = this.executor.invokeAll(collection);
        }
        return invokeAll;
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
        T t;
        synchronized (this.lock) {
            t = (T) this.executor.invokeAny(collection);
        }
        return t;
    }

    @Override
    public final boolean isShutdown() {
        boolean isShutdown;
        synchronized (this.lock) {
            isShutdown = this.executor.isShutdown();
        }
        return isShutdown;
    }

    @Override
    public final boolean isTerminated() {
        boolean isTerminated;
        synchronized (this.lock) {
            isTerminated = this.executor.isTerminated();
        }
        return isTerminated;
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit timeUnit) {
        ScheduledFuture<?> schedule;
        synchronized (this.lock) {
            // The schedule calls return at once, so the lock is held only while the task is
            // queued.
            schedule = this.executor.schedule(command, delay, timeUnit);
        }
        return schedule;
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit timeUnit) {
        ScheduledFuture<?> scheduleAtFixedRate;
        synchronized (this.lock) {
            scheduleAtFixedRate = this.executor.scheduleAtFixedRate(command, initialDelay, period, timeUnit);
        }
        return scheduleAtFixedRate;
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit timeUnit) {
        ScheduledFuture<?> scheduleWithFixedDelay;
        synchronized (this.lock) {
            scheduleWithFixedDelay = this.executor.scheduleWithFixedDelay(command, initialDelay, delay, timeUnit);
        }
        return scheduleWithFixedDelay;
    }

    @Override
    public final void shutdown() {
        synchronized (this.lock) {
            this.executor.shutdown();
        }
    }

    @Override
    public final List<Runnable> shutdownNow() {
        List<Runnable> shutdownNow;
        synchronized (this.lock) {
            shutdownNow = this.executor.shutdownNow();
        }
        return shutdownNow;
    }

    @Override
    public final Future<?> submit(Runnable task) {
        Future<?> submit;
        synchronized (this.lock) {
            submit = this.executor.submit(task);
        }
        return submit;
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        List<Future<T>> invokeAll;
        synchronized (this.lock) {
            invokeAll = this.executor.invokeAll(collection, timeout, timeUnit);
        }
        return invokeAll;
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        T t;
        synchronized (this.lock) {
            t = (T) this.executor.invokeAny(collection, timeout, timeUnit);
        }
        return t;
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit timeUnit) {
        ScheduledFuture<V> schedule;
        synchronized (this.lock) {
            schedule = this.executor.schedule(callable, delay, timeUnit);
        }
        return schedule;
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        Future<T> submit;
        synchronized (this.lock) {
            submit = this.executor.submit(task, result);
        }
        return submit;
    }

    @Override
    public final <T> Future<T> submit(Callable<T> callable) {
        Future<T> submit;
        synchronized (this.lock) {
            submit = this.executor.submit(callable);
        }
        return submit;
    }

    @Override
    public final void close() {
        // Closing goes through ExecutorShutdownHelper.shutdownQuietly with this wrapper.
        ExecutorShutdownHelper.shutdownQuietly(this);
    }
}
