/*
 * Runs one of two actions on a shared ShapeConfig, chosen by mode: 0 calls applyPrimary, and any
 * other value calls applySecondary.
 */
package unnamed;

public final class ControlRunnable implements ConfigTask {
   public final int mode;
   public final ShapeConfig config;

   public ControlRunnable(ShapeConfig config, int mode) {
      this.mode = mode;
      this.config = config;
   }

   @Override
   public void run() {
      switch (this.mode) {
         case 0:
            this.config.applyPrimary();
            break;
         default:
            this.config.applySecondary();
      }
   }
}
