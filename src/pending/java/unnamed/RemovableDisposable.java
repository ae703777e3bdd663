/*
 * A disposable handle linking a downstream observer to its BroadcastHub. The inherited
 * AtomicBoolean value records whether it has been disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RemovableDisposable extends AtomicBoolean implements DisposableResource {
   public final ResultObserver downstream;
   public final BroadcastHub parent;

   public RemovableDisposable(ResultObserver downstream, BroadcastHub parent) {
      this.downstream = downstream;
      this.parent = parent;
   }

   @Override
   public final void dispose() {
      // compareAndSet makes sure the hub removal runs once, even if dispose is called repeatedly
      // or from several threads.
      if (this.compareAndSet(false, true)) {
         this.parent.remove(this);
      }

   }

   @Override
   public final boolean isDisposed() {
      return this.get();
   }
}
