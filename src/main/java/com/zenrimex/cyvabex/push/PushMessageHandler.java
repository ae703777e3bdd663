package com.zenrimex.cyvabex.push;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.moment.notification.MomentNotificationHandler;
import com.zenrimex.cyvabex.notify.NotifyPush;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import unnamed.ImMessageHandler;

/**
 * Takes the push messages that BasePush.onHandlePushMsg has checked and posted (NotifyPush): the
 * payloads of the templates BasePush writes, from a data push (type 1) or a tapped notification
 * push (type 2). Body lost; written from its sites: BasePush's templates and the R8 form of the same
 * handler in unnamed.PushMessageLambda (a call is handed to the call code as an incoming call whose
 * engine id comes later, unless it is older than five minutes; a friend request to
 * ImMessageHandler.handleBuddyApply; the "0_1" sender's system messages), and for the moment system
 * messages the moment code's own store and notification (MomentUtils.saveMomentLogInTransaction,
 * MomentNotificationHandler). The kinds whose receivers are elsewhere (texts, info messages,
 * conferences, group invites) are logged and left to the engine's own delivery.
 */
public final class PushMessageHandler {

    /**
     * Set once by start() and never disposed here, so the subscription lives as long as the
     * process.
     */
    private static Disposable sDisposable;

    private PushMessageHandler() {
    }

    /** Listens for the checked push messages, once per process. */
    public static synchronized void start() {
        // With the method synchronized, this check makes a second or concurrent start() add no
        // second subscriber, so no push is handled twice.
        if (sDisposable == null) {
            sDisposable = RxBus.getInstance().toObservable(NotifyPush.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PushMessageHandler::handle,
                            e -> LogUtils.e("PushMessageHandler", "push handling fail", e));
        }
    }

    public static void handle(NotifyPush push) {
        final JSONObject json;
        try {
            json = new JSONObject(push.info);
        } catch (JSONException e) {
            // A payload that is not JSON is dropped without a log.
            return;
        }
        // The team account's messages are system messages, whatever their info type.
        if ("0_1".equals(json.optString("MtcImSenderUidKey"))) {
            handleSystemMessage(push, json);
            return;
        }
        String infoType = json.optString("MtcImInfoTypeKey");
        if ("Call".equals(infoType)) {
            handleCall(push, json);
        } else if ("P2PApply".equals(infoType)) {
            // applyId and msgId both take MsgIdx. The from field records whether a data push (1)
            // or a notification push (2) brought it.
            ImMessageHandler.handleBuddyApply(new ImBuddyApplyInfo()
                    .setFrom(push.type)
                    .setApplyId(json.optInt("MsgIdx"))
                    .setMsgId(json.optInt("MsgIdx"))
                    .setBox(json.optString("Box"))
                    .setRid(json.optString("TargetId"))
                    .setInviteeUid(json.optString("GroupId"))
                    .setRelationType(json.optInt("TargetType"))
                    .setDisplayName(json.optString("ApplicantName"))
                    .setDescription(json.optString("Desc"))
                    .setTime(json.optLong("Time")));
        } else {
            // Every other kind ends here with only a debug log, including an unknown or missing
            // type.
            LogUtils.d(push.channelId, "push " + infoType + " is left to the engine's delivery");
        }
    }

    private static void handleCall(NotifyPush push, JSONObject json) {
        // A tapped notification push rings nothing: the call came with the data push.
        if (push.type == 2) {
            LogUtils.d(push.channelId, "Notification push call, ignore it");
            return;
        }
        // createTime is in seconds.
        long startTime = json.optLong("createTime") * 1000;
        // 300_000 ms is five minutes. With createTime 1000, startTime is 1 000 000, and the call
        // is dropped once the timestamp passes 1 300 000.
        if (ApiTimestamp.INSTANCE.getTimestamp() - startTime > 300_000) {
            LogUtils.d(push.channelId, "Incoming push call timeout, ignore it");
            return;
        }
        // Any callTypeString other than "Voice", including a missing one, gives call type 3.
        CallIncomingInfo info = new CallIncomingInfo()
                .setServerCallId(json.optString("callId"))
                .setCallerUid(json.optString("callerUid"))
                .setCallerName(json.optString("caller"))
                .setUserData(new CallIncomingInfo.UserData()
                        .setCallTypeKey("Voice".equals(json.optString("callTypeString")) ? 2 : 3)
                        .setCallTimeKey(startTime));
        // The engine is woken first, so that its own incoming notification (with the call's engine
        // id) follows.
        MtcExtUtils.wakeUp(true, 0, "refreshWhenReceivePush");
        JApplication.scheduleBackgroundTask(true);
        CallManager.getInstance().handleCallIncomingNotify(push.context, info);
    }

    private static void handleSystemMessage(NotifyPush push, JSONObject json) {
        String infoType = json.optString("MtcImInfoTypeKey");
        if (!MessageManager.SYSTEM_MOMENT_TYPES.contains(infoType)
                && !MessageManager.SYSTEM_MOMENT_SQUARE_TYPES.contains(infoType)) {
            LogUtils.d(push.channelId, "system push " + infoType + " is left to the engine's delivery");
            return;
        }
        handleMomentInfo(push.channelId, json.optString("MtcImInfoContentKey"));
    }

    /**
     * A moment system message's content (MomentInfoKeyInfo), from a push or from the engine's IM
     * delivery (ImMessageHandler): stored as an unread moment log and notified.
     */
    public static void handleMomentInfo(String tag, String content) {
        // A null result and a type that isMomentTypeSupported rejects are both dropped with the
        // same error log.
        MomentInfoKeyInfo info = JSONHelper.fromJson(content, MomentInfoKeyInfo.class);
        if (info == null || !MomentExtendKt.isMomentTypeSupported(info)) {
            LogUtils.e(tag, "Invalid moment push");
            return;
        }
        Observable.just(info)
                .map(momentInfo -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // A moment log already stored (the same push again) is not stored or shown twice.
                        if (MomentUtilsKt.findMomentLogById(realm, momentInfo.getImdnId()) != null) {
                            // RxJava 2's map may not return null, so an empty array stands for a
                            // duplicate and the filter below drops it.
                            return new MomentLog[0];
                        }
                        realm.beginTransaction();
                        MomentLog log = MomentUtilsKt.saveMomentLogInTransaction(realm, momentInfo, false);
                        realm.commitTransaction();
                        // copyFromRealm detaches the log, so it stays readable after this Realm
                        // closes at the end of the try block.
                        return new MomentLog[]{realm.copyFromRealm(log)};
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .filter(logs -> logs.length > 0)
                .subscribe(logs -> MomentNotificationHandler.Companion.post(logs[0]),
                        e -> LogUtils.e(tag, "moment push fail", e));
    }
}
