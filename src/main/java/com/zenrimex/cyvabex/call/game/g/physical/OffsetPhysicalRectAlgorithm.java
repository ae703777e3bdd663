/*
 * Derives a spirit's physical rectangle from its drawn bounds by adding a fixed offset to each
 * edge, writing into a caller-supplied RectF.
 */
package com.zenrimex.cyvabex.call.game.g.physical;

import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

public class OffsetPhysicalRectAlgorithm implements PhysicalRectAlgorithm {
  public float left;
  public float top;
  public float right;
  public float bottom;

  public OffsetPhysicalRectAlgorithm(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  @Override public void getPhysicalRectF(AbstractSpirit spirit, RectF reusableRectF) {
    if (spirit == null || reusableRectF == null) {
      return;
    }

    reusableRectF.left = spirit.getX() + left;
    reusableRectF.top = spirit.getY() + top;
    // Offsets apply to the far edges, so a negative value shrinks the rectangle; x=10, width=20,
    // right=-2 gives right=28.
    reusableRectF.right = spirit.getX() + spirit.getWidth() + right;
    reusableRectF.bottom = spirit.getY() + spirit.getHeight() + bottom;
  }
}
