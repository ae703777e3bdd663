/*
 * Wraps an EventReceiver as a java.util.List. Reads, lastIndexOf and set go straight to the
 * receiver's elements array and size field, and structural changes go to its add, insert, remove,
 * removeAt and addAll. get, set and remove(int) check the index against this list's size first.
 * Iterators and sublists are SubListIterator and SubListView over this wrapper, so they see the
 * same storage.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayListWrapper implements List, IndexedCollection {

    public final EventReceiver backing;

    @Override
    public final boolean add(Object obj) {
        backing.add(obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        EventReceiver eventReceiver = this.backing;
        // Inserting at the receiver's current size appends the collection at the end in its
        // iteration order.
        return eventReceiver.addAll(eventReceiver.size, collection);
    }

    @Override
    public final void clear() {
        backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return backing.contains(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!backing.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        BoundsChecks.checkIndex(i, this);
        // The index check keeps reads below size, so slots of the array past the last element are
        // never returned.
        return backing.elements[i];
    }

    @Override
    public final int indexOf(Object obj) {
        return backing.indexOf(obj);
    }

    @Override
    public final boolean isEmpty() {
        return backing.size == 0;
    }

    @Override
    public final Iterator iterator() {
        return new SubListIterator(this, 0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        EventReceiver eventReceiver = backing;
        // Scans from the last element down and returns the first match from the end, or -1 for an
        // empty list; areEqual also matches null elements.
        int i = eventReceiver.size - 1;
        Object[] objArr = eventReceiver.elements;
        while (i >= 0) {
            if (Intrinsics.areEqual(obj, objArr[i])) {
                return i;
            }
            i--;
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return new SubListIterator(this, 0);
    }

    @Override
    public final Object remove(int i) {
        BoundsChecks.checkIndex(i, this);
        return backing.removeAt(i);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // An empty argument returns false without touching the receiver.
        if (!collection.isEmpty()) {
            EventReceiver eventReceiver = backing;
            int i = eventReceiver.size;
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                // Removes every occurrence of each element of the argument.
                Object o = it.next();
                // Repeats remove until it reports false, so duplicates are all removed, not just
                // the first.
                while (eventReceiver.remove(o)) {
                }
            }
            // True only when at least one element was actually removed, judged by the change in
            // size.
            if (i != eventReceiver.size) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        EventReceiver eventReceiver = backing;
        int i = eventReceiver.size;
        // Walking from the end means a removal can only shift positions already checked, so no
        // element is skipped. Example: [a, b, a] retaining {b} removes index 2, then index 0.
        for (int i2 = i - 1; -1 < i2; i2--) {
            if (!collection.contains(eventReceiver.elements[i2])) {
                eventReceiver.removeAt(i2);
            }
        }
        return i != eventReceiver.size;
    }

    @Override
    public final Object set(int i, Object element) {
        BoundsChecks.checkIndex(i, this);
        Object[] objArr = backing.elements;
        Object ret = objArr[i];
        // Replaces in place with no structural change and returns the previous element.
        objArr[i] = element;
        return ret;
    }

    @Override
    public final int size() {
        return backing.size;
    }

    @Override
    public final List subList(int i, int i2) {
        BoundsChecks.checkRange(i, i2, this);
        return new SubListView(i, i2, this);
    }

    @Override
    public final Object[] toArray() {
        return ArrayConversion.toArray(this);
    }

    @Override
    public final Object[] toArray(Object[] tArray) {
        return ArrayConversion.toTypedArray(this, tArray);
    }

    @Override
    public final void add(int i, Object element) {
        backing.insert(i, element);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new SubListIterator(this, i);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        return backing.addAll(i, collection);
    }

    @Override
    public final boolean remove(Object obj) {
        return backing.remove(obj);
    }

    public ArrayListWrapper(EventReceiver eventReceiver) {
        this.backing = eventReceiver;
    }
}
