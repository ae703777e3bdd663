package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's conference properties (native Mtc_Conf* functions) of a
 * conference of MtcConf2 this client is in: "ScreenURI" names the render of the shared screen when
 * someone shares it, "DeliveryURI" the delivery member, which no conference here has. The room
 * functions (Mtc_ConfJoinRoom and the rest) are the older API the phone out-call uses: a room of
 * its own that MtcSgw bridges a phone into.
 */

import java.util.HashMap;
import java.util.Map;

public class MtcConf implements MtcConfConstants {

    static boolean dsp = true;

    /** The rooms this client is in: conf id → room number. */
    static final Map<Integer, String> rooms = new HashMap<>();
    /** The rooms' cookies, for the notifications of a room's later events. */
    static final Map<Integer, Long> roomCookies = new HashMap<>();
    static boolean spkMute;

    public static String Mtc_ConfGetProp(int confId, String name) {
        if (rooms.containsKey(confId)) {
            return MtcConfNumberKey.equals(name) ? rooms.get(confId) : "";
        }
        MtcConf2.Conf conf = MtcConf2.joined.get(confId);
        if (conf == null) {
            return null;
        }
        if ("ScreenURI".equals(name)) {
            return conf.screenUser.isEmpty() ? "" : "screen_" + confId;
        }
        return "";
    }

    /** Turns the engine's audio processing for conferences on or off. */
    public static int Mtc_ConfDspSetEnable(boolean enable) {
        dsp = enable;
        return MtcConstants.ZOK;
    }

    /**
     * Joins the room roomId, opening it when no one is in it: answered with the room's number (or a
     * failure when not logged in). Returns the conf id the room's events carry.
     */
    public static int Mtc_ConfJoinRoom(int regionId, String roomId, long cookie, String displayName, boolean video,
                                       String jsonParm) {
        int id = Lemon.newId();
        if (Lemon.loggedIn == null || roomId == null || roomId.isEmpty()) {
            Lemon.notify("MtcConfJoinDidFailNotification", cookie, Lemon.json(MtcConfIdKey, id));
            return id;
        }
        rooms.put(id, roomId);
        roomCookies.put(id, cookie);
        Lemon.notify("MtcConfJoinOkNotification", cookie, Lemon.json(MtcConfIdKey, id, MtcConfNumberKey, roomId));
        return id;
    }

    /** Leaves the room: its MtcConfLeavedNotification follows. */
    public static int Mtc_ConfLeave(int confId) {
        if (rooms.remove(confId) == null) {
            return Lemon.fail("Mtc_ConfLeave: not in room " + confId);
        }
        Long cookie = roomCookies.remove(confId);
        Lemon.notify("MtcConfLeavedNotification", cookie == null ? 0 : cookie, Lemon.json(MtcConfIdKey, confId));
        return MtcConstants.ZOK;
    }

    /** A room is held only while someone is in it, so there is no reservation to cancel. */
    public static int Mtc_ConfCancelReservation(long cookie, int confNumber) {
        return MtcConstants.ZOK;
    }

    public static int Mtc_ConfSetSpkMute(int confId, boolean mute) {
        if (!rooms.containsKey(confId)) {
            return Lemon.fail("Mtc_ConfSetSpkMute: not in room " + confId);
        }
        spkMute = mute;
        return MtcConstants.ZOK;
    }
}
