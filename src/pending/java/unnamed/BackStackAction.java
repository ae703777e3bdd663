/*
 * Function object whose behaviour is chosen by the which code given at construction; the invoke
 * argument is ignored. Code 0 acts on the fragment transaction: if its g flag is unset, it clears
 * h, passes the transaction to q.z with true and returns Unit; if the flag is set, it logs a
 * warning and returns null. Any other code returns a DeferredSingle wrapping an ArgsRunnable built
 * from the transaction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BackStackAction implements Function1 {
   public final int which;
   public final androidx.fragment.app.a transaction;

   public BackStackAction(androidx.fragment.app.a transaction, int which) {
      this.which = which;
      this.transaction = transaction;
   }

   @Override
   public final Object invoke(Object argument) {
      int which = this.which;
      androidx.fragment.app.a transaction = this.transaction;
      switch (which) {
         case 0: {
            Unit result;
            if (!transaction.g) {
               transaction.h = false;
               transaction.q.z(transaction, true);
               result = Unit.INSTANCE;
            } else {
               Logger.warn("This transaction is already being added to the back stack");
               result = null;
            }
            return result;
         }
         default: {
            ArgsRunnable runnable = new ArgsRunnable(transaction, 28);
            return new DeferredSingle(runnable, 6);
         }
      }
   }
}
