/*
 * Keeps one shared GameRecord for the game in progress, reached through a singleton that is
 * created on first use. getOrCreateGameRecord reuses the stored record, creates one with zero
 * scores when none exists, or resets it in place when the game id or peer changes.
 */
package com.zenrimex.cyvabex.call.game.manager;

import android.text.TextUtils;

import com.zenrimex.cyvabex.call.game.bean.GameRecord;

/**
 * 当前正在进行的游戏，manager 记录该游戏的信息
 */
public class GameManager {

    /*游戏数据记录*/
    public GameRecord mGameRecord;

    public void setGameRecord(GameRecord gameRecord) {
        mGameRecord = gameRecord;
    }

    public GameRecord getGameRecord() {
        return mGameRecord;
    }

    /**
     * If the stored record has the same gameId and peerUid, its scores and its peerIsRed flag are
     * left as they are. For example, a record for game "g1" with peer "u1" at 3:2, called with
     * "g1" and "u2", becomes "u2" at 0:0 with the new peerIsRed. TextUtils.equals treats two nulls
     * as equal.
     */
    public GameRecord getOrCreateGameRecord(String gameId, String peerUid, boolean peerIsRed) {
        GameRecord gameRecord = GameManager.getInstance().getGameRecord();
        if (gameRecord == null) {
            gameRecord = new GameRecord(gameId, peerUid, 0, 0, peerIsRed);
            GameManager.getInstance().setGameRecord(gameRecord);
        } else if (!TextUtils.equals(gameRecord.gameId, gameId) || !TextUtils.equals(gameRecord.peerUid, peerUid)) {
            // 游戏或对方不同，重置记录
            gameRecord.gameId = gameId;
            gameRecord.peerUid = peerUid;
            gameRecord.peerIsRed = peerIsRed;
            gameRecord.myScore = 0;
            gameRecord.peerScore = 0;
        }
        return gameRecord;
    }

    public void clearBean() {
        mGameRecord = null;
    }

    public static GameManager getInstance() {
        return GameManager.SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is built once, the first time getInstance touches this holder class.
     */
    public static class SingletonHolder {
        public static final GameManager INSTANCE = new GameManager();
    }
}
