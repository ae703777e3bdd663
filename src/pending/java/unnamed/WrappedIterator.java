/*
 * Implements Iterator once for several multimap views, with kind, fixed at construction, choosing
 * each method's behaviour. Collection kinds (2, 4, 7) iterate a WrappedCollection's delegate and,
 * before hasNext and next, check by reference that it was not replaced. Map kinds (0, 3, 5) walk
 * the as-map submap's entries and wrap each value, while key-set kinds (1, 6) return keys. Map and
 * key-set kinds remember the last value collection or entry in current, which remove needs and
 * then clears.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

public class WrappedIterator implements Iterator {
    // Selects the owner type and how each iterator method behaves.
    public final int kind;

    /**
     * This is a WrappedCollection, MultimapAsMap or AbstractSet depending on the constructor, and
     * each kind casts it to the type it expects.
     */
    public final Object owner;

    /**
     * This is the underlying iterator every method delegates to: a list iterator for List
     * delegates, otherwise the collection's own iterator or the submap's entry iterator.
     */
    public final Iterator iterator;

    /**
     * For collection kinds, this is the delegate captured at construction; for map kinds, it is
     * the value collection or entry last returned by next, reset to null by remove.
     */
    public Object current;

    /**
     * Used by kind 2: refreshIfEmpty runs first, then the captured collection is compared by
     * reference with the current delegate.
     */
    public void checkComodification() {
        WrappedCollection wrappedCollection = (WrappedCollection) owner;
        wrappedCollection.refreshIfEmpty();

        Collection collection = (Collection) current;
        Collection collection2 = wrappedCollection.delegate;
        // Identity, not equals, is tested, so only replacing the delegate object triggers the
        // concurrent-modification error; adding to the same collection does not.
        if (collection2 != collection) {
            RealmMigrationStep.throwConcurrentModification();
        }
    }

    /**
     * Runs the same reference check as checkComodification but refreshes through refreshDelegate;
     * kind 4 and the default branch, which kind 7 reaches, run identical code.
     */
    public void checkCollectionUnchanged() {
        switch (kind) {
            default:
                WrappedCollection wrappedCollection = (WrappedCollection) owner;
                wrappedCollection.refreshDelegate();

                Collection collection = (Collection) current;
                Collection collection2 = wrappedCollection.delegate;
                if (collection2 != collection) {
                    RealmMigrationStep.throwConcurrentModification();
                }
                break;
            case 4:
                WrappedCollection wrappedCollection2 = (WrappedCollection) owner;
                wrappedCollection2.refreshDelegate();

                Collection collection5 = (Collection) current;
                Collection collection6 = wrappedCollection2.delegate;
                if (collection6 != collection5) {
                    RealmMigrationStep.throwConcurrentModification();
                }
                break;
        }
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        boolean b;
        // Kinds 2, 4 and default check the delegate before answering, while the other kinds simply
        // delegate.
        switch (kind) {
            case 0:
                b = iterator.hasNext();
                break;
            case 1:
                b = iterator.hasNext();
                break;
            case 2:
                checkComodification();
                return iterator.hasNext();
            case 3:
                b = iterator.hasNext();
                break;
            case 4:
                checkCollectionUnchanged();
                return iterator.hasNext();
            case 5:
                b = iterator.hasNext();
                break;
            case 6:
                b = iterator.hasNext();
                break;
            default:
                checkCollectionUnchanged();
                return iterator.hasNext();
        }
        return b;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        switch (kind) {
            // Remembers the value collection so remove can clear it, and returns the entry as
            // wrapped by the owner.
            case 0:
                Map.Entry entry = (Map.Entry) iterator.next();
                Collection collection = (Collection) entry.getValue();
                MultimapAsMap asMap = (MultimapAsMap) owner;
                current = collection;
                obj = asMap.wrapEntry(entry);
                break;
            // For key-set iteration, the whole entry is stored so remove can reach its value
            // collection, but only the key is handed out.
            case 1:
                Map.Entry entry2 = (Map.Entry) iterator.next();
                current = entry2;
                obj = entry2.getKey();
                break;
            case 2:
                checkComodification();
                return iterator.next();
            case 3:
                Map.Entry entry3 = (Map.Entry) iterator.next();
                Collection collection2 = (Collection) entry3.getValue();
                MultimapAsMap asMap2 = (MultimapAsMap) owner;
                current = collection2;
                Object key = entry3.getKey();
                List list = (List) entry3.getValue();
                KeyedListMultimap keyedMultimap = (KeyedListMultimap) asMap2.multimap;
                // Picks the RandomAccess subclass when the backing list supports it, so the
                // wrapper keeps that marker: for example, an ArrayList value gets
                // RandomAccessKeyedList and a LinkedList gets a plain WrappedCollection.
                WrappedCollection wrappedCollection = list instanceof RandomAccess ? new RandomAccessKeyedList(keyedMultimap, key, list, null) : new WrappedCollection(keyedMultimap, key, list, null);
                obj = new ImmutableEntry(key, wrappedCollection);
                break;
            case 4:
                checkCollectionUnchanged();
                return iterator.next();
            case 5:
                Map.Entry entry4 = (Map.Entry) iterator.next();
                Collection collection3 = (Collection) entry4.getValue();
                MultimapAsMap asMap3 = (MultimapAsMap) owner;
                current = collection3;
                Object key2 = entry4.getKey();
                List list2 = (List) entry4.getValue();
                GroupedListMultimap groupedMultimap = (GroupedListMultimap) asMap3.multimap;
                // Makes the same choice as kind 3, but against a GroupedListMultimap, and returns
                // an ImmutableMapEntry.
                WrappedCollection wrappedCollection2 = list2 instanceof RandomAccess ? new RandomAccessGroupedList(groupedMultimap, key2, list2, null) : new WrappedCollection(groupedMultimap, key2, list2, null);
                obj = new ImmutableMapEntry(key2, wrappedCollection2);
                break;
            case 6:
                Map.Entry entry5 = (Map.Entry) iterator.next();
                current = entry5;
                obj = entry5.getKey();
                break;
            default:
                checkCollectionUnchanged();
                return iterator.next();
        }
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (kind) {
            case 0:
                // Fails if next has not been called since construction or since the last remove,
                // because current is null then.
                Preconditions4.checkState((Collection) current != null, "no calls to next() since the last call to remove()");
                iterator.remove();
                MapOwner mapOwner = (MapOwner) ((MultimapAsMap) owner).multimap;
                int size = ((Collection) current).size();
                // Keeps the multimap's total element count in step: removing a key whose
                // collection holds 3 values drops totalSize from 10 to 7, after which the
                // collection is emptied.
                mapOwner.totalSize -= size;
                ((Collection) current).clear();
                current = null;
                return;
            case 1:
                Preconditions4.checkState((Map.Entry) current != null, "no calls to next() since the last call to remove()");
                // The value collection is read from the remembered entry before the underlying
                // removal.
                Collection collection = (Collection) ((Map.Entry) current).getValue();
                iterator.remove();
                MapOwner mapOwner2 = ((MultimapKeySet) owner).multimap;
                int size2 = collection.size();
                mapOwner2.totalSize -= size2;
                collection.clear();
                current = null;
                return;
            case 2:
                iterator.remove();
                WrappedCollection wrappedCollection = (WrappedCollection) owner;
                ((MapOwner) wrappedCollection.multimap).totalSize--;
                wrappedCollection.removeIfEmpty();
                return;
            case 3:
                // Unlike kinds 0 and 1, this path changes no totalSize; it empties the removed
                // list and resets current.
                Checks.checkState("no calls to next() since the last call to remove()", (Collection) current != null);
                iterator.remove();
                ((KeyedListMultimap) ((MultimapAsMap) owner).multimap).getClass();
                ((Collection) current).size();
                ((Collection) current).clear();
                current = null;
                return;
            case 4:
                iterator.remove();
                ((WrappedCollection) owner).onElementRemoved();
                return;
            case 5:
                if ((Collection) current != null) {
                    iterator.remove();
                    ((GroupedListMultimap) ((MultimapAsMap) owner).multimap).getClass();
                    ((Collection) current).size();
                    ((Collection) current).clear();
                    current = null;
                    return;
                }
                // This is reached only when current is null, meaning next has not been called
                // since the last remove, and nothing is removed from the underlying iterator.
                Logger4.failState("no calls to next() since the last call to remove()");
                return;
            case 6:
                // In this key-set variant, the value collection is read from the remembered entry,
                // cleared after removal, and current is reset.
                Map.Entry entry = (Map.Entry) current;
                if (entry != null) {
                    Collection collection2 = (Collection) entry.getValue();
                    iterator.remove();
                    ((AsMapKeySetView) owner).owner.getClass();
                    collection2.size();
                    collection2.clear();
                    current = null;
                    return;
                }
                Logger4.failState("no calls to next() since the last call to remove()");
                return;
            default:
                // Kind 7 and any other unlisted kind leave the bookkeeping to the owner's
                // onElementRemoved.
                iterator.remove();
                ((WrappedCollection) owner).onElementRemoved();
                return;
        }
    }

    /**
     * The byte or char parameter is never read; it only selects the overload and hence the kind
     * (byte gives 4, char gives 7, none gives 2), and the same pattern repeats for the
     * ListIterator and MultimapAsMap constructors.
     */
    public WrappedIterator(WrappedCollection wrappedCollection, byte b) {
        this.kind = 4;
        this.owner = wrappedCollection;
        Collection collection = wrappedCollection.delegate;
        this.current = collection;
        // Capturing the delegate here gives the later reference checks something to compare
        // against.
        this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public WrappedIterator(WrappedCollection wrappedCollection, char c) {
        this.kind = 7;
        this.owner = wrappedCollection;
        Collection collection = wrappedCollection.delegate;
        this.current = collection;
        this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public WrappedIterator(WrappedCollection wrappedCollection) {
        this.kind = 2;
        this.owner = wrappedCollection;
        Collection collection = wrappedCollection.delegate;
        this.current = collection;
        this.iterator = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public WrappedIterator(WrappedCollection wrappedCollection, ListIterator listIterator, char c) {
        this.kind = 7;
        this.owner = wrappedCollection;
        this.current = wrappedCollection.delegate;
        this.iterator = listIterator;
    }

    public WrappedIterator(WrappedCollection wrappedCollection, ListIterator listIterator) {
        this.kind = 2;
        this.owner = wrappedCollection;
        this.current = wrappedCollection.delegate;
        this.iterator = (Iterator) listIterator;
    }

    public WrappedIterator(WrappedCollection wrappedCollection, ListIterator listIterator, byte b) {
        this.kind = 4;
        this.owner = wrappedCollection;
        this.current = wrappedCollection.delegate;
        this.iterator = (Iterator) listIterator;
    }

    /**
     * current stays null here, so a remove before the first next fails the state check.
     */
    public WrappedIterator(MultimapAsMap asMap) {
        this.kind = 0;
        this.owner = asMap;
        this.iterator = asMap.submap.entrySet().iterator();
    }

    public WrappedIterator(MultimapAsMap asMap, char c) {
        this.kind = 5;
        this.owner = asMap;
        this.iterator = asMap.submap.entrySet().iterator();
    }

    public WrappedIterator(MultimapAsMap asMap, byte b) {
        this.kind = 3;
        this.owner = asMap;
        this.iterator = asMap.submap.entrySet().iterator();
    }

    /**
     * kind comes straight from the caller and current starts null; kinds 1 and 6 expect owner to
     * be a MultimapKeySet or an AsMapKeySetView respectively.
     */
    public WrappedIterator(AbstractSet abstractSet, Iterator iterator, int i) {
        this.kind = i;
        this.iterator = iterator;
        this.owner = abstractSet;
    }
}
