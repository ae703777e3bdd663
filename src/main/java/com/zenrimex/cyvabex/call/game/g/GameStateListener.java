package com.zenrimex.cyvabex.call.game.g;

/**
 * Called on state or sub-state changes and on notifyDataChanged.
 */
public interface GameStateListener {
    void onGameStateChanged();

    void onGameDataChanged();
}
