/*
 * Immutable one-element list over a shared array: get checks the index against length 1, then
 * reads array[2 * index + offset], so index 0 with offset 3 returns array[3], and it throws if
 * that slot is null.
 */
package unnamed;

public final class ImmutableSubArray extends ImmutableList {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubArray(int offset2, Object[] array2) {
        super(1);
        this.array = array2;
        this.offset = offset2;
        this.length = 1;
    }

    @Override
    public final Object get(int index) {
        RewardPageHelper.checkIndex(index, this.length);
        Object element = this.array[index + index + this.offset];
        element.getClass();
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
