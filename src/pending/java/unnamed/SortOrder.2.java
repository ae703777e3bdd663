/*
 * Two sort directions, each holding a boolean that is true only for ascending.
 */
package unnamed;

public enum SortOrder {
   ASCENDING(true),
   DESCENDING(false);

   private final boolean value;

   private SortOrder(boolean value) {
      this.value = value;
   }

   public boolean getValue() {
      return this.value;
   }
}
