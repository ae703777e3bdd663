/*
 * Transform source that flips the image vertically, keeps the requested output size and builds a
 * processor over itself alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;

public final class TextureFactory implements TransformSource
{
    @Override
    public final Matrix getTransformMatrix() {
        final Matrix matrix = new Matrix();
        // A y scale of -1 mirrors top to bottom and leaves x unchanged.
        matrix.setScale(1.0f, -1.0f);
        return matrix;
    }

    @Override
    public final float[] getTransformAt(final long n) {
        return AbstractKey.toTransposedMatrix(this, n);
    }

    @Override
    public final int getOrientation() {
        return 9729;
    }

    @Override
    public final Dimension selectOutputSize(final int n, final int n2) {
        // Width and height pass through unchanged, so the output size equals the request.
        return new Dimension(n, n2);
    }

    @Override
    public final TextureProcessor createProcessor(final Context context, final boolean b) {
        return ProcessorFactory.create(context, ImmutableItemSet.of(this), ChannelMaskSet.DEFAULT, b);
    }
}
