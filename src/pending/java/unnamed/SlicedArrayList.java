/*
 * Read-only list over every second slot of a shared array, starting at an offset. Size is fixed at
 * construction, and elements are read from the array on each access.
 */
package unnamed;

import java.util.Objects;

public final class SlicedArrayList extends ImmutableList2 {
   public final transient Object[] elements;
   public final transient int offset;
   public final transient int length;

   /**
    * The second argument is stored as the element count, not as an end index. For example, (1, 3,
    * a) exposes a[1], a[3] and a[5].
    */
   public SlicedArrayList(int from, int to, Object[] array) {
      this.elements = array;
      this.offset = from;
      this.length = to;
   }

   @Override
   public final boolean isPartialView() {
      return true;
   }

   @Override
   public final Object get(int index) {
      Preconditions3.checkIndex(index, this.length);
      // every second slot, starting at the offset
      int arrayIndex = index + index + this.offset;
      Object[] elements = this.elements;
      Object element = elements[arrayIndex];
      // A null slot throws NullPointerException instead of being returned.
      Objects.requireNonNull(element);
      return element;
   }

   @Override
   public final int size() {
      return this.length;
   }
}
