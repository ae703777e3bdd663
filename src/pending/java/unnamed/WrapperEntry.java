/*
 * Adds nothing to HolderBase; its constructor passes the Addable straight up.
 */
package unnamed;

public final class WrapperEntry extends HolderBase {
   public WrapperEntry(Addable addable) {
      super(addable);
   }
}
