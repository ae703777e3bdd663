/*
 * Pairs a BaseKey with an int index; two instances are equal only when both the key and the index
 * match.
 */
package unnamed;

public final class IndexedKey extends BaseKey {

   public final BaseKey key;
   public final int index;

   public IndexedKey(BaseKey key, int index) {
      this.key = key;
      this.index = index;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof IndexedKey && ((IndexedKey) other).key.equals(key) && ((IndexedKey) other).index == index;
   }

   @Override
   public int hashCode() {
      // Example: index 2 with a key hash of 5 gives 31 × 2 + 5 = 67.
      return 31 * index + key.hashCode();
   }
}
