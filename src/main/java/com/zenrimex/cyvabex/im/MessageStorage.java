/*
 * Stores chat messages as CallLog rows in Realm and moves them through numeric state codes as they
 * are sent, fail, get resent or recalled, or are reported delivered and read. Delivery and read
 * receipts can arrive before the row they name is stored. In that case the uid and msgId pair is
 * parked in one of two process-wide lists, and setMessageSendOk later consumes it. addMessage
 * works with or without an open transaction. Every other writer calls beginTransaction itself, so
 * callers must not already hold a transaction on that Realm. Write failures are rolled back and
 * swallowed rather than rethrown.
 */
package com.zenrimex.cyvabex.im;

import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogStorage;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmRunnable;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.utils.LogUtils;
import unnamed.ChatSupportFragment;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageStorage {

    /**
     * Parked delivery receipts. setMessageDelivered adds an entry when the named row is not yet
     * stored, and setMessageSendOk removes it. Lookups build a fresh ImMarkDeliveredReadInfo and
     * rely on its equals. The copy-on-write list lets the Realm task thread and other threads read
     * and write it without locking.
     */
    public static final List<ImMarkDeliveredReadInfo> sMarkDeliveredMsgIds = new CopyOnWriteArrayList<>();
    /**
     * Parked read receipts, filled by setMessageRead when the named row is missing and consumed by
     * setMessageSendOk, which then stores the read state instead of the plain sent state.
     */
    public static final List<ImMarkDeliveredReadInfo> sMarkReadMsgIds = new CopyOnWriteArrayList<>();

    /**
     * 添加消息
     */
    public static CallLog addMessage(Realm realm, CallLog msg) {
        // A stored row of the same uid counts as a duplicate when any one of three ids matches: a
        // non-negative msgId, a non-empty imdnId or a non-empty serverCallId. The non-null and
        // non-empty guards stop empty ids from matching each other. A msgId of -1 can never match,
        // because the stored value must also be at least 0.
        CallLog exist = realm.where(CallLog.class)
                .equalTo("uid", msg.getUid())
                .beginGroup()
                .beginGroup()
                .greaterThanOrEqualTo("msgId", 0)
                .equalTo("msgId", msg.getMsgId())
                .endGroup()
                .or()
                .beginGroup()
                .isNotNull("imdnId")
                .isNotEmpty("imdnId")
                .equalTo("imdnId", msg.getImdnId())
                .endGroup()
                .or()
                .beginGroup()
                .isNotNull("serverCallId")
                .isNotEmpty("serverCallId")
                .equalTo("serverCallId", msg.getServerCallId())
                .endGroup()
                .endGroup()
                .findFirst();
        // Null means the message was not inserted. Callers get the same null for a duplicate and
        // for a failed write.
        if (exist != null) {
            return null;
        }

        // The new logId is taken before copying. If another row already holds it, the primary-key
        // catch below fetches a fresh id and retries.
        msg.setLogId(CallLogStorage.getNewId(realm));
        // Inside a caller's transaction the row is inserted without a try. Committing, and
        // handling any exception, is left to that caller.
        if (realm.isInTransaction()) {
            CallLog logRealm = realm.copyToRealm(msg);
            CallLogsKt.linkToRealm(logRealm, realm);
            return logRealm;
        } else {
            realm.beginTransaction();
            try {
                CallLog logRealm = realm.copyToRealm(msg);
                CallLogsKt.linkToRealm(logRealm, realm);
                realm.commitTransaction();
                return logRealm;
            } catch (RealmPrimaryKeyConstraintException e) {
                // logId 已被占用，刷新后取新的 id
                msg.setLogId(CallLogStorage.refreshAndGet(realm));

                // 重试一次
                try {
                    // The transaction opened above is still open after the failed copy, so the
                    // retry copies and commits within it. A second failure of any kind cancels it
                    // and returns null.
                    CallLog logRealm = realm.copyToRealm(msg);
                    CallLogsKt.linkToRealm(logRealm, realm);
                    realm.commitTransaction();
                    return logRealm;
                } catch (Throwable ex) {
                    LogUtils.e("JusError", "addMessage deep copy to realm fail", ex);
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    return null;
                }
            } catch (Throwable e) {
                LogUtils.e("JusError", "addMessage " + msg, e);
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                return null;
            }
        }
    }

    /**
     * 更新消息
     */
    public static CallLog updateMessage(Realm realm, CallLog msg) {
        // Rows in states 110 to 114 are excluded, so those rows keep their content and the call
        // returns null.
        CallLog exist = realm.where(CallLog.class)
                .equalTo("logId", msg.getLogId())
                .not()
                .in("state", new Integer[]{110, 111, 112, 113, 114})
                .findFirst();
        if (exist == null) {
            return null;
        }

        // Only content and userData are copied from msg. Every other field of the stored row is
        // kept.
        realm.beginTransaction();
        try {
            exist.setContent(msg.getContent());
            exist.setUserData(msg.getUserData());
            realm.commitTransaction();
            return exist;
        } catch (Throwable e) {
            LogUtils.e("JusError", "updateMessage " + msg, e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // The row is returned even when the write was rolled back, so a non-null result does
            // not prove the update was stored.
            return exist;
        }
    }

    /**
     * Reports delivery without writing to Realm. For a receipt naming msgId 5, every row of the
     * uid with msgId 0 to 4 in state 104 is notified, plus row 5 itself if its state is below 106
     * or exactly 109.
     */
    public static void setMessageDelivered(Realm realm, String uid, int msgId) {
        // 自己发送并成功的msg
        RealmResults<CallLog> outMessages = realm.where(CallLog.class).equalTo("uid", uid)
                .greaterThan("msgId", -1).lessThan("msgId", msgId)
                .equalTo("state", 104)
                .findAll();
        CallLog msgReceiver = realm.where(CallLog.class).equalTo("uid", uid)
                .equalTo("msgId", msgId)
                .beginGroup()
                .lessThan("state", 106)
                .or()
                .equalTo("state", 109)
                .endGroup()
                .findFirst();
        // The named row may not be processed yet, so its ids are parked. Earlier rows are still
        // notified when any exist.
        if (msgReceiver == null) {
            // 消息可能未处理完成，延时再做该操作
            addMarkDeliveredInfo(uid, msgId);
            if (outMessages.size() == 0) {
                return;
            }
        }
        for (CallLog msg : outMessages) {
            ChatSupportFragment.Companion.onCallLogDelivered(msg);
        }
        if (msgReceiver != null) {
            ChatSupportFragment.Companion.onCallLogDelivered(msgReceiver);
        }
    }

    /**
     * Moves every row of the uid with msgId 0 up to msgId-1 and state 104 or 105, plus the named
     * row, to one read state in a single transaction. A missing named row is parked just as
     * setMessageDelivered does.
     */
    public static void setMessageRead(Realm realm, String uid, int msgId) {
        RealmResults<CallLog> outMessages = realm.where(CallLog.class).equalTo("uid", uid)
                .greaterThan("msgId", -1).lessThan("msgId", msgId)
                .greaterThanOrEqualTo("state", 104)
                .lessThan("state", 106)
                .findAll();
        CallLog msgReceiver = realm.where(CallLog.class).equalTo("uid", uid)
                .equalTo("msgId", msgId)
                .beginGroup()
                .lessThan("state", 106)
                .or()
                .equalTo("state", 109)
                .endGroup()
                .findFirst();
        if (msgReceiver == null) {
            // 消息可能未处理完成，延时再做该操作
            addMarkReadInfo(uid, msgId);
            if (outMessages.size() == 0) {
                return;
            }
        }
        realm.beginTransaction();
        try {
            // The read state depends on the read-receipts setting: 106 when it is on, 107 when it
            // is off.
            int state = JTProfileManager.getInstance().isReadReceiptsEnabled() ?
                    106 : 107;
            // setInt on the query results updates every matched row in one call.
            outMessages.setInt("state", state);
            if (msgReceiver != null) {
                msgReceiver.setState(state);
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * 设置消息重发
     */
    public static CallLog setMessageResending(Realm realm, CallLog msg) {
        // Only a row currently in state 109 can be resent. Any other row gives null and is left
        // untouched.
        CallLog msgRealm = realm.where(CallLog.class)
                .equalTo("logId", msg.getLogId())
                .equalTo("state", 109)
                .findFirst();
        if (msgRealm == null) {
            return null;
        }

        // React messages keep their original timestamp. Every other type is stamped with the
        // current ApiTimestamp time.
        if (!"React".equals(msg.getType())) {
            msg.setTimestamp(ApiTimestamp.INSTANCE.getTimestamp()); // 重发，用最新时间
        }
        // msg itself is changed too, so the caller's copy matches the stored row even if the
        // commit below fails.
        msg.setState(100);
        realm.beginTransaction();
        try {
            msgRealm.setTimestamp(msg.getTimestamp());
            msgRealm.setState(msg.getState());
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return msgRealm;
    }

    public static CallLog setMessageRecalling(Realm realm, CallLog msg) {
        // A recall is accepted only while the stored state is below 112. Both the stored row and
        // msg then move to 110.
        CallLog msgRealm = realm.where(CallLog.class)
                .equalTo("logId", msg.getLogId())
                .lessThan("state", 112)
                .findFirst();
        if (msgRealm == null) {
            return null;
        }

        msg.setState(110);
        realm.beginTransaction();
        try {
            msgRealm.setState(msg.getState());
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
        return msgRealm;
    }

    /**
     * Decides the sent state. A Recall targets 112. Other types target 104, or 106 or 107 when a
     * read receipt was parked. The stored state is written only if it is below that target. The
     * msgId is written whenever it differs from msg. Example: stored state 100, msgId 7, parked
     * read for (uid, 7), receipts on: the row ends at state 106.
     */
    public static void setMessageSendOk(Realm realm, CallLog msg) {
        CallLog msgRealm = realm.where(CallLog.class)
                .equalTo("logId", msg.getLogId())
                .findFirst();
        if (msgRealm == null) {
            return;
        }

        int state = 0;
        boolean refreshMsgId = false;
        boolean refreshState = false;
        if ("Recall".equals(msg.getType())) {
            state = 112;
            if (msgRealm.getState() < state) {
                refreshState = true;
            }
        } else {
            state = 104;
            // The send result can carry a new msgId, so parked receipts are matched against msg's
            // msgId rather than the stored one.
            refreshMsgId = msgRealm.getMsgId() != msg.getMsgId();
            if (msgRealm.getState() < state) {
                refreshState = true;
            }
            // A parked read takes priority over a parked delivery. Either entry is removed once
            // used, so it cannot apply twice.
            if (isMarkRead(msg.getUid(), msg.getMsgId())) {
                removeMarkReadInfo(msg.getUid(), msg.getMsgId());
                state = JTProfileManager.getInstance().isReadReceiptsEnabled() ?
                        106 : 107;
            } else if (isMarkDelivered(msg.getUid(), msg.getMsgId())) {
                removeMarkDeliveredInfo(msg.getUid(), msg.getMsgId());
                ChatSupportFragment.Companion.onCallLogDelivered(msg);
            }
        }
        // msg always carries the chosen state, even when the row is left unchanged.
        msg.setState(state);

        // The transaction is skipped when neither the msgId nor the state needs writing.
        if (!refreshMsgId && !refreshState) {
            return;
        }

        realm.beginTransaction();
        try {
            if (refreshMsgId) {
                msgRealm.setMsgId(msg.getMsgId());
            }
            if (refreshState) {
                msgRealm.setState(msg.getState());
            }
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * A failed Recall becomes 111 if the stored state is below 111. A failed send of any other
     * type becomes 109 only while the stored state is below 104, so a row that has already reached
     * 104 or beyond keeps its state.
     */
    public static void setMessageSendFailed(Realm realm, CallLog msg) {
        CallLog msgRealm = realm.where(CallLog.class)
                .equalTo("logId", msg.getLogId())
                .findFirst();
        if (msgRealm == null) {
            return;
        }

        int state = 0;
        boolean refreshState = false;
        if ("Recall".equals(msg.getType())) {
            state = 111;
            if (msgRealm.getState() < state) {
                refreshState = true;
            }
        } else {
            state = 109;
            if (msgRealm.getState() < 104) {
                refreshState = true;
            }
        }
        msg.setState(state);

        if (!refreshState) {
            return;
        }

        realm.beginTransaction();
        try {
            msgRealm.setState(msg.getState());
            realm.commitTransaction();
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * 消息阅读完成
     */
    public static void markAsRead(final String uid, final int msgId) {
        // Carries only uid and msgId into RealmTask, which runs the lookup with its own Realm.
        // Only a row with readState below 2 is changed, so a repeat call for the same message does
        // nothing.
        CallLog cl = new CallLog();
        cl.setUid(uid);
        cl.setMsgId(msgId);
        RealmTask.execute(new RealmRunnable<CallLog>(cl) {
            @Override
            public void run(Realm realm, CallLog msg) {
                CallLog exist = realm.where(CallLog.class)
                        .lessThan("readState", 2)
                        .equalTo("uid", msg.getUid())
                        .equalTo("msgId", msg.getMsgId())
                        .findFirst();
                if (exist == null) {
                    return;
                }

                realm.beginTransaction();
                try {
                    exist.setReadState(2);
                    Conversation conversation = ConversationManagerKt.getConversationByLog(realm, exist);
                    // The owning conversation's unread count drops by one and is floored at zero,
                    // for example 0 stays 0 rather than becoming -1.
                    conversation.setUnreadCount(Math.max(0, conversation.getUnreadCount() - 1));
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        });
    }

    public static void addMarkDeliveredInfo(String uid, int msgId) {
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        // The contains check keeps each uid and msgId pair at most once, however many receipts
        // repeat it.
        if (!sMarkDeliveredMsgIds.contains(info)) {
            sMarkDeliveredMsgIds.add(info);
        }
    }

    public static void removeMarkDeliveredInfo(String uid, int msgId) {
        // An empty list returns at once, without building a key object.
        if (sMarkDeliveredMsgIds.isEmpty()) {
            return;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        sMarkDeliveredMsgIds.remove(info);
    }

    public static boolean isMarkDelivered(String uid, int msgId) {
        if (sMarkDeliveredMsgIds.isEmpty()) {
            return false;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        return sMarkDeliveredMsgIds.contains(info);
    }

    public static void addMarkReadInfo(String uid, int msgId) {
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        if (!sMarkReadMsgIds.contains(info)) {
            sMarkReadMsgIds.add(info);
        }
    }

    public static void removeMarkReadInfo(String uid, int msgId) {
        if (sMarkReadMsgIds.isEmpty()) {
            return;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        sMarkReadMsgIds.remove(info);
    }

    public static boolean isMarkRead(String uid, int msgId) {
        if (sMarkReadMsgIds.isEmpty()) {
            return false;
        }
        ImMarkDeliveredReadInfo info = new ImMarkDeliveredReadInfo();
        info.setMtcImLabelKey(uid);
        info.setMtcImMsgIdKey(msgId);
        return sMarkReadMsgIds.contains(info);
    }

    /**
     * Clears both lists, so any receipt still parked is dropped and will not be applied later.
     */
    public static void resetMarkMsgIds() {
        sMarkDeliveredMsgIds.clear();
        sMarkReadMsgIds.clear();
    }
}
