/*
 * Wraps another thunk: kind 0 runs it for its effect and returns Unit, and any other kind returns
 * its result cast to Handler.
 */
package unnamed;

import android.os.Handler;
import kotlin.Unit;

public final class HandlerProvider implements Thunk {
   public final int kind;
   public final Thunk delegate;

   public HandlerProvider(int kind, Thunk delegate) {
      this.kind = kind;
      this.delegate = delegate;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            this.delegate.invoke();
            return Unit.INSTANCE;
         default:
            // A result that is not a Handler fails with ClassCastException; null passes the cast.
            return (Handler)this.delegate.invoke();
      }
   }
}
