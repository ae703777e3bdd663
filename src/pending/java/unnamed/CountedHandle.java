/*
 * Tracks whether one observer of a BaseLiveValue is active and keeps the group's active count in
 * step. setActive moves the count by one, calls the group's onActive or onInactive when the count
 * crosses zero, then has the group dispatch its value to this handle if it is active. Subclasses
 * supply isReady and may override onEvent and onReset.
 */
package unnamed;

public abstract class CountedHandle {
   public final BaseLiveValue group;
   public final ValueObserver listener;
   public boolean active;
   public int version;

   public CountedHandle(BaseLiveValue group, ValueObserver listener) {
      this.group = group;
      this.version = -1;
      this.listener = listener;
   }

   public abstract boolean isReady();

   public final void setActive(boolean active) {
      if (active != this.active) {
         this.active = active;
         int delta;
         if (active) {
            delta = 1;
         } else {
            delta = -1;
         }

         BaseLiveValue group = this.group;
         int previousCount = group.activeCount;
         group.activeCount = delta + previousCount;
         // The guard stops re-entry: a setActive made from onActive or onInactive only adjusts the
         // count, and this outer loop sees the change on its next pass.
         if (!group.changingActiveState) {
            group.changingActiveState = true;

            // Keeps notifying until the active count stops changing under the callbacks.
            while (true) {
               int currentCount;
               try {
                  currentCount = group.activeCount;
                  if (previousCount == currentCount) {
                     break;
                  }

                  // Only a crossing of zero fires a callback: count 0 to 1 calls onActive. If
                  // onActive then deactivates the only handle, the next pass sees 1 to 0 and calls
                  // onInactive.
                  boolean becameActive = previousCount == 0 && currentCount > 0;
                  boolean becameInactive = previousCount > 0 && currentCount == 0;
                  if (becameActive) {
                     group.onActive();
                  } else if (becameInactive) {
                     group.onInactive();
                  }
               } catch (Throwable e) {
                  // Clears the guard before rethrowing, so a failed callback does not make later
                  // calls skip this loop.
                  group.changingActiveState = false;
                  throw e;
               }

               previousCount = currentCount;
            }

            group.changingActiveState = false;
         }

         // Reads the field rather than the parameter, because a callback may have changed this
         // handle's state meanwhile.
         if (this.active) {
            group.dispatchValue(this);
         }
      }
   }

   public boolean onEvent(ScopeOwner owner) {
      return false;
   }

   public void onReset() {
   }
}
