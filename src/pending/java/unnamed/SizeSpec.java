/*
 * Immutable value of two ints and a float scale, with field-by-field equality; ZERO is 0 over 0 at
 * scale 1.
 */
package unnamed;

public final class SizeSpec {


    public static final SizeSpec ZERO = new SizeSpec(0, 0, 1.0F);

    public final int numerator;
    public final int denominator;
    public final float scale;

    // 静态初始化时调用 KeyUtil.keyOf，返回值不保留
    static {
        KeyUtil.keyOf(0);
        KeyUtil.keyOf(1);
        KeyUtil.keyOf(3);
    }

    public SizeSpec(int numerator, int denominator) {
        this(numerator, denominator, 1.0f);
    }

    /**
     * No field is checked, so a zero denominator is accepted, as ZERO shows.
     */
    public SizeSpec(int numerator, int denominator, float scale) {
        this.numerator = numerator;
        this.denominator = denominator;
        this.scale = scale;
    }

    @Override
    public boolean equals(Object o) {
        return this == o ||
                o instanceof SizeSpec &&
                        this.numerator == ((SizeSpec) o).numerator &&
                        this.denominator == ((SizeSpec) o).denominator &&
                        this.scale == ((SizeSpec) o).scale;
    }

    @Override
    public int hashCode() {
        // Hash starts at 7 and folds in each field times 31. For (1, 2, 1.0f) this gives 218, then
        // 6760, then 31 × 6760 + 1065353216 = 1065562776.
        int result = 7;
        result = 31 * result + this.numerator;
        result = 31 * result + this.denominator;
        result = 31 * result + Float.floatToRawIntBits(this.scale);
        return result;
    }

}
