package unnamed;

import android.text.TextUtils;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.ImInfoReceiveInfo;
import com.zenrimex.cyvabex.bean.ImTextReceiveInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.push.PushMessageHandler;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.realm.Realm;

/**
 * The IM side's handler of the engine's group-changed notification (MtcGroupChangedNotification),
 * written from its callers (MtcNotify, MessageHelper, MtcGroupManager's member transformer): the
 * payload is {"RidType": 0|1, "Rid": group id}. RidType 0 is one group's own data (its members and
 * properties), which are fetched again; any other RidType is the group list, which is refreshed in
 * full (as JCNotify reads the same payload: 8 group info change, 5 group list change).
 */
public final class ImMessageHandler {

    private ImMessageHandler() {
    }

    public static void onGroupChanged(String json) {
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            // A payload that is not JSON is dropped and nothing is refreshed.
            return;
        }
        // optInt gives 0 for a missing RidType, so such a payload counts as one group's change. A
        // missing Rid then gives an empty group id.
        if (payload.optInt("RidType") == 0) {
            String groupId = payload.optString("Rid");
            // flatMap starts the property refresh only after the member refresh emits, so members
            // are fetched first.
            MtcGroupManager.refreshMemberList(groupId, -1L)
                    .flatMap(ok -> MtcGroupManager.refreshGroupProperties(groupId))
                    .subscribe();
        } else {
            MtcGroupManager.refreshGroupList(-1L).subscribe();
        }
    }

    /**
     * The engine's IM notifications. Body lost; written from its sites: the other version's notify
     * dispatcher hands the received text and info messages to one task on the main thread, the
     * refresh's answer to the refresh state and its failure to ChatMessageHelper.onImRefreshFailed.
     */
    public static void onImNotify(String name, String info) {
        // name must not be null: a switch on a null String throws NullPointerException.
        switch (name) {
            case "MtcImTextDidReceiveNotification": {
                ImTextReceiveInfo text = JsonHelper.fromJsonClass(info, ImTextReceiveInfo.class);
                // When no bean comes back, nothing is stored.
                if (text != null) {
                    // A text takes the same store path as an info message, with its type fixed to
                    // "Text".
                    receive(text.getMtcImLabelKey(), text.getMtcImCategoryKey(), text.getMtcImMsgIdKey(),
                            text.getMtcImSenderUidKey(), text.getMtcImUserUriKey(), text.getMtcImDisplayNameKey(), "Text",
                            text.getMtcImTextKey(), text.getMtcImImdnIdKey(), text.getMtcImUserDataKey(), text.getMtcImTimeKey());
                }
                break;
            }
            case "MtcImInfoDidReceiveNotification": {
                ImInfoReceiveInfo received = JsonHelper.fromJsonClass(info, ImInfoReceiveInfo.class);
                if (received != null) {
                    handleImInfo(received, 0);
                }
                break;
            }
            case "MtcImRefreshOkNotification":
                MtcDelegate.setIMRefreshStatus(5);
                break;
            case "MtcImRefreshDidFailNotification":
                ChatMessageHelper.onImRefreshFailed(ImSendManager.parseSendFailure(info));
                break;
            default:
                break;
        }
    }

    /**
     * A received info message (a sticker, a photo, a voice, ...). Body lost; written from its sites
     * (ImInfoSyncContinuation keeps its steps' values: the peer, type, text, sender and payload).
     */
    public static void handleImInfo(ImInfoReceiveInfo info, int from) {
        String type = info.getMtcImInfoTypeKey();
        // Only these moment types from a system uid leave the chat. The same types from anyone
        // else are stored as messages.
        if (MtcExtUtils.isSystemUid(info.getMtcImSenderUidKey()) && (MessageManager.SYSTEM_MOMENT_TYPES.contains(type)
                || MessageManager.SYSTEM_MOMENT_SQUARE_TYPES.contains(type))) {
            // The team account's moment messages (likes, friends' new moments) go to the moment log, as
            // their pushes do; they are no chat message.
            PushMessageHandler.handleMomentInfo("ImMessageHandler", info.getMtcImInfoContentKey());
            // The engine is still told the message was taken, as receive does, although nothing is
            // stored.
            ImSendManager.notifyImEnd(info.getMtcImMsgIdKey(), ImSendManager.stripChannelPrefix(info.getMtcImLabelKey()));
            return;
        }
        receive(info.getMtcImLabelKey(), info.getMtcImCategoryKey(), info.getMtcImMsgIdKey(), info.getMtcImSenderUidKey(),
                info.getMtcImUserUriKey(), info.getMtcImDisplayNameKey(), info.getMtcImInfoTypeKey(),
                info.getMtcImInfoContentKey(), info.getMtcImImdnIdKey(), info.getMtcImUserDataKey(), info.getMtcImTimeKey());
    }

    /**
     * Stores a received message in its conversation (the sender's, or the group of its box, category
     * 2) as IncomingMessageHandler does: a message already stored only has its ids filled in; the
     * sender is the stored friend (named as the user named her) or a new stranger; then
     * MessageDispatcher.handleIncomingMessage stores and shows it. The engine is told it was taken.
     */
    private static void receive(String label, int category, int msgId, String senderUid, String senderUri,
            String senderName, String type, String content, String imdnId, String userData, long time) {
        // With the channel prefix removed, a group message's label is its group id.
        String box = ImSendManager.stripChannelPrefix(label);
        boolean group = category == 2;
        // Group messages are filed under the group, and one-to-one messages under the sender.
        String uid = group ? box : senderUid;
        try (Realm realm = RealmHelper.getInstance()) {
            // true means the message was stored already and only its ids were updated. It is not
            // dispatched again, so it does not show twice.
            if (!MessageHelper.updateCallLogState(realm, uid, msgId, imdnId, type, content, time, 0)) {
                String name = senderName;
                ServerFriend sender = ServerFriendUtils.findOrCreateServerFriend(realm,
                        Person.create(senderUri, senderUid, senderName), true);
                // A non-empty stored name wins over the name sent with the message.
                if (sender != null && !TextUtils.isEmpty(sender.getDisplayName())) {
                    name = sender.getDisplayName();
                }
                String conversationName = name;
                if (group) {
                    ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", uid).findFirst();
                    // An unknown group gets an empty conversation name, not null.
                    conversationName = serverGroup != null ? serverGroup.getName() : "";
                }
                // A group message passes no sender URI.
                MessageDispatcher.handleIncomingMessage(JApplication.instance, realm, uid, group ? null : senderUri,
                        conversationName, senderUid, name, type, content, time, msgId, imdnId, userData, false);
            }
        }
        // Runs after the realm is closed, also for a message stored already. An exception while
        // storing skips it.
        ImSendManager.notifyImEnd(msgId, box);
    }

    /**
     * A friend request that reached this account: the engine's MtcBuddyApplyReceivedNotification, or
     * a "P2PApply" push. Body lost; written from its sites (MtcNotify's and the push handler's
     * ImBuddyApplyInfo: the applicant Rid and her name, the request's ApplyId, Time and Description,
     * the invite info she sent, as bean.ServerBuddyInviteInfo) and from what the friend-request
     * readers take: the FriendRequestV2 log whose content is that invite info with its applyId (the
     * info card's and the new-friends page's accept read it), the ROFriendRequest the new-friends
     * page lists, the FriendRequest the friends tab counts, and the request's notification. A
     * request from a blocked user or a friend is not stored.
     */
    public static void handleBuddyApply(ImBuddyApplyInfo info) {
        // Without an applicant uid there is no one to file the request under.
        if (TextUtils.isEmpty(info.getRid())) {
            return;
        }
        // The transaction is cancelled on any failure before rethrowing, so a half-written request
        // is never committed. The log is copied out before the realm closes. An empty array stands
        // for "nothing stored", since RxJava 2 cannot emit null, and only a stored request posts a
        // notification.
        Observable.just(info)
                .map(apply -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            CallLog log = storeBuddyApply(realm, apply);
                            realm.commitTransaction();
                            return log == null ? new CallLog[0] : new CallLog[]{realm.copyFromRealm(log)};
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            throw t;
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .filter(logs -> logs.length > 0)
                .doOnNext(logs -> NotificationManager.post(logs[0]))
                .subscribe(logs -> { }, e -> LogUtils.e("ImMessageHandler", "handleBuddyApply fail", e));
    }

    private static CallLog storeBuddyApply(Realm realm, ImBuddyApplyInfo info) throws JSONException {
        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                Person.create(null, info.getRid(), info.getDisplayName()), true);
        // Blocked users and existing friends get no request. A null friend stops here too.
        if (friend == null || friend.isBlockedPeople() || friend.isFriendPeople()) {
            return null;
        }
        // An empty description gives an empty invite. A description that is not JSON throws
        // JSONException, which cancels the whole transaction.
        JSONObject invite = TextUtils.isEmpty(info.getDescription()) ? new JSONObject() : new JSONObject(info.getDescription());
        // put replaces any applyId the description already carried.
        invite.put("applyId", info.getApplyId());
        CallLog log = CallLog.newInCallLog(realm, info.getMsgId(), info.getRid(), null, info.getDisplayName(),
                "FriendRequestV2", invite.toString(), null, info.getTime(), info.getRid(), info.getDisplayName(), null, false);
        // A null from addMessage stops here, so no request row is written and no notification is
        // posted.
        CallLog added = MessageStorage.addMessage(realm, log);
        if (added == null) {
            return null;
        }
        FriendRequestHelpers.onFriendRequestReceived(realm, added);
        // There is one ROFriendRequest per uid. A repeated request from the same user reuses it
        // and replaces its info.
        ROFriendRequest request = realm.where(ROFriendRequest.class).equalTo("uid", info.getRid()).findFirst();
        if (request == null) {
            request = new ROFriendRequest();
            request.setUid(info.getRid());
            request = realm.copyToRealm(request);
        }
        ROFriendRequestInfo requestInfo = new ROFriendRequestInfo();
        requestInfo.setUid(info.getRid());
        requestInfo.setMsgIdx(info.getApplyId());
        // The null fallback keeps absent keys null rather than empty.
        requestInfo.setMessage(invite.optString("message", null));
        requestInfo.setFrom(invite.optString("from", null));
        requestInfo.setGroupName(invite.optString("groupName", null));
        requestInfo.setTimestamp(info.getTime());
        request.setServerFriend(friend);
        request.setRequestInfo(realm.copyToRealm(requestInfo));
        // A new request clears an earlier expiry.
        request.realmSet$expired(false);
        return added;
    }

    /**
     * An application this account sent, or accepted, is answered (MtcBuddyApplyCompletedNotification).
     * Body lost: the other version's dispatcher hands it to BuddyApplyAcceptTask, whose helpers are in
     * no source; written from those sites: relation 13 makes the other user a friend, under the name
     * the notification gives her: the invitee when this account applied (Rid is its own uid), else
     * the applicant. A friend already is left as she is.
     */
    public static void handleBuddyApplyCompleted(ImBuddyApplyCompletedInfo info) {
        ImBuddyApplyCompletedInfo.MtcBuddyUpdatedRelationKeyBean relation = info.getMtcBuddyUpdatedRelationKey();
        // Only relation 13 is handled. Any other relation, or a missing uid, is ignored.
        if (relation == null || relation.getRelationType() != 13 || TextUtils.isEmpty(info.getRid())
                || TextUtils.isEmpty(info.getInviteeUid())) {
            return;
        }
        // When Rid is this account's own uid, this account applied and the friend is the invitee.
        // Otherwise the friend is the applicant Rid.
        String uid = TextUtils.equals(info.getRid(), ProfileManager.getInstance().uid) ? info.getInviteeUid() : info.getRid();
        Observable.just(uid)
                .map(friendUid -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                                Person.create(null, friendUid, relation.getDisplayName()), true);
                        // A friend already is left untouched, name included.
                        if (friend != null && !friend.isFriendPeople()) {
                            friend.setRelationType(13);
                            // A name already set is kept. Only an empty one takes the
                            // notification's name and its pinyin sort key.
                            if (TextUtils.isEmpty(friend.getName())) {
                                friend.setName(relation.getDisplayName());
                                friend.setSortKey(StringUtils.toPinyin(relation.getDisplayName()));
                            }
                        }
                        realm.commitTransaction();
                    }
                    return friendUid;
                })
                .compose(RxUtilsKt.realmTransformer())
                .subscribe(friendUid -> { }, e -> LogUtils.e("ImMessageHandler", "handleBuddyApplyCompleted fail", e));
    }
}
