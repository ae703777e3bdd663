package com.zenrimex.cyvabex.calllog;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import unnamed.ServerFriendUtils;
import unnamed.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.rx.RxCallLog;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Writes call logs into the realm on the realm thread as a call moves through its states. State 0
 * is a fresh record, 4 is talking, 1 is finished after talking, 2 is ended with a reason and 3 is
 * missed.
 */
public class CallLogManager {

    /**
     * Stores a fresh log for a new call and writes the log's id back onto the call item, so later
     * events can find the same record.
     */
    public static void onCallInit(final CallItem callItem) {
        Observable.just(jtCallToCallLog(callItem))
                .doOnNext(cl -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            // A null result means nothing was stored, so neither conversation is
                            // updated. The transaction is still committed.
                            CallLog managed = MessageStorage.addMessage(realm, cl);
                            if (managed != null) {
                                CallConversationManager.updateToConversationInTransaction(realm, cl);
                                // The detached log goes to the call conversation and the managed
                                // copy goes to the general conversation. Both run inside the same
                                // transaction.
                                ConversationManagerKt.updateToConversationInTransaction(realm, managed);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallInit.commit fail", e);
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .zipWith(Observable.just(callItem), (cl, callItem1) -> {
                    callItem1.setCallLogId(cl.getLogId());
                    return cl;
                })
                .subscribe();
    }

    /**
     * Marks the call's log as talking (state 4). If no log is found, one is created first so the
     * state change is never lost.
     */
    public static void onCallTalking(CallItem callItem) {
        Observable.just(callItem)
                .doOnNext(callItem1 -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Matches on the local logId, or on a non-empty serverCallId. The server
                        // id helps when the log id was never set on this item.
                        CallLog cl = realm
                                .where(CallLog.class)
                                .equalTo("logId", callItem1.getCallLogId())
                                .or()
                                .beginGroup()
                                .isNotNull("serverCallId")
                                .isNotEmpty("serverCallId")
                                .equalTo("serverCallId", callItem1.getServerCallId())
                                .endGroup()
                                .findFirst();
                        realm.beginTransaction();
                        try {
                            if (cl == null) {
                                cl = jtCallToCallLog(callItem1);
                                cl = MessageStorage.addMessage(realm, cl);
                                // addMessage must return a managed record here; a null throws,
                                // which cancels the transaction.
                                Objects.requireNonNull(cl);
                            }

                            cl.setServerCallId(callItem1.getServerCallId());
                            cl.setType(callItem1.isVideoCall() ? "VideoCall" : "AudioCall");
                            cl.setState(4);
                            CallConversationManager.updateToConversationInTransaction(realm, cl);
                            ConversationManagerKt.updateToConversationInTransaction(realm, cl);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallTalking.commit fail", e);
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .subscribe();
    }

    /**
     * Finalises the log when a call ends. A log that was talking gets its duration; any other log
     * becomes either ended with a reason or missed. Unread missed calls are passed on to post a
     * notification.
     */
    public static void onCallTermed(CallItem callItem, int callTerm) {
        Observable.just(new RxSource<>(callItem, callTerm))
                .flatMap(rxSource -> {
                    // For term codes 1103 and 1104, "CallStrangerForbid" is sent to the peer
                    // first. The zip waits for that send before the log is written. If the send
                    // errors, the log update is skipped.
                    if (rxSource.getParamY() == 1103
                        || rxSource.getParamY() == 1104) {
                        return MtcUserManager
                                .rxSendLocalInfo(Person.create(rxSource.getParamX().getServerFriend()), "CallStrangerForbid")
                                .zipWith(Observable.just(rxSource), (v, callItemIntegerRxSource) -> callItemIntegerRxSource);
                    } else {
                        return Observable.just(rxSource);
                    }
                })
                .flatMap(rxSource -> {
                    final CallItem callItem1 = rxSource.getParamX();
                    try (Realm realm = RealmHelper.getInstance()) {
                        CallLog cl = realm
                                .where(CallLog.class)
                                .equalTo("logId", callItem1.getCallLogId())
                                .or()
                                .beginGroup()
                                .isNotNull("serverCallId")
                                .isNotEmpty("serverCallId")
                                .equalTo("serverCallId", callItem1.getServerCallId())
                                .endGroup()
                                .findFirst();
                        realm.beginTransaction();
                        try {
                            if (cl == null) {
                                CallLog newLog = jtCallToCallLog(callItem1);
                                // A positive base time means the call reached talking even though
                                // no log was found, so the new record starts at state 4 and gets a
                                // duration below.
                                if (callItem1.getBaseTime() > 0) {
                                    newLog.setState(4);
                                }
                                CallLog managed = MessageStorage.addMessage(realm, newLog);
                                Objects.requireNonNull(managed);
                                cl = managed;
                            }

                            cl.setServerCallId(callItem1.getServerCallId());
                            cl.setType(callItem1.isVideoCall() ? "VideoCall" : "AudioCall");
                            if (cl.getState() == 4) {
                                // Duration is in elapsedRealtime milliseconds since the base time.
                                // For example, a base of 10 000 with a current time of 70 000
                                // gives 60 000.
                                cl.setDuration(SystemClock.elapsedRealtime() - callItem1.getBaseTime());
                                cl.setState(1);
                            } else {
                                // Codes not listed keep reason 0.
                                int reason = 0;
                                switch (rxSource.getParamY()) {
                                    case 1001:
                                        reason = 1;
                                        break;
                                    case 1002:
                                        reason = 2;
                                        break;
                                    case 1203:
                                    case 1406:
                                        reason = 6;
                                        break;
                                    case 1100:
                                        reason = 3;
                                        break;
                                    case 1101:
                                        reason = 5;
                                        break;
                                    case 1102:
                                        reason = 4;
                                        break;
                                    case 1103:
                                    case 1104:
                                        reason = 1;
                                        break;
                                }
                                // Outgoing calls, and any call with reason 6, are recorded as
                                // ended with a reason. Other incoming calls count as missed.
                                if (!cl.isIncoming() || reason == 6) {
                                    cl.setState(2);
                                    cl.setReason(reason);
                                } else {
                                    cl.setState(3);
                                    // A missed call is already read (2) if that peer's chat is in
                                    // the foreground; otherwise it is unread (0).
                                    cl.setReadState(TextUtils.equals(ChatSupportFragment.currentChatUid, cl.getUid()) ? 2 : 0);
                                }
                            }
                            CallConversationManager.updateToConversationInTransaction(realm, cl);
                            ConversationManagerKt.updateToConversationInTransaction(realm, cl);
                            if (!cl.isRead()) {
                                CallConversationManager.increaseUnreadInTransaction(realm, cl);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallTermed.commit fail", e);
                        }
                        // This runs after the realm write. If the transaction failed, a log created
                        // in it is no longer valid and nothing is posted. It is copied out of the
                        // realm because the realm closes before the notification is posted.
                        if (cl == null || !RealmObject.isValid(cl) || cl.isRead()) {
                            return Observable.empty();
                        } else {
                            return Observable.just(realm.copyFromRealm(cl));
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .doOnNext(NotificationManager::post)
                .subscribe();
    }

    /**
     * Builds a missed-call log from a server push in JSON. Pushes that fail, or that repeat an
     * existing log, produce nothing. If the existing log is still at state 0, the matching live
     * call is hung up.
     */
    public static void onCallMissed(String json) {
        Observable.just(json)
                .map(target -> {
                    final JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(target);
                    } catch (Exception e) {
                        throw Exceptions.propagate(new MtcException("onCallMissed fail:" + e.getMessage()));
                    }
                    String reason = jsonObject.optString("MtcCallTermReasonKey");
                    // Termination reason 1109 is never recorded as a missed call.
                    if ("User Terminate:1109".equals(reason)) {
                        throw Exceptions.propagate(new MtcException("onCallMissed fail:reason not match - " + reason));
                    }
                    CallLog cl;
                    try (final Realm realm = RealmHelper.getInstance()) {
                        String serverCallId = jsonObject.optString("MtcCallServerIdKey");
                        cl = CallLogStorage.getManagedCallLog(realm, serverCallId);
                        if (cl != null) {       // 不重复添加
                            if (cl.getState() == 0) {  // 记录仍处于初始状态则尝试挂断对应通话
                                // Error code -161 carries the server call id, so the error handler
                                // can find and end the call.
                                throw Exceptions.propagate(new MtcException(-161).setJson(serverCallId));
                            } else {
                                throw Exceptions.propagate(new MtcException("onCallMissed fail:call exist, and state is " + cl.getState()));
                            }
                        }
                        String userData = jsonObject.optString("MtcUserDataKey");
                        // Call type 3 means video. When the user data gives no type, the video
                        // flag from the push decides between 3 and 2.
                        int callType;
                        try {
                            callType = TextUtils.isEmpty(userData) ? 0 :
                                    new JSONObject(userData).optInt("call_type_key");
                        } catch (Exception e) {
                            throw Exceptions.propagate(new MtcException("onCallMissed fail:" + e.getMessage()));
                        }
                        if (callType == 0) {
                            if (jsonObject.optBoolean("MtcCallIsVideoKey")) {
                                callType = 3;
                            } else {
                                callType = 2;
                            }
                        }

                        // The start time arrives in seconds and is stored in milliseconds. For
                        // example, 1 700 000 000 becomes 1 700 000 000 000.
                        long createTimestamp = jsonObject.optLong("MtcCallStartTimeKey") * 1000L;
                        String name = jsonObject.optString("MtcCallPeerNameKey");
                        String uri = jsonObject.optString("MtcCallPeerUriKey");
                        String uid = jsonObject.optString("MtcCallPeerUidKey");
                        ServerFriend sf = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(uri, uid, name), false);
                        if (sf != null) {
                            name = TextUtils.isEmpty(sf.getDisplayName()) ? name : sf.getDisplayName();
                            // A known friend's display name overrides the pushed name. The
                            // friend's uid is used only when the push gave none and that uid is
                            // valid.
                            uid = TextUtils.isEmpty(uid) && MtcExtUtils.Mtc_UserIsValidUid(sf.getUid()) ? sf.getUid() : uid;
                        }

                        cl = new CallLog();
                        cl.setServerCallId(serverCallId);
                        cl.setType(callType == 3 ? "VideoCall" : "AudioCall");
                        cl.setTimestamp(createTimestamp);
                        cl.setName(name);
                        cl.setUri(uri);
                        cl.setUid(uid);
                        cl.setIncoming(true);
                        cl.setState(3);
                        cl.setReadState(0);
                        cl.setSenderUid(uid);
                        cl.setSenderName(name);
                    }
                    return cl;
                })
                // 出错时不再继续，必要时挂断仍在进行的通话
                .onErrorResumeNext(throwable -> {
                    // Every error raised above is an MtcException. Any other throwable would fail
                    // this cast.
                    final MtcException me = (MtcException) throwable;
                    if (me.getReason() == -161) {
                        // The call lookup and hang-up run on the main thread, then the stream
                        // completes without emitting a log.
                        return Observable.just(me.getJson())
                                .observeOn(RxSchedulers.Companion.mainThread())
                                .doOnNext(json1 -> {
                                    final CallItem callItem = CallManager.getInstance().getJTCallByServerCallId(json1);
                                    if (callItem != null && CallItem.isActive(callItem.getCallState())) {
                                        CallManager.getInstance().term(callItem, 1000, "auto");
                                    }
                                })
                                .flatMap(o -> Observable.empty());
                    }
                    return Observable.empty();
                })
                // 将未接来电的逻辑插入会话
                .doOnNext(cl -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            CallLog managed = MessageStorage.addMessage(realm, cl);
                            if (managed != null) {
                                CallConversationManager.updateToConversationInTransaction(realm, cl);
                                ConversationManagerKt.updateToConversationInTransaction(realm, managed);
                                // The unread count is raised only when addMessage actually stored
                                // the log.
                                CallConversationManager.increaseUnreadInTransaction(realm, cl);
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            LogUtils.e("CallLogManager", "onCallInit.commit fail", e);
                        }
                    }
                })
                .flatMap(cl -> {
                            if (cl.isRead()) {
                                return Observable.empty();
                            } else {
                                return Observable.just(cl);
                            }
                        }
                )
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .doOnNext(NotificationManager::post)
                .subscribe();
    }

    /**
     * Marks a user's calls as read, sets the call conversation's unread count to 0 and always
     * cancels that user's missed-call notification, even if the commit failed.
     */
    public static void markUserAsRead(String uid) {
        Observable.zip(Observable.just(uid),
                RxCallLog.markCallAsRead(uid).compose(RxUtilsKt.realmTransformer()),
                (uid1, aVoid) -> uid1)
                .doOnNext(uid12 ->
                        RealmTask.execute(new RealmRunnable<String>(uid12) {
                            @Override
                            public void run(Realm realm, String uid) {
                                final CallConversation cc = CallConversationManager
                                        .getConversationByUidOrUri(realm, uid);
                                // Skips the write when there is nothing unread. The notification
                                // is then left as it is.
                                if (cc == null || cc.getUnreadCount() == 0) {
                                    return;
                                }
                                realm.beginTransaction();
                                try {
                                    cc.setUnreadCount(0);
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                } finally {
                                    NotificationManager.cancelMissedCall(JApplication.instance, uid);
                                }
                            }
                        })
                ).subscribe();
    }

    /**
     * Marks every unread call log and every unread call conversation as read, then cancels each
     * affected user's notification once.
     */
    public static void markAllAsRead() {
        Observable
                .<String>create(emitter -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmResults<CallLog> allDefault = realm
                                .where(CallLog.class)
                                .lessThan("readState", 2)
                                .in("type", new String[]{
                                        "VideoCall",
                                        "AudioCall",
                                })
                                .findAll();
                        RealmResults<CallConversation> allOfCallResultt = CallConversationManager.getAllUnreadConversations(realm);
                        List<String> temp = Lists.newArrayList();
                        // With nothing unread, no transaction is opened and the stream just
                        // completes.
                        if (allDefault.size() > 0 || allOfCallResultt.size() > 0) {
                            realm.beginTransaction();
                            try {
                                for (CallLog cl : allDefault) {
                                    cl.setReadState(2);
                                    temp.add(cl.getUid());
                                }
                                for (CallConversation cc : allOfCallResultt) {
                                    cc.setUnreadCount(0);
                                    temp.add(cc.getUid());
                                }
                                realm.commitTransaction();
                            } catch (Throwable throwable) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new MtcException(throwable));
                                }
                                return;
                            }
                        }
                        // Uids are emitted only after a successful commit; distinct() drops
                        // duplicates from the two loops.
                        for (String str : temp) {
                            emitter.onNext(str);
                        }
                        emitter.onComplete();
                    }
                })
                .distinct()
                .compose(RxUtilsKt.realmTransformer())
                .doOnNext(uid -> {
                    NotificationManager
                            .cancelMissedCall(JApplication.instance, uid);
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Sets the accepted flag on a group-invite log's JSON content. A missing log or a failed write
     * ends silently.
     */
    public static void markInvitationAsAccepted(int callLogId) {
        Observable
                .create(new RxObservableOnSubscribe<Integer, Integer, Void>(callLogId) {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) {
                        try (Realm realm = RealmHelper.getInstance()) {
                            CallLog cl = realm.where(CallLog.class)
                                    .equalTo("logId", getParamX())
                                    .findFirst();
                            if (cl == null) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new MtcException());
                                }
                                return;
                            }
                            ServerGroupInviteInfo info = JSONHelper.fromJson(cl.getContent(), ServerGroupInviteInfo.class);
                            // Content that does not parse as an invite throws here, outside the
                            // transaction.
                            Objects.requireNonNull(info);
                            info.setInvitationAccept(true);
                            realm.beginTransaction();
                            try {
                                cl.setContent(JSONHelper.toJson(info));
                                realm.commitTransaction();
                            } catch (Throwable throwable) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new MtcException(throwable));
                                }
                                return;
                            }
                            emitter.onNext(getParamX());
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(RxSchedulers.Companion.realmThread())
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    /**
     * Builds an unmanaged log in state 0 that is already read (2). The sender is the peer for
     * incoming calls and the local user for outgoing ones.
     */
    public static CallLog jtCallToCallLog(CallItem callItem) {
        CallLog cl = new CallLog();
        cl.setServerCallId(callItem.getServerCallId());
        cl.setTimestamp(callItem.getTimestamp());
        cl.setUid(callItem.getServerFriend().getUid());
        cl.setName(callItem.getServerFriend().getDisplayName());
        cl.setIncoming(callItem.isIncomingCall());
        cl.setState(0);
        cl.setType(callItem.isVideoCall() ? "VideoCall" : "AudioCall");
        cl.setReadState(2);
        cl.setSenderUid(callItem.isIncomingCall() ? callItem.getServerFriend().getUid()
                : JTProfileManager.getInstance().getUeUid());
        cl.setSenderName(callItem.isIncomingCall() ? callItem.getServerFriend().getDisplayName()
                : JTProfileManager.getInstance().getDisplayName());
        return cl;
    }

    /**
     * Rewrites names on logs after a member, friend or group renames. It must be called inside an
     * open transaction, because it changes managed objects.
     */
    public static void updateDisplayName(Realm realm, @NonNull final RealmObject uo) {
        if (uo instanceof ServerMember) {
            ServerMember sm = (ServerMember) uo;
            RealmResults<CallLog> groupCalls = realm
                    .where(CallLog.class)
                    .equalTo("uid", sm.getGroupId())
                    .equalTo("senderUid", sm.getUid())
                    .notEqualTo("senderName", sm.getDisplayName())
                    .findAll();
            for (CallLog cl : groupCalls) {
                cl.setSenderName(sm.getDisplayName());
            }
        } else if (uo instanceof ServerFriend) {
            ServerFriend sf = (ServerFriend) uo;
            String name = sf.getDisplayName();
            // Matches the friend's own one-to-one logs, plus group logs (uid "9999-*") that the
            // friend sent. Only the one-to-one logs also get their name changed.
            RealmResults<CallLog> friendCalls = realm
                    .where(CallLog.class)
                    .beginGroup()
                    .equalTo("uid", sf.getUid())
                    .notEqualTo("name", name)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .like("uid", "9999-*")
                    .equalTo("senderUid", sf.getUid())
                    .notEqualTo("senderName", name)
                    .endGroup()
                    .findAll();
            for (CallLog cl : friendCalls) {
                if (cl.getUid().equals(sf.getUid())) {
                    cl.setName(name);
                }
                cl.setSenderName(name);
            }
        } else if (uo instanceof ServerGroup) {
            ServerGroup sg = (ServerGroup) uo;
            RealmResults<CallLog> groupCalls = realm
                    .where(CallLog.class)
                    .equalTo("uid", sg.getId())
                    .notEqualTo("name", sg.getName())
                    .findAll();
            for (CallLog cl : groupCalls) {
                cl.setName(sg.getName());
            }
        }
    }

}
