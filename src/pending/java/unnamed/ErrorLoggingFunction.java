/*
 * Turns a Throwable into a fallback value after logging it: switchId selects one of three log
 * codes and fallback results, case 0 returning dramerex.ci2.q() and the others an empty byte
 * array.
 */
package unnamed;

public final class ErrorLoggingFunction implements ApplyFunction {

   public final dramerex.pd3 $logger;
   public final int switchId;

   public ErrorLoggingFunction(dramerex.pd3 logger, int switchId) {
      this.switchId = switchId;
      this.$logger = logger;
   }

   @Override
   public final Object apply(Object value) {
      // Any switchId other than 0 or 1 takes the default branch.
      switch(this.switchId) {
      case 0: {
         Throwable error = (Throwable)value;
         dramerex.nk0 eventId = dramerex.nk0.EVENT_ID_UNSPECIFIED;
         ((dramerex.rj1)this.$logger.a).a(20307, -1L, error, null);
         return dramerex.ci2.q();
      }
      case 1: {
         Throwable error = (Throwable)value;
         dramerex.nk0 eventId = dramerex.nk0.EVENT_ID_UNSPECIFIED;
         ((dramerex.rj1)this.$logger.a).a(20309, -1L, error, null);
         return new byte[0];
      }
      default: {
         Throwable error = (Throwable)value;
         dramerex.nk0 eventId = dramerex.nk0.EVENT_ID_UNSPECIFIED;
         ((dramerex.rj1)this.$logger.a).a(20308, -1L, error, null);
         return new byte[0];
      }
      }
   }
}
