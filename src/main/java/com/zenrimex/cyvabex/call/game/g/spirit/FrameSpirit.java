/*
 * Animates by drawing one of several frame spirits picked from the total time, each frame lasting
 * multiplier time units; frames sit at its origin and share its size, and freezing holds the
 * current frame.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

public class FrameSpirit extends AbstractSpirit {
  public final AbstractSpirit[] spirits;

  public final int multiplier;

  public int index;

  public boolean freeze;

  public FrameSpirit(AbstractSpirit[] spirits, int multiplier) {
    this.spirits = spirits;
    this.multiplier = multiplier;
    for (AbstractSpirit spirit : spirits) {
      // Frames are drawn after the canvas is translated to this spirit's position, so each one
      // sits at local 0,0.
      spirit.setX(0);
      spirit.setY(0);
    }
  }

  public final AbstractSpirit getSpirit(int totalTime) {
    if (!freeze) {
      // With 3 frames and multiplier 4, totalTime 9 gives 9 % 12 / 4 = frame 2.
      index = totalTime % (spirits.length * multiplier) / multiplier;
    }
    return spirits[index];
  }

  @Override public void setWidth(float width) {
    super.setWidth(width);
    for (AbstractSpirit spirit : spirits) {
      spirit.setWidth(width);
    }
  }

  @Override public void setHeight(float height) {
    super.setHeight(height);
    for (AbstractSpirit spirit : spirits) {
      spirit.setHeight(height);
    }
  }

  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
    if (!isVisible()) {
      return;
    }

    canvas.save();
    canvas.translate(getX() * xCanvasMultiplier, getY() * yCanvasMultiplier);
    getSpirit(totalTime).drawOnCanvas(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
    canvas.restore();

    drawDebugPhysicalRect(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
  }

  public void setFreeze(boolean freeze) {
    this.freeze = freeze;
  }
}
