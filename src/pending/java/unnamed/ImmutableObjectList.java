/*
 * A list over the first length slots of an array, always starting at offset zero, with a shared
 * empty instance. Reads are bounds-checked against length.
 */
package unnamed;

public final class ImmutableObjectList extends BaseImmutableList {
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectList(int i, Object[] objArr) {
        super(1);
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyElements(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.length;
        // The destination must hold at least length slots from index zero; the count written is
        // returned.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final int elementCount() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] backingArray() {
        return this.elements;
    }

    @Override
    public final Object get(int i) {
        RewardPageHelper.checkIndex(i, this.length);
        Object obj = this.elements[i];
        if (obj != null) {
            return obj;
        }
        // A null slot reaches throw null, which raises NullPointerException.
        throw null;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
