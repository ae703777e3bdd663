/*
 * Collects distinct elements and builds an immutable set from them. While a hash table is present,
 * addElement rejects duplicates by linear probing and keeps a running sum of hash codes, so build
 * can pass the table straight to the set. Once the table is missing or too small, elements are
 * only appended and build falls back to BaseImmutableSet.fromArray.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ImmutableSetBuilder extends CollectionBuilder {

    public Object[] hashTable;

    public int hashCodeSum;

    public BaseImmutableSet build() {
        int size = this.size;
        if (size != 0) {
            if (size != 1) {
                BaseImmutableSet result;
                // The table is reused only when its length equals exactly what tableSize gives for
                // the final size.
                if (this.hashTable != null && BaseImmutableSet.tableSize(size) == this.hashTable.length) {
                    int count = this.size;
                    Object[] elements = this.contents;
                    int length = elements.length;
                    // Copies the contents when they fill less than three quarters of the array:
                    // count 11 in a 16-slot array (11 < 8 + 4) is copied, while count 12 keeps the
                    // array.
                    Object[] trimmed = count < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, count) : elements;
                    Object[] table;
                    result = new RegularImmutableSet(this.hashCodeSum, (table = this.hashTable).length - 1, this.size, trimmed, table);
                } else {
                    result = BaseImmutableSet.fromArray(this.size, this.contents);
                    this.size = result.size();
                }
                this.forceCopy = true;
                this.hashTable = null;
                return result;
            }
            Object element = this.contents[0];
            Objects.requireNonNull(element);
            int sizeHint = BaseImmutableSet.sizeHint;
            return new SingletonImmutableSet(element);
        }
        int sizeHint = BaseImmutableSet.sizeHint;
        return RegularImmutableSet.EMPTY;
    }

    public ImmutableSetBuilder(int i) {
        super(i);
    }

    @Override
    public CollectionBuilder add(Object obj) {
        addElement(obj);
        return this;
    }

    public void addElement(Object obj) {
        // Throws NullPointerException for a null element.
        obj.getClass();
        Object[] table = this.hashTable;
        if (table == null || BaseImmutableSet.tableSize(this.size) > table.length) {
            this.hashTable = null;
            append(obj);
            return;
        }
        // The mask treats the table length as a power of two, and probing past the end wraps to
        // the start through it.
        int mask = table.length - 1;
        int hashCode = obj.hashCode();
        int index = HashMixer.mix(hashCode);
        while (true) {
            int slot = index & mask;
            Object[] currentTable = this.hashTable;
            Object existing = currentTable[slot];
            if (existing == null) {
                currentTable[slot] = obj;
                this.hashCodeSum += hashCode;
                append(obj);
                return;
            } else if (existing.equals(obj)) {
                return;
            } else {
                index = slot + 1;
            }
        }
    }

    public void addAllElements(List list) {
        list.getClass();
        if (this.hashTable != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                addElement(it.next());
            }
            return;
        }
        // Without a table, the whole list is appended in bulk with no duplicate check.
        appendAll(list);
    }
}
