/*
 * Transform state holding a matrix, a rect and the source it was created from. The constructor
 * nulls the inherited target and the rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;

public final class PreviewTransformState extends TransformState {
   public static final PointF DEFAULT_POINT = new PointF(2.0F, 2.0F);
   public Matrix matrix;
   public Rect rect;
   public final androidx.camera.view.c source;

   public PreviewTransformState(androidx.camera.view.c source) {
      target = null;
      rect = null;
      this.source = source;
   }
}
