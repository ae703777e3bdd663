/*
 * AddableBaseList subclass whose constructor only forwards the spec to its parent.
 */
package unnamed;

public final class AddWrapper extends AddableBaseList {
   public AddWrapper(AddableBaseListSpec spec) {
      super(spec);
   }
}
