/*
 * Maps a value through a power after clamping negatives to 0: type 0 takes the root, so exponent 2
 * turns 9 into 3, and other types raise to the exponent.
 */
package unnamed;

public final class PowerTransform implements DoubleTransform {
    public final double exponent;
    public final int type;

    public PowerTransform(int type, double exponent) {
        this.type = type;
        this.exponent = exponent;
    }

    @Override
    public final double apply(double value) {
        switch (this.type) {
            case 0:
                if (value < 0.0d) value = 0.0d;
                return Math.pow(value, 1.0d / this.exponent);
            default:
                if (value < 0.0d) value = 0.0d;
                return Math.pow(value, this.exponent);
        }
    }
}
