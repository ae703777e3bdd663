package com.zenrimex.cyvabex.calllog;

import android.os.SystemClock;
import android.util.SparseIntArray;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.cyvabex.cloud.lemon.MtcConf;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

/**
 * 存储非app 内的电话/短信记录
 */

public class OutLogManager {
    public static final SparseIntArray CONF_ID_TO_LOG_ID_MAP = new SparseIntArray();

    public static void onCallOutGoing(OutCallInfo info) {
        Observable
        .just(info)
        .doOnNext(outCallInfo -> {
            try (Realm realm = RealmHelper.getInstance()) {
                callOutGoing(realm, outCallInfo);
            }
        })
        .subscribeOn(RxSchedulers.Companion.realmThread())
        .subscribe();
    }

    public static void onCallTalking(OutCallInfo info) {
        Observable
        .just(info)
        .doOnNext(outCallInfo -> {
            try (Realm realm = RealmHelper.getInstance()) {
                callTalking(realm, outCallInfo);
            }
        })
        .subscribeOn(RxSchedulers.Companion.realmThread())
        .subscribe();
    }

    public static void onCallTermed(OutCallInfo info, final int termReason) {
        Observable
        .just(new RxSource<OutCallInfo, Integer, Object>(info, callTerm(termReason)))
        .doOnNext(infoRxSource -> {
            try (Realm realm = RealmHelper.getInstance()) {
                callTermed(realm, infoRxSource.getParamX(), infoRxSource.getParamY());
            }
        })
        .subscribeOn(RxSchedulers.Companion.realmThread())
        .subscribe();
    }

    // Maps the call termination code to the reason stored in the call log
    private static int callTerm(int termReason) {
        int reason = 0;
        switch (termReason) {
            case 1001:
                reason = 1;
                break;
            case 1002:
                reason = 2;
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
            case 1203:
            case 1406:
                reason = 6;
                break;
            default:
                break;
        }
        return reason;
    }

    public static void callOutGoing(Realm realm, OutCallInfo callInfo) {
        CallLog callLog = new CallLog();
        callLog.setServerCallId(MtcConf.Mtc_ConfGetProp(callInfo.getConfId(), "ScreenURI"));
        callLog.setTimestamp(ApiTimestamp.INSTANCE.getTimestamp());
        callLog.setUri(callInfo.getPerson().getUri());
        callLog.setUid(callInfo.getPerson().getUid());
        callLog.setName(callInfo.getPerson().getDisplayName());
        callLog.setIncoming(false);
        callLog.setState(0);
        callLog.setReadState(2);
        callLog.setType("MinCall");
        realm.beginTransaction();
        try {
            CallLog realmCallLog;
            try {
                callLog.setLogId(CallLogStorage.getNewId(realm));
                realmCallLog = realm.copyToRealm(callLog);
            } catch (RealmPrimaryKeyConstraintException e) {
                callLog.setLogId(CallLogStorage.refreshAndGet(realm));
                realmCallLog = realm.copyToRealm(callLog);
            }
            updateToConversation(realm, realmCallLog);
            CallConversationManager.updateToConversation(realm, realmCallLog);
            ConversationManagerKt.updateToConversation(realm, realmCallLog);
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (callInfo.getConfId() != MtcConstants.ZMAXUINT) {
                CONF_ID_TO_LOG_ID_MAP.append(callInfo.getConfId(), callLog.getLogId());
            }
        }
    }

    public static void callTalking(Realm realm, OutCallInfo callInfo) {
        int logId = CONF_ID_TO_LOG_ID_MAP.get(callInfo.getConfId());
        if (logId <= 0) {
            return;
        }
        realm.beginTransaction();
        try {
            CallLog realmCallLog = realm.where(CallLog.class).equalTo("logId", logId).findFirst();
            if (realmCallLog != null) {
                realmCallLog.setState(4);
                updateToConversation(realm, realmCallLog);
                CallConversationManager.updateToConversation(realm, realmCallLog);
                ConversationManagerKt.updateToConversation(realm, realmCallLog);
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    public static void callTermed(Realm realm, OutCallInfo callInfo, int reason) {
        int logId = CONF_ID_TO_LOG_ID_MAP.get(callInfo.getConfId());
        if (logId <= 0) {
            return;
        }
        CONF_ID_TO_LOG_ID_MAP.delete(callInfo.getConfId());
        CallLog realmCallLog = realm.where(CallLog.class).equalTo("logId", logId).findFirst();
        if (realmCallLog == null) {
            return;
        }
        realm.beginTransaction();
        try {
            if (realmCallLog.getState() == 4) {
                long actualTalkTime = SystemClock.elapsedRealtime() - callInfo.getBaseTime();
                realmCallLog.setDuration(actualTalkTime);
                realmCallLog.setState(1);
            } else {
                realmCallLog.setState(2);
                realmCallLog.setReason(reason);
            }
            updateToConversation(realm, realmCallLog);
            CallConversationManager.updateToConversation(realm, realmCallLog);
            ConversationManagerKt.updateToConversation(realm, realmCallLog);
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    public static void updateToConversation(Realm realm, CallLog callLog) {
        if ("JtSms".equals(callLog.getType())) {
            OutSMSConversation conversation = realm.where(OutSMSConversation.class).equalTo("uid", callLog.getUid()).findFirst();
            if (conversation == null) {
                conversation = realm.copyToRealm(new OutSMSConversation());
            }
            conversation.setCallLog(realm, callLog);
            if (!callLog.isRead()) {
                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
            }
        } else {
            OutCallConversation conversation = realm.where(OutCallConversation.class).equalTo("uid", callLog.getUid()).findFirst();
            if (conversation == null) {
                conversation = realm.copyToRealm(new OutCallConversation());
            }
            conversation.setCallLog(realm, callLog);
        }
    }

    public static void recomputeLatestCallLog(Realm realm, OutCallConversation car) {
        // latest MinCall log, excluding state 113
        CallLog realmCallLogs = realm.where(CallLog.class)
                .equalTo("uid", car.getUid())
                .equalTo("type", "MinCall")
                .not()
                .in("state", new Integer[]{113})
                .sort("timestamp", Sort.DESCENDING)
                .findFirst();
        if (realmCallLogs != null) {
            car.setCallLog(realm, realmCallLogs);
            return;
        }
        car.deleteFromRealm();
    }

    public static RealmResults<OutCallConversation> getAllOutCallConversationsAsync(Realm realm) {
        return realm.where(OutCallConversation.class).sort("timestamp", Sort.DESCENDING).findAllAsync();
    }

    public static RealmResults<OutSMSConversation> getAllOutSMSConversationAsync(Realm realm) {
        return realm.where(OutSMSConversation.class).sort("timestamp", Sort.DESCENDING).findAllAsync();
    }

    public static OutSMSConversation getOutSMSConversation(Realm realm, String uid) {
        return realm.where(OutSMSConversation.class).equalTo("uid", uid).findFirst();
    }

    public static RealmResults<CallLog> getUnreadSmsCallLogsAsync(Realm realm) {
        return realm.where(CallLog.class).equalTo("type", "JtSms").lessThan("readState", 2).findAllAsync();
    }

    public static long getUnreadSmsCallLogCount(Realm realm) {
        return realm.where(CallLog.class).equalTo("type", "JtSms").lessThan("readState", 2).count();
    }

    public static void markSmsAsRead(Realm realm, final String uid) {
        OutSMSConversation conversation = getOutSMSConversation(realm, uid);
        if (conversation == null || conversation.getUnreadCount() == 0) {
            return;
        }
        Observable
        .just(uid)
        .map(s -> {
            try (Realm realm1 = RealmHelper.getInstance()) {
                realm1.beginTransaction();
                try {
                    realm1.where(CallLog.class)
                            .equalTo("uid", s)
                            .lessThan("readState", 2)
                            .equalTo("type", "JtSms")
                            .findAll()
                            .setInt("readState", 2);
                    getOutSMSConversation(realm1, s).setUnreadCount(0);
                    realm1.commitTransaction();
                } catch (Throwable e) {
                    if (realm1.isInTransaction()) {
                        realm1.cancelTransaction();
                    }
                    throw Exceptions.propagate(new MtcException("realm transaction fail:" + e.getMessage()));
                }
                return true;
            }
        })
                .compose(RxUtilsKt.realmTransformer())
                .filter(success -> success)
                .zipWith(Observable.just(uid), (success, uid1) -> uid1)
                .doOnNext(uid1 -> NotificationManager.cancelSms(JApplication.instance, uid1))
                .onErrorResumeNext(Observable.empty()).subscribe();
    }
}
