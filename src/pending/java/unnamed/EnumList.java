/*
 * Exposes an array of enum constants as a read-only list whose size is the array length. Its
 * lookups use ordinals instead of scanning: contains, indexOf and lastIndexOf read the slot at the
 * element's ordinal and compare by identity. This relies on each constant sitting at the index
 * equal to its ordinal.
 */
package unnamed;

import java.io.Serializable;

public final class EnumList extends AbstractList
    implements EnumEntries, Serializable {

    /**
     * Stored as passed, not copied, so later writes to the array show through the list.
     */
    public final Enum[] constants;

    public EnumList(Enum[] enums) {
        super(0);
        this.constants = enums;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) return false;
        else {
            Enum e = (Enum) element;
            int i = e.ordinal();
            Enum[] array = constants;
            array.getClass();
            // An ordinal outside the array gives null, and a constant of another enum type with
            // the same ordinal fails the identity test. For constants A, B and C, B matches
            // array[1], while an ordinal of 5 returns false.
            Enum value = i >= 0 && i < array.length ? array[i] : null;
            if (value == e) return true;
            else return false;
        }
    }

    @Override
    public final Object get(int index) {
        AbstractList$Companion companion = AbstractList.Companion;
        Enum[] array = constants;
        int size = array.length;
        companion.getClass();
        AbstractList$Companion.a(index, size);
        return array[index];
    }

    @Override
    public final int getSize() {
        return constants.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) return -1;
        else {
            Enum e = (Enum) element;
            int i = e.ordinal();
            Enum[] array = constants;
            array.getClass();
            Enum value = i >= 0 && i < array.length ? array[i] : null;
            int result;
            if (value == e) result = i;
            else result = -1;
            return result;
        }
    }

    // Each constant appears once, so the last index equals the first.
    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) return -1;
        else {
            Enum e = (Enum) element;
            int i = e.ordinal();
            Enum[] array = constants;
            array.getClass();
            Enum value = i >= 0 && i < array.length ? array[i] : null;
            int result;
            if (value == e) result = i;
            else result = -1;
            return result;
        }
    }

}
