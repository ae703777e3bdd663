/*
 * Base for a game's controller. It holds a shared data bundle and forwards score changes, outgoing
 * remote events and final scores to a single listener. View setup, game records, screen size,
 * incoming remote events, start and teardown are left to subclasses. Each forwarding method does
 * nothing while no listener is set, so it can be called before the listener is wired.
 */
package com.zenrimex.cyvabex.call.game.g;

import android.os.Bundle;

import com.zenrimex.cyvabex.call.game.bean.GameRecord;

public abstract class GameController {
    /**
     * Key-value game state shared with the state listeners; it is null until setData is called.
     */
    public Bundle mData;
    public GameControllerListener mGameControllerListener;

    public Bundle getData() {
        return mData;
    }

    public void setData(Bundle data) {
        mData = data;
    }

    public void setGameControllerListener(GameControllerListener gameControllerListener) {
        mGameControllerListener = gameControllerListener;
    }

    public void notifyScoreChange(boolean isMe, int score) {
        if (mGameControllerListener != null) {
            mGameControllerListener.onScoreChange(isMe, score);
        }
    }

    public void onSendRemoteEvent(String remoteKey, String remoteValue) {
        if (mGameControllerListener != null) {
            mGameControllerListener.onSendRemoteEvent(remoteKey, remoteValue);
        }
    }

    public void onUpdateScore(String gameId, int score) {
        if (mGameControllerListener != null) {
            mGameControllerListener.onUpdateScore(gameId, score);
        }
    }

    public abstract void setPeerView(boolean peerStream);

    public abstract void setGameRecord(GameRecord gameRecord);

    public abstract void onScreenSizeChanged();

    public abstract void onRemoteEvent(String eventValue);

    public abstract void onStartGame();

    public abstract void onDestroy();
}
