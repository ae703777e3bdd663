package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's call extensions (native Mtc_Call* functions of its extension
 * module): the peer's uid and the server's id of a call the engine holds, and the video sizes,
 * which stay unknown as there are no video frames here.
 */
public class MtcCallExt {

    public static String Mtc_CallGetPeerUid(int callId) {
        MtcCall.Call call = MtcCall.call(callId);
        return call == null || call.peer == null ? null : call.peer.uid;
    }

    public static String Mtc_CallGetServerCallId(int callId) {
        MtcCall.Call call = MtcCall.call(callId);
        return call == null ? null : call.serverCallId;
    }

    public static int Mtc_CallGetVideoLocalSize(int callId, MtcNumber width, MtcNumber height) {
        return Lemon.fail("Mtc_CallGetVideoLocalSize: no video frames");
    }

    public static int Mtc_CallGetVideoRemoteSize(int callId, MtcNumber width, MtcNumber height) {
        return Lemon.fail("Mtc_CallGetVideoRemoteSize: no video frames");
    }

    /** The state of the call's media, as JSON: whether audio and video flow. */
    public static String Mtc_CallMediaState(int callId) {
        MtcCall.Call call = MtcCall.call(callId);
        if (call == null) {
            return null;
        }
        boolean talking = call.state == MtcCall.STATE_TALKING;
        return Lemon.json("audio", talking, "video", talking && call.video && call.videoSend != 0).toString();
    }

    /** Asks the server for the calls missed while offline; it holds none, as no one else calls. */
    public static int Mtc_CallQueryMissed() {
        return Lemon.loggedIn == null ? Lemon.fail("Mtc_CallQueryMissed: not logged in") : MtcConstants.ZOK;
    }
}
