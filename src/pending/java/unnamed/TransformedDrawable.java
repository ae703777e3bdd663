package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Content that can report its bounds and draw itself with a transform.
 */
public interface TransformedDrawable extends ContentElement {
  void updateBounds(RectF bounds, Matrix m, boolean loadIfNeeded);

  void drawOn(Canvas canvas, Matrix transform, int alpha);
}
