/*
 * Runs the app's call lifecycle on top of the Mtc call engine: it turns the engine's JSON
 * notifications into state changes on CallItem objects, dials and answers calls, and ends them.
 * Incoming notifies pass through handleCallIncomingNotify, which drops repeats, blocked callers
 * and losing conflicts before queuing a new item. Later notifies find the item by engine call id
 * and move it through states 3 (alerted), 6 (connecting) and 7 (talking). Dialing and engine
 * termination are posted to CallHandler on the main looper. Every ending path meets in onTermed,
 * which sets state 10 and removes the item from the shared queue held by the singleton.
 */
package com.zenrimex.cyvabex.manager;

import unnamed.ServerFriendUtils;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.audio.AndroidAudioManager;
import com.zenrimex.cyvabex.audio.JTAudioSessionKt;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.call.bean.CallRecordingState;
import com.zenrimex.cyvabex.call.game.manager.GameManager;
import com.zenrimex.cyvabex.call.window.CallFloatWindow;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.CallLogStorage;
import com.zenrimex.cyvabex.conf.RingManager;
import com.zenrimex.cyvabex.event.CallEvent;
import com.zenrimex.cyvabex.events.CallEventsTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.risk.JusRiskControlKt;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxPredicate;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.utils.BlockImplKt;
import com.zenrimex.cyvabex.utils.CallUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.NetworkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;

import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CallManager {

    private static final String TAG = "CallManager";

    /**
     * Runs on the main looper. callOut uses it to post the delayed dial (MSG_CALL_OUT), and the
     * end paths use it to post engine termination (MSG_CALL_TERM).
     */
    public final CallHandler mCallHandler = new CallHandler();
    /**
     * Live calls in arrival order. handleCallIncomingNotify, callOut and redial append to it, and
     * onHandleCallEnd removes from it. getTopJTCall and launchCurrentCall peek the head, and every
     * lookup scans it from the head.
     */
    public final Queue<CallItem> mCallItemList = Lists.newLinkedList();
    /**
     * Floating windows now on screen. showFloatWindow adds at most one window for each call,
     * matched by isPermissionGranted, and dismissFloatWindow removes the matching ones.
     */
    public final List<CallFloatWindow> callFloatWindowList = Lists.newArrayList();
    /**
     * Server call ids that handleCallIncomingNotify has already processed. Nothing in this class
     * removes entries, so any later notify with the same id takes the duplicate branch.
     */
    public final List<String> callServerIdList = Lists.newArrayList();

    /**
     * Private so that SingletonHolder.INSTANCE is the only instance.
     */
    private CallManager() {

    }

    /**
     * Invalid JSON makes fromJson return null, and the notify is dropped without any error. The
     * server call id, peer uid and display name are not read from the JSON but queried from the
     * engine with the call id key.
     */
    public void onMtcCallIncomingNotify(Context context, String param) {
        final CallIncomingInfo info = JSONHelper.fromJson(param, CallIncomingInfo.class);
        if (info == null) {
            return;
        }
        info.setServerCallId(MtcCallExt.Mtc_CallGetServerCallId(info.getMtcCallIdKey()));
        info.setCallerUid(MtcCallExt.Mtc_CallGetPeerUid(info.getMtcCallIdKey()));
        info.setCallerName(MtcCall.Mtc_CallGetPeerDisplayName(info.getMtcCallIdKey()));

        // The user data arrives as a nested JSON string. A missing or unparseable value is
        // replaced with an empty UserData, so the later getUserData() calls do not need null
        // checks.
        info.setUserData(JSONHelper.fromJson(info.getMtcUserDataKey(), CallIncomingInfo.UserData.class));
        if (info.getUserData() == null) info.setUserData(new CallIncomingInfo.UserData());
        // A call type of 0 means the caller sent none, so the type is taken from whether the peer
        // offers video.
        if (info.getUserData().getCallTypeKey() == 0) {
            // 3: video, 2: voice
            info.getUserData().setCallTypeKey(MtcCall.Mtc_CallPeerOfferVideo(info.getMtcCallIdKey()) ?
                    3 : 2);
        }

        handleCallIncomingNotify(context, info);
    }

    /**
     * @return 新的callItem被创建
     */
    public boolean handleCallIncomingNotify(Context context, CallIncomingInfo info) {
        // The method returns true only when a new CallItem is queued. Three checks can stop it
        // first, each returning false: a server call id already in callServerIdList, a call log
        // already stored for that id, and a blocked caller. An engine call id of -1 means no
        // engine call is attached yet, so no engine action is taken in that case.
        if (callServerIdList.contains(info.getServerCallId())) {
            // For a repeat with a real engine call, a stored log with state > 0 means the call was
            // already handled. The engine call is then ended with 1002, which onTermed maps to
            // declined (-200). Otherwise the engine details are merged into the existing item.
            if (info.getMtcCallIdKey() != -1) {
                boolean alreadyProceed = false;
                // try-with-resources closes the Realm even when the method returns from inside the
                // block.
                try (final Realm realm = RealmHelper.getInstance()) {
                    final CallLog callLog = CallLogStorage.getManagedCallLog(realm, info.getServerCallId());
                    if (callLog != null && callLog.getState() > 0) {
                        LogUtils.d(TAG, "receive incoming call but already proceed, decline or ignore it");
                        alreadyProceed = true;
                        mCallHandler.obtainMessage(CallHandler.MSG_CALL_TERM, info.getMtcCallIdKey(), 1002).sendToTarget();
                    }
                    if (alreadyProceed) {
                        return false;
                    }
                }
                final CallItem callItem = getJTCallByServerCallId(info.getServerCallId());
                if (callItem != null) {
                    callItem.updateMtcIncomingNotify(info);
                }
            }
            // A repeated server id never creates an item, whether the engine call was merged or
            // ended.
            return false;
        }

        ServerFriend serverFriend = null;
        // The finally block adds the id on every exit from this try, including the early returns
        // for a stored log or a blocked caller. That is what sends repeats of the same notify into
        // the duplicate branch above.
        try (Realm realm = RealmHelper.getInstance()) {
            final CallLog callLog = CallLogStorage.getManagedCallLog(realm, info.getServerCallId());
            if (callLog != null) {
                LogUtils.d(TAG, "receive incoming call but already proceed, decline or ignore it");

                // With a stored log in state 0, the notify is only ignored. The engine call is
                // ended only when the state is > 0 and an engine id exists.
                if (info.getMtcCallIdKey() != -1 && callLog.getState() > 0) {
                    mCallHandler.obtainMessage(CallHandler.MSG_CALL_TERM, info.getMtcCallIdKey(), 1002).sendToTarget();
                }

                return false;
            }

            // The friend record is found or created, then copied out of Realm so it stays usable
            // after the Realm closes at the end of the try.
            serverFriend = realm.copyFromRealm(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, info.getCallerUid(), info.getCallerName()), false));
            CallEventsTracker.incoming(serverFriend, info.getUserData().getCallTypeKey() == 3 ? "video" : "voice");
            // A blocked caller gets no CallItem. If an engine call exists, it is alerted with 2003
            // and then terminated, and the end is tracked as state 4 from "auto".
            if (BlockImplKt.shouldBlock(serverFriend) || JusRiskControlKt.shouldBlockFriend(serverFriend)) {
                LogUtils.d(TAG, "receive incoming call but blocked");
                if (info.getMtcCallIdKey() != -1) {
                    MtcCall.Mtc_CallAlert(info.getMtcCallIdKey(), 0, 2003, false);
                    CallEventsTracker.alert(2003, serverFriend.getLoginCountry());
                    // For example, a caller marked as a blocked person is ended with 1104, a
                    // friend with 1200, and anyone else with 1103.
                    final int reason = serverFriend.isBlockedPeople() ? 1104 :
                            serverFriend.isFriendPeople() ? 1200 : 1103;
                    MtcCall.Mtc_CallTerm(info.getMtcCallIdKey(), reason, "");
                    trackCallEnd(4, "auto", reason,
                            true, 0, false, false, serverFriend.getLoginCountry());
                }
                return false;
            }
        } finally {
            callServerIdList.add(info.getServerCallId());
        }

        final String callerUid = info.getCallerUid();
        final String serverCallId = info.getServerCallId();
        long incomingTime = info.getUserData().getCallTimeKey();
        // The conflict checks below look only at an existing item for the same caller uid. An
        // existing item with the same server id skips them, and creation goes ahead.
        final CallItem oldCallItem = getJTCallByUid(callerUid);
        if (oldCallItem != null) {
            // If a call with this person already exists, an incoming notify without an engine call
            // cannot be matched or ended, so it is dropped.
            if (info.getMtcCallIdKey() == -1) {
                LogUtils.d(TAG, "receive incoming call with invalid callId" +
                        " when already exist ongoing call, ignore it");
                return false;
            }
            if (!TextUtils.equals(oldCallItem.getServerCallId(), serverCallId)) {
                // A talking call with this caller is ended as 1000 (normal) to make room for the
                // new incoming call.
                if (CallItem.isTalking(oldCallItem.getCallState())) {
                    LogUtils.d(TAG, "receive incoming call when call talking");
                    term(oldCallItem, 1000, "auto");
                } else if (oldCallItem.isIncomingCall() || oldCallItem.getCallState() > 3) {
                    if (CallItem.isIncomingBeforeTalking(oldCallItem)) {
                        // incoming 和 incoming 冲突
                        long oldIncomingTime;
                        // Both call_time_key values are used only when both are positive.
                        // Otherwise both times come from the server ids, which must parse as longs
                        // or a NumberFormatException is thrown.
                        if (oldCallItem.getTimestamp() > 0 && incomingTime > 0) {
                            oldIncomingTime = oldCallItem.getTimestamp();
                        } else {
                            String oldCallId = oldCallItem.getServerCallId();
                            // requireNonNull throws if the old item has no server call id yet.
                            long hoomOld = Long.parseLong(Objects.requireNonNull(oldCallId));
                            long hoomNew = Long.parseLong(serverCallId);
                            oldIncomingTime = getTimestampFromServerId(hoomOld);
                            incomingTime = getTimestampFromServerId(hoomNew);
                        }
                        LogUtils.d(TAG, "receive incoming call when call incoming"
                                + ", oldIncomingTime:" + oldIncomingTime
                                + ", newIncomingTime:" + incomingTime);
                        // Only a strictly newer call replaces the old one, which is ended as 1001
                        // (busy, -201). For example, an old time of 1000 and a new time of 1005
                        // end the old call, while equal times keep the old call and drop the new
                        // notify.
                        if (incomingTime > oldIncomingTime) {
                            term(oldCallItem, 1001, "auto");
                        } else {
                            return false;
                        }
                    } else {
                        // incoming 和 ending 冲突
                        LogUtils.d(TAG, "receive incoming call when call ending");
                    }
                } else {
                    LogUtils.d(TAG, "receive incoming call when call out");
                    return false;
                }
            }
        }
        // Engine details are merged only when an engine call id exists. An item made from a -1
        // notify gets its engine call id later.
        CallItem callItem = CallItem.createInComing(info, serverFriend);
        if (info.getMtcCallIdKey() != -1) {
            callItem.updateMtcIncomingNotify(info);
        }

        LogUtils.d(TAG, "incoming, callItem:" + callItem);
        // offer appends at the tail, so an earlier call stays at the head for getTopJTCall.
        mCallItemList.offer(callItem);
        GlobalManager.getInstance().addIncomingSession(context, callItem);

        return true;
    }

    /**
     * JSONObject.optInt returns 0 when the key is missing, so a notify without an id looks up
     * engine call id 0. isOutGoing is later used by trackCallEnd to label an early end as
     * "outgoing".
     */
    public void onMtcCallOutgoingNotify(Context context, String param) {
        final int callId;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
        } catch (Throwable ignored) {
            return;
        }
        final CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            callItem.isOutGoing = true;
            RingManager.getInstance().ringOutgoing(context, callItem);
            CallEventsTracker.outgoing(callItem.getServerFriend().getLoginCountry());
        }
    }

    /**
     * The engine has a server call id once the call is trying, and that id is what CallEvents, the
     * call log and the conflict checks match on. isTrying makes trackCallEnd report an early end
     * as "trying".
     */
    public void onMtcCallTryingNotify(Context context, String param) {
        final int callId;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
        } catch (Throwable ignored) {
            return;
        }
        final CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            callItem.isTrying = true;
            callItem.setServerCallId(MtcCallExt.Mtc_CallGetServerCallId(callId));
            CallEventsTracker.trying(callItem.getServerFriend().getLoginCountry());
        }
    }

    public void onMtcCallAlertedNotify(Context context, String param) {
        final int callId;
        final int alertType;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            alertType = object.optInt("MtcCallAlertTypeKey");
        } catch (Throwable ignored) {
            return;
        }
        final CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // State 3 is reported as "alerted". onTermed treats states 2 to 3 as not yet answered
            // when telling "no answer" from "timeout".
            callItem.setCallState(3);
            CallEventsTracker.alerted(alertType, callItem.getServerFriend().getLoginCountry());
        }
    }

    public void onMtcCallConnectingNotify(Context context, String param) {
        final int callId;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
        } catch (Throwable ignored) {
            return;
        }
        final CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // The connecting timestamp is recorded before the state moves to 6. Only outgoing
            // calls have an outgoing ring to stop.
            callItem.setConnectingTimestamp(SystemClock.elapsedRealtime());
            callItem.setCallState(6);
            if (!callItem.isIncomingCall()) {
                RingManager.getInstance().ringOutgoingStop(context, true, callItem);
            }
            CallEventsTracker.connecting(callItem);
        }
    }

    public void onMtcCallTalkingNotify(Context context, String param) {
        final int callId;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
        } catch (Throwable ignored) {
            return;
        }
        final CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // baseTime is set only here, and trackCallEnd measures duration from it, so a call
            // that never reaches talking reports a duration of 0.
            callItem.setBaseTime(SystemClock.elapsedRealtime());
            callItem.setCallState(7);
            // The item's mute flag is pushed to the engine now that media is flowing, and the
            // audio mode is switched to in-communication.
            MtcCall.Mtc_CallSetMicMute(callItem.getCallId(), callItem.isMute());
            LogUtils.d(TAG, "Mtc_CallSetMicMute(" + callItem.getCallId() + ", " + callItem.isMute() + ")");
            AndroidAudioManager.Companion.setMode(ServiceUtilKt.getAudioManager(context), AudioManager.MODE_IN_COMMUNICATION);
            CallEventsTracker.talking(callItem);
            CallLogManager.onCallTalking(callItem);
        }
    }

    public void onMtcCallTermedNotify(Context context, String param) {
        final int callId;
        final int statusCode;
        final String description;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            statusCode = object.optInt("MtcCallStatusCodeKey");
            description = object.optString("MtcCallDescriptionKey");
        } catch (Throwable e) {
            return;
        }
        // 服务器可能有时会返回很多自定定制的错误码 适配成单一错误码
        int actualStatusCode = statusCode;
        // For example, 1400 with "stranger_forbid" becomes 1103, which onTermed maps to -202. Any
        // other description keeps 1400, and onTermed's default leaves that as -208.
        if (statusCode == 1400) {
            switch (description) {
                case "User Terminate":
                    actualStatusCode = 1000;
                    break;
                case "block_by_blacklist":
                    actualStatusCode = 1104;
                    break;
                case "stranger_forbid":
                    actualStatusCode = 1103;
                    break;
                case "Inactive Call Clean":
                    actualStatusCode = 1100;
                    break;
                default:
                    break;
            }
        }
        // If no item holds this engine call id, the item is found by the server id the engine
        // reports for it.
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem == null) {
            callItem = getJTCallByServerCallId(MtcCallExt.Mtc_CallGetServerCallId(callId));
        }
        if (callItem != null) {
            // Passing "peer" makes onTermed run transPeerTermReason and store the actual status
            // code in the call log.
            onTermed(context, callItem, actualStatusCode, description, "peer");
        }
    }

    /**
     * This notify and the four after it use the same pattern: parse the JSON, find the item by
     * engine call id, and forward the values. Unparseable JSON and unknown call ids are ignored.
     */
    public void onMtcCallStreamDataReceivedNotify(Context context, String param) {
        final int callId;
        final String name;
        final String value;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            name = object.optString("MtcCallDataNameKey");
            value = object.optString("MtcCallDataValueKey");
        } catch (Throwable ignored) {
            return;
        }
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // The engine call id is forwarded too, so the item can check it against its own.
            callItem.streamDataReceived(callId, name, value);
        }
    }

    public void onMtcCallStreamFileReceivedNotify(Context context, String param) {
        final int callId;
        final String name, path;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            name = object.optString("MtcCallFileNameKey");
            path = object.optString("MtcCallFilePathKey");
        } catch (Throwable ignored) {
            return;
        }
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // The file name and local path are passed as strings exactly as read. optString gives
            // "" for a missing key.
            callItem.streamFileReceived(callId, name, path);
        }
    }

    public void onMtcCallNetworkStatusChangedNotify(Context context, String param) {
        final int callId;
        final boolean isVideo;
        final boolean isSend;
        final int status;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            isVideo = object.optBoolean("MtcCallIsVideoKey");
            isSend = object.optBoolean("MtcCallIsSendKey");
            status = object.optInt("MtcCallNetworkStatusKey");
        } catch (Throwable ignored) {
            return;
        }
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // Note the argument order: isSend comes before isVideo, unlike the order in which they
            // are read.
            callItem.networkStatusReceived(callId, isSend, isVideo, status);
        }
    }

    public void onMtcCallInfoReceivedNotify(Context context, String param) {
        final int callId;
        final String body;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            body = object.optString("MtcCallBodyKey");
        } catch (Throwable ignored) {
            return;
        }
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // The body is passed on as a raw string, and the item decides what it means.
            callItem.infoReceived(callId, body);
        }
    }

    public void onMtcCallVideoReceiveStatusChangedNotify(Context context, String param) {
        final int callId;
        final int receiveStatus;
        try {
            JSONObject object = new JSONObject(param);
            callId = object.optInt("MtcCallIdKey");
            receiveStatus = object.optInt("MtcCallVideoStatusKey");
        } catch (Throwable ignored) {
            return;
        }
        CallItem callItem = getJTCallByCallId(callId);
        if (callItem != null) {
            // The raw status code is forwarded without any mapping here.
            callItem.videoStatusChanged(callId, receiveStatus);
        }
    }

    /**
     * Only one call per person is allowed. If an item for this uid exists, its session screen is
     * shown instead of dialing. Any other outgoing-side call reported by GlobalManager also blocks
     * the new call.
     */
    public void callOut(Context context, Person person, boolean isVideo, String from) {
        CallItem callItem = getJTCallByUid(person.getUid());
        if (callItem != null) {
            // 同一个好友只能有一个打出或者打入的通话
            SessionActivity.launch(context, callItem);
            LogUtils.e(TAG, "callOut fail, call exist with same person");
            return;
        }
        if (GlobalManager.getInstance().isAnyCalling(false)) {
            LogUtils.e(TAG, "callOut fail, already have another call");
            return;
        }

        // The item is queued and the call screen opened before any engine call exists. The dial
        // happens later through CallHandler.
        callItem = CallItem.createOutGoing(isVideo, person.toServerFriend());
        CallEventsTracker.call(callItem, from);

        LogUtils.d(TAG, "callOut: " + callItem);
        mCallItemList.offer(callItem);
        CallActivity.launch(context, callItem, "");
        // Body lost; written from its sites (delayCallOut's dial goes on only for an item in state 2;
        // setCallState takes an outgoing call's callbacks at 2 as answer's at 5; answer starts the
        // call's audio session before the engine's call, its audio failure ending the call as -7).
        final CallItem outgoing = callItem;
        // Setting state 2 first matters because the dial in CallHandler aborts unless the item is
        // still at 2. A term before the dial runs moves the item to 10 and so cancels it.
        outgoing.setCallState(2);
        // Audio comes up before dialing: each value the session emits schedules the dial, and an
        // audio error ends the call as -7. onErrorResumeNext keeps the error from reaching
        // subscribe, which has no error handler.
        JTAudioSessionKt.rxStartAudioSession(outgoing)
                .doOnNext(started -> delayCallOut(outgoing))
                .doOnError(throwable -> term(outgoing, -7, "auto"))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public void delayCallOut(CallItem callItem) {
        // The dial goes out 200 ms later. term removes every pending MSG_CALL_OUT for an outgoing
        // item, so an ending call within that window never dials.
        mCallHandler.sendMessageDelayed(mCallHandler.obtainMessage(CallHandler.MSG_CALL_OUT, callItem), 200);
    }

    /**
     * This only resets the item and queues it again. Nothing here dials, so the caller must start
     * the outgoing flow again.
     */
    public void redial(CallItem callItem) {
        LogUtils.d(TAG, "redial:" + callItem.getId());
        callItem.resetToOutGoing();
        mCallItemList.offer(callItem);
    }

    /**
     * The steps run in this order: remove the incoming session, stop the ring, track the answer,
     * set state 5 (answering), start audio, get the engine call id, then call Mtc_CallAnswer.
     * State 5 is set before audio starts, so a failure at any later step finds the call active and
     * ends it.
     */
    public void answer(CallItem callItem) {
        Observable.just(callItem)
                .doOnNext(callItem1 -> GlobalManager.getInstance().removeIncomingSession(JApplication.instance, callItem1))
                .doOnNext(callItem1 -> RingManager.getInstance().ringIncomingStop(JApplication.instance, true, callItem1))
                .doOnNext(CallEventsTracker::answer)
                .doOnNext(callItem1 -> callItem1.setCallState(5))
                .flatMap(callItem1 -> JTAudioSessionKt.rxStartAudioSession(callItem1)
                        .zipWith(Observable.just(callItem1), (b, callItem2) -> callItem2))
                .flatMap(callItem1 -> {
                    // An item created from a notify without an engine call still holds -1. In that
                    // case the pipeline waits for the first CallEvent of type 1 with the same
                    // server id, and takes its call id.
                    if (callItem1.getCallId() != -1) {
                        return Observable.just(callItem1.getCallId());
                    }
                    return RxBus.getInstance().toObservable(CallEvent.class)
                            .filter(new RxPredicate<CallEvent, CallItem>(callItem1) {
                                @Override
                                public boolean test(@NonNull CallEvent callEvent) {
                                    return callEvent.getType() == 1 &&
                                            TextUtils.equals(callEvent.getServerCallId(), getParam().getServerCallId());
                                }
                            })
                            .firstElement()
                            .toObservable()
                            .map(CallEvent::getCallId);
                })
                .map(callId -> MtcCall.Mtc_CallAnswer(callId, 0, true, true))
                .doOnNext(errCode -> {
                    // Any result other than ZOK is turned into an MtcException, so the error
                    // branch below ends the call.
                    if (errCode != MtcConstants.ZOK) {
                        throw Exceptions.propagate(new MtcException("invoke api fail:" + errCode));
                    }
                })
                .takeUntil(RxBus.getInstance().toObservable(CallEvent.class)
                        .filter(new RxPredicate<CallEvent, CallItem>(callItem) {
                            @Override
                            public boolean test(@NonNull CallEvent callEvent) {
                                return callEvent.getType() == 2 &&
                                        TextUtils.equals(callEvent.getServerCallId(), getParam().getServerCallId());
                            }
                        }))
                .doOnError(throwable -> LogUtils.e(TAG, "answer call failed", throwable))
                .doOnError(new RxConsumer<CallItem, Void, Throwable>(callItem) {
                    @Override
                    public void accept(Throwable throwable) {
                        final CallItem callItem1 = getParamX();
                        // An error ends the call only while it is active. The default is -2
                        // (answer failed). Reason -163 becomes -7, and -121 becomes -199 if logged
                        // in or -9 if not.
                        if (CallItem.isActive(callItem1.getCallState())) {
                            int endCallStatusCode = -2;
                            if (throwable instanceof MtcException) {
                                switch (((MtcException) throwable).getReason()) {
                                    case -163:
                                        endCallStatusCode = -7;
                                        break;
                                    case -121:
                                        endCallStatusCode = MtcDelegate.isLogined()
                                                ? -199 : -9;
                                        break;
                                }
                            }
                            CallManager.this.term(callItem1, endCallStatusCode, "auto");
                        }
                    }
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * States above 7 are already ended, because onTermed sets 10. That makes repeated term calls
     * no-ops. Local teardown runs first, and the engine is told afterwards through the handler.
     */
    public void term(CallItem callItem, int statusCode, String from) {
        if (callItem.getCallState() > 7) {
            return;
        }

        // removeMessages drops every pending MSG_CALL_OUT, not just the one for this item.
        if (!callItem.isIncomingCall() && mCallHandler.hasMessages(CallHandler.MSG_CALL_OUT)) {
            mCallHandler.removeMessages(CallHandler.MSG_CALL_OUT);
        }

        onTermed(JApplication.instance, callItem, statusCode, "", from);
        // An item without an engine call (-1) only gets local teardown. The status code goes to
        // the engine as the termination reason.
        if (callItem.getCallId() != -1) {
            mCallHandler.obtainMessage(CallHandler.MSG_CALL_TERM, callItem.getCallId(), statusCode).sendToTarget();
        }
    }

    /**
     * Incoming calls are ended as 1001 and all others as 1000. Each term is posted 100 ms later
     * instead of run inline, so onHandleCallEnd removes from the queue after this loop has
     * finished iterating it.
     */
    public void termAll() {
        for (CallItem callItem : mCallItemList) {
            if (!CallItem.isActive(callItem.getCallState())) {
                continue;
            }
            final int endCallStatusCode = callItem.isIncomingState() ? 1001 : 1000;
            mCallHandler.postDelayed(() -> this.term(callItem, endCallStatusCode, "auto"), 100);
        }
    }

    /**
     * This is the single ending path. It maps the status code to a reason, tracks the end,
     * notifies listeners and the call log, chooses an end tone, stops the ring, and sets state 10.
     * The state guard makes a second call for the same item a no-op.
     */
    public final void onTermed(Context context, @NonNull CallItem callItem,
                          int statusCode, String pcReason, String from) {
        if (callItem.getCallState() > 7) {
            return;
        }

        int oldState = callItem.getCallState();
        boolean isPeerTerm = "peer".equals(from);
        // unmapped status codes end up as -208
        int reason = -208;

        // A call still ringing in ends with reason 0 whatever the status code. The decline is
        // tracked only when the user ended it ("self").
        if (callItem.isIncomingState()) {
            LogUtils.d(TAG, "termed when STATE_IN_COMING");
            reason = 0;
            if ("self".equals(from)) {
                CallEventsTracker.decline(callItem);
            }
        } else if (statusCode == -100) {
            LogUtils.d(TAG, "call term by fail risk");
            reason = statusCode;
        } else {
            // Negative codes are local failures and pass through as the reason unchanged. Engine
            // codes of 1000 and above map to the app's reason codes.
            switch (statusCode) {
                case -5:
                    LogUtils.d(TAG, "call term by fail audio error");
                    reason = statusCode;
                    break;
                case -9:
                    LogUtils.d(TAG, "call term by fail not login");
                    reason = statusCode;
                    break;
                case -7:
                    LogUtils.d(TAG, "call term by fail answer audio init");
                    reason = statusCode;
                    break;
                case -6:
                    LogUtils.d(TAG, "call term by fail call audio init");
                    reason = statusCode;
                    break;
                case -8:
                    LogUtils.d(TAG, "call term by fail net unavailable");
                    reason = statusCode;
                    break;
                case -1:
                    LogUtils.d(TAG, "call term by fail call");
                    reason = statusCode;
                    break;
                case -2:
                    LogUtils.d(TAG, "call term by fail answer");
                    reason = statusCode;
                    break;
                case -3:
                    LogUtils.d(TAG, "call term by fail call disconnected");
                    reason = statusCode;
                    break;
                case 1000:
                case 1107:
                    LogUtils.d(TAG, "call term normal");
                    reason = 0;
                    break;

                case 1100:
                case 1407:
                    // The same code means "no answer" when the call was in states 2 to 3 and
                    // "timeout" otherwise. For example, 1100 at state 3 gives -206, and 1100 at
                    // state 7 gives -207.
                    if (oldState < 2 || oldState > 3) {
                        LogUtils.d(TAG, "call term by timeout");
                        reason = -207;
                    } else {
                        LogUtils.d(TAG, "call term by no answer");
                        reason = -206;
                    }
                    break;

                case 1210:
                    // Outside states 2 to 3, 1210 keeps the default of -208. Only inside that
                    // range does it become -199.
                    if (oldState < 2 || oldState > 3) {
                        LogUtils.d(TAG, "call term by error transaction fail, temporarily unavailable");
                    } else {
                        LogUtils.d(TAG, "call term by error transaction fail, no internet connection");
                        reason = -199;
                    }
                    break;

                case 1001:
                    LogUtils.d(TAG, "call term by busy");
                    reason = -201;
                    break;

                case 1002:
                    LogUtils.d(TAG, "call term by declined");
                    reason = -200;
                    break;

                case 1103:
                    LogUtils.d(TAG, "call term due to not friend");
                    reason = -202;
                    break;

                case 1104:
                    LogUtils.d(TAG, "call term by blocked");
                    reason = -203;
                    break;

                case 1101:
                    LogUtils.d(TAG, "call term due to peer offline");
                    reason = -205;
                    break;

                case 1102:
                    LogUtils.d(TAG, "call term due to peer not found");
                    reason = -204;
                    break;

                default:
                    LogUtils.d(TAG, "call term by other reason, statusCode = " + statusCode);
                    break;
            }
        }

        // An end reported by the peer gets its reason rewritten. For example, -7 becomes -208 and
        // -10 becomes -200.
        if (isPeerTerm) reason = transPeerTermReason(reason);

        String logInfo = "onTermed"
                + ", callId:" + callItem.getCallId()
                + ", statusCode:" + statusCode
                + ", pcReason:" + pcReason
                + ", from:" + from
                + ", callState:" + oldState
                + ", " + NetworkUtils.getPowerSettingInfo(context);
        LogUtils.d(TAG, logInfo);

        callItem.setReason(reason);
        CallUtils.feedbackErrorCallTerm(callItem, statusCode);
        // isIncomingCall, not isIncomingState, is used here, so an answered incoming call is still
        // tracked as incoming.
        boolean isIncomingState = callItem.isIncomingCall();
        trackCallEnd(oldState, from, statusCode, isIncomingState,
                callItem.getBaseTime(), callItem.isOutGoing, callItem.isTrying, callItem.getServerFriend().getLoginCountry());
        // This event stops any answer or dial pipeline still running for the same server id.
        RxBus.getInstance().post(new CallEvent(2)
                .setServerCallId(callItem.getServerCallId()));
        // The call log gets the real status code only for ends reported by the peer. Local ends
        // are stored as 1000.
        CallLogManager.onCallTermed(callItem, isPeerTerm ? statusCode : 1000);

        final int endEvenType;
        // The tone types are 0 = silent, 1 = normal end, 2 = error after talking, and 3 = error
        // before talking. For example, a peer ending a talking call normally gives reason 0, not
        // incoming, peer, so type 1. The same call ended by this user is silent.
        switch (reason) {
            case -5:
                endEvenType = 0;
                break;
            case 0:
                if (callItem.isIncomingState() || !isPeerTerm) {
                    endEvenType = 0;
                } else {
                    endEvenType = 1;
                }
                break;
            default:
                if (CallItem.isTalking(oldState)) endEvenType = 2;
                else endEvenType = 3;
                break;
        }

        if (callItem.isVideoCall()) {
            RatingManager.setVideoCallQualityOk(callItem.getCallQualityOk());
        } else {
            RatingManager.setVoiceCallQualityOk(callItem.getCallQualityOk());
        }

        callItem.setRecordingState(CallRecordingState.CallRecordingStateStopped, callItem.isSelfVideoRecord(), "auto");

        // Game state is cleared when isCalling(false) finds no outgoing or talking call.
        if (!CallManager.getInstance().isCalling(false)) GameManager.getInstance().clearBean();
        // The audio session is stopped 2.5 s later on the main thread. If the same item is active
        // again by then, the filter drops it and its audio is left running.
        Observable.just(Boolean.TRUE)
                .delay(2500L, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.Companion.mainThread())
                .zipWith(Observable.just(callItem), (b, callItem1) -> callItem1)
                .filter(callItem1 -> !CallItem.isActive(callItem1.getCallState()))
                .zipWith(Observable.just(callItem), (callItem1, callItem2) -> callItem2)
                .doOnNext(JTAudioSessionKt::stopAudioSession)
                .subscribe();
        // State 10 is reported as "end". The > 7 guards in term and onTermed then ignore further
        // ends for this item.
        callItem.setCallState(10);
        callItem.notifyCallEnd(oldState, reason, from);
        // This removes the item from the queue and its incoming session. Any lookup after this
        // point no longer finds the item.
        onHandleCallEnd(callItem);

        // Items that started as incoming also drop their pending and shown notifications before
        // the ring stops.
        if (callItem.isIncomingCall()) {
            callItem.cancelDelayShowIncomingNotification();
            CallItem.cancelIncomingNotification(context, callItem.getServerCallId());
            RingManager.getInstance().ringIncomingStop(context, false, callItem);
        } else {
            RingManager.getInstance().ringOutgoingStop(context, false, callItem);
        }
        RingManager.getInstance().ringToneStop();
        // Type 0 plays no tone.
        switch (endEvenType) {
            case 1:
                RingManager.getInstance().ringTermNormal(context);
                break;
            case 2:
                RingManager.getInstance().ringTermErrorWithTalking(context);
                break;
            case 3:
                RingManager.getInstance().ringTermErrorWithoutTalking(context);
                break;
            default:
                break;
        }
    }

    public final void trackCallEnd(int state, String from, int statusCode,
                              boolean isIncomingState, long baseTime, boolean isOutGoing,
                              boolean isTrying, String loginCountry) {
        String callComingState;
        // An incoming call at state 4 or below, or an outgoing call at state 2 or below, is
        // labelled by how far setup got. Any other state not listed, such as an outgoing 4, is
        // reported as its number.
        if (isIncomingState && state <= 4) callComingState = "incoming";
        else if (!isIncomingState && state <= 2) {
            if (isTrying) callComingState = "trying";
            else if (isOutGoing) callComingState = "outgoing";
            else callComingState = "calling";
        }
        else if (state == 3) callComingState = "alerted";
        else if (state == 5) callComingState = "answering";
        else if (state == 6) callComingState = "connecting";
        else if (state == 7) callComingState = "talking";
        else if (state == 10) callComingState = "end";
        else callComingState = String.valueOf(state);

        // With no baseTime, meaning the call never talked, the duration stays 0.
        long duration = 0;
        if (baseTime > 0) {
            duration = SystemClock.elapsedRealtime() - baseTime;
        }
        CallEventsTracker.termed(isIncomingState ? "1" : "0",
                from,
                callComingState,
                statusCode,
                duration % 60000 > 0 ? duration + 60000 - 1 : duration,
                loginCountry
        );
    }

    /**
     * 打电话或者通话中不包括接
     * 大多数的情况不包括
     */
    public boolean isCalling(boolean includeIncoming) {
        // No item is excluded.
        return isCalling(includeIncoming, null);
    }

    public boolean isCalling(boolean includeIncoming, @Nullable CallItem except) {
        // except may be null, and equals(null) is false, so no item is skipped in that case.
        // Incoming-state items count only when includeIncoming is true.
        for (CallItem callItem : mCallItemList) {
            if (callItem.equals(except)) continue;
            if (includeIncoming) {
                if (CallItem.isActive(callItem.getCallState())) {
                    return true;
                }
            } else {
                if (CallItem.isActive(callItem.getCallState())
                        && !callItem.isIncomingState()) {
                    return true;
                }
            }
        }
        return false;
    }

    public CallItem getTopJTCall() {
        // This is the oldest queued call, or null when the queue is empty.
        return mCallItemList.peek();
    }

    public void showFloatWindow(Context context, CallItem callItem) {
        // Ended calls never get a window, and a call that already has a matching window gets no
        // second one.
        if (!CallItem.isActive(callItem.getCallState())) {
            return;
        }
        for (CallFloatWindow callFloatWindow : callFloatWindowList) {
            if (callFloatWindow.isPermissionGranted(callItem)) {
                return;
            }
        }
        final CallFloatWindow fw = new CallFloatWindow(context, callItem,
                !context.getResources().getBoolean(R.bool.isLight));
        fw.show();
        callFloatWindowList.add(fw);
    }

    public void dismissFloatWindow(CallItem callItem) {
        // The loop walks backwards so that removing an entry does not skip the next one.
        for (int i = callFloatWindowList.size()-1; i >= 0; i--) {
            CallFloatWindow callFloatWindow = callFloatWindowList.get(i);
            if (callFloatWindow.isPermissionGranted(callItem)) {
                callFloatWindow.dismiss();
                callFloatWindowList.remove(callFloatWindow);
            }
        }
    }

    public final void onHandleCallEnd(CallItem callItem) {
        LogUtils.d(TAG, "end, callItem:" + callItem.getId());
        // After removal, lookups and isCalling no longer see the item.
        mCallItemList.remove(callItem);
        JApplication.scheduleBackground();
        GlobalManager.getInstance().removeIncomingSession(JApplication.instance, callItem);
    }

    @Nullable
    public CallItem getJTCallById(int id) {
        // Each lookup returns the first match from the head, so when several items match, the
        // oldest one wins.
        for (CallItem callItem : mCallItemList) {
            if (callItem.getId() == id) {
                return callItem;
            }
        }
        return null;
    }

    @Nullable
    public CallItem getJTCallByCallId(int callId) {
        // Items that have no engine call yet hold -1, so a lookup with -1 returns the first such
        // item.
        for (CallItem callItem : mCallItemList) {
            if (callItem.getCallId() == callId) {
                return callItem;
            }
        }
        return null;
    }

    @Nullable
    public CallItem getJTCallByServerCallId(String serverCallId) {
        for (CallItem callItem : mCallItemList) {
            if (TextUtils.equals(callItem.getServerCallId(), serverCallId)) {
                return callItem;
            }
        }
        return null;
    }

    @Nullable
    public final CallItem getJTCallByUid(String uid) {
        for (CallItem callItem : mCallItemList) {
            // Every queued item is expected to carry a non-null server friend.
            if (TextUtils.equals(callItem.getServerFriend().getUid(), uid)) {
                return callItem;
            }
        }
        return null;
    }

    public void launchCurrentCall(Context context) {
        final CallItem topCall = mCallItemList.peek();
        if (topCall != null) {
            SessionActivity.launch(context, topCall);
        }
    }

    public static CallManager getInstance() {
        // The holder class is initialised only on first access, and JVM class initialisation makes
        // that lazy creation thread-safe.
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final CallManager INSTANCE = new CallManager();
    }

    // the low 48 bits of a server call id hold its timestamp
    public static long getTimestampFromServerId(long serverId) {
        // Shifting left by 16 drops the top 16 bits, and the unsigned right shift brings the value
        // back with zeros. For example, 0x00010000000003E8 gives 0x3E8, which is 1000.
        return (serverId << 16) >>> 16;
    }

    public final int transPeerTermReason(int reason) {
        // Local audio and answer failures (-5, -7, -2) reported by the peer become the generic
        // -208, and -10 becomes declined (-200). Every other reason is kept.
        switch (reason) {
            case -10:
                return -200;

            case -5:
            case -7:
            case -2:
                return -208;
            default:
                return reason;
        }
    }

    public static class CallHandler extends Handler {

        static final int MSG_CALL_OUT = 1;
        static final int MSG_CALL_TERM = 2;

        public CallHandler() {
            // Binding to the main looper means the dial and engine termination always run on the
            // main thread, in posting order.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // The dial goes through a risk check and a connection check first. It then aborts
                // unless the item is still in state 2, builds the call info JSON, applies traffic
                // mode, and dials. The engine call id it gets back is stored on the item.
                case MSG_CALL_OUT: {
                    CallItem callItem = (CallItem) msg.obj;
                    Observable.just(callItem)
                            .compose(JusRiskControlKt.callRiskTransformer())
                            .compose(RxUtilsKt.connectTransformer())
                            .doOnNext(callItem1 -> {
                                // Any state other than 2, such as 10 after a term during the 200
                                // ms delay, throws here. The error branch then calls term, which
                                // returns at once for an ended item.
                                if (callItem1.getCallState() != 2) {
                                    throw Exceptions.propagate(new MtcException("call out cancelled, state=" + callItem1.getCallState()));
                                }
                            })
                            .map(callItem1 -> {
                                // The user data uses the same 3 video / 2 voice convention that
                                // onMtcCallIncomingNotify reads on the receiving side, plus a
                                // timestamp the receiver can use to settle incoming conflicts.
                                JSONObject object = new JSONObject();
                                object.put("MtcCallInfoHasVideoKey", true);
                                object.put("MtcCallInfoDisplayNameKey", JTProfileManager.getInstance().getDisplayName());
                                object.put("MtcCallInfoPeerDisplayNameKey", callItem1.getServerFriend().getDisplayName());
                                JSONObject userData = new JSONObject();
                                userData.put("call_time_key", ApiTimestamp.INSTANCE.getTimestamp());
                                userData.put("call_type_key", callItem1.isVideoCall() ? 3 : 2);
                                object.put("MtcCallInfoUserDataKey", userData.toString());
                                object.put("Notify.CallTypeString", callItem1.isVideoCall() ? "Video" : "Voice");
                                return new RxSource<>(callItem1, object.toString());
                            })
                            .doOnNext(v -> TrafficModeNavFragment.applyTrafficMode(JApplication.instance))
                            .doOnNext(v -> LogUtils.d(TAG, "Mtc_CallJ = " + v.getParamY()))
                            .map(v -> {
                                CallItem callItem1 = v.getParamX();
                                return MtcCall.Mtc_CallJ(callItem1.getServerFriend().getUid(), 0,
                                        v.getParamY());
                            })
                            .doOnNext(callId -> {
                                // Mtc_CallJ returns -1 on failure, and that becomes an
                                // MtcException.
                                if (callId == -1)
                                    throw Exceptions.propagate(new MtcException("invoke api fail:" + callId));
                            })
                            .zipWith(Observable.just(callItem), RxSource::new)
                            .doOnNext(v -> v.getParamY().setCallId(v.getParamX()))
                            .takeUntil(RxBus.getInstance().toObservable(CallEvent.class)
                                    .filter(new RxPredicate<CallEvent, CallItem>(callItem) {
                                        @Override
                                        public boolean test(@NonNull CallEvent callEvent) {
                                            return callEvent.getType() == 2 &&
                                                    TextUtils.equals(callEvent.getServerCallId(), getParam().getServerCallId());
                                        }
                                    }))
                            .doOnError(throwable -> LogUtils.e(TAG, "call out failed", throwable))
                            .doOnError(new RxConsumer<CallItem, Void, Throwable>(callItem) {
                                // The default is -1 (call failed). Reason -164 becomes -100
                                // (risk), and -121 becomes -199 if logged in or -9 if not. There
                                // is no active check here; term itself ignores an item that has
                                // already ended.
                                @Override
                                public void accept(Throwable throwable) {
                                    int endCallStatusCode = -1;
                                    if (throwable instanceof MtcException) {
                                        switch (((MtcException) throwable).getReason()) {
                                            case -164:
                                                endCallStatusCode = -100;
                                                break;
                                            case -121:
                                                endCallStatusCode = MtcDelegate.isLogined()
                                                        ? -199 : -9;
                                                break;
                                        }
                                    }
                                    CallManager.getInstance().term(getParamX(), endCallStatusCode, "auto");
                                }
                            })
                            .onErrorResumeNext(Observable.empty())
                            .subscribe();
                    break;
                }
                case MSG_CALL_TERM:
                    // arg1 is the engine call id and arg2 is the status code passed from term or
                    // handleCallIncomingNotify.
                    MtcCall.Mtc_CallTerm(msg.arg1, msg.arg2, "");
                    break;
                default:
                    break;
            }
        }
    }
}
