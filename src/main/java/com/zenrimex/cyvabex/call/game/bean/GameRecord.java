/*
 * Holds one game's result against a peer: the game id, the peer's uid, both players' scores, and
 * whether the peer is red.
 */
package com.zenrimex.cyvabex.call.game.bean;

public class GameRecord {
    public String gameId;
    public String peerUid;
    public int myScore;
    public int peerScore;
    public boolean peerIsRed;

    public GameRecord(String gameId, String peerUid, int myScore, int peerScore, boolean peerIsRed) {
        this.gameId = gameId;
        this.peerUid = peerUid;
        this.myScore = myScore;
        this.peerScore = peerScore;
        this.peerIsRed = peerIsRed;
    }
}
