/*
 * A thread factory with two modes chosen by the constructor. Mode 0 gives every thread the same
 * fixed name and wraps the task in a PriorityRunnable built with 5. Mode 1 numbers threads
 * PlayBillingLibrary-1, PlayBillingLibrary-2 and so on from a shared AtomicInteger. Both modes
 * leave actual thread creation to Executors.defaultThreadFactory.
 */
package unnamed;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayBillingThreadFactory implements ThreadFactory {
   public final int mode;
   public final ThreadFactory delegate;
   // The thread name in mode 0, a thread counter otherwise.
   public final Serializable nameSource;

   public PlayBillingThreadFactory(com.android.billingclient.api.a client) {
      this.mode = 1;
      this.delegate = Executors.defaultThreadFactory();
      // The counter starts at 1, so the first thread is named PlayBillingLibrary-1.
      this.nameSource = new AtomicInteger(1);
   }

   public PlayBillingThreadFactory(String name) {
      this.mode = 0;
      this.delegate = Executors.defaultThreadFactory();
      this.nameSource = name;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      switch (this.mode) {
         case 0: {
            Thread thread = this.delegate.newThread(new PriorityRunnable(5, runnable));
            // Every thread from this factory receives the same name.
            thread.setName((String) this.nameSource);
            return thread;
         }
         default: {
            AtomicInteger counter = (AtomicInteger) this.nameSource;
            Thread thread = this.delegate.newThread(runnable);
            // getAndIncrement is atomic, so concurrent calls get distinct numbers.
            thread.setName("PlayBillingLibrary-" + counter.getAndIncrement());
            return thread;
         }
      }
   }
}
