/*
 * Draws an Android Drawable by setting its bounds to the spirit's position and size in canvas
 * units, then overlays the debug physical rectangle.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSpirit extends AbstractSpirit {
  public Drawable drawable;

  public DrawableSpirit(Drawable drawable) {
    this.drawable = drawable;
  }

  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
    if (!isVisible()) {
      return;
    }

    float x = getX() * xCanvasMultiplier;
    float y = getY() * yCanvasMultiplier;
    float width = getWidth() * xCanvasMultiplier;
    float height = getHeight() * yCanvasMultiplier;

    // Bounds are integers, so fractional canvas coordinates are truncated; x=10.7 becomes 10.
    drawable.setBounds((int) x, (int) y, (int) (x + width), (int) (y + height));
    drawable.draw(canvas);

    drawDebugPhysicalRect(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
  }
}
