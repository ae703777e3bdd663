/*
 * Receives each event that a game model has accepted, after the model has handled it.
 */
package com.zenrimex.cyvabex.call.game.g;

public interface GameEventRouter {
    void onEvent(GameEvent gameEvent);
}
