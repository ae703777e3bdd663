/*
 * An ExecutorService whose methods all pass straight through to one wrapped ThreadPoolExecutor.
 * Submission, bulk invocation, shutdown and termination queries, and toString report exactly what
 * that pool does. close() is routed through ExecutorShutdownKt.closeExecutor with this wrapper
 * rather than calling the pool, so it goes through the same interface methods that callers use.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {
   public static volatile int activeCount;
   /**
    * The only state is this pool. Every task, shutdown request and status query lands on it, so a
    * wrapper is live exactly as long as its pool accepts work.
    */
   public final ThreadPoolExecutor executor;

   @Override
   public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      return this.executor.awaitTermination(timeout, unit);
   }

   @Override
   public final void close() {
      // Closing hands the wrapper itself to ExecutorShutdownKt.closeExecutor. Whatever shutdown
      // sequence that helper runs comes back through this class's shutdown and awaitTermination
      // methods, and so reaches the pool.
      ExecutorShutdownKt.closeExecutor(this);
   }

   @Override
   public final void execute(Runnable command) {
      this.executor.execute(command);
   }

   /**
    * Both invokeAll overloads return the pool's own Future list, in the order of the given
    * collection.
    */
   @Override
   public final List invokeAll(Collection tasks) throws InterruptedException {
      return this.executor.invokeAll(tasks);
   }

   @Override
   public final List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
      return this.executor.invokeAll(tasks, timeout, unit);
   }

   @Override
   public final Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
      return this.executor.invokeAny(tasks);
   }

   @Override
   public final Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException,
         ExecutionException, TimeoutException {
      return this.executor.invokeAny(tasks, timeout, unit);
   }

   @Override
   public final boolean isShutdown() {
      return this.executor.isShutdown();
   }

   @Override
   public final boolean isTerminated() {
      return this.executor.isTerminated();
   }

   @Override
   public final void shutdown() {
      this.executor.shutdown();
   }

   @Override
   public final List shutdownNow() {
      // Returns the tasks that the pool drained from its queue without starting them.
      return this.executor.shutdownNow();
   }

   @Override
   public final Future submit(Runnable task) {
      return this.executor.submit(task);
   }

   @Override
   public final Future submit(Runnable task, Object result) {
      return this.executor.submit(task, result);
   }

   @Override
   public final Future submit(Callable task) {
      return this.executor.submit(task);
   }

   @Override
   public final String toString() {
      // The text is the pool's own description, which includes its state and counts, not a
      // description of the wrapper.
      return this.executor.toString();
   }

   /**
    * The pool is supplied by the caller and is not copied. Work submitted elsewhere to the same
    * pool is shared with this wrapper.
    */
   public DelegatingExecutorService(ThreadPoolExecutor executor) {
      this.executor = executor;
   }
}
