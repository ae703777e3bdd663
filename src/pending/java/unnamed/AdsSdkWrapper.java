/*
 * Subclass of xs0 whose constructor only hands its argument to the parent.
 */
package unnamed;

public final class AdsSdkWrapper extends dramerex.xs0 {
   public AdsSdkWrapper(dramerex.zs0 builder) {
      super(builder);
   }
}
