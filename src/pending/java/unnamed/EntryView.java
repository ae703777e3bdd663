/*
 * Read-only list that turns the alternating key/value array of a RegularEntrySet into immutable
 * map entries. Size and contents come live from the table on each call.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryView extends ImmutableList2 {
   public final RegularEntrySet table;

   public EntryView(RegularEntrySet table) {
      this.table = table;
   }

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final Object get(int index) {
      RegularEntrySet table = this.table;
      // The bound is the table's entry count, not the array length. For example, index 2 is
      // allowed when size is 3 and reads slots 4 and 5.
      Preconditions3.checkIndex(index, table.size);
      Object[] entries = table.entries;
      // keys and values are stored alternately
      int keyIndex = index * 2;
      Object key = entries[keyIndex];
      // A null key or value in the array throws NullPointerException instead of producing an
      // entry.
      Objects.requireNonNull(key);
      Object value = entries[keyIndex + 1];
      Objects.requireNonNull(value);
      return new AbstractMap.SimpleImmutableEntry(key, value);
   }

   @Override
   public final int size() {
      return this.table.size;
   }
}
