/*
 * An abstract set whose removeAll strategy is chosen by variant. Variant 0 uses its own logic, and
 * the other values delegate to CollectionRemoval or SetRemoval. retainAll always defers to
 * AbstractSet whatever the variant.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class SwitchableSet extends AbstractSet {
   public final int variant;

   public SwitchableSet(int variant) {
      super();
      this.variant = variant;
   }

   @Override
   public boolean removeAll(Collection elements) {
      switch (this.variant) {
         case 0 -> {
            // A collection view is unwrapped to its entries before membership tests.
            if (elements instanceof AbstractCollectionView) {
               elements = ((AbstractCollectionView) elements).entries();
            }

            boolean changed = false;
            // Walk this set when the argument is a larger set, otherwise walk the argument.
            if (elements instanceof Set && elements.size() > this.size()) {
               // For example, if this set has 3 elements and the argument is a Set of 10, only 3
               // contains checks are made.
               Iterator iterator = this.iterator();

               while(iterator.hasNext()) {
                  if (elements.contains(iterator.next())) {
                     iterator.remove();
                     changed = true;
                  }
               }
            } else {
               for (Object element : elements) {
                  // The non-short-circuit |= still calls remove for every element and keeps
                  // changed true once any removal succeeds.
                  changed |= this.remove(element);
               }
            }

            return changed;
         }
         case 1 -> {
            return CollectionRemoval.removeAll(this, elements);
         }
         default -> {
            return SetRemoval.removeAll(this, elements);
         }
      }
   }

   @Override
   public boolean retainAll(Collection elements) {
      switch (this.variant) {
         case 0 -> {
            return super.retainAll(elements);
         }
         case 1 -> {
            return super.retainAll(elements);
         }
         default -> {
            return super.retainAll(elements);
         }
      }
   }
}
