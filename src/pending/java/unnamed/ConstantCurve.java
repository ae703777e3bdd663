/*
 * A curve whose value is the same at every input. Its single knot is the stored time, each value
 * query returns the stored values regardless of the argument, and every derivative is zero.
 */
package unnamed;

public final class ConstantCurve extends Curve {
    public double time;
    public double[] values;

    @Override // unnamed.Curve
    public final double[] getKnots() {
        return new double[]{this.time};
    }

    @Override // unnamed.Curve
    public final double valueAt(double d) {
        // Only the first component is returned. An empty values array throws.
        return this.values[0];
    }

    @Override // unnamed.Curve
    public final void valuesInto(double d, double[] out) {
        double[] values = this.values;
        // Copies all values. The out array must be at least values.length long.
        System.arraycopy(values, 0, out, 0, values.length);
    }

    @Override // unnamed.Curve
    public final void floatValuesInto(double d, float[] out) {
        int i = 0;
        while (true) {
            double[] values = this.values;
            if (i >= values.length) {
                return;
            }
            // Each double is narrowed to float, which can lose precision.
            out[i] = (float) values[i];
            i++;
        }
    }

    @Override // unnamed.Curve
    public final double derivativeAt(double d) {
        return 0.0d;
    }

    @Override // unnamed.Curve
    public final void derivativesInto(double d, double[] out) {
        // Only the first values.length slots of out are zeroed. Any slots beyond them keep their
        // contents.
        for (int i = 0; i < this.values.length; i++) {
            out[i] = 0.0d;
        }
    }
}
