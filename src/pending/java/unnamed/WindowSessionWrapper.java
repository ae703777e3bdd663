/*
 * A subclass of xs0 that adds nothing and passes its zs0 source to the parent constructor.
 */
package unnamed;

public final class WindowSessionWrapper extends dramerex.xs0 {
   public WindowSessionWrapper(dramerex.zs0 source) {
      super(source);
   }
}
