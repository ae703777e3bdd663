/*
 * A spirit that keeps position and size but draws nothing.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

public class NothingSpirit extends AbstractSpirit {
  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {

  }
}
