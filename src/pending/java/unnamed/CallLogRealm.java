package unnamed;

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;

/**
 * Holds read receipts that arrived before their message was stored, keyed by uid and msgId, so
 * updateDeliveryState can apply them later. It is a copy-on-write list because it is read and
 * changed from several static entry points.
 */
public abstract class CallLogRealm {
    public static final CopyOnWriteArrayList<ImMarkDeliveredReadInfo> pendingReadInfos = new CopyOnWriteArrayList<>();

    /**
     * Inserts callLog only when no stored log with the same uid matches its msgId, imdnId or
     * serverCallId. It returns the managed copy, or null on a duplicate or a failed write.
     */
    public static CallLog addMessage(Realm realm, CallLog callLog) {
        CallLog result = null;
        // Looks for an existing message with the same msgId, imdnId or serverCallId
        final RealmQuery<CallLog> query = realm.l0(CallLog.class)
                .l("uid", callLog.getUid(), Case.SENSITIVE)
                .c()
                .c()
                .p(-1, "msgId")
                .h(callLog.getMsgId(), "msgId")
                .g()
                .L()
                .c()
                .x("imdnId").w("imdnId").l("imdnId", callLog.getImdnId(), Case.SENSITIVE)
                .g()
                .L()
                .c()
                .x("serverCallId").w("serverCallId").l("serverCallId", callLog.getServerCallId(), Case.SENSITIVE)
                .g()
                .g();
        if (query.o() == null) {
            // A new logId is taken from the counter only after the duplicate check, so a skipped
            // duplicate does not consume an id.
            final int logId = (int) CounterStore.nextCounter(realm, CallLog.class, "logId", 0);
            callLog.setLogId(logId);
            // When a transaction is already open, the caller owns it. Nothing is committed or
            // cancelled here, and a second key clash propagates.
            if (realm.L()) {
                try {
                    result = realm.T(callLog);
                    CallLogUtils.resolveReplies(realm, result);
                } catch (RealmPrimaryKeyConstraintException e) {
                    // The counter was behind the stored ids; reload it and retry once
                    int i = (int) CounterStore.loadCounter(realm, CallLog.class, "logId", 0);
                    callLog.setLogId(i);
                    result = realm.T(callLog);
                    CallLogUtils.resolveReplies(realm, result);
                }
            } else {
                // This method owns this transaction, so each path either commits it or cancels it.
                // Otherwise the realm is left in a write state.
                realm.a();
                try {
                    result = realm.T(callLog);
                    CallLogUtils.resolveReplies(realm, result);
                    realm.j();
                } catch (RealmPrimaryKeyConstraintException e) {
                    // The retry is allowed only once. If the reloaded id also clashes, the
                    // throwable is logged and the write is cancelled.
                    int i = (int) CounterStore.loadCounter(realm, CallLog.class, "logId", 0);
                    callLog.setLogId(i);
                    try {
                        result = realm.T(callLog);
                        CallLogUtils.resolveReplies(realm, result);
                        realm.j();
                    } catch (Throwable t) {
                        CyvaBexLog.errorWithThrowable("JTError", "addMessage deep copy to realm fail", t);
                        if (realm.L()) {
                            realm.b();
                        }
                        result = null;
                    }
                } catch (Throwable t) {
                    CyvaBexLog.errorWithThrowable("JTError", "addMessage " + callLog, t);
                    if (realm.L()) {
                        realm.b();
                    }
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Marks as read every log of uid with msgId at most the given one and state from 104 up to but
     * not including 106. The matching log is also updated when its state is below 106 or equal to
     * 109.
     */
    public static void updateReadState(Realm realm, String uid, int msgId) {
        final QueryResults call = realm.l0(CallLog.class)
                .l("uid", uid, Case.SENSITIVE)
                .p(-1, "msgId")
                .z(msgId, "msgId")
                .r(104, "state")
                .z(106, "state")
                .m();
        CallLog callLog = realm.l0(CallLog.class)
                .l("uid", uid, Case.SENSITIVE)
                .h(msgId, "msgId")
                .c()
                .z(106, "state")
                .L()
                .h(109, "state")
                .g()
                .o();
        // If the log is missing but older logs still match, the receipt is both queued and applied
        // to them.
        if (callLog == null) {
            // The message is not stored yet; keep the receipt until it is
            ImMarkDeliveredReadInfo read = new ImMarkDeliveredReadInfo();
            read.setMtcImLabelKey(uid);
            read.setMtcImMsgIdKey(msgId);
            if (!pendingReadInfos.contains(read)) {
                pendingReadInfos.add(read);
            }
            if (call.isEmpty()) {
                return;
            }
        }
        // 106 is used when read receipts are enabled in the profile, otherwise 107. This must
        // match the choice made in updateDeliveryState.
        int state = ProfileManager.getInstance().isReadReceiptEnabled() ? 106 : 107;
        call.setInt(state, "state");
        if (callLog != null) {
            callLog.setState(state);
        }
    }

    /**
     * Confirms a sent log that is still in state 109, or in state 100 with parentalControl 5. It
     * returns null when no such log exists.
     */
    public static CallLog markSentState(Realm realm, CallLog callLog) {
        final CallLog local = realm.l0(CallLog.class)
                .h(callLog.getLogId(), "logId")
                .c()
                .h(109, "state")
                .L()
                .h(100, "state")
                .h(5, "parentalControl")
                .g()
                .o();
        if (local == null) {
            return null;
        }

        // React entries keep their original timestamp, and every other type is restamped with
        // server time.
        if (!"React".equals(callLog.realmGet$type())) {
            callLog.setTimestamp(ServerTimeSync.getServerTimeMillis());
        }
        callLog.setState(100);
        realm.a();
        try {
            local.setTimestamp(callLog.getTimestamp());
            local.setState(callLog.getState());
            realm.j();
        } catch (Throwable t) {
            if (realm.L()) {
                realm.b();
            }
        }
        return local;
    }

    /**
     * State only moves forward: a recall becomes 111 and anything else becomes 109. The stored log
     * is written only when its current state is lower than the threshold, 111 or 104.
     */
    public static void applyRecallState(Realm realm, CallLog callLog) {
        CallLog local = realm.l0(CallLog.class)
                .h(callLog.getLogId(), "logId")
                .o();
        if (local == null) {
            return;
        }
        boolean update = false;
        if ("Recall".equals(callLog.realmGet$type())) {
            update = local.getState() < 111;
            callLog.setState(111);
        } else {
            update = local.getState() < 104;
            callLog.setState(109);
        }
        if (update) {
            realm.a();
            try {
                local.setState(callLog.getState());
                local.setSendState(callLog.getSendState());
                realm.j();
            } catch (Throwable t) {
                if (realm.L()) {
                    realm.b();
                }
            }
        }
    }

    /**
     * Applies a delivery ack. The msgId is overwritten when the server assigned a different one,
     * and the state never moves backwards past 104, or past 112 for a recall.
     */
    public static void updateDeliveryState(Realm realm, CallLog callLog) {
        CallLog local = realm.l0(CallLog.class)
                .h(callLog.getLogId(), "logId")
                .o();
        if (local == null) {
            return;
        }

        boolean updateMsgId = false;
        boolean updateState = false;
        if ("Recall".equals(callLog.realmGet$type())) {
            updateState = local.getState() < 112;
            callLog.setState(112);
        } else {
            updateMsgId = local.getMsgId() != callLog.getMsgId();
            updateState = local.getState() < 104;
            String uid = callLog.getUid();
            int msgId = callLog.getMsgId();
            boolean read = false;
            // The same uid and msgId key is built twice because it is only compared by contains
            // and remove. This relies on equality of ImMarkDeliveredReadInfo.
            if (!pendingReadInfos.isEmpty()) {
                ImMarkDeliveredReadInfo read1 = new ImMarkDeliveredReadInfo();
                read1.setMtcImLabelKey(uid);
                read1.setMtcImMsgIdKey(msgId);
                read = pendingReadInfos.contains(read1);
            }
            if (read) {
                // A receipt arrived before this message was stored; apply it now
                final String uid2 = callLog.getUid();
                final int msgId2 = callLog.getMsgId();
                if (!pendingReadInfos.isEmpty()) {
                    final ImMarkDeliveredReadInfo read2 = new ImMarkDeliveredReadInfo();
                    read2.setMtcImLabelKey(uid2);
                    read2.setMtcImMsgIdKey(msgId2);
                    pendingReadInfos.remove(read2);
                }
                int state = ProfileManager.getInstance().isReadReceiptEnabled() ? 106 : 107;
                callLog.setState(state);
            } else {
                callLog.setState(104);
            }
            // Counts messages sent on the chat support page since it opened.
            if (Intrinsics.areEqual(callLog.getUid(), ChatSupportFragment.pageUid)
                    && callLog.getTimestamp() >= ChatSupportFragment.pageStartTime) {
                ChatSupportFragment.imSentCount++;
            }
        }
        if (updateMsgId || updateState) {
            realm.a();
            try {
                if (updateMsgId) {
                    local.setMsgId(callLog.getMsgId());
                }
                if (updateState) {
                    local.setState(callLog.getState());
                }
                realm.j();
            } catch (Throwable t) {
                if (realm.L()) {
                    realm.b();
                }
            }
        }
    }

    /**
     * Edits content, userData and file fields of a log whose state is not in the range 110 to 114.
     * It returns null when no log is editable.
     */
    public static CallLog updateMessage(Realm realm, CallLog callLog) {
        final CallLog local = realm.l0(CallLog.class)
                .h(callLog.getLogId(), "logId")
                .G()
                .t("state", new Integer[]{110, 111, 112, 113, 114})
                .o();
        if (local == null) {
            return null;
        }
        realm.a();
        try {
            local.setContent(callLog.getContent());
            local.setUserData(callLog.getUserData());
            if (local.realmGet$fileUrl() != null && callLog.realmGet$fileUrl() != null) {
                StickerFileUtils.copyFieldsFrom(local.realmGet$fileUrl(), callLog.realmGet$fileUrl());
            }
            realm.j();
        } catch (Throwable t) {
            CyvaBexLog.errorWithThrowable("JTError", "updateMessage " + callLog, t);
            if (realm.L()) {
                realm.b();
            }
        }
        return local;
    }
}
