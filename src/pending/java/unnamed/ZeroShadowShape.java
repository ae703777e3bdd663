/*
 * Shape drawable that draws no shadow and reports empty bounds. computeBounds lets the base class
 * run first, then overwrites its result with a zero rectangle.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ZeroShadowShape extends ShapeDrawableBase {
   public ZeroShadowShape(ShapeConfig config, ShapeDelegate delegate) {
      super(config, delegate);
   }

   @Override
   public final void drawShadow(Canvas canvas, Matrix matrix, int alpha) {
   }

   @Override
   public final void computeBounds(RectF bounds, Matrix matrix, boolean applyParents) {
      super.computeBounds(bounds, matrix, applyParents);
      bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
   }
}
