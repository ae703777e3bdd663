/*
 * Coordinates the lifecycle of calls: it keeps the queue of JTCall objects, admits or rejects
 * incoming call notifications, ends calls that the peer terminated or that the app terminates, and
 * handles notices that an additional video stream was requested or stopped. Incoming calls enter
 * through onIncomingCall, which appends to calls. Termination goes through onCallTermed (peer) or
 * terminateCall (local). Both map a status code to a stop reason, dismiss UI, notify listeners,
 * set state 10 and then call onCallEnded, which releases services, audio and tracking state and
 * removes the call from calls. onCallStart is the matching setup step for a started call.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.CallTypeMapper;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import io.realm.Realm;

/**
 * Lookups match JTCall on callId, id, serverCallId or caller uid, and these are different fields:
 * onAdditionalVideoNotify and onCallTermed look up the engine id through callId, while the tracker
 * maps and foreground service key on id.
 */
public final class CallManager2 {
    /**
     * Calls in arrival order; onIncomingCall appends with offer, getFirstCall reads the head, and
     * onCallEnded removes a call once it has ended.
     */
    public final LinkedList<JTCall> calls = new LinkedList<>();
    public final ArrayList<VideoSession> videoSessions = new ArrayList<>();
    /**
     * Server call ids already seen by onIncomingCall, used to drop duplicate deliveries of the
     * same incoming call; an id is added even when the call is rejected or dropped.
     */
    public final ArrayList<String> handledIncomingIds = new ArrayList<>();

    /**
     * Registers a started call with media tracking, the foreground service, the phone call
     * manager, the audio input monitor and the engine callbacks, then posts a start event;
     * onCallEnded undoes these registrations.
     */
    public static void onCallStart(JTCall call) {
        LogUtils.printLog(Log.DEBUG, "CallManager", "onHandleCallStart:" + call.id);
        int id = call.id;
        MediaObserverTrackerHolder.tracker.addId(id);
        JTCallForegroundService.startCallService(ActivityThreadHelper.getApplication(), call);
        JTPhoneCallManager phoneCallManager = JTPhoneCallManager.INSTANCE;
        JTPhoneCallManager.addCall(call);
        phoneCallManager.initialize(id);
        // The contains check keeps a call from being added twice if onCallStart runs again for it.
        ArrayList activeCalls = AudioInputMonitor.activeCalls;
        if (!activeCalls.contains(call)) {
            activeCalls.add(call);
        }
        MtcDelegate.registerCallback(call, "CallManager");
        ToastQueue.getBus().postCallStart(call);
    }

    /**
     * Sends the callTermed analytics event and a detailed log. It turns the numeric state into a
     * label, with the direction checked first: an incoming call at state 5 or below is always
     * "incoming", and an outgoing one at 1 or below is "calling". For example, incoming state 2
     * gives "incoming" but outgoing state 2 gives "outgoing", and an unlisted state such as 9 is
     * sent as "9".
     */
    public static void reportCallTermed(JTCall call, int state, String from, int reason, boolean incoming, long connectedTime, String country) {
        String stateStr;
        if (incoming && state <= 5) {
            stateStr = "incoming";
        } else if (!incoming && state <= 1) {
            stateStr = "calling";
        } else if (state == 2) {
            stateStr = "outgoing";
        } else if (state == 3) {
            stateStr = "trying";
        } else if (state == 4) {
            stateStr = "alerted";
        } else if (state == 6) {
            stateStr = "answering";
        } else if (state == 7) {
            stateStr = "connecting";
        } else if (state == 8) {
            stateStr = "talking";
        } else if (state == 10) {
            stateStr = "end";
        } else {
            stateStr = String.valueOf(state);
        }
        // Talking time is only measured when a connect time was passed in; callers pass
        // talkStartTime only for state 8, so any other state reports 0.
        long talkingTime = 0;
        if (connectedTime > 0) {
            talkingTime = SystemClock.elapsedRealtime() - connectedTime;
        }
        // Talking time is sent in whole minutes rounded up, so 90,000 ms becomes ceil(1.5) = 2,
        // and 1 ms becomes 1.
        EventTracker.trackEvent("callTermed", "incoming", incoming ? "1" : "0", "from", from, "state", stateStr, "reason", String.valueOf(reason), "talkingTime", String.valueOf((int) Math.ceil(talkingTime / 60000.0)), "country", country != null ? country : "none");
        HashMap<String, Object> callInfoMap = CallAnalytics.buildCallInfoMap(call);
        callInfoMap.put("state", stateStr);
        callInfoMap.put("termedBy", from);
        callInfoMap.put("termedCode", reason);
        // Map.of rejects null keys and values, so every value put into these maps must be non-null
        // or building the log throws.
        Map<String, Object> dualCapture = Map.of("durationMS", call.getDualCaptureDuration(), "supported", CameraManager2.dualCaptureSupported);
        // Duo-face duration adds the still-running segment when a start time is set: with 4,000 ms
        // stored and a start 3,000 ms ago the reported duration is 7,000 ms.
        Map<String, Object> duoFace = Map.of("durationMS", call.duoFaceDuration + (call.duoFaceStartTime > 0L ? SystemClock.elapsedRealtime() - call.duoFaceStartTime : 0L), "supported", CameraManager2.dualCaptureSupported && CameraManager2.duoFaceSupported);
        LogUploader.sendLog(12, "callTermed", Map.of("callInfo", callInfoMap, "videoEffect", VideoEffectSnapshots.snapshot(call.id), "dualCapture", dualCapture, "duoFace", duoFace));
    }

    /**
     * Translates an app terminate code into the code passed to the engine. -211 becomes 1001. -209
     * and -210 become -7 for an incoming call at state 6 or below, -6 for an outgoing call below
     * state 2, and -5 otherwise. For example, an outgoing call in state 1 with -210 gives -6.
     * Every other code is returned unchanged.
     */
    public static int mapStatusCode(JTCall call, int statusCode) {
        if (statusCode == -211) {
            return 1001;
        }
        if (statusCode == -209 || statusCode == -210) {
            if (call.incoming && call.state <= 6) {
                return -7;
            }
            if (!call.incoming && call.state < 2) {
                return -6;
            }
            return -5;
        }
        return statusCode;
    }

    /**
     * Stops and removes every video session bound to the given call, compared by id; scanning from
     * the end keeps the indices of sessions not yet visited valid after a removal.
     */
    public final void removeVideoSessions(JTCall call) {
        for (int i = videoSessions.size() - 1; i >= 0; i--) {
            VideoSession videoSession = videoSessions.get(i);
            if (((JTCall) videoSession.binding.callHolder.value).id == call.id) {
                videoSession.stop();
                videoSessions.remove(videoSession);
            }
        }
    }

    /**
     * Each finder scans calls in order and returns the first match, or null when none matches.
     */
    public final JTCall findByCallId(int callId) {
        for (JTCall call : calls) {
            if (call.callId == callId) {
                return call;
            }
        }
        return null;
    }

    public final JTCall findByMtcCallId(int mtcCallId) {
        for (JTCall call : calls) {
            if (call.id == mtcCallId) {
                return call;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null argument matches the first call whose
     * serverCallId is also null.
     */
    public final JTCall findByServerCallId(String serverCallId) {
        for (JTCall call : calls) {
            if (TextUtils.equals(call.serverCallId, serverCallId)) {
                return call;
            }
        }
        return null;
    }

    /**
     * Reads call.friend on every call in the list, so each queued call must have a friend set.
     */
    public final JTCall findByCallerUid(String uid) {
        for (JTCall call : calls) {
            if (TextUtils.equals(call.friend.getUid(), uid)) {
                return call;
            }
        }
        return null;
    }

    /**
     * peek returns null when no call is queued.
     */
    public final JTCall getFirstCall() {
        return calls.peek();
    }

    /**
     * Handles the engine notice that a peer's additional video was requested or stopped. The
     * payload must carry MtcCallIdKey, the engine must report a render name for that call, and the
     * call must be known and active; each failed check is reported to the session tracker with its
     * own reason before returning. A stop clears the call's additional video only when the render
     * id matches the current one. A request updates the tracked session, switches the video mode,
     * tells listeners if the render id changed and binds the render id.
     */
    public final void onAdditionalVideoNotify(String userInfo, boolean stopped) {
        final String operation = stopped ? "stopped" : "requested";
        int callId;
        try {
            // optInt falls back to -1 when the key is missing or not a number, so such a payload
            // is handled by the invalid_call_id branch below.
            callId = new JSONObject(userInfo).optInt("MtcCallIdKey", -1);
        } catch (Throwable err) {
            LogUtils.e("CallManager", "parse additional video notify failed", err);
            JTAdditionalVideoSessionTracker.reportIgnored(-1, operation, "invalid_payload");
            return;
        }
        if (callId == -1) {
            LogUtils.e("CallManager", "ignore additional video notify: invalid callId");
            JTAdditionalVideoSessionTracker.reportIgnored(callId, operation, "invalid_call_id");
            return;
        }
        String renderId = MtcCall.Mtc_CallGetAdditionalVideoName(callId);
        if (TextUtils.isEmpty(renderId)) {
            LogUtils.e("CallManager", "ignore additional video notify: empty renderId, " +
                    "callId=" + callId + ", " +
                    "stopped=" + stopped);
            JTAdditionalVideoSessionTracker.reportIgnored(callId, operation, "empty_render_id");
            return;
        }
        JTCall call = this.findByCallId(callId);
        if (call == null || !JTCall.isActiveState(call.state)) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "ignore additional video notify: inactive call, callId=" + callId);
            JTAdditionalVideoSessionTracker.reportIgnored(callId, operation, "inactive_call");
            return;
        }
        if (stopped) {
            // The stop is reported before the render id check, so a stop for an older render id is
            // still tracked even though it leaves the call unchanged.
            JTAdditionalVideoSessionTracker.reportStopped(call, renderId, call.isRemoteVideoStopped() ? "remote_video_stopped" : "remote_camera_off");
            // Ignore if renderId doesn't match
            if (!TextUtils.equals(call.additionalRenderId, renderId)) {
                // A stop for a render id other than the current one is ignored, so a late stop for
                // a replaced stream cannot clear the newer one.
                return;
            }
            call.clearAdditionalVideo();
            return;
        }
        // Create track
        try {
            // Sessions are only tracked for video calls; an audio call still goes on to update the
            // render id and bind it below.
            if (renderId.length() != 0 && call.video) {
                // The session and sequence maps are shared with onCallEnded, so both read and
                // change them while holding the tracker lock.
                synchronized (JTAdditionalVideoSessionTracker.lock) {
                    int id = call.id;
                    LinkedHashMap sessions = JTAdditionalVideoSessionTracker.sessions;
                    AdditionalVideoSession session = (AdditionalVideoSession) sessions.get(id);
                    // A repeat notice for the same render id only increments notifyCount on the
                    // existing session; a different render id first finishes the old session and
                    // then opens a new one.
                    if (session != null && EqualityUtils.areEqual(session.renderId, renderId)) {
                        session.notifyCount++;
                    } else {
                        if (session != null) {
                            JTAdditionalVideoSessionTracker.finishSession(session, "remote_video_stopped", false);
                        }
                        LinkedHashMap sequences = JTAdditionalVideoSessionTracker.sequences;
                        Integer lastSequence = (Integer) sequences.get(id);
                        // Sequences count sessions per call id starting at 1: the first render id
                        // on a call gets 1, a changed render id gets 2, and so on until
                        // onCallEnded removes the counter.
                        int sequence = (lastSequence != null ? lastSequence.intValue() : 0) + 1;
                        sequences.put(id, sequence);
                        AdditionalVideoSession newSession = new AdditionalVideoSession(call, sequence, renderId, SystemClock.elapsedRealtime());
                        sessions.put(id, newSession);
                        JTAdditionalVideoSessionTracker.reportEvent(newSession, "notify_received", "requested", "success", "none");
                    }
                }
            }
        } catch (Throwable err) {
            // Tracking errors are only logged, so a tracker failure never stops the video from
            // being bound.
            LogUtils.e("JTAdditionalVideoSessionTracker", "track additional video operation failed: requested", err);
        }
        call.updateVideoMode(0, "mutex");
        // Listeners hear onAdditionalVideoChanged only when the render id actually changes, so
        // repeated notices for the same stream do not fire it.
        if (!TextUtils.isEmpty(renderId) && !TextUtils.equals(call.additionalRenderId, renderId)) {
            call.additionalRenderId = renderId;
            for (CallRecordingListener callRecordingListener : (CopyOnWriteArrayList<CallRecordingListener>) call.listeners) {
                callRecordingListener.onAdditionalVideoChanged();
            }
        }
        // Bind track
        JTAdditionalVideoSessionTracker.bindRenderId(call, renderId);
    }

    /**
     * Admits an incoming call notification. A server call id already in handledIncomingIds is
     * never admitted twice: it only refreshes the existing call, or terminates the engine leg if
     * the call log shows the call was already handled. A new id is checked against the call log,
     * the caller is resolved to a ServerFriend, analytics are sent, and conflicts with another
     * call from the same caller are settled before a new JTCall is queued and announced.
     */
    public final void onIncomingCall(CallIncomingInfo callIncomingInfo) {
        if (handledIncomingIds.contains(callIncomingInfo.getServerCallId())) {
            // An MtcCallIdKey of -1 means the notification has no engine call, so there is nothing
            // to terminate or attach.
            if (callIncomingInfo.getMtcCallIdKey() != -1) {
                try (Realm realm = CallTypeMapper.getRealm()) {
                    CallLog proceededCallLog = AppSettingsUtil.findCallLogByServerId(realm, callIncomingInfo.getServerCallId());
                    // A logged state above 0 marks the call as already handled, so the engine leg
                    // is terminated with 1002, the code onCallTermed logs as declined.
                    if (proceededCallLog != null && proceededCallLog.getState() > 0) {
                        LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call but already proceed, decline or ignore it");
                        MtcCall.Mtc_CallTerm(callIncomingInfo.getMtcCallIdKey(), 1002L, "");
                        return;
                    }
                }
                // A duplicate that carries an engine call id supplies the missing engine details
                // to the call queued earlier.
                JTCall call = findByServerCallId(callIncomingInfo.getServerCallId());
                if (call != null) {
                    call.updateIncomingInfo(callIncomingInfo);
                }
            }
            LogUtils.printLog(Log.DEBUG, "CallManager", "receive exists incoming call, ignore it");
            return;
        }
        ServerFriend serverFriend;
        try {
            // try-with-resources closes the Realm on each path out of this block, including the
            // early return.
            try (Realm realm = CallTypeMapper.getRealm()) {
                CallLog proceededCallLog = AppSettingsUtil.findCallLogByServerId(realm, callIncomingInfo.getServerCallId());
                // Any existing call log for this server id stops admission; the engine leg is only
                // terminated when it exists and the logged state is above 0.
                if (proceededCallLog != null) {
                    LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call but already proceed, decline or ignore it");
                    if (callIncomingInfo.getMtcCallIdKey() != -1 && proceededCallLog.getState() > 0) {
                        MtcCall.Mtc_CallTerm(callIncomingInfo.getMtcCallIdKey(), 1002L, "");
                    }
                    return;
                }
                // copyFromRealm detaches the friend so it can still be used after the Realm is
                // closed at the end of this block.
                serverFriend = (ServerFriend) realm.copyFromRealm(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, callIncomingInfo.getCallerUid(), callIncomingInfo.getCallerName()), true));
                CallAnalytics.reportCallIncoming(callIncomingInfo.getServerCallId(), serverFriend, callIncomingInfo.getUserData().getCallTypeKey() == 3 ? "video" : "voice");
                String country = serverFriend.getCountry();
                EventTracker.trackEvent("callAlert", "type", String.valueOf(2003), "country", country == null ? "none" : country);
            }
        } finally {
            // Marking the id in finally records it even after an early return or an exception, so
            // a redelivery of the same notification takes the duplicate branch.
            handledIncomingIds.add(callIncomingInfo.getServerCallId());
        }
        String callerUid = callIncomingInfo.getCallerUid();
        String newServerCallId = callIncomingInfo.getServerCallId();
        long newIncomingTime = callIncomingInfo.getUserData().getCallTimeKey();
        // Only one other call from the same caller is looked up, the first in queue order, and it
        // is only a conflict when its server call id differs.
        JTCall oldCall = findByCallerUid(callerUid);
        if (oldCall != null && !TextUtils.equals(oldCall.serverCallId, newServerCallId)) {
            // A call that is already talking is ended with 1000 so the new incoming call can take
            // over.
            if (JTCall.isTalkingState(oldCall.state)) {
                LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call when call talking");
                terminateCall(oldCall, 1000, "auto");
            } else if (!oldCall.incoming && oldCall.state <= 4) {
                // An outgoing call to this caller at state 4 or below wins: the new incoming call
                // is dropped, and because its id is already recorded, redeliveries are dropped as
                // well.
                LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call when call out");
                return;
            } else if (oldCall.incoming && oldCall.state <= 6) {
                // Between two ringing incoming calls the newer one is kept: old time 1,000 and new
                // time 1,200 ends the old call with 1001 and admits the new one, while equal times
                // keep the old call.
                long oldIncomingTime = oldCall.incomingTime;
                // When either call time is missing or not positive, both times are taken from the
                // low 48 bits of the numeric server call ids so the two values stay comparable.
                if (oldIncomingTime <= 0 || newIncomingTime <= 0) {
                    // Fall back to the low 48 bits of the server call ids
                    oldIncomingTime = Long.parseLong(oldCall.serverCallId) & 0xFFFFFFFFFFFFL;
                    newIncomingTime = Long.parseLong(newServerCallId) & 0xFFFFFFFFFFFFL;
                }
                LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call when call incoming, oldIncomingTime:" + oldIncomingTime + ", newIncomingTime:" + newIncomingTime);
                if (newIncomingTime <= oldIncomingTime) {
                    return;
                }
                terminateCall(oldCall, 1001, "auto");
            } else {
                LogUtils.printLog(Log.DEBUG, "CallManager", "receive incoming call when call ending");
            }
        }

        // The caller's friend, incoming direction and call type key 3 (video) build the new call;
        // incomingTime is later used to order conflicting calls.
        JTCall jtCall = new JTCall(serverFriend, true, callIncomingInfo.getUserData().getCallTypeKey() == 3);
        jtCall.serverCallId = callIncomingInfo.getServerCallId();
        jtCall.incomingTime = callIncomingInfo.getUserData().getCallTimeKey();
        if (jtCall.video) {
            jtCall.videoCodec = 1852992876;
        }
        // Engine details are only attached when this notification carries an engine call id;
        // otherwise a later duplicate delivery supplies them.
        if (callIncomingInfo.getMtcCallIdKey() != -1) {
            jtCall.updateIncomingInfo(callIncomingInfo);
        }
        LogUtils.printLog(Log.DEBUG, "CallManager", "incoming jtCall:" + jtCall);
        // The call is queued before the overlay, listener, session, call log and bus event, so
        // each of those already finds it through the finders.
        this.calls.offer(jtCall);
        CallOverlayManager.overlayController.update(false, true);
        jtCall.addCallListener(new CallStateListener(jtCall, 4));
        CallOverlayManager.refreshIncoming();
        JTGlobalManager.enterCallSession(jtCall);
        CallLogUtils.logIncomingCall(jtCall);
        CallState.BUS.post(new IncomingCallEvent(jtCall));
    }

    /**
     * Tells whether any queued call other than the given one is active. With includeIncoming
     * false, calls still in the incoming state are not counted, so a ringing call alone gives
     * false.
     */
    public final boolean hasOtherActiveCall(JTCall call, boolean includeIncoming) {
        for (JTCall c : calls) {
            if (c.equals(call)) {
                continue;
            }
            if (includeIncoming) {
                if (JTCall.isActiveState(c.state)) {
                    return true;
                }
            } else {
                if (JTCall.isActiveState(c.state) && !c.isIncomingState()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Releases everything that onCallStart and onIncomingCall set up for a call that has ended:
     * the additional video session and its counters, media tracking, the foreground service, the
     * phone call manager, audio monitoring, engine callbacks and finally the queue entry. Both
     * termination paths call it after setting state 10 and notifying listeners.
     */
    public final void onCallEnded(JTCall call) {
        LogUtils.printLog(Log.DEBUG, "CallManager", "onHandleCallEnd:" + call.id);

        try {
            // Done under the tracker lock because onAdditionalVideoNotify changes the same maps;
            // errors are only logged so the rest of the cleanup still runs.
            synchronized (JTAdditionalVideoSessionTracker.lock) {
                AdditionalVideoSession session = (AdditionalVideoSession) JTAdditionalVideoSessionTracker.sessions.get(call.id);
                if (session != null) {
                    JTAdditionalVideoSessionTracker.finishSession(session, "call_ended", true);
                }
                // Removing the sequence counter means a later call that reuses this id starts
                // again at sequence 1.
                JTAdditionalVideoSessionTracker.sequences.remove(Integer.valueOf(call.id));
                JTAdditionalVideoSessionTracker.pendingEvents.remove(Integer.valueOf(call.id));
            }
        } catch (Throwable err) {
            LogUtils.e("JTAdditionalVideoSessionTracker", "track additional video operation failed: " + "call_ended", err);
        }

        MediaObserverTrackerHolder.tracker.removeId(call.id);
        Application application = ActivityThreadHelper.getApplication();
        // The foreground service is only stopped when it belongs to this call; if it belongs to
        // another call it is left running and the mismatch is logged.
        if (JTCallForegroundService.currentCallId != call.id) {
            LogUtils.printLog(Log.DEBUG, "JTCallForegroundService", "startService fail, id:" + JTCallForegroundService.currentCallId + "->" + call.id);
        } else {
            // Clearing the current id before posting the stop task means a second end for the same
            // call takes the mismatch branch instead of stopping the service twice.
            JTCallForegroundService.currentCallId = -1;
            NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new FinishForegroundServiceTask(call, application, 1));
        }

        JTPhoneCallManager phoneCallManager = JTPhoneCallManager.INSTANCE;
        JTPhoneCallManager.removeCall(call);
        phoneCallManager.releaseCall(call.id);
        AudioInputMonitor.activeCalls.remove(call);
        MtcDelegate.callbacks.remove(call);
        ToastQueue.getBus().postCallEnd(call);
        // With Bluetooth audio selected the call is released 2,000 ms later through the engine
        // handler; with any other route it is released at once.
        if (AudioRouteManager.selectedDevice == AudioDevice.BLUETOOTH) {
            MtcDelegate.handler.postDelayed(new CallUnregisterScheduler(call, 0), 2000L);
        } else {
            CallReleaser.release(call);
        }
        calls.remove(call);
        // The video effect state and custom background are reset only when the call is no longer
        // in a call session.
        if (!JTGlobalManager.isInCallSession(call)) {
            VideoEffectManager.effectState = null;
            CustomBackgroundStore.customBackground = null;
        }
        JTGlobalManager.exitCallForegroundSession(call);
        JApplication.scheduleBackgroundTask(true);
    }

    /**
     * Handles the engine's notice that the peer or the network terminated a call. It parses the
     * JSON payload, refines status code 1400 by its description, finds the call by engine id or
     * else by server call id, and ignores calls already past state 8. The status code and the
     * state at termination choose the stop reason and the UI action, then the call goes to state
     * 10, listeners are notified, the result is logged and onCallEnded runs. A talk long enough
     * can then trigger the rating prompt.
     */
    public final void onCallTermed(String data) {
        JSONObject dataJson;
        try {
            // A payload that is not valid JSON is dropped without any logging.
            dataJson = new JSONObject(data);
        } catch (Throwable e) {
            return;
        }
        // Missing keys read as 0 and an empty description, so such a payload usually finds no call
        // and returns at the null check.
        int callId = dataJson.optInt("MtcCallIdKey");
        int statusCode = dataJson.optInt("MtcCallStatusCodeKey");
        String description = dataJson.optString("MtcCallDescriptionKey");
        // 1400 is a generic code; its description maps it to the specific codes below, for example
        // "block_by_blacklist" to 1104, which is then handled as blocked. An unlisted description
        // leaves 1400, which ends in the default -208.
        if (statusCode == 1400) {
            switch (description) {
                case "User Terminate":
                    statusCode = 1000;
                    break;
                case "block_by_blacklist":
                    statusCode = 1104;
                    break;
                case "stranger_forbid":
                    statusCode = 1103;
                    break;
                case "Inactive Call Clean":
                    statusCode = 1100;
                    break;
                default:
                    break;
            }
        }
        JTCall call = this.findByCallId(callId);
        if (call == null) {
            // Falls back to the engine's server call id when no call carries this engine id.
            call = this.findByServerCallId(MtcCallExt.Mtc_CallGetServerCallId(callId));
        }
        // Calls past state 8 have already been terminated, since both termination paths set state
        // 10, so a repeated notice does nothing.
        if (call == null || call.state > 8) {
            return;
        }
        LogUtils.printLog(Log.DEBUG, "CallManager", "onTermed, callId:" + call.callId + ", statusCode:" + statusCode);
        CallNotificationHelper.clearNotification(ActivityThreadHelper.getApplication(), call);
        // The state is captured before setState(10) so reporting, UI dismissal, listener callbacks
        // and the call log all see the state at termination.
        int state = call.state;
        // Report
        long connectedTime = state == 8 ? call.talkStartTime : 0;
        // connectedTime is talkStartTime only for state 8 (talking); it feeds both the talking
        // time report and the rating check at the end.
        CallTerminationReporter.reportTermination(call, statusCode, "peer");
        reportCallTermed(call, state, "peer", statusCode, call.incoming, connectedTime, call.friend.getCountry());
        // Handle call
        call.setRecordingState(CallRecordingState.CallRecordingStateStopped, call.recordingInfo, "auto");
        // Clears the debug cache only when no other outgoing or connected call is active.
        if (!CallManagerHolder.INSTANCE.hasOtherActiveCall(null, false)) {
            DebugLogHelper.INSTANCE.cachedOldCall = null;
        }
        int code;
        // A call still ringing ends with reason 0 whatever the status code; otherwise the status
        // code chooses the reason. For example, 1001 gives -201 (busy) and an unknown code gives
        // -208.
        if (call.isIncomingState()) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "termed when STATE_IN_COMING");
            code = 0;
        } else if (statusCode == -10) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by fail not wifi");
            code = -200;
        } else if (statusCode == 1107 || statusCode == 1000) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term normal");
            code = 0;
        } else if (statusCode == 1210) {
            // 1210 before state 5 is reported as no internet connection (-199); from state 5 on as
            // temporarily unavailable (-208).
            if (state <= 4) {
                LogUtils.printLog(Log.DEBUG, "CallManager", "call term by error transaction fail, no internet connection");
                code = -199;
            } else {
                LogUtils.printLog(Log.DEBUG, "CallManager", "call term by error transaction fail, temporarily unavailable");
                code = -208;
            }
        } else if (statusCode == 1001) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by busy");
            code = -201;
        } else if (statusCode == 1002) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by declined");
            code = -200;
        } else if (statusCode == 1101) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term due to peer offline");
            code = -205;
        } else if (statusCode == 1102) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term due to peer not found");
            code = -204;
        } else if (statusCode == 1103) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term due to not friend");
            code = -202;
        } else if (statusCode == 1104) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by blocked");
            code = -203;
        } else if (statusCode == -12 || statusCode == 1407 || statusCode == 1100) {
            // No answer (-206) versus timeout (-207) is chosen the same way, by whether the call
            // had got past state 4.
            if (state <= 4) {
                LogUtils.printLog(Log.DEBUG, "CallManager", "call term by no answer");
                code = -206;
            } else {
                LogUtils.printLog(Log.DEBUG, "CallManager", "call term by timeout");
                code = -207;
            }
        } else {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by other reason:" + statusCode);
            code = -208;
        }
        // Dismiss UI
        if (call.incoming) {
            // For incoming calls the notification is only dismissed below state 5 and the call UI
            // below state 6; outgoing calls dismiss the call UI below state 7.
            if (state < 5) {
                JTCall.dismissIncomingNotification(ActivityThreadHelper.getApplication(), call.serverCallId);
            }
            if (state < 6) {
                SharedInstances.INSTANCE.dismissCallUi(call);
            }
        } else if (state < 7) {
            SharedInstances.INSTANCE.dismissCallUi(call);
        }
        CallUiController uiController = SharedInstances.INSTANCE;
        Handler uiHandler = uiController.handler;
        uiHandler.post(new CallUiRunnable(uiController, 1));

        // UI action 1 follows a normal end of a call that was not ringing, 2 follows a failure
        // during talking, 3 follows a decline (-200) or a failure before talking; 0 posts nothing
        // extra. For example, code -205 at state 4 posts action 16.
        int onSetAction = 0;
        if (code == -200) {
            onSetAction = 3;
        } else if (code == 0) {
            if (!call.isIncomingState()) {
                onSetAction = 1;
            }
        } else {
            if (JTCall.isTalkingState(state)) {
                onSetAction = 2;
            } else {
                onSetAction = 3;
            }
        }
        switch (onSetAction) {
            case 1:
                uiHandler.post(new CallUiRunnable(uiController, 3));
                break;
            case 2:
                uiHandler.post(new UiActionRunnable(uiController, 15));
                break;
            case 3:
                uiHandler.post(new UiActionRunnable(uiController, 16));
                break;
        }
        // stopReason is set before setState(10) so anything reacting to the state change already
        // sees the reason.
        call.stopReason = code;
        call.setState(10);
        Handler delegateHandler = MtcDelegate.handler;
        // The state and talk timeouts are removed so neither fires on a call that has ended.
        delegateHandler.removeCallbacks(call.stateTimeoutRunnable);
        delegateHandler.removeCallbacks(call.talkTimeoutRunnable);
        for (CallRecordingListener callRecordingListener : (CopyOnWriteArrayList<CallRecordingListener>) call.listeners) {
            callRecordingListener.onCallTermed(state, code, "peer");
        }
        // Outgoing calls that never reached state 2 are not written to the call log.
        if (call.incoming || state >= 2) {
            CallLogUtils.logCallResult(call, state);
        }
        CallEndEvent callEndEvent = new CallEndEvent(2);
        callEndEvent.serverCallId = call.serverCallId;
        CallState.BUS.post(callEndEvent);
        // onCallEnded runs last so the listeners and the call log above still see the call while
        // it is queued.
        onCallEnded(call);
        // Rate call
        long currentTime = connectedTime > 0 ?
                SystemClock.elapsedRealtime() - connectedTime : 0;
        // Rating is offered when the talk lasted at least rateCallMinutes minutes: with 3 minutes
        // the threshold is 180,000 ms, and a call not talking at termination measures 0.
        if (currentTime >= ConfigReader.getInt(1, "rateCallMinutes") * 60000L) {
            RatePromptState.flags |= 2;
            CallState.BUS.post(new CallRatingEvent(2));
        }
    }

    /**
     * Terminates a call from the app side, with from naming who asked, such as "self" or "auto".
     * It asks the engine to end the call with the mapped code, reports the termination, normalizes
     * terminateCode into a stop reason, dismisses UI, sets state 10, notifies listeners and calls
     * onCallEnded, in the same order as onCallTermed. Calls past state 8 are skipped after the
     * self flag is set.
     */
    public final void terminateCall(JTCall call, int terminateCode, String from) {
        // The self-termination flag is set even for a call that has already ended, because this
        // runs before the state check.
        if ("self".equals(from)) {
            ((AtomicBoolean) call.selfTermination.value).set(true);
        }
        if (call.state > 8) {
            return;
        }
        // A callId of -1 means no engine call exists yet, as with an incoming call whose
        // notification carried no engine id, so only the local state is torn down.
        int mtcCode = mapStatusCode(call, terminateCode);
        if (call.callId != -1) {
            MtcCall.Mtc_CallTerm(call.callId, mtcCode, "");
        }
        LogUtils.printLog(Log.DEBUG, "CallManager", "onDidTerm, callId:" + call.callId + ", reason:" + terminateCode + ", from:" + from);
        CallNotificationHelper.clearNotification(ActivityThreadHelper.getApplication(), call);
        int state = call.state;
        // Report
        int mappedCode = mapStatusCode(call, terminateCode);
        long connectedTime = state == 8 ? call.talkStartTime : 0;
        CallTerminationReporter.reportTermination(call, mappedCode, from);
        reportCallTermed(call, state, from, mappedCode, call.incoming, connectedTime, call.friend.getCountry());
        // Handle call
        call.setRecordingState(CallRecordingState.CallRecordingStateStopped, call.recordingInfo, "auto");
        if (!CallManagerHolder.INSTANCE.hasOtherActiveCall(null, false)) {
            DebugLogHelper.INSTANCE.cachedOldCall = null;
        }
        // A ringing call keeps -209 and -210 as they are; any other code becomes -200 when the
        // user declined ("self") and 0 otherwise. Only a self decline sends the callDecline event
        // and log.
        if (call.isIncomingState()) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "termed when STATE_IN_COMING");
            if (terminateCode != -210 && terminateCode != -209) {
                if ("self".equals(from)) {
                    String country = call.friend.getCountry();
                    EventTracker.trackEvent("callDecline", "country", country == null ? "none" : country);
                    HashMap<String, Object> callInfoMap = CallAnalytics.buildCallInfoMap(call);
                    LogUploader.sendLog(12, "callDecline", Map.of("callInfo", callInfoMap));
                    terminateCode = -200;
                } else {
                    terminateCode = 0;
                }
            }
        } else if (terminateCode == -100) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by risk");
        } else if (terminateCode == -13) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by max talk time reached");
        } else if (terminateCode == -10) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by not wifi");
            // Not wifi ends an incoming call as declined (-200) and an outgoing one as normal (0).
            terminateCode = call.incoming ? -200 : 0;
        } else if (terminateCode == -9) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by not login");
        } else if (terminateCode == -8) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by net unavailable");
        } else if (terminateCode == -3) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by call disconnected");
        } else if (terminateCode == -2) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by fail answer");
        } else if (terminateCode == -1) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by fail call");
        } else if (terminateCode == -211) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by permission denied");
        } else if (terminateCode == -210) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by audio occupied");
        } else if (terminateCode == -209) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by audio error");
        } else if (terminateCode == 1000) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term normal");
            // 1000, 1001 and unlisted codes become 0 and 1002 becomes -200; the other listed
            // negative codes are only logged and kept as the stop reason.
            terminateCode = 0;
        } else if (terminateCode == 1001) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by busy");
            terminateCode = 0;
        } else if (terminateCode == 1002) {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term by declined");
            terminateCode = -200;
        } else {
            LogUtils.printLog(Log.DEBUG, "CallManager", "call term normal:" + terminateCode);
            terminateCode = 0;
        }
        // Dismiss UI
        if (call.incoming) {
            // The same dismissal thresholds as in onCallTermed apply, using the state captured
            // before termination.
            if (state < 5) {
                JTCall.dismissIncomingNotification(ActivityThreadHelper.getApplication(), call.serverCallId);
            }
            if (state < 6) {
                SharedInstances.INSTANCE.dismissCallUi(call);
            }
        } else if (state < 7) {
            SharedInstances.INSTANCE.dismissCallUi(call);
        }
        CallUiController uiController = SharedInstances.INSTANCE;
        Handler uiHandler = uiController.handler;
        uiHandler.post(new CallUiRunnable(uiController, 1));

        // Unlike onCallTermed there is no action 1 here: 0 posts nothing extra, -211 and -200 post
        // action 16 only for outgoing calls, and any other nonzero code posts 15 while talking and
        // 16 before.
        int onSetAction = 0;
        if (terminateCode == -211 || terminateCode == -200) {
            if (!call.incoming) {
                onSetAction = 3;
            }
        } else if (terminateCode != 0) {
            if (JTCall.isTalkingState(state)) {
                onSetAction = 2;
            } else {
                onSetAction = 3;
            }
        }
        switch (onSetAction) {
            case 2:
                uiHandler.post(new UiActionRunnable(uiController, 15));
                break;
            case 3:
                uiHandler.post(new UiActionRunnable(uiController, 16));
                break;
        }
        // stopReason keeps the normalized code, so a busy 1001 is stored as 0 while the engine was
        // sent 1001.
        call.stopReason = terminateCode;
        call.setState(10);
        Handler delegateHandler = MtcDelegate.handler;
        delegateHandler.removeCallbacks(call.stateTimeoutRunnable);
        delegateHandler.removeCallbacks(call.talkTimeoutRunnable);
        for (CallRecordingListener callRecordingListener : (CopyOnWriteArrayList<CallRecordingListener>) call.listeners) {
            callRecordingListener.onCallTermed(state, terminateCode, from);
        }
        if (call.incoming || state >= 2) {
            CallLogUtils.logCallResult(call, state);
        }
        CallEndEvent callEndEvent = new CallEndEvent(2);
        callEndEvent.serverCallId = call.serverCallId;
        CallState.BUS.post(callEndEvent);
        // onCallEnded removes the call from calls, so the conflict check in onIncomingCall no
        // longer finds it afterwards.
        onCallEnded(call);
        // Rate call
        long currentTime = connectedTime > 0 ?
                SystemClock.elapsedRealtime() - connectedTime : 0;
        // The same rating threshold as in onCallTermed; only calls that were talking at
        // termination have a nonzero duration.
        if (currentTime >= ConfigReader.getInt(1, "rateCallMinutes") * 60000L) {
            RatePromptState.flags |= 2;
            CallState.BUS.post(new CallRatingEvent(2));
        }
    }
}
