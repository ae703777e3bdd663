/*
 * Creates pool threads: each runnable is wrapped in a ToastRunnable bound to this factory, run on
 * a WorkerThread, and named from the prefix and a per-factory counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory6 implements ThreadFactory {
   public final AtomicInteger counter;
   public final String prefix;
   public final boolean daemon;
   public final ThreadConfig config;
   public final CornerSize size;

   public NamedThreadFactory6(ThreadConfig config, String prefix, boolean daemon) {
      CornerSize defaultSize = CornerSize.DEFAULT;
      this.counter = new AtomicInteger();
      this.config = config;
      this.prefix = prefix;
      this.size = defaultSize;
      this.daemon = daemon;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      ToastRunnable task = new ToastRunnable(this, runnable, false, 9);
      this.config.getClass();
      Thread thread = new WorkerThread(task);
      // With prefix "source", successive threads are named glide-source-thread-0 and
      // glide-source-thread-1; getAndIncrement keeps numbers unique across concurrent calls.
      thread.setName(
            "glide-" + this.prefix + "-thread-" + this.counter.getAndIncrement());
      return thread;
   }
}
