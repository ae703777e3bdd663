/*
 * Adapts a plain Executor into a coroutine dispatcher for immediate tasks, delayed resumptions and
 * delayed runnables. Delayed work uses schedule when the executor is a ScheduledExecutorService;
 * otherwise it falls back to DefaultDelay. Whenever the executor rejects a task, the coroutine
 * context is cancelled with a CancellationException that wraps the rejection, and the work is
 * rerouted to a shared fallback. Equality and hashing follow the wrapped executor's identity.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher
  extends BaseExecutorDispatcher
  implements AlarmScheduler
{
  public final Executor executor;
  
  public ExecutorDispatcher(Executor paramExecutor)
  {
    executor = paramExecutor;
    Method localMethod = DefaultRunnable.scheduleOptimized;
    // Optional reflective tuning of the pool; any failure is ignored
    try
    {
      ScheduledThreadPoolExecutor localScheduledThreadPoolExecutor = (paramExecutor instanceof ScheduledThreadPoolExecutor) ? (ScheduledThreadPoolExecutor)paramExecutor : null;
      // Only a ScheduledThreadPoolExecutor is tuned, and only when the reflected method was found.
      // It is invoked with true.
      if (localScheduledThreadPoolExecutor != null)
      {
        Method localMethod2 = DefaultRunnable.scheduleOptimized;
        if (localMethod2 != null) {
          localMethod2.invoke(localScheduledThreadPoolExecutor, new Object[] { Boolean.valueOf(true) });
        }
      }
    }
    catch (Throwable localThrowable) {}
  }
  
  /**
   * Resumes the continuation on this dispatcher after paramLong milliseconds. When scheduling
   * succeeds, the scheduled future is attached to the continuation through a cancel handler. When
   * the executor cannot schedule or rejects the task, the wait goes to DefaultDelay instead; after
   * a rejection this happens only once the context has been cancelled.
   */
  @Override
  public final void scheduleResume(long paramLong, PendingContinuation paramPendingContinuation)
  {
    Executor localExecutor = executor;
    ScheduledFuture localScheduledFuture = null;
    ScheduledExecutorService localScheduledExecutorService;
    if ((localExecutor instanceof ScheduledExecutorService)) {
      localScheduledExecutorService = (ScheduledExecutorService)localExecutor;
    } else {
      localScheduledExecutorService = null;
    }
    if (localScheduledExecutorService != null)
    {
      Runnable localMultiTaskRunnable = () -> ((CancellableContinuation) paramPendingContinuation).resumeOn(ExecutorDispatcher.this);
      CoroutineContext2 localCoroutineContext2 = paramPendingContinuation.context;
      try
      {
        localScheduledFuture = localScheduledExecutorService.schedule(localMultiTaskRunnable, paramLong, TimeUnit.MILLISECONDS);
      }
      catch (RejectedExecutionException localRejectedExecutionException)
      {
        CancellationException localCancellationException = new CancellationException("The task was rejected");
        localCancellationException.initCause(localRejectedExecutionException);
        ExceptionUtils.cancel(localCoroutineContext2, localCancellationException);
      }
    }
    if (localScheduledFuture != null) {
      paramPendingContinuation.registerCancelHandler(new FutureCancelHandler(localScheduledFuture, 0));
    } else {
      DefaultDelay.instance.scheduleResume(paramLong, paramPendingContinuation);
    }
  }
  
  /**
   * Shuts down only an ExecutorService, which lets already submitted tasks finish; a plain
   * Executor is left untouched.
   */
  @Override
  public final void close()
  {
    Executor localExecutor = executor;
    ExecutorService localExecutorService;
    if ((localExecutor instanceof ExecutorService)) {
      localExecutorService = (ExecutorService)localExecutor;
    } else {
      localExecutorService = null;
    }
    if (localExecutorService != null) {
      localExecutorService.shutdown();
    }
  }
  
  /**
   * Uses the same scheduling and fallback as scheduleResume but returns a handle. That is a
   * FutureTimeoutHandle over the scheduled future, or whatever DefaultDelay returns when
   * scheduling was impossible or rejected.
   */
  @Override
  public final TimeoutHandle runAfterDelay(long paramLong, Runnable paramRunnable, CoroutineContext2 paramCoroutineContext2)
  {
    Executor localExecutor = executor;
    ScheduledFuture localScheduledFuture = null;
    ScheduledExecutorService localScheduledExecutorService;
    if ((localExecutor instanceof ScheduledExecutorService)) {
      localScheduledExecutorService = (ScheduledExecutorService)localExecutor;
    } else {
      localScheduledExecutorService = null;
    }
    if (localScheduledExecutorService != null) {
      try
      {
        localScheduledFuture = localScheduledExecutorService.schedule(paramRunnable, paramLong, TimeUnit.MILLISECONDS);
      }
      catch (RejectedExecutionException localRejectedExecutionException)
      {
        CancellationException localCancellationException = new CancellationException("The task was rejected");
        localCancellationException.initCause(localRejectedExecutionException);
        ExceptionUtils.cancel(paramCoroutineContext2, localCancellationException);
      }
    }
    if (localScheduledFuture != null) {
      return new FutureTimeoutHandle(localScheduledFuture);
    }
    return DefaultDelay.instance.runAfterDelay(paramLong, paramRunnable, paramCoroutineContext2);
  }
  
  /**
   * Compares the wrapped executors by reference, matching hashCode's use of identityHashCode, so
   * equal dispatchers always hash alike.
   */
  @Override
  public final boolean equals(Object paramObject)
  {
    return ((paramObject instanceof ExecutorDispatcher)) && (((ExecutorDispatcher)paramObject).executor == executor);
  }
  
  /**
   * On rejection the context is cancelled first, so the rerouted task runs in an already cancelled
   * context.
   */
  @Override
  public final void dispatch(CoroutineContext2 paramCoroutineContext2, Runnable paramRunnable)
  {
    try
    {
      executor.execute(paramRunnable);
    }
    catch (RejectedExecutionException localRejectedExecutionException)
    {
      CancellationException localCancellationException = new CancellationException("The task was rejected");
      localCancellationException.initCause(localRejectedExecutionException);
      ExceptionUtils.cancel(paramCoroutineContext2, localCancellationException);
      // A rejected task is handed to the shared dispatcher instead
      Object localObject = Defaults5.DEFAULT_OPTIONS;
      DefaultDispatchers.instance.dispatch(paramCoroutineContext2, paramRunnable);
    }
  }
  
  @Override
  public final int hashCode()
  {
    return System.identityHashCode(executor);
  }
  
  @Override
  public final Executor getExecutor()
  {
    return executor;
  }
  
  @Override
  public final String toString()
  {
    return executor.toString();
  }
}
