/*
 * A sprite whose draw ignores its canvas, position and alpha and paints nothing.
 */
package unnamed;

import android.graphics.Canvas;

public final class NoOpCanvasDrawer extends BaseSprite {
   @Override
   public final void draw(Canvas canvas, float x, float y, int alpha) {
   }
}
