/*
 * Lays a grid of spirits out as equal tiles by row and column at construction and fixes its own
 * size from the longest row and the row count; drawing translates to its position and draws each
 * tile.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

public class TileSpirit extends AbstractSpirit {
  public final AbstractSpirit[][] spirits;

  /**
   *
   * @param spirits  AbstractSpirit[row][column]
   */
  public TileSpirit(AbstractSpirit[][] spirits, float tileWidth, float tileHeight) {
    this.spirits = spirits;

    float totalWidth = 0;
    for (int row = 0; row < spirits.length; row++) {
      // Rows may differ in length, and the widest one sets the total; rows of 3 and 5 tiles at
      // width 16 give 80.
      float width = tileWidth * spirits[row].length;
      if (width > totalWidth) {
        totalWidth = width;
      }
      for (int column = 0; column < spirits[row].length; column++) {
        spirits[row][column].setWidth(tileWidth);
        spirits[row][column].setHeight(tileHeight);
        spirits[row][column].setX(column * tileWidth);
        spirits[row][column].setY(row * tileHeight);
      }
    }
    super.setWidth(totalWidth);
    super.setHeight(tileHeight * spirits.length);
  }

  /**
   * Size is fixed at construction, so later width and height changes are ignored.
   */
  @Override public void setWidth(float width) {

  }

  @Override public void setHeight(float height) {

  }

  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
    if (!isVisible()) {
      return;
    }

    canvas.save();
    canvas.translate(getX() * xCanvasMultiplier, getY() * yCanvasMultiplier);
    for (AbstractSpirit[] row : spirits) {
      for (AbstractSpirit spirit : row) {
        spirit.drawOnCanvas(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
      }
    }
    canvas.restore();

    drawDebugPhysicalRect(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
  }
}
