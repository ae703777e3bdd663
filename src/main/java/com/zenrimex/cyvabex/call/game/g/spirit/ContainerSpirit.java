/*
 * Groups child spirits whose coordinates are relative to the container: drawing translates the
 * canvas by the container's position before drawing each child, and size is derived from the
 * children instead of stored.
 */
package com.zenrimex.cyvabex.call.game.g.spirit;

import android.graphics.Canvas;

public class ContainerSpirit extends AbstractSpirit {
  public AbstractSpirit[] spirits;

  public ContainerSpirit(AbstractSpirit[] spirits) {
    this.spirits = spirits;
  }

  public void setSpirits(AbstractSpirit[] spirits) {
    this.spirits = spirits;
  }

  /**
   * Width is the largest child x plus width, measured from the container's origin; with a null or
   * empty array it is 0.
   */
  @Override public float getWidth() {
    float width = 0;
    if (spirits != null) {
      for (AbstractSpirit spirit : spirits) {
        float spiritWidth = spirit.getX() + spirit.getWidth();
        if (spiritWidth > width) {
          width = spiritWidth;
        }
      }
    }
    return width;
  }

  /**
   * Size comes from the children, so setting it has no effect.
   */
  @Override public void setWidth(float width) {

  }

  @Override public float getHeight() {
    float height = 0;
    if (spirits != null) {
      for (AbstractSpirit spirit : spirits) {
        float spiritHeight = spirit.getY() + spirit.getHeight();
        if (spiritHeight > height) {
          height = spiritHeight;
        }
      }
    }
    return height;
  }

  @Override public void setHeight(float height) {
  }

  @Override public void drawOnCanvas(Canvas canvas, float xCanvasMultiplier, float yCanvasMultiplier, int totalTime) {
    if (!isVisible()) {
      return;
    }

    if (spirits != null) {
      canvas.save();
      canvas.translate(getX() * xCanvasMultiplier, getY() * yCanvasMultiplier);
      for (AbstractSpirit spirit : spirits) {
        spirit.drawOnCanvas(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
      }
      canvas.restore();

      // Drawn after restore, so it uses the container's own position rather than the children's
      // translated space, and only when children exist.
      drawDebugPhysicalRect(canvas, xCanvasMultiplier, yCanvasMultiplier, totalTime);
    }
  }
}
