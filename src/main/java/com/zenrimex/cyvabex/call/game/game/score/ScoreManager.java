/*
 * Keeps one score reporter per game id, created on first request and reused afterwards, and
 * reports a score for that id through MtcGame, registering a one-shot notification callback just
 * before each call.
 */
package com.zenrimex.cyvabex.call.game.game.score;

import com.cyvabex.cloud.lemon.MtcGame;
import com.cyvabex.ui.MtcNotify;

import java.util.HashMap;

public class ScoreManager {
    public static final HashMap<String, ScoreManager> sInstanceMap = new HashMap<>();

    public final String mGameId;

    /**
     * The second containsKey check inside the class lock means two threads racing on the same new
     * id put only one instance; every later call returns the stored one.
     */
    public static ScoreManager getInstance(String gameId) {
        if (!sInstanceMap.containsKey(gameId)) {
            synchronized (ScoreManager.class) {
                if (!sInstanceMap.containsKey(gameId)) {
                    sInstanceMap.put(gameId, new ScoreManager(gameId));
                }
            }
        }

        return sInstanceMap.get(gameId);
    }

    public ScoreManager(String gameId) {
        mGameId = gameId;
    }

    /**
     * 更新分数, 单位是个
     * @param score 单位是个
     */
    public void updateScore(int score) {
        // the callback only unregisters itself once the result arrives
        int cookie = MtcNotify.addCallback((name, callbackCookie, info) -> MtcNotify.removeCallback(callbackCookie));
        MtcGame.Mtc_GameUpdateScore(cookie, mGameId, score);
    }
}
