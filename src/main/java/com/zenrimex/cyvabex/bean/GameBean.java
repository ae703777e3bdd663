package com.zenrimex.cyvabex.bean;

/**
 * The web game a call shows on both sides: its page and its id (the room). It travels as Gson
 * JSON in the call's stream data ("key_request_show_web_game") and from the game page's bridge.
 */
public class GameBean {
    private String gameUrl;
    private String gameId;

    /**
     * Both values are fixed here; Gson fills the same two fields by name when it reads one back.
     */
    public GameBean(String gameUrl, String gameId) {
        this.gameUrl = gameUrl;
        this.gameId = gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getGameId() {
        return gameId;
    }
}
