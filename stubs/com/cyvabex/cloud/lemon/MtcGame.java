package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's in-call game service (native Mtc_Game* functions), as far as the
 * app calls it (call.game.game.score.ScoreManager): no game service is reachable here, so a score
 * update fails at once and no result notification comes.
 */
public class MtcGame {

    /** Sends the score of gameId; fails, as no game service is reachable. */
    public static int Mtc_GameUpdateScore(long cookie, String gameId, int score) {
        return Lemon.fail("Mtc_GameUpdateScore: no game service");
    }
}
