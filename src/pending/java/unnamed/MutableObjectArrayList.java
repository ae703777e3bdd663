/*
 * An array-backed list of objects with a mutability flag. Reads go straight to the backing array,
 * limited by the logical size, and each mutating method calls ensureIsMutable before touching
 * state and bumping modCount. Growth capacity comes from MediaUtils.clampedScaleOffset applied to
 * the current array length. mutableCopyWithCapacity produces a separate mutable list from any
 * instance, including the shared empty one.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class MutableObjectArrayList extends MutabilityAwareList implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty list backed by EMPTY_ARRAY and built with isMutable false.
     */
    public static final MutableObjectArrayList EMPTY_LIST = new MutableObjectArrayList(EMPTY_ARRAY, 0, false);
    public Object[] array;
    /**
     * Logical length; array slots at or beyond it are outside the list.
     */
    public int size;

    /**
     * Valid indexes run from 0 to size - 1, so index == size fails here even though add(int,
     * Object) accepts it.
     */
    public void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            Logger4.throwIndexOutOfBounds(StringUtils3.indexMessage("Index:", index, this.size, ", Size:"));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof List)) {
            return false;
        }
        // Lists without RandomAccess go to the superclass comparison instead of indexed get calls.
        if (!(other instanceof RandomAccess)) {
            return super.equals(other);
        }
        List list = (List) other;
        int iSize = this.size;
        if (iSize != list.size()) {
            return false;
        }
        if (other instanceof MutableObjectArrayList) {
            MutableObjectArrayList mutableObjectArrayList = (MutableObjectArrayList) other;
            for (int i = 0; i < iSize; i++) {
                if (!this.array[i].equals(mutableObjectArrayList.array[i])) {
                    return false;
                }
            }
            return true;
        }
        for (int i2 = 0; i2 < iSize; i2++) {
            if (!this.array[i2].equals(list.get(i2))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Object get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    /**
     * Same 31-based formula as the List contract, so the hash agrees with equal lists of other
     * types.
     */
    @Override
    public int hashCode() {
        int iSize = this.size;
        int iHashCode = 1;
        for (int i = 0; i < iSize; i++) {
            iHashCode = (iHashCode * 31) + this.array[i].hashCode();
        }
        return iHashCode;
    }

    @Override
    public Object remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        Object[] objArr = this.array;
        Object removed = objArr[index];
        int i = this.size;
        // Example: with size 5, removing index 1 copies the 3 elements at 2..4 down to 1..3 and
        // leaves size 4; removing the last index copies nothing.
        if (index < i - 1) {
            System.arraycopy(objArr, index + 1, objArr, index, (i - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public Object set(int index, Object element) {
        ensureIsMutable();
        checkIndex(index);
        Object[] objArr = this.array;
        Object previous = objArr[index];
        objArr[index] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public int size() {
        return this.size;
    }

    public MutableObjectArrayList(Object[] objArr, int i, boolean z) {
        this.isMutable = z;
        this.array = objArr;
        this.size = i;
    }

    @Override
    public void add(int index, Object element) {
        ensureIsMutable();
        if (index >= 0) {
            int i = this.size;
            if (index <= i) {
                Object[] objArr = this.array;
                // If there is room, the tail shifts one place right in place. Example: size 3,
                // capacity 4, inserting at 1 moves the elements at 1..2 to 2..3. Otherwise the
                // head and tail are copied around the gap into a larger array.
                if (i < objArr.length) {
                    System.arraycopy(objArr, index, objArr, index + 1, i - index);
                } else {
                    Object[] objArr2 = new Object[MediaUtils.clampedScaleOffset(objArr.length, 3, 2, 1, 10)];
                    System.arraycopy(this.array, 0, objArr2, 0, index);
                    System.arraycopy(this.array, index, objArr2, index + 1, this.size - index);
                    this.array = objArr2;
                }
                this.array[index] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        Logger4.throwIndexOutOfBounds(StringUtils3.indexMessage("Index:", index, this.size, ", Size:"));
    }

    public final MutableObjectArrayList mutableCopyWithCapacity(int capacity) {
        // A capacity below size would drop elements, so it is refused. Capacity 0 can only pass
        // when the list is empty, and then the copy shares EMPTY_ARRAY.
        if (capacity < this.size) {
            GroupSyncTask.throwIllegalState();
            return null;
        }
        return new MutableObjectArrayList(capacity == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.array, capacity), this.size, true);
    }

    @Override
    public boolean add(Object element) {
        ensureIsMutable();
        int i = this.size;
        Object[] objArr = this.array;
        // A list sharing EMPTY_ARRAY grows on its first add, because that array's length is 0.
        if (i == objArr.length) {
            int iClampedScaleOffset = MediaUtils.clampedScaleOffset(objArr.length, 3, 2, 1, 10);
            this.array = Arrays.copyOf(this.array, iClampedScaleOffset);
        }
        this.array[this.size] = element;
        this.size++;
        this.modCount++;
        return true;
    }
}
