package com.cyvabex.cloud.lemon;

/**
 * Part of the calling-engine stand-in: the other end of a 1:1 call. No second client runs here, so
 * this is where the peer's side acts, in a run or a test, on a call the engine holds: the peer
 * answers or hangs up the app's outgoing call, or calls the logged-in account, which the app gets
 * as MtcCallIncomingNotification.
 */

import org.json.JSONObject;

public final class MtcCallPeer {

    private MtcCallPeer() {
    }

    /** The peer answers the app's outgoing call that rings at it. */
    public static boolean answer(int callId) {
        MtcCall.Call call = MtcCall.call(callId);
        if (call == null || call.incoming || call.state != MtcCall.STATE_ALERTED) {
            return false;
        }
        Lemon.handler.removeCallbacks(call.ringTimeout);
        MtcCall.state(call, MtcCall.STATE_CONNECTING, "MtcCallConnectingNotification", MtcCall.idInfo(call));
        MtcCall.state(call, MtcCall.STATE_TALKING, "MtcCallTalkingNotification", MtcCall.idInfo(call));
        return true;
    }

    /** The peer ends the call: 1000 when talking, 1002 (declined) while it rings. */
    public static boolean hangUp(int callId) {
        MtcCall.Call call = MtcCall.call(callId);
        if (call == null || call.state == MtcCall.STATE_TERMED) {
            return false;
        }
        MtcCall.term(call, call.state == MtcCall.STATE_TALKING ? 1000 : 1002, "User Terminate");
        return true;
    }

    /**
     * The account of the user (uid or uri) calls the logged-in account. Returns the call's id, or
     * INVALIDID when the engine knows no such user or no one is logged in.
     */
    public static int call(String user, String displayName, boolean video) {
        Lemon.Account caller = Lemon.byUser(user);
        if (caller == null || Lemon.loggedIn == null || caller == Lemon.loggedIn) {
            return MtcConstants.INVALIDID;
        }
        String info = Lemon.json("MtcCallInfoHasVideoKey", video, "MtcCallInfoDisplayNameKey", displayName).toString();
        MtcCall.Call call = new MtcCall.Call(Lemon.newId(), caller, caller.uri(), true, video, info);
        MtcCall.calls.put(call.id, call);
        JSONObject userData = Lemon.json("call_type_key", video ? 3 : 2, "call_time_key", System.currentTimeMillis());
        MtcCall.state(call, MtcCall.STATE_INCOMING, "MtcCallIncomingNotification",
                Lemon.json("MtcCallIdKey", call.id, "MtcUserDataKey", userData.toString()));
        Lemon.handler.postDelayed(call.ringTimeout, MtcCall.RING_TIMEOUT_MS);
        return call.id;
    }
}
