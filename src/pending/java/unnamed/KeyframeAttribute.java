/*
 * Animates one custom attribute along a spline fitted to keyframes held in a SparseArray keyed by
 * position. setup must run before setProperty: it turns each key into a curve parameter and each
 * attribute's values into a row, then fits the curve; setProperty samples it and writes the result
 * to the view through the first attribute. Points cannot be added one at a time.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import java.lang.reflect.Array;

public final class KeyframeAttribute extends AttributeSpline {
    public SparseArray attributes;
    public float[] values;

    @Override
    public final void setPoint(float f, int i) {
        throw new RuntimeException("call of custom attribute setPoint");
    }

    @Override
    public final void setProperty(View view, float f) {
        curveFit.interpolate(f, this.values);
        AttributeWriter.apply((AttributeValue) this.attributes.valueAt(0), view, this.values);
    }

    @Override
    public final void setup(int i) {
        SparseArray sparseArray = this.attributes;
        int size = sparseArray.size();
        int c = ((AttributeValue) sparseArray.valueAt(0)).valueCount();
        double[] dArr = new double[size];
        this.values = new float[c];
        double[][] dArr2 = (double[][]) Array.newInstance((Class<?>) Double.TYPE, size, c);
        for (int i2 = 0; i2 < size; i2++) {
            int iKeyAt = sparseArray.keyAt(i2);
            AttributeValue attributeValue = (AttributeValue) sparseArray.valueAt(i2);
            // Key 50 becomes parameter 0.5, so keys 0 to 100 span the range 0 to 1.
            dArr[i2] = iKeyAt * 0.01d;
            attributeValue.fillValues(this.values);
            int i3 = 0;
            while (true) {
                float[] fArr = this.values;
                if (i3 >= fArr.length) {
                    break;
                }
                dArr2[i2][i3] = fArr[i3];
                i3++;
            }
        }
        this.curveFit = SplineCurves.create(i, dArr, dArr2);
    }
}
