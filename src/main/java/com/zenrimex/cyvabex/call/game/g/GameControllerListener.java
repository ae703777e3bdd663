/*
 * Receives a controller's score changes, remote events to send, and final scores by game id.
 */
package com.zenrimex.cyvabex.call.game.g;

public interface GameControllerListener {
    void onScoreChange(boolean isMe, int score);

    void onSendRemoteEvent(String remoteKey, String remoteValue);

    void onUpdateScore(String gameId, int score);
}
