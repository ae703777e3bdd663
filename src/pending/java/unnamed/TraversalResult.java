/*
 * Three traversal outcomes, with getEntries returning one cached list built from values() at class
 * load.
 */
package unnamed;

public enum TraversalResult {
   ContinueTraversal,
   SkipSubtreeAndContinueTraversal,
   CancelTraversal;

   private static final EnumEntryList $ENTRIES = EnumEntriesFactory.of(values());

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
