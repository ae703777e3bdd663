/*
 * Wraps one of two calls on a source object as a Callable, chosen by an integer fixed at
 * construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class AdCallable implements Callable {

   public final int which;
   public final dramerex.c73 source;

   public AdCallable(dramerex.c73 source, int which) {
      this.which = which;
      this.source = source;
   }

   @Override
   public final java.lang.Object call() {
      int which = this.which;
      dramerex.c73 source = this.source;
      // Zero calls e(); any other value falls to d(), so no selector value is rejected.
      switch(which) {
      case 0:
         return source.e();
      default:
         return source.d();
      }
   }
}
