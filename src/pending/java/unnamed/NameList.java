/*
 * Pairs an owner with a growable list of names that starts with the one name given to the
 * constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class NameList {
   public final ViewInfo owner;
   public final ArrayList names;

   public NameList(ViewInfo owner, String name) {
      this.names = new ArrayList<>();
      this.owner = owner;
      this.names.add(name);
   }
}
