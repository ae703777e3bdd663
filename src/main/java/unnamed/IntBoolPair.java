/*
 * Immutable int-and-boolean pair, equal only when the class and both fields match; DEFAULT holds 0
 * and false.
 */
package unnamed;

public final class IntBoolPair {

    public static final IntBoolPair DEFAULT = new IntBoolPair(0, false);

    public final int value;
    public final boolean flag;

    public IntBoolPair(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IntBoolPair that = (IntBoolPair) o;
        return this.value == that.value && this.flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Packs the value shifted left once with the flag in bit 0, so value 3 with flag true
        // hashes to 7.
        int result = value << 1;
        result += flag ? 1 : 0;
        return result;
    }
}
