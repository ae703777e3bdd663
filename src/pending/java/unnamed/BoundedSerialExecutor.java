/*
 * Holds a single-threaded executor together with a positive size limit, which is 512 MiB when no
 * limit is given.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BoundedSerialExecutor {
   public final long maxSize;
   public final ExecutorService executor;

   public BoundedSerialExecutor(long maxSize) {
      this.executor = Executors.newSingleThreadExecutor();
      // Zero and negative limits are rejected through CaseDispatcher before the field is set.
      if (maxSize <= 0L) {
         CaseDispatcher.throwIllegalArgument("Max size must be positive number!");
         throw null;
      }

      this.maxSize = maxSize;
   }

   // 512 MiB by default
   public BoundedSerialExecutor() {
      this(536870912L);
   }
}
