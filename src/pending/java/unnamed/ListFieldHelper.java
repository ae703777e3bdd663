/*
 * Reads and replaces list-valued message fields through UnsafeUtil at a given field offset.
 * mutableListWithCapacity writes a new, writable list back into the field when the current list is
 * empty, unmodifiable, a ListWrapper or a frozen proto list. mergeListsAt uses it to append one
 * message's list to another's. makeImmutableListAt freezes the field's list in place or replaces
 * it with an immutable one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldHelper extends FieldSchema {
    /**
     * Runtime class of Collections.unmodifiableList results, so such lists are recognized by their
     * class.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

    public static List mutableListWithCapacity(int additionalCapacity, long offset, Object message) {
        // The field must hold a non-null list; otherwise isEmpty throws NullPointerException.
        List list = (List) UnsafeUtil.UNSAFE.getObject(offset, message);
        // An empty list is replaced by a new one of the same family, sized to additionalCapacity,
        // so no elements need copying.
        if (list.isEmpty()) {
            List newList;
            if (list instanceof ProtoList) {
                newList = new ProtoArrayList(additionalCapacity);
            } else if (list instanceof Marker && list instanceof MutableCopyable) { // carve-out for mutable lists
                newList = ((MutableCopyable) list).mutableCopyWithCapacity(additionalCapacity);
            } else {
                newList = new ArrayList<>(additionalCapacity);
            }

            // Ensure that the list is cached.
            UnsafeUtil.putObject(offset, message, newList);
            return newList;
        }

        if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // Example: an unmodifiable list of 3 with additionalCapacity 2 becomes an ArrayList
            // with capacity 5 holding the same 3 elements.
            ArrayList newList = new ArrayList<>(list.size() + additionalCapacity);
            newList.addAll(list);
            UnsafeUtil.putObject(offset, message, newList);
            return newList;
        }
        if (list instanceof ListWrapper) {
            ListWrapper wrapper = (ListWrapper) list;
            ProtoArrayList newList = new ProtoArrayList(wrapper.delegate.size() + additionalCapacity);
            newList.addAll(wrapper);
            UnsafeUtil.putObject(offset, message, newList);
            return newList;
        }
        // Only frozen lists are copied; one already marked mutable falls through unchanged. The
        // cast below assumes such lists extend AbstractProtoList.
        if (list instanceof Marker && list instanceof MutableCopyable) {
            MutableCopyable copyable = (MutableCopyable) list;
            if (!((AbstractProtoList) copyable).isMutable) {
                MutableCopyable c = copyable.mutableCopyWithCapacity(list.size() + additionalCapacity);
                UnsafeUtil.putObject(offset, message, c);
                return c;
            }
        }
        // Any other non-empty list, including a non-empty ProtoList, is returned as it is and not
        // written back.
        return list;
    }

    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        List list = (List) UnsafeUtil.UNSAFE.getObject(offset, message);
        List immutable;
        if (!(list instanceof ProtoList)) {
            // Unmodifiable lists are already immutable.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            if (list instanceof Marker && list instanceof MutableCopyable) {
                // Mutable builder lists are switched to immutable in place.
                AbstractProtoList protoList = (AbstractProtoList) (MutableCopyable) list;
                if (protoList.isMutable) {
                    protoList.isMutable = false;
                }
                return;
            }
            immutable = Collections.unmodifiableList(list);
        } else {
            immutable = ((ProtoList) list).copy();
        }

        UnsafeUtil.putObject(offset, message, immutable);
    }

    @Override
    public final void mergeListsAt(long offset, Object target, Object source) {
        List other = (List) UnsafeUtil.UNSAFE.getObject(offset, source);
        // Makes room in target for the source's size first, which may already write a new list
        // into target.
        List mine = mutableListWithCapacity(other.size(), offset, target);
        int size = mine.size();
        int otherSize = other.size();
        if (size > 0 && otherSize > 0) {
            mine.addAll(other);
        }
        // Example: target [a] and source [b, c] leave [a, b, c] in target; if target was empty,
        // its field is set to the source's list object itself, not to a copy.
        UnsafeUtil.putObject(offset, target, size > 0 ? mine : other);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        // Starts with room for 10 when the field's list has to be replaced.
        return mutableListWithCapacity(10, offset, message);
    }
}
