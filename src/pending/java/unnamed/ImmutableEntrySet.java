/*
 * Read-only list view over a CompactEntryTable's entries, whose keys and values alternate in one
 * array; each get builds a fresh immutable Map.Entry.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntrySet extends ImmutableIndexedList {
   public final CompactEntryTable table;

   public ImmutableEntrySet(CompactEntryTable table) {
      super();
      this.table = table;
   }

   @Override
   public final java.lang.Object get(int index) {
      CompactEntryTable table = this.table;
      // The index is checked against the entry count, not the array length; entry 3 reads key slot
      // 6 and value slot 7, and a null in either slot throws NullPointerException.
      Preconditions4.checkElementIndex(index, table.size);
      java.lang.Object[] entries = table.alternatingKeysAndValues;
      int keyIndex = index * 2;
      java.lang.Object key = entries[keyIndex];
      Objects.requireNonNull(key);
      java.lang.Object value = entries[keyIndex + 1];
      Objects.requireNonNull(value);
      return new AbstractMap.SimpleImmutableEntry<>(key, value);
   }

   @Override
   public final boolean isImmutable() {
      return true;
   }

   @Override
   public final int size() {
      return this.table.size;
   }
}
