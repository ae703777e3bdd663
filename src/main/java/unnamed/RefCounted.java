/*
 * Holds a volatile reference count that release decrements atomically through a shared field
 * updater, returning the new count. The updater finds the field by the name refCount, so renaming
 * the field breaks class loading.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class RefCounted {
   public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(RefCounted.class, "refCount");
   public volatile int refCount;

   public final int release() {
      return UPDATER.decrementAndGet(this);
   }

   @Override
   public final String toString() {
      return String.valueOf(this.refCount);
   }
}
