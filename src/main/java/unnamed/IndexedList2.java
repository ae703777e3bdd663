/*
 * Pairs an integer index with a raw ArrayList; the constructor keeps the list reference it is
 * given and does not copy it.
 */
package unnamed;

import java.util.ArrayList;

public final class IndexedList2 {
   public final int index;
   public final ArrayList items;

   public IndexedList2(int index, ArrayList items) {
      this.index = index;
      this.items = items;
   }
}
