/*
 * Writes a spirit's physical rectangle into a caller-supplied RectF rather than returning a new
 * one.
 */
package com.zenrimex.cyvabex.call.game.g.physical;

import android.graphics.RectF;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

public interface PhysicalRectAlgorithm {
  void getPhysicalRectF(AbstractSpirit spirit, RectF reusableRectF);
}
