/*
 * Draws a bitmap stretched to the spirit's logical size, scaled to canvas units, rotated about its
 * center and moved to its position through one reused Matrix.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class BitmapSpirit extends AbstractSpirit {
  public Bitmap bitmap;

  public final Matrix matrix = new Matrix();

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
    if (!isVisible()) {
      return;
    }

    float x = getX() * xCanvasMultiplier;
    float y = getY() * yCanvasMultiplier;
    float width = getWidth() * xCanvasMultiplier;
    float height = getHeight() * yCanvasMultiplier;

    matrix.reset();
    matrix.postScale(xCanvasMultiplier, yCanvasMultiplier);
    // Maps the bitmap's pixel size onto the logical size; a 50-pixel-wide bitmap on a
    // 100-unit-wide spirit gets a factor of 2.
    matrix.postScale(getWidth() / bitmap.getWidth(), getHeight() / bitmap.getHeight());
    // The pivot is the center of the scaled image while it is still at the origin, before the
    // translate moves it into place.
    matrix.postRotate(getRotation(), width / 2, height / 2);
    matrix.postTranslate(x, y);
    canvas.drawBitmap(bitmap, matrix, null);

    drawDebugPhysicalRect(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
  }
}
