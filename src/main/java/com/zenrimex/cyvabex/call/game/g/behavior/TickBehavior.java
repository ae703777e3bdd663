/*
 * One step of per-tick logic applied to a single spirit.
 */
package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

public interface TickBehavior {
  void tick(AbstractSpirit spirit);
}
