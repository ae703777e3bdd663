/*
 * Runnable that forwards a stored pair of an Integer and a DispatchResult, together with a header
 * and listener, to the owner host's dispatcher cast to EventDispatcher.
 */
package unnamed;

import android.util.Pair;

public final class DispatchTask5 implements Runnable {
   public final int action;
   public final DispatchOwner owner;
   public final Pair args;
   public final DispatchHeader header;
   public final DispatchListener listener;

   public DispatchTask5(DispatchOwner owner, Pair pair, DispatchHeader header, DispatchListener listener, int action) {
      this.action = action;
      this.owner = owner;
      args = pair;
      this.header = header;
      this.listener = listener;
   }

   @Override
   public final void run() {
      // action 0 calls dispatchResult and every other value calls dispatchError, with the same
      // arguments.
      switch (action) {
         case 0:
            ((EventDispatcher) owner.host.dispatcher).dispatchResult((Integer) args.first, (DispatchResult) args.second, header, listener);
            break;
         default:
            ((EventDispatcher) owner.host.dispatcher).dispatchError((Integer) args.first, (DispatchResult) args.second, header, listener);
            break;
      }
   }
}
