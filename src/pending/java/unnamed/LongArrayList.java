/*
 * Growable list of primitive longs, stored in values with count slots in use. List methods box and
 * unbox Long, while getLong and addLong work on raw longs. ensureMutable guards each mutator, and
 * checkIndex bounds get, set and remove.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends FixedSizeBase implements RandomAccess, LongValueList {

   /**
    * Zero capacity and mutable false, so any mutation of the shared empty list fails in
    * ensureMutable.
    */
   public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0, false);
   /**
    * values.length is the capacity; only the first count slots hold elements.
    */
   public long[] values;
   /**
    * Elements in use; values.length is the capacity, so the list is full when count equals it.
    */
   public int count;

   public LongArrayList(long[] values, int size, boolean mutable) {
      super(mutable);
      this.values = values;
      this.count = size;
   }

   @Override
   public void add(int index, Object element) {
      // Unboxing happens before the mutability check, so a null element throws
      // NullPointerException.
      long value = (Long)element;
      this.ensureMutable();
      if (index >= 0) {
         int size = this.count;
         // index may equal count, which appends.
         if (index <= size) {
            int next = index + 1;
            long[] current = this.values;
            // With spare room, the tail shifts right by one in place: count 3 and index 1 move two
            // elements from slot 1 to slot 2.
            if (size < current.length) {
               System.arraycopy(current, index, current, next, size - index);
            } else {
               // When full, a larger array sized by CapacityMath from the current size gets the
               // head and then the tail shifted by one, leaving slot index free.
               long[] grown = new long[CapacityMath.scaleAndOffset(size, 3, 2, 1)];
               System.arraycopy(current, 0, grown, 0, index);
               System.arraycopy(this.values, index, grown, next, this.count - index);
               this.values = grown;
            }

            this.values[index] = value;
            this.count++;
            ++this.modCount;
            return;
         }
      }
      // Reached for a negative index or one past count.
      ListErrors.outOfBounds(IndexMessages.format("Index:", index, this.count, ", Size:"));
   }

   @Override
   public boolean add(Object element) {
      this.addLong((Long)element);
      return true;
   }

   @Override
   public boolean addAll(Collection collection) {
      this.ensureMutable();
      // Only another LongArrayList takes the bulk copy; other collections go through the base
      // addAll.
      if (!(collection instanceof LongArrayList)) {
         return super.addAll(collection);
      }
      LongArrayList other = (LongArrayList)collection;
      int otherSize = other.count;
      // An empty source returns false and leaves modCount as it was.
      if (otherSize == 0) {
         return false;
      }
      int size = this.count;
      // Stops size + otherSize from overflowing int.
      if (Integer.MAX_VALUE - size < otherSize) {
         throw new OutOfMemoryError();
      }
      int newSize = size + otherSize;
      long[] current = this.values;
      if (newSize > current.length) {
         // Grows to exactly newSize with no headroom: count 4 at capacity 4 plus 3 elements gives
         // capacity 7.
         this.values = Arrays.copyOf(current, newSize);
      }
      System.arraycopy(other.values, 0, this.values, this.count, other.count);
      this.count = newSize;
      ++this.modCount;
      return true;
   }

   public void addLong(long value) {
      this.ensureMutable();
      int size = this.count;
      long[] current = this.values;
      // Grows only when every slot is used.
      if (size == current.length) {
         long[] grown = new long[CapacityMath.scaleAndOffset(size, 3, 2, 1)];
         System.arraycopy(current, 0, grown, 0, size);
         this.values = grown;
      }

      this.values[this.count++] = value;
   }

   @Override
   public void removeRange(int fromIndex, int toIndex) {
      this.ensureMutable();
      if (toIndex < fromIndex) {
         ListErrors.outOfBounds("toIndex < fromIndex");
      } else {
         long[] current = this.values;
         // Shifts the tail down over the range: from 1 to 3 with count 5 moves two elements to
         // slot 1 and leaves count 3.
         System.arraycopy(current, toIndex, current, fromIndex, this.count - toIndex);
         this.count -= toIndex - fromIndex;
         ++this.modCount;
      }
   }

   @Override
   public boolean contains(Object element) {
      return this.indexOf(element) != -1;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LongArrayList)) {
         // A non-LongArrayList is compared by the base class; a LongArrayList is compared by
         // count, then element by element.
         return super.equals(other);
      } else {
         LongArrayList list = (LongArrayList)other;
         if (this.count != list.count) {
            return false;
         } else {
            long[] otherValues = list.values;

            for(int index = 0; index < this.count; ++index) {
               if (this.values[index] != otherValues[index]) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public Object get(int index) {
      this.checkIndex(index);
      return this.values[index];
   }

   public long getLong(int index) {
      this.checkIndex(index);
      return this.values[index];
   }

   @Override
   public int hashCode() {
      int hash = 1;

      for(int index = 0; index < this.count; ++index) {
         long value = this.values[index];
         // Each term is Long.hashCode of the element in the List hash formula, so the result
         // matches a List<Long> with the same values.
         hash = hash * 31 + (int)(value ^ value >>> 32);
      }

      return hash;
   }

   @Override
   public int indexOf(Object element) {
      // Non-Long arguments, including null and Integer, are never found, so contains(1) with an
      // int literal is false.
      if (!(element instanceof Long)) {
         return -1;
      } else {
         long value = (Long)element;
         int size = this.count;

         for(int index = 0; index < size; ++index) {
            if (this.values[index] == value) {
               return index;
            }
         }

         return -1;
      }
   }

   @Override
   public Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      long[] current = this.values;
      long removed = current[index];
      int size = this.count;
      // Removing the last element needs no shift.
      if (index < size - 1) {
         System.arraycopy(current, index + 1, current, index, size - index - 1);
      }

      --this.count;
      ++this.modCount;
      return removed;
   }

   @Override
   public Object set(int index, Object element) {
      // set leaves modCount alone, since the size does not change.
      long value = (Long)element;
      this.ensureMutable();
      this.checkIndex(index);
      long[] current = this.values;
      long previous = current[index];
      current[index] = value;
      return previous;
   }

   @Override
   public int size() {
      return this.count;
   }

   @Override
   public IStickerBase mutableCopyWithCapacity(int capacity) {
      // The copy is padded with zeros up to capacity and is always mutable; a capacity below count
      // is rejected.
      if (capacity >= this.count) {
         return new LongArrayList(Arrays.copyOf(this.values, capacity), this.count, true);
      } else {
         GroupSyncTask.throwIllegalState();
         return null;
      }
   }

   public void checkIndex(int index) {
      // Valid indexes run from 0 to count - 1.
      if (index >= 0 && index < this.count) {
         return;
      }
      ListErrors.outOfBounds(IndexMessages.format("Index:", index, this.count, ", Size:"));
   }
}
