/*
 * Completes a SuspendingOwner for a callback when resumed: mode 0 forwards the callback's current
 * state, passing a FailureState unchanged and unboxing anything else, while any other mode
 * completes with Unit.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationResume extends ErrorHandler2 {

   public final int mode;
   public final AeStateCallback callback;
   public final SuspendingOwner owner;

   public ContinuationResume(AeStateCallback callback, SuspendingOwner owner, int mode) {
      super();
      this.mode = mode;
      this.callback = callback;
      this.owner = owner;
   }

   @Override
   public final boolean isCancelled() {
      // Both branches return false, so the mode never affects cancellation.
      switch(this.mode) {
      case 0:
         return false;
      default:
         return false;
      }
   }

   @Override
   public final void resume(Throwable cause) {
      // The cause argument is not consulted; the result comes only from the callback's state or
      // from Unit.
      int mode = this.mode;
      AeStateCallback callback = this.callback;
      SuspendingOwner owner = this.owner;
      switch(mode) {
      case 0:
         callback.getClass();
         Object state = AeStateCallback.STATE_UPDATER.get(callback);
         Object result;
         if (state instanceof FailureState) {
            result = state;
         } else {
            result = StateUtils.unbox(state);
         }

         owner.completeWith(callback, result);
         break;
      default:
         owner.completeWith(callback, Unit.INSTANCE);
      }

   }
}
