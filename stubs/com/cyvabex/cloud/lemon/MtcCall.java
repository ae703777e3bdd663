package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's 1:1 calls (native Mtc_Call* functions). A call the app starts
 * with Mtc_CallJ gets an id and a server call id and goes through the states the app listens for:
 * MtcCallOutgoingNotification, then MtcCallTryingNotification and MtcCallAlertedNotification
 * while the peer's account is rung. A peer the engine has no account for ends the call with status
 * 1102 (peer not found); a peer that doesn't answer within RING_TIMEOUT_MS ends it with 1100 (no
 * answer), as the engine's server would. When the peer answers (see {@link MtcCallPeer}) the call
 * goes on to MtcCallConnectingNotification and MtcCallTalkingNotification; a peer's hang-up comes
 * as MtcCallTermedNotification with its status code. There is no audio or video device here, so
 * the media functions that need frames or files (snapshots, recordings) report failure.
 */

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class MtcCall implements MtcCallConstants {

    static final long RING_TIMEOUT_MS = 60_000;

    /** States of a call; the app asks for them with Mtc_CallGetState. */
    static final int STATE_IDLE = 0, STATE_OUTGOING = 1, STATE_ALERTED = 2, STATE_INCOMING = 3,
            STATE_CONNECTING = 4, STATE_TALKING = 5, STATE_TERMED = 6;

    static final class Call {
        final int id;
        final String serverCallId;
        final Lemon.Account peer;
        final String peerUri;
        final boolean incoming;
        final boolean video;
        final String info;
        int state = STATE_IDLE;
        boolean micMute;
        int videoSend = 1;
        String camera;
        String additionalCamera;
        boolean additionalVideo;
        final Runnable ringTimeout = () -> term(this, 1100, "No Answer");

        Call(int id, Lemon.Account peer, String peerUri, boolean incoming, boolean video, String info) {
            this.id = id;
            this.peer = peer;
            this.peerUri = peerUri;
            this.incoming = incoming;
            this.video = video;
            this.info = info;
            // The low 48 bits of a server call id hold its time, the high bits the engine's count.
            this.serverCallId = String.valueOf(((long) id << 48) | System.currentTimeMillis());
        }

        String peerDisplayName() {
            String name = null;
            try {
                JSONObject o = new JSONObject(info);
                name = o.optString(incoming ? "MtcCallInfoDisplayNameKey" : "MtcCallInfoPeerDisplayNameKey", null);
            } catch (Exception ignored) {
            }
            return name != null ? name : peer != null ? peer.props.get("Basic.NickName") : null;
        }
    }

    static final Map<Integer, Call> calls = new LinkedHashMap<>();

    static Call call(int callId) {
        return calls.get(callId);
    }

    static JSONObject idInfo(Call call) {
        return Lemon.json("MtcCallIdKey", call.id);
    }

    static void state(Call call, int state, String notification, JSONObject info) {
        call.state = state;
        Lemon.notify(notification, 0, info);
    }

    /** The server ends a call: the app gets MtcCallTermedNotification with the status code. */
    static void term(Call call, int statusCode, String description) {
        if (call.state == STATE_TERMED) {
            return;
        }
        Lemon.handler.removeCallbacks(call.ringTimeout);
        JSONObject info = idInfo(call);
        try {
            info.put("MtcCallStatusCodeKey", statusCode);
            info.put("MtcCallDescriptionKey", description);
        } catch (Exception ignored) {
        }
        state(call, STATE_TERMED, "MtcCallTermedNotification", info);
    }

    static void termAll() {
        for (Call call : calls.values()) {
            if (call.state != STATE_TERMED) {
                Lemon.handler.removeCallbacks(call.ringTimeout);
                call.state = STATE_TERMED;
            }
        }
    }

    /**
     * Calls a user. info is the JSON of the call's options (MtcCallInfoHasVideoKey, display names,
     * user data). Returns the call's id, or INVALIDID when the client isn't logged in.
     */
    public static int Mtc_CallJ(String peer, long cookie, String info) {
        if (Lemon.loggedIn == null || peer == null || peer.isEmpty()) {
            Lemon.fail("Mtc_CallJ: not logged in or no peer");
            return MtcConstants.INVALIDID;
        }
        boolean video = false;
        try {
            video = new JSONObject(info).optBoolean("MtcCallInfoHasVideoKey");
        } catch (Exception ignored) {
        }
        Lemon.Account account = Lemon.byUser(peer);
        String peerUri = account != null ? account.uri() : peer;
        final Call call = new Call(Lemon.newId(), account, peerUri, false, video, info == null ? "{}" : info);
        calls.put(call.id, call);
        state(call, STATE_OUTGOING, "MtcCallOutgoingNotification", idInfo(call));
        if (account == null || account == Lemon.loggedIn) {
            term(call, 1102, "Peer Not Found");
        } else {
            Lemon.notify("MtcCallTryingNotification", 0, idInfo(call));
            JSONObject alerted = idInfo(call);
            try {
                alerted.put("MtcCallAlertTypeKey", 0);
            } catch (Exception ignored) {
            }
            state(call, STATE_ALERTED, "MtcCallAlertedNotification", alerted);
            Lemon.handler.postDelayed(call.ringTimeout, RING_TIMEOUT_MS);
        }
        return call.id;
    }

    /** Tells the caller of an incoming call that it rings here. */
    public static int Mtc_CallAlert(int callId, long cookie, long alertType, boolean reserved) {
        Call call = call(callId);
        if (call == null || !call.incoming || call.state != STATE_INCOMING) {
            return Lemon.fail("Mtc_CallAlert: no incoming call " + callId);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallAnswer(int callId, long cookie, boolean audio, boolean video) {
        Call call = call(callId);
        if (call == null || !call.incoming || call.state != STATE_INCOMING) {
            return Lemon.fail("Mtc_CallAnswer: no incoming call " + callId);
        }
        Lemon.handler.removeCallbacks(call.ringTimeout);
        state(call, STATE_CONNECTING, "MtcCallConnectingNotification", idInfo(call));
        state(call, STATE_TALKING, "MtcCallTalkingNotification", idInfo(call));
        return MtcConstants.ZOK;
    }

    /** Ends a call from this side; the engine confirms with MtcCallDidTermNotification. */
    public static int Mtc_CallTerm(int callId, int statusCode, String description) {
        Call call = call(callId);
        if (call == null || call.state == STATE_TERMED) {
            return Lemon.fail("Mtc_CallTerm: no call " + callId);
        }
        Lemon.handler.removeCallbacks(call.ringTimeout);
        JSONObject info = idInfo(call);
        try {
            info.put("MtcCallStatusCodeKey", statusCode);
        } catch (Exception ignored) {
        }
        state(call, STATE_TERMED, "MtcCallDidTermNotification", info);
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallGetState(int callId) {
        Call call = call(callId);
        return call == null ? STATE_IDLE : call.state;
    }

    /** The name of the call's remote video render. */
    public static String Mtc_CallGetName(int callId) {
        return call(callId) == null ? null : "call_" + callId;
    }

    public static String Mtc_CallGetAdditionalVideoName(int callId) {
        return call(callId) == null ? null : "call_" + callId + "_additional";
    }

    public static String Mtc_CallGetPeerDisplayName(int callId) {
        Call call = call(callId);
        return call == null ? null : call.peerDisplayName();
    }

    public static String Mtc_CallGetPeerUri(int callId) {
        Call call = call(callId);
        return call == null ? null : call.peerUri;
    }

    public static boolean Mtc_CallHasVideo(int callId) {
        Call call = call(callId);
        return call != null && call.video;
    }

    public static boolean Mtc_CallPeerOfferVideo(int callId) {
        Call call = call(callId);
        return call != null && call.incoming && call.video;
    }

    /** The audio network status of the call: 0, as the stand-in's network is never poor. */
    public static int Mtc_CallGetAudioNetSta(int callId) {
        return 0;
    }

    /** Sends an info text ("Call Interrupt", ...) to the peer; no peer's app runs here to read it. */
    public static int Mtc_CallInfo(int callId, String info) {
        Call call = call(callId);
        if (call == null || call.state == STATE_TERMED) {
            return Lemon.fail("Mtc_CallInfo: no call " + callId);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallSendStreamData(int callId, boolean reliable, String name, String value) {
        Call call = call(callId);
        if (call == null || call.state != STATE_TALKING) {
            return Lemon.fail("Mtc_CallSendStreamData: no talking call " + callId);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallSendStreamFile(int callId, String name, String path, String reserved) {
        Call call = call(callId);
        if (call == null || call.state != STATE_TALKING) {
            return Lemon.fail("Mtc_CallSendStreamFile: no talking call " + callId);
        }
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallSetMicMute(int callId, boolean mute) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallSetMicMute: no call " + callId);
        }
        call.micMute = mute;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallVideoSetSend(int callId, int send) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallVideoSetSend: no call " + callId);
        }
        call.videoSend = send;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallCameraAttach(int callId, String camera) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallCameraAttach: no call " + callId);
        }
        call.camera = camera;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallCameraDetach(int callId) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallCameraDetach: no call " + callId);
        }
        call.camera = null;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallAdditionalVideoCameraAttach(int callId, String camera) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallAdditionalVideoCameraAttach: no call " + callId);
        }
        call.additionalCamera = camera;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallAdditionalVideoCameraDetach(int callId) {
        Call call = call(callId);
        if (call == null) {
            return Lemon.fail("Mtc_CallAdditionalVideoCameraDetach: no call " + callId);
        }
        call.additionalCamera = null;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallAdditionalVideoSetMediaParams(int callId, long width, long height, long minBitrate,
                                                            long maxBitrate, long minFps, long maxFps) {
        return call(callId) == null ? Lemon.fail("Mtc_CallAdditionalVideoSetMediaParams: no call " + callId)
                : MtcConstants.ZOK;
    }

    public static int Mtc_CallStartAdditionalVideo(int callId) {
        Call call = call(callId);
        if (call == null || call.state != STATE_TALKING) {
            return Lemon.fail("Mtc_CallStartAdditionalVideo: no talking call " + callId);
        }
        call.additionalVideo = true;
        return MtcConstants.ZOK;
    }

    public static int Mtc_CallStopAdditionalVideo(int callId) {
        Call call = call(callId);
        if (call == null || !call.additionalVideo) {
            return Lemon.fail("Mtc_CallStopAdditionalVideo: no additional video in call " + callId);
        }
        call.additionalVideo = false;
        return MtcConstants.ZOK;
    }

    // There are no video frames or sound here, so nothing can be captured or recorded.

    public static int Mtc_CallCaptureSnapshot(int callId, String path) {
        return Lemon.fail("Mtc_CallCaptureSnapshot: no video frames");
    }

    public static int Mtc_CallRenderSnapshot(int callId, String path) {
        return Lemon.fail("Mtc_CallRenderSnapshot: no video frames");
    }

    public static int Mtc_CallRecCallStart(int callId, String path, short format) {
        return Lemon.fail("Mtc_CallRecCallStart: no audio device");
    }

    public static int Mtc_CallRecCallStop(int callId) {
        return Lemon.fail("Mtc_CallRecCallStop: no recording");
    }

    public static int Mtc_CallRecCameraStart(int callId, String path, String render, int width, int height, String options) {
        return Lemon.fail("Mtc_CallRecCameraStart: no camera");
    }

    public static int Mtc_CallRecCameraStop(int callId, String render) {
        return Lemon.fail("Mtc_CallRecCameraStop: no recording");
    }

    public static int Mtc_CallRecRecvVideoStart(int callId, String path, int width, int height, String options) {
        return Lemon.fail("Mtc_CallRecRecvVideoStart: no video frames");
    }

    public static int Mtc_CallRecRecvVideoStop(int callId) {
        return Lemon.fail("Mtc_CallRecRecvVideoStop: no recording");
    }
}
