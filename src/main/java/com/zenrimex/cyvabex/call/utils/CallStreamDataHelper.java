package com.zenrimex.cyvabex.call.utils;

import android.text.TextUtils;

import com.zenrimex.cyvabex.call.game.game.GameFactory;
import com.zenrimex.cyvabex.doodle.DoodleDelegate;
import com.cyvabex.cloud.lemon.MtcCall;

/**
 * The stream data the two sides of a call exchange (MtcCall.Mtc_CallSendStreamData) for the shared
 * doodle, the in-call game and the image share, and what each kind of data is. A shared activity
 * starts and stops with "sync_start_key" / "sync_stop_key" whose value names it: "sync_doodle",
 * "sync_image_share", or a game's sync value ("sync_game_flappy_2015"); a game can also be offered
 * with "game_invitation" (value: the game id), and runs on "flappy_game_key" data.
 */
public final class CallStreamDataHelper {

    public static final String SYNC_START_KEY = "sync_start_key";
    public static final String SYNC_STOP_KEY = "sync_stop_key";
    /** The game played when nothing names one. */
    public static final String DEFAULT_GAME_ID = "flappy_2015";

    private CallStreamDataHelper() {
    }

    public static boolean isSyncStart(String dataName) {
        return SYNC_START_KEY.equals(dataName);
    }

    public static boolean isSyncStop(String dataName) {
        return SYNC_STOP_KEY.equals(dataName);
    }

    /** Tells the peer the shared activity named by value starts (sticky stream data). */
    public static int syncStart(int callId, String value) {
        return MtcCall.Mtc_CallSendStreamData(callId, true, SYNC_START_KEY, value);
    }

    public static int syncStop(int callId, String value) {
        return MtcCall.Mtc_CallSendStreamData(callId, true, SYNC_STOP_KEY, value);
    }

    /**
     * The game the data is about: a game invitation carries the id, a sync start its sync value
     * (GameFactory.getGameIdBySyncValue); anything else is the default game.
     */
    public static String getGameId(String dataName, String value) {
        // Checked first, because an invitation's value is a game id, not a sync value.
        if (TextUtils.equals("game_invitation", dataName)) {
            return value;
        }
        if (isSyncStart(dataName)) {
            // GameFactory can give an empty id for a value that names no game, as isShowGameView
            // shows, so this can return empty instead of the default.
            return GameFactory.getGameIdBySyncValue(value);
        }
        // A sync stop and "flappy_game_key" data also land here and give the default game.
        return DEFAULT_GAME_ID;
    }

    public static boolean isDoodleData(String dataName, String value) {
        // Both the start and the stop of "sync_doodle" count, so doodle data both opens and closes
        // the doodle.
        return DoodleDelegate.isDoodleStreamData(dataName)
                || "doodle_state".equals(dataName)
                || ((isSyncStart(dataName) || isSyncStop(dataName)) && "sync_doodle".equals(value));
    }

    /** Data that opens the game view: an invitation or a game's sync start. */
    public static boolean isShowGameView(String dataName, String value) {
        return "game_invitation".equals(dataName)
                || (isSyncStart(dataName) && !TextUtils.isEmpty(GameFactory.getGameIdBySyncValue(value)));
    }

    public static boolean isGameData(String dataName, String value) {
        // A stop whose value names a game is game data too, so ending a game goes the same way as
        // starting it.
        return isShowGameView(dataName, value)
                || (isSyncStop(dataName) && !TextUtils.isEmpty(GameFactory.getGameIdBySyncValue(value)))
                || "flappy_game_key".equals(dataName);
    }

    public static boolean isImageShareData(String dataName, String value) {
        // Example: ("sync_start_key", "sync_image_share") is image share data, while
        // ("sync_start_key", "sync_doodle") is not.
        return (isSyncStart(dataName) || isSyncStop(dataName)) && "sync_image_share".equals(value);
    }
}
