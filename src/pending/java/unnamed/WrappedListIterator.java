/*
 * ListIterator over a WrappedCollection's delegate list. Before each operation it checks that the
 * collection has not changed underneath it, then forwards to the delegate's iterator; add also
 * notifies the owner when the collection goes from empty to non-empty.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedIterator implements ListIterator {

   public final WrappedCollection owner2;

   public WrappedListIterator(WrappedCollection owner, int index) {
      // Requires the owner's delegate to be a List; iteration starts at index.
      super(owner, ((List)owner.delegate).listIterator(index), (byte)0);
      this.owner2 = owner;
   }

   @Override
   public final void add(Object element) {
      WrappedCollection owner = this.owner2;
      // Emptiness is sampled before the add so onFirstElementAdded fires only on the change from
      // empty to non-empty.
      boolean wasEmpty = owner.isEmpty();
      this.checkCollectionUnchanged();
      ((ListIterator)this.iterator).add(element);
      if(wasEmpty) {
         owner.onFirstElementAdded();
      }

   }

   @Override
   public final boolean hasPrevious() {
      this.checkCollectionUnchanged();
      return ((ListIterator)this.iterator).hasPrevious();
   }

   @Override
   public final int nextIndex() {
      this.checkCollectionUnchanged();
      return ((ListIterator)this.iterator).nextIndex();
   }

   @Override
   public final Object previous() {
      this.checkCollectionUnchanged();
      return ((ListIterator)this.iterator).previous();
   }

   @Override
   public final int previousIndex() {
      this.checkCollectionUnchanged();
      return ((ListIterator)this.iterator).previousIndex();
   }

   @Override
   public final void set(Object element) {
      this.checkCollectionUnchanged();
      ((ListIterator)this.iterator).set(element);
   }

   public WrappedListIterator(WrappedCollection owner) {
      // No start index is given here; the base constructor sets up the iterator itself.
      super(owner, (byte)0);
      this.owner2 = owner;
   }
}
