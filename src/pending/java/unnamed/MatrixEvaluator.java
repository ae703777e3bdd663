/*
 * Interpolates between two Matrix values for an animator, one entry at a time, and records the
 * current fraction on the FabController.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

public final class MatrixEvaluator
implements TypeEvaluator {
    /**
     * The scratch arrays and the matrix are reused on every call, so evaluate allocates nothing
     * per frame.
     */
    public final float[] startValues;
    public final FabController holder;
    public final float[] endValues;
    public final Matrix tempMatrix;

    public MatrixEvaluator(FabController fabController) {
        this.holder = fabController;
        this.startValues = new float[9];
        this.endValues = new float[9];
        this.tempMatrix = new Matrix();
    }

    @Override
    public final Object evaluate(float f, Object startValue, Object endValue) {
        Matrix startMatrix = (Matrix)startValue;
        Matrix endMatrix = (Matrix)endValue;
        FabController fabController = this.holder;
        fabController.fraction = f;
        float[] startArray = this.startValues;
        float[] endArray = this.endValues;
        startMatrix.getValues(startArray);
        endMatrix.getValues(endArray);
        for (int i = 0; i < 9; ++i) {
            // Each of the nine entries is computed from the end value, the start value and f, and
            // written back over the end array.
            endArray[i] = CameraUtils.mapValue(endArray[i], startArray[i], f, startArray[i]);
        }
        Matrix matrix = this.tempMatrix;
        matrix.setValues(endArray);
        // The same instance is returned on every frame, so a caller that keeps it must copy it
        // before the next evaluate.
        return matrix;
    }
}
