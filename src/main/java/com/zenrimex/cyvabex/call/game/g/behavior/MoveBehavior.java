/*
 * Moves a spirit in a straight line for one fixed tick, adding velocity times tickTime converted
 * from milliseconds to seconds; velocity stays unchanged.
 */
package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

public class MoveBehavior implements TickBehavior {
  public final long tickTime;

  public MoveBehavior(long tickTime) {
    this.tickTime = tickTime;
  }

  @Override public void tick(AbstractSpirit spirit) {
    float t = tickTime / 1000.0f;
    float xIncrement = spirit.getVx() * t;
    float yIncrement = spirit.getVy() * t;
    spirit.setX(spirit.getX() + xIncrement);
    spirit.setY(spirit.getY() + yIncrement);
  }
}
