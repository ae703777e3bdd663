/*
 * ProcessorFactory that also gives orientation, a transform matrix, per-timestamp transforms and
 * output size choice.
 */
package unnamed;

import android.graphics.Matrix;

public interface TransformSource extends ProcessorFactory {
    float[] getTransformAt(final long timeUs);

    int getOrientation();

    Matrix getTransformMatrix();

    Dimension selectOutputSize(final int width, final int height);
}
