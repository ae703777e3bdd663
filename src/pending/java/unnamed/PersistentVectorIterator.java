/*
 * Walks selected positions of a two-part list, casting each element to the kind's element class.
 * The constructor's int encodes the positions; next reads the element at the current index from
 * the first or second part, depending on the first part's size, then steps to the next encoded
 * position, and an index of -1 ends iteration.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {
   public final SplitList vector;
   public final ElementKind type;
   public int index;
   public int bitmap;

   public PersistentVectorIterator(SplitList vector, ElementKind type, int i) {
      super();
      this.vector = vector;
      this.type = type;
      // the low 5 bits hold the first index, each set bit above them marks a further index
      this.index = i & 31;
      this.bitmap = i >>> (this.index + 5);
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      if(this.index >= 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object next() {
      int currentIndex = this.index;
      SplitList list = this.vector;
      int firstSize = list.first.size();
      Object element;
      if(currentIndex >= firstSize) {
         element = list.second.get(currentIndex - firstSize);
      } else {
         element = list.first.get(currentIndex);
      }

      // Class.cast throws ClassCastException when the stored element is not of the expected class.
      Object result = this.type.elementClass.cast(element);

      int remaining = this.bitmap;
      if(remaining != 0) {
         int step = Integer.numberOfTrailingZeros(remaining) + 1;
         this.bitmap >>>= step;
         this.index += step;
      } else {
         this.index = -1;
      }

      return result;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
