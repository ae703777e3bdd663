/*
 * Iterates over characters from first toward last, moving by step, and yields each as a boxed
 * char. Emptiness is decided once in the constructor from the sign of step. Iteration ends when
 * next() returns the character equal to last. For example, 'a' to 'c' with step 1 yields a, b, c.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class CharProgressionIterator implements Iterator, ImmutableMapMarker {
   public final int step;
   public final int last;
   public boolean hasNextElement;
   public int nextChar;

   public CharProgressionIterator(char first, char last, int step) {
      this.step = step;
      this.last = last;
      boolean notEmpty = false;
      // A positive step needs first <= last. A zero or negative step needs first >= last.
      if (step > 0) {
         if (Intrinsics.compare(first, last) <= 0) {
            notEmpty = true;
         }
      } else if (Intrinsics.compare(first, last) >= 0) {
         notEmpty = true;
      }

      this.hasNextElement = notEmpty;
      char start = first;
      // An empty range starts at last with hasNextElement false, so a call to next() reaches the
      // throwing branch.
      if (!notEmpty) {
         start = last;
      }

      this.nextChar = start;
   }

   @Override
   public final boolean hasNext() {
      return this.hasNextElement;
   }

   @Override
   public final Object next() {
      int current = this.nextChar;
      // Reaching last clears the flag instead of advancing, so last is yielded exactly once.
      if (current == this.last) {
         if (!this.hasNextElement) {
            IteratorErrors.throwNoSuchElement();
            return null;
         }

         this.hasNextElement = false;
      } else {
         this.nextChar = this.step + current;
      }

      return (char) current;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
