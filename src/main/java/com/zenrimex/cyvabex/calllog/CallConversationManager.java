/*
 * Folds each call log into the per-peer CallConversation stored in Realm. The write methods need
 * an open Realm transaction: updateToConversation opens one when the caller has none, while the
 * *InTransaction methods assume one is open. A log first finds or creates its conversation by uid,
 * then refreshes the call summary when the log is not older, and finally links the conversation to
 * a server group, a conference log or a server friend, chosen by the uid's form.
 * getAllUnreadConversations lists the ones with unread calls.
 */
package com.zenrimex.cyvabex.calllog;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.Objects;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import unnamed.JTDiscoverConfLog;
import unnamed.MtcExtUtils;
import unnamed.ServerFriendUtils;

/**
 * Keeps the call tab's conversations (CallConversation, one per peer) in step with the call logs.
 */
public abstract class CallConversationManager {

    /**
     * Returns a single conversation whose uid equals peerId, or null when none matches.
     */
    public static CallConversation getConversationByUidOrUri(Realm real, String peerId) {
        // A null or empty peerId never matches, because stored uids that are null or empty are
        // filtered out first. If several rows share the uid, findFirst returns the first.
        RealmQuery query = real.where(CallConversation.class);
        query.isNotNull("uid");
        query.isNotEmpty("uid");
        query.equalTo("uid", peerId, Case.SENSITIVE);
        CallConversation callLog = (CallConversation) query.findFirst();
        return callLog;
    }

    /**
     * Counts a missed call by incrementing the direction field. Read calls, and peers with no
     * conversation yet, are left unchanged.
     */
    public static void increaseUnreadInTransaction(Realm real, CallLog callLog) {
        // Example: an unread log for a peer whose count is 2 makes it 3. Running it twice for the
        // same log counts twice, since nothing here records which logs were already counted.
        CallConversation chatHistory = getConversationByUidOrUri(real, callLog.getUid());
        boolean isRead = callLog.isRead();
        if (chatHistory == null || isRead) {
            return;
        }

        chatHistory.setUnreadCount(chatHistory.getUnreadCount() + 1);
    }

    /**
     * Creates the conversation on first sight. Call fields are overwritten only when this log is
     * not older than the stored start time, so replaying older logs cannot roll the summary back.
     */
    public static void updateToConversationInTransaction(Realm real, CallLog callLog) {
        CallConversation chatHistory = getConversationByUidOrUri(real, callLog.getUid());
        if (chatHistory == null) {
            // The unmanaged object only seeds uid, uri and name. copyToRealm returns the managed
            // copy, and every write below goes to that copy.
            CallConversation tmp = new CallConversation();
            tmp.uid = callLog.getUid();
            tmp.uri = callLog.getPeerId();
            tmp.name = callLog.getName();
            chatHistory = real.copyToRealm(tmp);
        }

        // Example: with a stored start time of 1000, a log at 900 leaves the summary as it is,
        // while a log at 1000 rewrites it, so replaying the same log writes the same values again.
        if (chatHistory.getStartTime() <= callLog.getTimestamp()) {
            chatHistory.setRemark(callLog.getServerCallId());
            chatHistory.setStartTime(callLog.getTimestamp());
            chatHistory.setVideo(callLog.isIncoming());
            chatHistory.setState(callLog.getState());
            chatHistory.realmSet$type(callLog.realmGet$type());
            chatHistory.realmSet$duration(callLog.realmGet$duration());
            chatHistory.setCount(callLog.getSendState());
            chatHistory.setGroupId(callLog.getContent());

            // Empty identity values never overwrite stored ones.
            if (!TextUtils.isEmpty(callLog.getUid())) {
                chatHistory.setUid(callLog.getUid());
            }

            if (!TextUtils.isEmpty(callLog.getPeerId())) {
                chatHistory.setPhoneNumber(callLog.getPeerId());
            }

            if (!TextUtils.isEmpty(callLog.getName())) {
                chatHistory.setName(callLog.getName());
            }
        }

        // The uid decides the linked record: a server group, a conference log, or else a server
        // friend.
        if (MtcExtUtils.isNineNineDashId(chatHistory.getUid())) {
            // The group is looked up only while none is linked. When no ServerGroup with that id
            // exists yet, null is stored and the lookup runs again on the next log.
            if (chatHistory.getServerGroup() == null) {
                String uid = chatHistory.getUid();
                Objects.requireNonNull(uid);
                ServerGroup serverGroup = real.where(ServerGroup.class)
                        .equalTo("id", uid, Case.SENSITIVE).findFirst();
                chatHistory.setServerGroup(serverGroup);
            }
        } else if (JTDiscoverConfLog.isConfPrefixed(chatHistory.getUid())) {
            ConfScheduledLog scheduledLog = chatHistory.getScheduledLog();
            // The scheduled log is bound the same way: while none is linked, it is searched by
            // uuid on every log until one is found.
            if (scheduledLog == null) {
                String uid = chatHistory.getUid();
                String uuid = "";
                if (!TextUtils.isEmpty(uid) && JTDiscoverConfLog.isConfPrefixed(uid)) {
                    // A conference uid is expected to have at least three '#'-separated parts, and
                    // the third is the uuid. Fewer parts throw.
                    String[] parts = uid.split("#");
                    uuid = parts[2];
                }

                RealmQuery query = real.where(ConfScheduledLog.class);
                query.equalTo("uuid", uuid, Case.SENSITIVE);
                scheduledLog = (ConfScheduledLog) query.findFirst();

                chatHistory.setScheduledLog(scheduledLog);
                if (scheduledLog != null) {
                    LogUtils.d("ConfLog", "bind scheduled log:" + uuid + ", uid:" + chatHistory.getUid());
                }
            }

            // With no scheduled log, the conference info comes from the call's user data, which
            // must parse to a non-null value.
            if (scheduledLog == null) {
                JTDiscoverConfLog confLog = JSONHelper.fromJson(callLog.getUserData(), JTDiscoverConfLog.class);
                Objects.requireNonNull(confLog);
                JTDiscoverConfLog confLogResult = chatHistory.getInfo();
                if (confLogResult == null) {
                    // The first parsed log becomes the stored info; copyToRealmOrUpdate replaces
                    // any stored object with the same primary key. Later logs only merge into it.
                    confLogResult = real.copyToRealmOrUpdate(confLog);
                    chatHistory.setInfo(confLogResult);
                    LogUtils.d("ConfLog", "bind conf log:" + confLog.getId());
                } else {
                    if (!TextUtils.isEmpty(confLog.getChairmanUid())
                            && !TextUtils.equals(confLogResult.getChairmanUid(),
                            confLog.getChairmanUid())) {
                        confLogResult.setChairmanUid(confLog.getChairmanUid());
                    }

                    if (!TextUtils.isEmpty(confLog.getChairmanName())
                            && !TextUtils.equals(confLogResult.getChairmanName(),
                            confLog.getChairmanName())) {
                        confLogResult.setChairmanName(confLog.getChairmanName());
                    }

                    // Status 10 is copied in only when it differs. The stored status is never
                    // moved away from 10 by this code.
                    if (confLog.getStatus() == 10
                            && confLog.getStatus() != confLogResult.getStatus()) {
                        confLogResult.setStatus(10);
                    }
                }

                // An empty chairman falls back to the creator.
                String chairmanUid = confLogResult.getChairmanUid();
                if (TextUtils.isEmpty(chairmanUid)) {
                    // This runs after either branch, so a freshly stored log with no chairman also
                    // falls back. If the creator fields are empty too, the chairman stays empty.
                    confLogResult.setChairmanUid(confLogResult.realmGet$creatorUid());
                }

                String chairmanName = confLogResult.getChairmanName();
                if (TextUtils.isEmpty(chairmanName)) {
                    confLogResult.setChairmanName(confLogResult.getCreatorName());
                }
            }
        } else {
            ServerFriend serverFriend = chatHistory.getServerFriend();
            // The friend is re-linked when it is missing or belongs to a different uid.
            if (serverFriend == null
                || !TextUtils.equals(serverFriend.getUid(), chatHistory.getUid())) {
                // The lookup is built from the conversation as a Person, so the friend follows the
                // uid stored above.
                chatHistory.setServerFriend(
                        ServerFriendUtils.findOrCreateServerFriend(real,
                        Person.fromChatMember(chatHistory), true));
            }
        }
    }

    public static CallConversation getConversationByLog(Realm realm, CallLog callLog) {
        return getConversationByUidOrUri(realm, callLog.getUid());
    }

    /** Runs updateToConversationInTransaction in the caller's transaction, or in one of its own. */
    public static void updateToConversation(Realm realm, CallLog callLog) {
        // Realm refuses a nested transaction, so a caller that is already writing gets the update
        // inside its own transaction. Otherwise executeTransaction commits the update, or cancels
        // it when the update throws, for example on a conference uid with too few parts.
        if (realm.isInTransaction()) {
            updateToConversationInTransaction(realm, callLog);
        } else {
            realm.executeTransaction(r -> updateToConversationInTransaction(r, callLog));
        }
    }

    public static RealmResults<CallConversation> getAllUnreadConversations(Realm realm) {
        // Returns live results that follow later writes; a conversation drops out once its unread
        // count is back to 0.
        return realm.where(CallConversation.class).greaterThan("unreadCount", 0).findAll();
    }
}
