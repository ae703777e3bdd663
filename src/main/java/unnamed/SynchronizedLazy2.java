/*
 * Computes a value once, on first request, using double-checked locking, and returns that cached
 * value on every later read. getValue reads the volatile cache without a lock and enters the
 * monitor only while the sentinel is still present; after the initializer runs, its reference is
 * dropped. isInitialized and toString only inspect the cache, so toString never triggers the
 * initializer.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy2 implements kotlin.Lazy<Object>, Serializable {
    /** Marks an unset value (kotlin's UNINITIALIZED_VALUE), so the initializer may return null. */
    private static final Object UNINITIALIZED = new Object();

    public kotlin.jvm.functions.Function0<?> initializer;
    public volatile Object cachedValue;
    /**
     * The monitor is the instance itself, so outside code that synchronizes on this object
     * contends with initialization.
     */
    public final Object lock;

    public SynchronizedLazy2(kotlin.jvm.functions.Function0<?> initializer) {
        this.initializer = initializer;
        this.cachedValue = UNINITIALIZED;
        this.lock = this;
    }

    @Override
   public final Object getValue() {
      Object value = this.cachedValue;
      if (value == UNINITIALIZED) {
          synchronized(this.lock){
            // Re-read under the lock because another thread may have finished initializing between
            // the first check and acquiring the monitor; without it the initializer could run
            // twice.
            value = this.cachedValue;
            if (value == UNINITIALIZED) {
               kotlin.jvm.functions.Function0<?> init = this.initializer;
               // If invoke throws, the cache still holds the sentinel and the next getValue call
               // tries again.
               value = init.invoke();
               this.cachedValue = value;
               // Once the cache holds a value the initializer is never read again, so releasing it
               // lets whatever it captured be collected.
               this.initializer = null;
            }
         }
      }
      return value;
   }

    @Override
   public final boolean isInitialized() {
      boolean initialized;
      if (this.cachedValue != UNINITIALIZED) {
         initialized = true;
      } else {
         initialized = false;
      }

      return initialized;
   }

   @Override
   public final String toString() {
      String text;
      if (this.isInitialized()) {
         text = String.valueOf(this.getValue());
      } else {
         text = "Lazy value not initialized yet.";
      }

      return text;
   }

}
