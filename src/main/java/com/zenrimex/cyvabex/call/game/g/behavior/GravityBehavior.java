/*
 * Advances a spirit by one fixed tick under constant vertical acceleration g, with tickTime
 * converted from milliseconds to seconds; x moves at constant speed.
 */
package com.zenrimex.cyvabex.call.game.g.behavior;

import com.zenrimex.cyvabex.call.game.g.spirit.AbstractSpirit;

public class GravityBehavior implements TickBehavior {
  public float g;

  public final long tickTime;

  public GravityBehavior(float g, long tickTime) {
    this.g = g;
    this.tickTime = tickTime;
  }

  public float getG() {
    return g;
  }

  public void setG(float g) {
    this.g = g;
  }

  @Override public void tick(AbstractSpirit spirit) {
    float t = tickTime / 1000.0f;
    float xIncrement = spirit.getVx() * t;
    float yIncrement = spirit.getVy() * t + g * t * t / 2;

    spirit.setX(spirit.getX() + xIncrement);
    spirit.setY(spirit.getY() + yIncrement);

    // Velocity is updated only after the move, because the g*t*t/2 term already accounts for the
    // acceleration within this tick.
    spirit.setVy(spirit.getVy() + g * t);
  }
}
