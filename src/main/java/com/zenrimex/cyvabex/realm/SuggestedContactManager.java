/*
 * Routes incoming IM info messages by their type string to handlers that build an incoming
 * CallLog, store it through MessageStorage, refresh its conversation and, for most types, post a
 * notification, using the Realm the caller passes in. A registration notice first moves a friend,
 * contact, call logs and conversations keyed by a phone number over to the real uid in one
 * transaction. It then either logs a chat entry for an existing friend or records a suggested
 * contact with its own notification. Group infos have member display names in their JSON rewritten
 * from local friend records before a summary text is built, and recalls and reactions look up the
 * earlier message they target. The three post*Notification methods share one builder path whose
 * notifications are tagged by uid.
 */
package com.zenrimex.cyvabex.realm;

import unnamed.ServerFriendUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.calllog.OutCallConversation;
import com.zenrimex.cyvabex.calllog.OutSMSConversation;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import unnamed.ChatSupportFragment;
import unnamed.FriendNameKt;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and every method is static, so the Realm argument decides which database instance
 * and thread the reads and writes run on.
 */
public class SuggestedContactManager {

    /**
     * Any Throwable is swallowed after an open transaction is cancelled, so the caller never sees
     * a failure. post only controls the tracking event, and nativeRead is handed to the CallLog
     * unchanged.
     */
    public static void onReceiveRegisteredMessage(Realm realm, String uid, String uri, String displayName, long timestamp, boolean post, boolean nativeRead) {
        // The uid is checked before any Realm access, so an invalid uid is logged and nothing is
        // read or written.
        if (!MtcExtUtils.Mtc_UserIsValidUid(uid)) {
            LogUtils.e("SuggestedContactManager", "The parameter uid is invalid:" + uid);
            return;
        }
        ServerFriend friend = null;
        try {
            // A null or empty uri skips the migration entirely; friend stays null and is resolved
            // by findOrCreateServerFriend below.
            if (!TextUtils.isEmpty(uri)) {
                // The migration looks for records whose uid field holds this phone number and
                // moves every one of them to the real uid.
                String phoneNumber = MtcExtUtils.uri2Phone(uri);
                ServerFriend oldFriend = realm.where(ServerFriend.class).equalTo("uid", phoneNumber).findFirst();
                if (oldFriend != null) {
                    // The friend is copied out of Realm before oldFriend is deleted, so the
                    // detached copy keeps its fields; setUid's result is assigned, so it returns
                    // the friend itself.
                    friend = realm.copyFromRealm(oldFriend).setUid(uid);
                    // One transaction covers the delete, the re-add and all uid rewrites, so if
                    // any step throws, the catch block's cancel undoes the whole migration.
                    realm.beginTransaction();
                    oldFriend.deleteFromRealm();
                    ServerFriend newFriend = ServerFriend.add2RealmInTransaction(realm, friend);
                    // Only a contact for this number that is not already linked to the new uid is
                    // relinked, and findFirst limits the change to at most one contact.
                    Contact oldContact = realm.where(Contact.class).equalTo("value", phoneNumber).notEqualTo("uid", uid).findFirst();
                    if (oldContact != null) {
                        oldContact.setUid(uid);
                        oldContact.setServerFriend(newFriend);
                        oldContact.setRegistered(true);
                    }
                    // Each bulk setString rewrites the uid on every matching row of that class, so
                    // call history and the three conversation kinds follow the friend to the new
                    // uid.
                    realm.where(CallLog.class).equalTo("uid", phoneNumber).findAll().setString("uid", uid);
                    realm.where(Conversation.class).equalTo("uid", phoneNumber).findAll().setString("uid", uid);
                    realm.where(OutCallConversation.class).equalTo("uid", phoneNumber).findAll().setString("uid", uid);
                    realm.where(OutSMSConversation.class).equalTo("uid", phoneNumber).findAll().setString("uid", uid);
                    realm.commitTransaction();
                }
            }
            // Reached when the uri was empty or no friend was keyed by the number. The managed
            // result is copied with copyFromRealm, so later reads of friend use an unmanaged copy.
            if (friend == null) {
                friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(uri, uid, displayName), true);
                if (friend != null) {
                    friend = realm.copyFromRealm(friend);
                }
            }
            // Tracking runs before the null and blocked checks, so it is recorded even when the
            // sender turns out to be blocked.
            if (post) {
                ImTracker.infoRegisteredReceived(realm, uid);
            }
            // A blocked or unresolved sender ends handling here, with no chat entry, no suggestion
            // and no notification.
            if (null == friend || friend.isBlockedPeople()) {
                return;
            }
            if (friend.isFriendPeople()) {
                // The entry uses Integer.MAX_VALUE as its message id and a null imdnId, with the
                // friend as both sender and receiver name, and "Registered" as its type.
                CallLog callLog = CallLog.newInCallLog(realm, Integer.MAX_VALUE, friend.getUid(), uri, friend.getDisplayName(), "Registered", "", null, timestamp, friend.getUid(), friend.getDisplayName(), null, nativeRead);
                CallLog addedLog = MessageStorage.addMessage(realm, callLog);
                // A null from addMessage stops handling, so neither the conversation update nor
                // the notification happens; every handler below follows the same rule.
                if (addedLog == null) {
                    return;
                }
                ConversationManagerKt.updateToConversation(realm, addedLog);
                NotificationManager.post(callLog);
            } else {
                // The Person takes uid, name and avatar from the resolved friend rather than the
                // raw parameters, so a migrated uid is used; only the uri comes straight from the
                // message.
                Person person = new Person();
                person.uid = friend.getUid();
                person.uri = uri;
                person.displayName = friend.getDisplayName();
                person.avatarUrl = friend.getThumbnailUrl();
                // Kids channel builds skip the suggestion completely, including its notification.
                if (!ChannelHelper.isKids()) {
                    realm.beginTransaction();
                    // The suggestion is stamped with the local clock, not with the message
                    // timestamp passed in.
                    SuggestedContactStorageKt.addContactInTransaction(realm, person, "from_new_contact", System.currentTimeMillis());
                    postSuggestedRegisteredNotification(uid, person.getDisplayName());
                    realm.commitTransaction();
                }
            }
        } catch (Throwable t) {
            // The check is needed because the failure may happen outside any transaction, and
            // cancelTransaction may only be called while one is open.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Exact type strings are tested first and the group type set only afterwards, so a type that
     * appears in both is handled by the earlier branch. Any type matched by no branch is stored as
     * an unsupported info.
     */
    public static void onReceiveInfoExt(Context context, Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                        String receiverUid, String receiverDisplayName,
                                        String infoType, String text, long timestamp,
                                        int msgId, String imdnId, String extra,
                                        boolean nativeRead) {
        if ("Photo".equals(infoType)) {
            checkReceiveImPhoto(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("Movie".equals(infoType)) {
            checkReceiveImVideo(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("Voice".equals(infoType)) {
            checkReceiveImAudio(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("NameCard".equals(infoType)) {
            checkReceiveImNameCard(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("FriendRequest".equals(infoType)) {
            checkFriendRequest(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("Registered".equals(infoType)) {
            onReceiveRegisteredMessage(realm, senderUid, senderUri, senderDisplayName, timestamp, true, nativeRead);
        } else if ("Link".equals(infoType)) {
            // "Link" goes through handleSystemIm with notify false, so it is stored and shown in
            // the conversation but never notified.
            handleSystemIm(realm, "Link",
                    senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName,
                    msgId, imdnId, text, extra, timestamp, false, nativeRead);
        } else if ("Recall".equals(infoType)) {
            checkReceiveRecall(realm, senderUid, senderDisplayName, receiverUid, receiverDisplayName, text, timestamp, extra, nativeRead);
        } else if ("React".equals(infoType)) {
            checkReceiveReact(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if ("Location".equals(infoType)) {
            checkReceiveImLocation(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, extra, timestamp,
                    msgId, imdnId, nativeRead);
        } else if (MessageManager.INFO_GROUP_MESSAGE_TYPES.contains(infoType)) {
            // context is used only on this branch, to build the group summary text.
            checkReceiveGroupInfo(context, realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, timestamp,
                    msgId, imdnId, infoType, extra);
        } else if ("Conf".equals(infoType)) {
            // The conference invite is wrapped in a runnable and posted to MtcDelegate.sHandler,
            // so it runs later and nothing is stored by this call.
            MtcDelegate.sHandler.post(new ConfManager.ConfInviteReceivedRunnable(senderUid, senderDisplayName, receiverUid, receiverDisplayName, text, timestamp, msgId, imdnId));
        } else if ("ConfInvite".equals(infoType)) {
            // "ConfInvite" is dropped without storing or notifying anything.
            return;
        } else {
            checkReceiveUnSupportInfo(realm, senderUid, senderUri, senderDisplayName,
                    receiverUid, receiverDisplayName, text, timestamp,
                    msgId, imdnId, nativeRead, infoType, extra);
        }
    }

    /**
     * Unlike the media handlers, the open chat screen is not told about the request, and the
     * entry's content is empty.
     */
    public static void checkFriendRequest(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                           String receiverUid, String receiverDisplayName, long time,
                                           int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "FriendRequest", "", null, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * The dispatcher's text argument arrives here as uri. The chat fragment is told before
     * storage, so an open chat sees the log even when addMessage then returns null.
     */
    public static void checkReceiveImPhoto(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, String extra, long time,
                                               int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "Photo", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * Same flow as the photo handler, with the type "Movie".
     */
    public static void checkReceiveImVideo(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, String extra, long time,
                                               int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "Movie", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * Same flow as the photo handler, with the type "Voice".
     */
    public static void checkReceiveImAudio(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, String extra, long time,
                                               int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "Voice", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * Same flow as the photo handler, with the type "NameCard".
     */
    public static void checkReceiveImNameCard(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, String extra, long time,
                                               int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "NameCard", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * text is a JSON object naming the recalled message by MtcImMsgIdKey and MtcImImdnIdKey; a
     * parse failure keeps the defaults and is ignored.
     */
    public static void checkReceiveRecall(Realm realm, String senderUid, String senderDisplayName,
                                           String receiveUid, String receiveDisplayName,
                                           String text, long time, String extra,
                                           boolean nativeRead) {
        // With the defaults -1 and "", neither branch of the lookup below can match, because one
        // needs msgId >= 0 and the other a non-empty imdnId, so the recall itself is stored
        // instead.
        int msgId = -1;
        String imdnId = "";
        try {
            JSONObject imJsonObject = new JSONObject(text);
            msgId = imJsonObject.optInt("MtcImMsgIdKey", -1);
            // optString yields "" for a missing key, which the query treats the same as no imdnId.
            imdnId = imJsonObject.optString("MtcImImdnIdKey");
        } catch (Exception e) {
            // ignore
        }
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, null, senderDisplayName,
                "Recall", "", extra, time, receiveUid, receiveDisplayName, imdnId, nativeRead);
        // Matches a log with the new log's uid whose msgId equals the recall's and is
        // non-negative, or whose imdnId equals it and is non-empty. For example, msgId 5 with an
        // empty imdnId matches only through msgId, and msgId -1 with imdnId "x" only through
        // imdnId.
        CallLog existCallLog = realm.where(CallLog.class).equalTo("uid", callLog.getUid()).
                beginGroup().
                beginGroup().
                equalTo("msgId", callLog.getMsgId()).
                greaterThanOrEqualTo("msgId", 0).
                endGroup().
                or().
                beginGroup().
                isNotNull("imdnId").
                isNotEmpty("imdnId").
                equalTo("imdnId", callLog.getImdnId()).
                endGroup().
                endGroup().
                findFirst();
        if (existCallLog != null) {
            // A log already in state 112 or 113 is left untouched, so a repeated recall changes
            // nothing and posts nothing.
            if (existCallLog.getState() == 112 || existCallLog.getState() == 113) {
                return;
            }
            // If the write fails, it is rolled back and ignored, and the conversation update and
            // notification below still run.
            realm.beginTransaction();
            try {
                existCallLog.setState(112);
                if ("React".equals(existCallLog.getType())) { // 撤回了的reaction
                    existCallLog.setReadState(2);
                }
                realm.commitTransaction();
            } catch (Throwable t) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
            if (!"React".equals(existCallLog.getType())) { // 撤回了的reaction不需要更新会话
                ConversationManagerKt.updateToConversation(realm, existCallLog);
                // The notification is built from the new recall log, not from the stored one whose
                // state changed.
                NotificationManager.post(callLog);
            }
        } else {
            // With no matching log, the recall record itself is stored, with no conversation
            // update and no notification.
            MessageStorage.addMessage(realm, callLog);
        }
    }

    /**
     * extra must be JSON with an imdnId naming the reacted-to message. Missing or malformed JSON,
     * or an empty id, drops the reaction without storing it.
     */
    public static void checkReceiveReact(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                             String receiverUid, String receiverDisplayName,
                                             String uri, String extra, long time,
                                             int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "React", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        String reactImdnId;
        try {
            JSONObject reactJsonObject = new JSONObject(extra);
            // getString throws when the key is absent, and that is caught by the return below.
            reactImdnId = reactJsonObject.getString("imdnId");
        } catch (Throwable ignored) {
            return;
        }
        if (TextUtils.isEmpty(reactImdnId)) {
            return;
        }
        CallLog reactForCallLog = realm.where(CallLog.class).
                equalTo("imdnId", reactImdnId).
                findFirst();
        // The reaction is marked only when its target is found and was sent by the current user;
        // otherwise it gets readState 2.
        if (reactForCallLog == null || !reactForCallLog.getSenderUid().equals(JTProfileManager.getInstance().getUeUid())) {
            callLog.setReadState(2); // 不在客户端显示的Reaction
        }
        // The result of addMessage is not checked, and reactions never update the conversation.
        MessageStorage.addMessage(realm, callLog);
        // The read flag is tested after the readState change above, so whether to notify depends
        // on that adjustment.
        if (!callLog.isRead()) {
            NotificationManager.post(callLog);
        }
    }

    public static void checkReceiveImLocation(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, String extra, long time,
                                               int msgId, String imdnId, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, "Location", uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * The rewritten payload from updateUserData feeds only the summary text; the log stores the
     * original data as its extra. Group infos are never native-read, always get readState 2 and
     * are never notified.
     */
    public static void checkReceiveGroupInfo(Context context, Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                             String receiverUid, String receiverDisplayName,
                                             long time, int msgId, String imdnId, String infoType,
                                             String data) {
        String extra = updateUserData(realm, infoType, data);
        CallLog callLog = CallLog.newInCallLog(realm,
                msgId,
                senderUid,
                senderUri,
                senderDisplayName,
                infoType,
                getGroupInfoContent(context, infoType, receiverUid, receiverDisplayName, extra),
                data, time, receiverUid, receiverDisplayName, imdnId, false).setReadState(2);
        // The approval flag in the payload picks permission 0 when enabled and 2 otherwise.
        // zipWith swaps the result for senderUid, used as the group id for refreshGroupProperties.
        // This runs asynchronously and before storage, and errors are only logged.
        if ("GroupInvitationApproval".equals(infoType)) {
            ServerGroupHelpers
                    .updatePermission(senderUid, CallLogUtils.isInvitationApprovalEnable(extra) ? 0 : 2)
                    .zipWith(Observable.just(senderUid), (result, groupId) -> groupId)
                    .flatMap(MtcGroupManager::refreshGroupProperties)
                    .subscribe(ignored -> { }, throwable -> LogUtils.e("SuggestedContactManager", "Group invitation approval update failed:" + throwable));
        }
        // The stored instance returned by addMessage replaces the built log, so the conversation
        // is updated from what was actually stored.
        callLog = MessageStorage.addMessage(realm, callLog);
        if (callLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, callLog);
    }

    /**
     * Types without a case, such as "GroupShare", give an empty string. A null infoType throws
     * NullPointerException from the string switch.
     */
    public static String getGroupInfoContent(Context context, String infoType, String receiverUid, String receiverDisplayName, String data) {
        String content = "";
        switch (infoType) {
            case "GroupAdd":
                content = CallLogUtils.getGroupAddedMessage(context, receiverUid, receiverDisplayName, data, null).toString();
                break;
            case "GroupNew":
                content = CallLogUtils.getGroupCreatedMessage(context, receiverUid, receiverDisplayName, data, null).toString();
                break;
            case "GroupApply":
                content = CallLogUtils.getGroupApplyShareMessage(context, receiverUid, receiverDisplayName, data, null).toString();
                break;
            case "GroupInvitationApproval":
                // This builder takes only the payload and already returns a String, so no toString
                // is needed.
                content = CallLogUtils.getInvitationApprovalMessage(context, data);
                break;
            case "GroupInvitationAccept":
                content = CallLogUtils.getGroupInvitationAcceptMessage(context, receiverUid, receiverDisplayName, data, null).toString();
                break;
            case "GroupRemove":
                content = CallLogUtils.getGroupRemoveMessage(context, receiverUid, receiverDisplayName, data, null).toString();
                break;
            case "GroupTransferOwnership":
                content = CallLogUtils.getTransferOwnershipMessage(context, data, null).toString();
                break;
            // Both refusal types share one builder, which gets infoType to tell them apart.
            case "GroupAddRefusedBlock":
            case "GroupAddRefusedStranger":
                content = CallLogUtils.getGroupAddRefusedMessage(context, data, infoType, null).toString();
                break;
        }
        return content;
    }

    /**
     * Returns rewritten JSON only when some display name in data differs from the local friend
     * name, and the original data otherwise. For example, payload name "Al" whose friend name
     * resolves to "Alice" becomes "Alice". The current user's own entry is never changed.
     */
    public static String updateUserData(Realm realm, String infoType, String data) {
        boolean updated = false;
        String extra = null;
        String uid;
        String displayName;
        switch (infoType) {
            case "GroupAdd":
            case "GroupNew":
            case "GroupRemove":
            case "GroupAddRefusedBlock":
            case "GroupAddRefusedStranger":
                // If data does not parse, groupMemberInfo is null, extra stays null, and data
                // comes back unchanged.
                GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(data, GroupMemberInfo.class);
                if (groupMemberInfo != null) {
                    for (GroupMemberInfo.RelationListBean relationListBean : groupMemberInfo.getRelationList()) {
                        if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), relationListBean.getUserUri())) {
                            continue;
                        }
                        uid = relationListBean.getUserUri();
                        displayName = relationListBean.getDisplayName();
                        // Every listed member except the current user is resolved through
                        // findOrCreateServerFriend with a null uri; a null result leaves that
                        // entry as it is.
                        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, uid, displayName), true);
                        if (friend == null) {
                            continue;
                        }
                        String nickName = FriendNameKt.getDisplayName(friend, displayName);
                        if (!TextUtils.equals(displayName, nickName)) {
                            relationListBean.setDisplayName(nickName);
                            updated = true;
                        }
                    }
                    // The object is serialized again only when at least one entry changed.
                    extra = updated ? JSONHelper.toJson(groupMemberInfo) : null;
                }
                break;
            case "GroupApply":
            case "GroupTransferOwnership":
            case "GroupInvitationAccept":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A payload without UserUri comes back unchanged.
                    if (jsonObject.has("UserUri")) {
                        uid = jsonObject.optString("UserUri");
                        if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), uid)) {
                            // This break, and the one below, leave the switch, so extra stays null
                            // and data is returned.
                            break;
                        }
                        displayName = jsonObject.optString("DisplayName");
                        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, uid, displayName), true);
                        if (friend == null) {
                            break;
                        }
                        String nickName = FriendNameKt.getDisplayName(friend, displayName);
                        if (!TextUtils.equals(displayName, nickName)) {
                            jsonObject.put("DisplayName", nickName);
                            extra = jsonObject.toString();
                        }
                    }
                } catch (JSONException ignored) { }
                break;
            case "GroupShare":
                ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(data, ServerGroupInviteInfo.class);
                // GroupShare data must parse: if it does not, a NullPointerException propagates
                // out of this method and up through checkReceiveGroupInfo.
                Objects.requireNonNull(inviteInfo);
                if (!TextUtils.equals(JTProfileManager.getInstance().getUeUid(), inviteInfo.getSenderUid())) {
                    ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                            Person.create(null, inviteInfo.getSenderUid(), inviteInfo.getSenderDisplayName()), true);
                    if (friend != null) {
                        String nickName = FriendNameKt.getDisplayName(friend, inviteInfo.getSenderDisplayName());
                        if (!TextUtils.equals(inviteInfo.getSenderDisplayName(), nickName)) {
                            inviteInfo.setSenderDisplayName(nickName);
                            extra = JSONHelper.toJson(inviteInfo);
                        }
                    }
                }
                break;
        }
        // Every path that changed no name falls back to the caller's original data.
        return extra != null ? extra : data;
    }

    /**
     * Body lost; written from its sites (onReceiveInfoExt's "Link" info, as MessageManager.handleSystemIm,
     * which exists nowhere): the system message is stored and its conversation updated like the other
     * received infos here; it is notified only when notify is set (the one site passes false).
     */
    private static void handleSystemIm(Realm realm, String type, String senderUid, String senderUri, String senderDisplayName,
                                       String receiverUid, String receiverDisplayName, int msgId, String imdnId,
                                       String text, String extra, long time, boolean notify, boolean nativeRead) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, type, text, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        if (notify) {
            NotificationManager.post(callLog);
        }
    }

    /**
     * The raw infoType becomes the stored type, so unknown kinds keep their type string and
     * payload. The dispatcher's text arrives as uri.
     */
    public static void checkReceiveUnSupportInfo(Realm realm, String senderUid, String senderUri, String senderDisplayName,
                                               String receiverUid, String receiverDisplayName,
                                               String uri, long time,
                                               int msgId, String imdnId, boolean nativeRead, String type, String extra) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, senderUid, senderUri, senderDisplayName, type, uri, extra, time, receiverUid, receiverDisplayName, imdnId, nativeRead);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog addedLog = MessageStorage.addMessage(realm, callLog);
        if (addedLog == null) {
            return;
        }
        ConversationManagerKt.updateToConversation(realm, addedLog);
        NotificationManager.post(callLog);
    }

    /**
     * count picks the wording: 1 gives the single-contact string, any other value up to 3
     * (including 0 or negatives) the three-or-less string, and 4 or more the more-than-three
     * string. prettyId is only logged, and tapping opens the friends tab at the find-contacts
     * screen.
     */
    public static void postSuggestedContactsNotification(String uid, String suggestedName, int count, String prettyId) {
        LogUtils.d("SuggestedContactManager", "post suggested contact notification:" + uid + ", " + suggestedName + ", " + prettyId);

        Context context = JApplication.instance;
        String content;
        Intent i = MainSupportActivity.getShowIntent(context, MainSupportActivity.TAB_FRIENDS);
        i.putExtra("arg_nav_class", FindContactsSupportFragment.class);
        if (count == 1) {
            content = context.getString(R.string.Suggested_contacts_notification_content, suggestedName);
        } else if (count <= 3) {
            content = context.getString(R.string.Suggested_contacts_notification_content_three_or_less, suggestedName);
        } else {
            content = context.getString(R.string.Suggested_contacts_notification_content_more_than_three, suggestedName);
        }
        postSuggestedNotification(context, uid, content, i);
    }

    /**
     * The intent has no navigation extra, so tapping opens only the friends tab.
     */
    public static void postSuggestedRegisteredNotification(String uid, String suggestedName) {
        LogUtils.d("SuggestedContactManager", "post suggested contact notification:" + uid + ", " + suggestedName + ", registeredMessage");
        Context context = JApplication.instance;
        Intent i = MainSupportActivity.getShowIntent(context, MainSupportActivity.TAB_FRIENDS);
        String content = context.getString(R.string.has_joined_cyvabex_start_chatting_format, suggestedName);
        postSuggestedNotification(context, uid, content, i);
    }

    /**
     * Notifications are tagged by uid with id 100. A later call for the same uid replaces the
     * earlier notification, while different uids show side by side.
     */
    public static void postSuggestedNotification(Context context, String uid, String content, Intent i ) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationCompat.Builder builder = NotificationHelper.createNotification(context, 0);
        builder.setContentTitle(content);
        builder.setSmallIcon(R.drawable.ic_notify_icon);
        builder.setColor(MtcThemeColor.getNotificationColor(context));
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes intents that Intent.filterEquals treats as
        // equal share one PendingIntent, whose extras are replaced by the latest call's.
        PendingIntent pi = PendingIntent.getActivity(context, 0, i, MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setContentIntent(pi);
        notificationManagerCompat.notify(uid, 100, builder.build());
    }
}
