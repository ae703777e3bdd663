/*
 * Entry-set view of a BackingMap whose values are collections. Removing an entry drops its key
 * from the owner's map, clears that collection, and lowers the owner's totalSize. removeAll and
 * retainAll try the superclass first and fall back to entry-by-entry work on
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends SwitchableSet {

   public final BackingMap map;

   public MapEntrySet(BackingMap map) {
      super(0);
      this.map = map;
   }

   public final Map backingMap() {
      return this.map;
   }

   @Override
   public final void clear() {
      this.backingMap().clear();
   }

   @Override
   public final boolean contains(Object o) {
      // A ClassCastException or NullPointerException from the delegate's entry set is reported as
      // not contained.
      Collection entries = this.map.delegate.entrySet();
      Objects.requireNonNull(entries);
      try {
         return entries.contains(o);
      } catch (ClassCastException | NullPointerException e) {
         return false;
      }
   }

   @Override
   public final boolean isEmpty() {
      return this.backingMap().isEmpty();
   }

   @Override
   public final Iterator iterator() {
      return new WrappedIterator(this.map);
   }

   @Override
   public final boolean remove(Object o) {
      boolean removed;
      if (!this.contains(o)) {
         removed = false;
      } else {
         Map.Entry entry = (Map.Entry)o;
         Objects.requireNonNull(entry);
         entry = (Map.Entry<?, ?>) entry;
         MapOwner owner = (MapOwner)this.map.owner;
         Object key = entry.getKey();
         Map ownerMap = owner.map;
         // getClass() only forces ownerMap to be non-null.
         ownerMap.getClass();
         Object removedValue = null;
         try {
            // A failing remove is swallowed and leaves removedValue null, but true is still
            // returned because contains matched.
            removedValue = ownerMap.remove(key);
         } catch (ClassCastException | NullPointerException e) {
         }

         Collection values = (Collection)removedValue;
         if (values != null) {
            int count = values.size();
            values.clear();
            // Example: if the removed collection held 3 values, totalSize drops by 3.
            owner.totalSize -= count;
         }

         removed = true;
      }

      return removed;
   }

   @Override
   public final boolean removeAll(Collection<?> collection) {
      boolean changed;
      try {
         Objects.requireNonNull(collection);
         changed = super.removeAll((Collection)collection);
      } catch (UnsupportedOperationException e) {
         changed = false;
         Iterator iterator = collection.iterator();
         while (iterator.hasNext()) {
            // |= keeps the result true once any single removal succeeds.
            changed |= this.remove(iterator.next());
         }
      }

      return changed;
   }

   @Override
   public final boolean retainAll(Collection<?> collection) {
      boolean changed;
      try {
         Objects.requireNonNull(collection);
         changed = super.retainAll((Collection)collection);
      } catch (UnsupportedOperationException e) {
         int size = collection.size();
         // Capacity is sized from the argument's size through mapCapacity.
         HashSet keys = new HashSet(ListComposables.mapCapacity(size));

         for (Object element : collection) {
            // Only entries this set contains contribute keys; other elements are ignored.
            if (this.contains(element) && element instanceof Map.Entry) {
               keys.add(((Map.Entry)element).getKey());
            }
         }

         // Retaining by key removes every entry whose key was not collected.
         changed = this.backingMap().keySet().retainAll(keys);
      }

      return changed;
   }

   @Override
   public final int size() {
      return this.backingMap().size();
   }
}
