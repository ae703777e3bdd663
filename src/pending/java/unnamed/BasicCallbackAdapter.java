/*
 * Adds no behavior to HolderBase; it only passes the given source to the base constructor.
 */
package unnamed;

public final class BasicCallbackAdapter extends HolderBase {
   public BasicCallbackAdapter(HolderSource source) {
      super(source);
   }
}
