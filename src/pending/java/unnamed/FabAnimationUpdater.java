/*
 * Drives a floating action button animation from a ValueAnimator. Each update interpolates the
 * button's alpha, X scale, Y scale and a vertical translation between start and end values fixed
 * at construction. The translation is stored on the FabController and also passed, with the shared
 * Matrix, to its updateMatrix before that matrix is applied as the button's image matrix.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final FabController host;
    public final float alphaStart;
    public final float alphaEnd;
    public final float scaleStart;
    public final float scaleEnd;
    public final float scaleYStart;
    public final float translateStart;
    public final float translateEnd;
    public final Matrix matrix;

    public FabAnimationUpdater(
            FabController host,
            float alphaStart, float alphaEnd,
            float scaleStart, float scaleEnd,
            float scaleYStart,
            float translateStart, float translateEnd,
            Matrix matrix
    ) {
        this.host = host;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.scaleStart = scaleStart;
        this.scaleEnd = scaleEnd;
        this.scaleYStart = scaleYStart;
        this.translateStart = translateStart;
        this.translateEnd = translateEnd;
        this.matrix = matrix;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value serves as the interpolation fraction, so the animator must produce
        // Float values; any other type fails the cast.
        float new_value = (Float) animation.getAnimatedValue();
        FloatingActionButton fab = host.fab;

        // alpha only changes during the first 20% of the animation
        float alpha = AnimationUtils2.lerp(alphaStart, alphaEnd, 0.0F, 0.2F, new_value);
        fab.setAlpha(alpha);

        fab.setScaleX(AnimationUtils2.lerp(scaleStart, scaleEnd, new_value));
        // Y scale starts from its own value but ends at the same scaleEnd as X, so the two scales
        // meet at the end of the animation.
        fab.setScaleY(AnimationUtils2.lerp(scaleYStart, scaleEnd, new_value));

        host.translationY = AnimationUtils2.lerp(translateStart, translateEnd, new_value);

        float imageTranslate = AnimationUtils2.lerp(translateStart, translateEnd, new_value);
        host.updateMatrix(imageTranslate, matrix);
        // The same Matrix instance is reused on every frame and set again after updateMatrix, so
        // the image shows this frame's transform.
        fab.setImageMatrix(matrix);
    }
}
