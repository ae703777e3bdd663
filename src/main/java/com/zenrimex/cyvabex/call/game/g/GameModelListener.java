package com.zenrimex.cyvabex.call.game.g;

/**
 * The single listener told by notifyUpdated that the model changed.
 */
public interface GameModelListener {
    void onModelUpdated();
}
