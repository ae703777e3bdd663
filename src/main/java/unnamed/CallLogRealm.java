/*
 * Stores and updates chat call-log rows in a Realm database. addMessage inserts a log unless a
 * stored row already matches it by uid plus msgId, imdnId or serverCallId, and gives it a logId
 * from CounterStore. The other methods find a stored row by logId, or by uid and msgId, and change
 * it in place. Read receipts that arrive before their message is stored are queued in
 * pendingReadInfos by updateReadState and consumed by updateDeliveryState. Most write failures are
 * caught and the transaction is cancelled, so the caller gets null or an unchanged row.
 */
package unnamed;

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.ProfileManager;

import com.zenrimex.cyvabex.utils.LogUtils;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;

public abstract class CallLogRealm {
    /**
     * Entries are matched by building a new info with the same uid and msgId, so lookups depend on
     * that class's equality. CopyOnWriteArrayList lets the add, contains and remove calls here run
     * from different threads without extra locking.
     */
    public static final CopyOnWriteArrayList<ImMarkDeliveredReadInfo> pendingReadInfos = new CopyOnWriteArrayList<>();

    /**
     * Returns the managed copy when a row is inserted, and null when a matching row already exists
     * or the insert failed. It reuses the caller's open transaction if there is one, and otherwise
     * opens and commits its own.
     */
    public static CallLog addMessage(Realm realm, CallLog callLog) {
        CallLog result = null;
        // Looks for an existing message with the same msgId, imdnId or serverCallId
        final RealmQuery<CallLog> query = realm.where(CallLog.class)
                .equalTo("uid", callLog.getUid(), Case.SENSITIVE)
                .beginGroup()
                .beginGroup()
                .greaterThan("msgId", -1)
                .equalTo("msgId", callLog.getMsgId())
                .endGroup()
                .or()
                .beginGroup()
                .isNotNull("imdnId").isNotEmpty("imdnId").equalTo("imdnId", callLog.getImdnId(), Case.SENSITIVE)
                .endGroup()
                .or()
                .beginGroup()
                .isNotNull("serverCallId").isNotEmpty("serverCallId").equalTo("serverCallId", callLog.getServerCallId(), Case.SENSITIVE)
                .endGroup()
                .endGroup();
        // A stored msgId of -1 and an empty or null imdnId or serverCallId never match, so a log
        // that has none of these ids is never treated as a duplicate.
        if (query.findFirst() == null) {
            // The id is taken before the copy, and the catch below handles the case where it
            // collides with a stored primary key.
            final int logId = (int) CounterStore.nextCounter(realm, CallLog.class, "logId", 0);
            callLog.setLogId(logId);
            // When the caller owns the transaction, this branch neither commits nor cancels, and
            // an exception from the retry reaches the caller.
            if (realm.isInTransaction()) {
                try {
                    result = realm.copyToRealm(callLog);
                    // Replies are resolved against the managed copy inside the same transaction,
                    // so the links are written together with the new row.
                    CallLogUtils.resolveReplies(realm, result);
                } catch (RealmPrimaryKeyConstraintException e) {
                    // The counter was behind the stored ids; reload it and retry once
                    int i = (int) CounterStore.loadCounter(realm, CallLog.class, "logId", 0);
                    callLog.setLogId(i);
                    result = realm.copyToRealm(callLog);
                    CallLogUtils.resolveReplies(realm, result);
                }
            } else {
                // Commit happens only after resolveReplies, so a failure at any step leaves no
                // partly written log.
                realm.beginTransaction();
                try {
                    result = realm.copyToRealm(callLog);
                    CallLogUtils.resolveReplies(realm, result);
                    realm.commitTransaction();
                } catch (RealmPrimaryKeyConstraintException e) {
                    // This is the same reload-and-retry as above, but a second failure is logged,
                    // rolled back, and reported as null.
                    int i = (int) CounterStore.loadCounter(realm, CallLog.class, "logId", 0);
                    callLog.setLogId(i);
                    try {
                        result = realm.copyToRealm(callLog);
                        CallLogUtils.resolveReplies(realm, result);
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        LogUtils.e("JTError", "addMessage deep copy to realm fail", t);
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        result = null;
                    }
                } catch (Throwable t) {
                    LogUtils.e("JTError", "addMessage " + callLog, t);
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * Marks as read every log of uid with msgId below the given one and state from 104 up to but
     * not including 106. The matching log is also updated when its state is below 106 or equal to
     * 109.
     */
    public static void updateReadState(Realm realm, String uid, int msgId) {
        // Writes happen without opening a transaction here, so the caller must already be in one.
        final RealmResults<CallLog> call = realm.where(CallLog.class)
                .equalTo("uid", uid, Case.SENSITIVE)
                .greaterThan("msgId", -1)
                .lessThan("msgId", msgId)
                .greaterThanOrEqualTo("state", 104)
                .lessThan("state", 106)
                .findAll();
        CallLog callLog = realm.where(CallLog.class)
                .equalTo("uid", uid, Case.SENSITIVE)
                .equalTo("msgId", msgId)
                .beginGroup()
                .lessThan("state", 106)
                .or()
                .equalTo("state", 109)
                .endGroup()
                .findFirst();
        // The lookup is also null when the row exists but its state is 106 to 108 or above 109, so
        // such a row gets a pending entry as well.
        if (callLog == null) {
            // The message is not stored yet; keep the receipt until it is
            ImMarkDeliveredReadInfo read = new ImMarkDeliveredReadInfo();
            read.setMtcImLabelKey(uid);
            read.setMtcImMsgIdKey(msgId);
            // The contains check keeps at most one pending entry per uid and msgId pair.
            if (!pendingReadInfos.contains(read)) {
                pendingReadInfos.add(read);
            }
            // With no stored match and no earlier unread logs there is nothing to write. Otherwise
            // the earlier logs are still updated below.
            if (call.isEmpty()) {
                return;
            }
        }
        // The state is 106 when read receipts are enabled in the profile and 107 otherwise. For
        // example, with receipts off, an earlier log at 105 ends at 107.
        int state = ProfileManager.getInstance().isReadReceiptEnabled() ? 106 : 107;
        call.setInt("state", state);
        if (callLog != null) {
            callLog.setState(state);
        }
    }

    /**
     * Returns null when no row with this logId passes the state and parentalControl filter.
     * Otherwise it moves that row to state 100 and returns it.
     */
    public static CallLog markSentState(Realm realm, CallLog callLog) {
        final CallLog local = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .beginGroup()
                .equalTo("state", 109)
                .or()
                .equalTo("state", 100)
                .equalTo("parentalControl", 5)
                .endGroup()
                .findFirst();
        if (local == null) {
            return null;
        }

        // Messages of type "React" keep their own timestamp, while all others take the synced
        // server time.
        if (!"React".equals(callLog.realmGet$type())) {
            callLog.setTimestamp(ServerTimeSync.getServerTimeMillis());
        }
        // The passed object is changed too, so it reads state 100 even if the commit below fails.
        callLog.setState(100);
        // Realm rejects a nested beginTransaction, so this must not be called while the realm is
        // already in a transaction.
        realm.beginTransaction();
        try {
            local.setTimestamp(callLog.getTimestamp());
            local.setState(callLog.getState());
            realm.commitTransaction();
        } catch (Throwable t) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return local;
    }

    /**
     * A "Recall" log raises the row to 111 only if the row is below 111. Any other type sets 109
     * only if the row is below 104. For example, a non-Recall input against a row at 105 writes
     * nothing.
     */
    public static void applyRecallState(Realm realm, CallLog callLog) {
        CallLog local = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .findFirst();
        if (local == null) {
            return;
        }
        boolean update = false;
        if ("Recall".equals(callLog.realmGet$type())) {
            update = local.getState() < 111;
            callLog.setState(111);
        } else {
            update = local.getState() < 104;
            // The input is set to 109 even when no write follows.
            callLog.setState(109);
        }
        if (update) {
            realm.beginTransaction();
            try {
                local.setState(callLog.getState());
                // sendState is copied from the input as it is.
                local.setSendState(callLog.getSendState());
                realm.commitTransaction();
            } catch (Throwable t) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * A "Recall" log raises the row to 112 if the row is below 112. Otherwise msgId is synced when
     * it differs, and the state becomes 104, or 106/107 when a receipt is already pending, but
     * that state is written only if the row is below 104.
     */
    public static void updateDeliveryState(Realm realm, CallLog callLog) {
        CallLog local = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .findFirst();
        if (local == null) {
            return;
        }

        boolean updateMsgId = false;
        boolean updateState = false;
        if ("Recall".equals(callLog.realmGet$type())) {
            updateState = local.getState() < 112;
            callLog.setState(112);
        } else {
            // msgId is updated independently of the state, so a row already past 104 can still get
            // a new msgId.
            updateMsgId = local.getMsgId() != callLog.getMsgId();
            updateState = local.getState() < 104;
            String uid = callLog.getUid();
            int msgId = callLog.getMsgId();
            boolean read = false;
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
                // For example, with receipts enabled, a message whose read receipt came first goes
                // straight to 106 instead of 104.
                callLog.setState(state);
            } else {
                callLog.setState(104);
            }
            // Intrinsics.areEqual is a null-safe equals. The counter rises for messages to the
            // currently open chat sent since it started, even if the write below is skipped or
            // fails.
            if (Intrinsics.areEqual(callLog.getUid(), ChatSupportFragment.currentChatUid)
                    && callLog.getTimestamp() >= ChatSupportFragment.chatStartTime) {
                ChatSupportFragment.imSentCount++;
            }
        }
        // Both fields are written in one transaction, so either both change or neither does.
        if (updateMsgId || updateState) {
            realm.beginTransaction();
            try {
                if (updateMsgId) {
                    local.setMsgId(callLog.getMsgId());
                }
                if (updateState) {
                    local.setState(callLog.getState());
                }
                realm.commitTransaction();
            } catch (Throwable t) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * Rows in states 110 to 114 are not touched, and null is returned for them.
     */
    public static CallLog updateMessage(Realm realm, CallLog callLog) {
        final CallLog local = realm.where(CallLog.class)
                .equalTo("logId", callLog.getLogId())
                .not()
                .in("state", new Integer[]{110, 111, 112, 113, 114})
                .findFirst();
        if (local == null) {
            return null;
        }
        realm.beginTransaction();
        try {
            local.setContent(callLog.getContent());
            local.setUserData(callLog.getUserData());
            // The file URL data is merged through FileUrlChecker only when both the stored row and
            // the input have one, so an input URL is not attached to a row that lacks one.
            if (local.realmGet$fileUrl() != null && callLog.realmGet$fileUrl() != null) {
                FileUrlChecker.copyFieldsFrom(local.realmGet$fileUrl(), callLog.realmGet$fileUrl());
            }
            realm.commitTransaction();
        } catch (Throwable t) {
            LogUtils.e("JTError", "updateMessage " + callLog, t);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        // The row is returned even when the commit failed and was cancelled.
        return local;
    }
}
