/*
 * Concrete HolderBase that adds no members and only passes its parameters to the superclass.
 */
package unnamed;

public final class DefaultWrapper extends HolderBase {
   public DefaultWrapper(HolderParams base) {
      super(base);
   }
}
