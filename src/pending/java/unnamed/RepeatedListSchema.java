/*
 * Manages repeated list fields stored at a raw offset inside a message object, reading and writing
 * them through MemoryAccess. mutableListAt makes sure the field holds a list that can be appended
 * to, replacing empty, unmodifiable, read-only text or frozen growable lists with mutable ones
 * sized for the expected additions. mergeList uses it to append one object's list onto another's,
 * and makeImmutable freezes the field afterwards.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedListSchema extends ListFieldHandler {
    /**
     * Class of the wrapper returned by Collections.unmodifiableList, used to recognise fields
     * already frozen by makeImmutable.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS;

    static {
        UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();
    }

    /**
     * i is the extra capacity wanted, j the field offset and obj the owning object; the result is
     * always the list now stored in the field. An empty field is replaced with a fresh list of
     * capacity i even if it was mutable. For example, an unmodifiable list of 3 elements with i =
     * 5 becomes an ArrayList of capacity 8 holding those 3 elements.
     */
    public static List mutableListAt(int i, long j, Object obj) {
        List list = (List) MemoryAccess.accessor.getObject(j, obj);
        if (list.isEmpty()) {
            list = list instanceof LazyTextList ? new LazyTextArrayList(i) : ((list instanceof NonBoxingCollection) && (list instanceof GrowableList)) ? ((GrowableList) list).mutableCopyWithCapacity(i) : new ArrayList(i);
            MemoryAccess.putObject(j, obj, list);
            return list;
        }
        Class cls = UNMODIFIABLE_LIST_CLASS;
        if (cls.isAssignableFrom(list.getClass())) {
            ArrayList arrayList = new ArrayList(list.size() + i);
            arrayList.addAll(list);
            MemoryAccess.putObject(j, obj, arrayList);
            return arrayList;
        }
        if (list instanceof ReadOnlyTextList) {
            LazyTextArrayList lazyTextArrayList = new LazyTextArrayList(list.size() + i);
            lazyTextArrayList.addAll((ReadOnlyTextList) list);
            MemoryAccess.putObject(j, obj, lazyTextArrayList);
            return lazyTextArrayList;
        }
        if ((list instanceof NonBoxingCollection) && (list instanceof GrowableList)) {
            GrowableList growableList = (GrowableList) list;
            // Growable lists carry their own mutability flag, so a frozen one is copied with room
            // for size + i rather than written in place.
            if (!((AbstractGrowableList) growableList).isMutable) {
                GrowableList copy = growableList.mutableCopyWithCapacity(list.size() + i);
                MemoryAccess.putObject(j, obj, copy);
                return copy;
            }
        }
        // Any list that reaches this point is assumed writable and is returned unchanged.
        return list;
    }

    @Override
    public final void makeImmutable(long j, Object obj) {
        List list = (List) MemoryAccess.accessor.getObject(j, obj);
        List immutableList;
        if (!(list instanceof LazyTextList)) {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            // Growable lists are frozen in place by clearing their flag instead of being wrapped,
            // so the field keeps the same instance; one already frozen is left as is.
            if ((list instanceof NonBoxingCollection) && (list instanceof GrowableList)) {
                AbstractGrowableList growableList = (AbstractGrowableList) ((GrowableList) list);
                boolean z = growableList.isMutable;
                if (z && z) {
                    growableList.isMutable = false;
                }
                return;
            }
            // Other lists are wrapped, not copied, and the wrapper replaces the field so later
            // writes through the field fail.
            immutableList = Collections.unmodifiableList(list);
        } else {
            immutableList = ((LazyTextList) list).unmodifiableView();
        }
        MemoryAccess.putObject(j, obj, immutableList);
    }

    @Override
    public final void mergeList(long j, Object obj, Object obj2) {
        // The source list comes from obj2 and the target from obj; the target is first made
        // mutable with room for all source elements. If the target was empty, the source list
        // instance itself is stored in obj's field instead of a copy; otherwise the source
        // elements are appended to the target.
        List list = (List) MemoryAccess.accessor.getObject(j, obj2);
        List mutableListAt = mutableListAt(list.size(), j, obj);
        int size = mutableListAt.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            mutableListAt.addAll(list);
        }
        if (size > 0) {
            list = mutableListAt;
        }
        MemoryAccess.putObject(j, obj, list);
    }

    @Override
    public final List newMutableList(long j, Object obj) {
        // New lists start with a capacity of 10 elements when no size hint is known.
        return mutableListAt(10, j, obj);
    }
}
