/*
 * Static helpers for chat message records stored in Realm. The class holds lists of message type
 * strings by category, reconciles an incoming message with an existing CallLog row, maps invite
 * source codes to localized labels, and turns group-invite and group-refresh events into local
 * call-log entries and group list refreshes. updateCallLogState matches a row by uid plus either a
 * numeric msgId or a server imdnId, and writes only the fields that changed inside one
 * transaction. handleGroupInviteCompleted passes to handleGroupRefresh when the invite concerns
 * the current account; otherwise it reports a group change. Group state is read through the shared
 * ProfileManager instance, whose stored server group update time decides whether another list
 * refresh is requested.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.ImGroupInviteCompletedInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.cyvabex.R;

/**
 * Abstract with only static members, so it is used without instances.
 */
public abstract class MessageHelper {

    /**
     * Category tables compared against a message's type string. A type may sit in more than one
     * list: "Text" is in both basicTypes and linkTypes, "Photo" in both mediaTypes and linkTypes,
     * and "ParentalControl" in both mediaTypes and familyTypes.
     */
    public static final ArrayList basicTypes = CollectionsKt.arrayListOf(new String[]{"Text", "Gif", "Sticker", "Doodle", "ConfSchedule", "GroupShare", "At"});
    public static final ArrayList mediaTypes = CollectionsKt.arrayListOf(new String[]{"FriendRequest", "NameCard", "Photo", "Movie", "File", "Voice", "Conf", "ConfInvite", "Link", "Link.Photo", "Location", "LiveLocation", "Recall", "React", "ChatHistory", "ParentAccountAdded", "ParentalControl", "ParentalControlKids", "FamilyApply", "ProfileUpdate"});
    public static final ArrayList pollTypes = CollectionsKt.arrayListOf(new String[]{"Poll", "PollVote", "PollEnd"});
    public static final ArrayList groupTypes = CollectionsKt.arrayListOf(new String[]{"GroupNew", "GroupAdd", "GroupRemove", "GroupDismiss", "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval", "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent"});
    /**
     * These two lists are subsets of mediaTypes: ParentalControlKids here, and ParentalControl and
     * FamilyApply in familyTypes.
     */
    public static final ArrayList kidsOnlyTypes = CollectionsKt.arrayListOf(new String[]{"ParentalControlKids"});
    public static final ArrayList familyTypes = CollectionsKt.arrayListOf(new String[]{"ParentalControl", "FamilyApply"});
    public static final ArrayList linkTypes = CollectionsKt.arrayListOf(new String[]{"Text", "Link", "Link.Photo", "Photo"});
    public static final ArrayList momentTypes = CollectionsKt.arrayListOf(new String[]{"Moment", "Moment.Text", "Moment.Like"});

    /**
     * Reconciles a message update with the stored CallLog row for the same peer. Returns false
     * only when no row matches. Otherwise it returns true, including when nothing needed changing
     * and when the write threw and was rolled back. A msgId of -1 never matches by msgId, so with
     * -1 only the imdnId branch can find the row.
     */
    public static boolean updateCallLogState(Realm realm, String imId, int msgId, String serverMsgId, String callLogType, String callLogContent, long messageTime, int savedType) {
        // Find the log of this conversation either by its msgId or by its imdnId
        RealmQuery query = realm.where(CallLog.class);
        Case caseMode = Case.SENSITIVE;
        query.equalTo("uid", imId, caseMode);
        query.beginGroup();
        query.beginGroup();
        // Requiring the stored msgId to be above -1 keeps rows whose msgId is unset from matching
        // a caller that also passes -1.
        query.greaterThan("msgId", -1);
        query.equalTo("msgId", msgId);
        query.endGroup();
        query.or();
        query.beginGroup();
        // The imdnId branch needs a non-empty stored id, so an empty serverMsgId cannot match rows
        // that lack one.
        query.isNotNull("imdnId");
        query.isNotEmpty("imdnId");
        query.equalTo("imdnId", serverMsgId, caseMode);
        query.endGroup();
        query.endGroup();
        // If the msgId branch and the imdnId branch match different rows, only one of them is
        // returned and updated.
        CallLog msgCallLog = (CallLog) query.findFirst();
        if (msgCallLog == null) {
            return false;
        }
        // Each flag fills only a missing or changed value. The imdn id and msgId are written only
        // when the stored one is empty or -1, so an id already set is never overwritten. Content
        // is replaced only for savedType 0, and only when the new content is non-empty and differs
        // from the stored content.
        boolean isUpdateImdn = TextUtils.isEmpty(msgCallLog.getImdnId()) && !TextUtils.isEmpty(serverMsgId);
        boolean isUpdateMsgId = msgCallLog.getMsgId() == -1 && msgId > -1;
        boolean isUpdateContent = savedType == 0 && !TextUtils.isEmpty(callLogContent) && !callLogContent.equals(msgCallLog.getContent());
        // A row in state 114 whose stored type is Recall is rewritten when the incoming type is
        // anything other than Recall; it then gets the new type, state 112 and the message time.
        boolean isUpdateType = msgCallLog.getState() == 114 && "Recall".equals(msgCallLog.realmGet$type()) && !"Recall".equals(callLogType);
        // There is nothing to change, so the row is reported as found without opening a
        // transaction.
        if (!isUpdateImdn && !isUpdateMsgId && !isUpdateContent && !isUpdateType) {
            return true;
        }
        realm.beginTransaction();

        try {
            if (isUpdateImdn) {
                msgCallLog.setImdnId(serverMsgId);
            }
            if (isUpdateMsgId) {
                msgCallLog.setMsgId(msgId);
            }
            if (isUpdateContent) {
                msgCallLog.setContent(callLogContent);
                // For Photo and Movie, the content JSON is parsed as an ROFileUrl to fill a
                // preview path that the stored file entry lacks. A preview path that is already
                // stored is kept.
                if ("Photo".equals(callLogType) || "Movie".equals(callLogType)) {
                    ROFileUrl statusFeed = msgCallLog.realmGet$fileUrl();
                    if (statusFeed != null && TextUtils.isEmpty(statusFeed.getPreviewFilePath())) {
                        ROFileUrl roFileUrl = JsonHelper.fromJsonClass(callLogContent, ROFileUrl.class);
                        if (roFileUrl != null && !TextUtils.isEmpty(roFileUrl.getPreviewFilePath())) {
                            statusFeed.setPreviewFilePath(roFileUrl.getPreviewFilePath());
                        }
                    }
                }
            }
            if (isUpdateType) {
                msgCallLog.realmSet$type(callLogType);
                msgCallLog.setState(112);
                msgCallLog.setTimestamp(messageTime);
                // React rows leave the conversation alone. Other types refresh the conversation
                // summary only when it has no log yet or its log is not newer than this message;
                // equal timestamps refresh too.
                if (!"React".equals(callLogType)) {
                    Conversation ci = CallFriendSync.findOrCreateEntry(realm, msgCallLog);
                    if (ci.getCallLog() == null || ci.getCallLog().getTimestamp() <= messageTime) {
                        CallFriendSync.refreshEntryLog(realm, ci);
                    }
                }
            }
            // The commit comes only after every flagged field is set, so all the changes land
            // together, including the conversation refresh.
            realm.commitTransaction();
            return true;
        } catch (Throwable e) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            return true;
        }
    }

    /**
     * Rewrites expiredDate in an invite JSON as a whole number. optDouble reads it as a double and
     * the cast to long drops any fraction, so 1.5E12 becomes 1500000000000. A missing key reads as
     * NaN, which the cast turns into 0. On malformed JSON the error is logged and the input is
     * returned unchanged.
     */
    public static String normalizeInviteInfo(String inviteInfo) {
        try {
            JSONObject o = new JSONObject(inviteInfo);
            o.put("expiredDate", (long) o.optDouble("expiredDate"));
            return o.toString();
        } catch (JSONException e) {
            LogUtils.e("MessageManager", "checkServerGroupInviteInfoJson fail", e);
            return inviteInfo;
        }
    }

    /**
     * Maps an invite source code to a localized label by exact, case-sensitive match. "Group"
     * embeds nickname into its string, and "moments" embeds the text of another string resource.
     * Any unknown or null source gives the empty string.
     */
    public static String getInviteSourceLabel(Context context, String source, String nickname) {
        if ("CyvaBex ID".equals(source)) {
            return context.getString(R.string.cyva_bex_id);
        } else if ("Contacts".equals(source)) {
            return context.getString(R.string.contacts);
        } else if ("Phone Number".equals(source)) {
            return context.getString(R.string.phone_number);
        } else if ("QR Code".equals(source)) {
            return context.getString(R.string.qr_code);
        } else if ("Name Card".equals(source)) {
            return context.getString(R.string.name_card);
        } else if ("Mutual Friends".equals(source)) {
            return context.getString(R.string.mutual_friends);
        } else if ("Group".equals(source)) {
            return context.getString(R.string.group, new Object[]{nickname});
        } else if ("Invite Link".equals(source)) {
            return context.getString(R.string.invite_link);
        } else if ("Meeting".equals(source)) {
            return context.getString(R.string.meeting);
        } else if ("moments".equals(source)) {
            return context.getString(R.string.moments_message_helper, new Object[]{context.getString(R.string.moments_tab_discover_support_fragment)});
        } else if ("Join Family".equals(source)) {
            return context.getString(R.string.join_family);
        }
        return "";
    }

    /**
     * Closes the pending send for the invite message, then either refreshes groups, when the
     * invite's user is the current account, or reports a change for the invite's rid. Throws
     * NullPointerException if parsing yields null.
     */
    public static void handleGroupInviteCompleted(String data) {
        ImGroupInviteCompletedInfo o = JsonHelper.fromJsonClass(data, ImGroupInviteCompletedInfo.class);
        Objects.requireNonNull(o);
        String box = ImSendManager.stripChannelPrefix(o.getBox());
        ImSendManager.notifyImEnd(o.getMsgId(), box);
        JSONObject result = new JSONObject();
        if (TextUtils.equals(o.getUserUid(), ProfileManager.getInstance().uid)) {
            // The refresh receives the empty object "{}", because result is not filled on this
            // branch.
            handleGroupRefresh(result.toString());
        } else {
            try {
                // Uses RidType 0 with the invite's rid, whereas handleGroupRefresh stamps RidType
                // 1 with the own uid.
                result.put("RidType", 0);
                result.put("Rid", o.getRid());
            } catch (JSONException e) {
                // The JSONException is rethrown unchecked, so a failed put stops the method before
                // onGroupChanged runs.
                throw new RuntimeException(e);
            }
            ImMessageHandler.onGroupChanged(result.toString());
        }
    }

    /**
     * Applies a group refresh event. When the event names removed groups, only the first removed
     * id is looked up. For removal types 1 (GroupRemove) and 0 (GroupDismiss), a local call-log
     * entry is built and saved asynchronously. The event is then stamped with RidType 1 and the
     * own uid and applied to the stored group list. A further list refresh from the stored time is
     * requested when the event's base time is newer.
     */
    public static void handleGroupRefresh(String data) {
        GroupRefreshInfo refreshInfo = JsonHelper.fromJsonClass(data, GroupRefreshInfo.class);
        Objects.requireNonNull(refreshInfo);
        String category = null;
        CallLog callLog = null;
        if (refreshInfo.getRemovedRelationList() != null && !refreshInfo.getRemovedRelationList().isEmpty()) {
            Realm realm = RealmHelper.getInstance();
            String serverGroupId = refreshInfo.getRemovedRelationList().get(0);
            // getClass() throws NullPointerException if the first removed id is null, before the
            // query runs.
            serverGroupId.getClass();
            ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", serverGroupId, Case.SENSITIVE);
            if (serverGroup != null) {
                // The category is kept so the log entry below can carry it even when the family
                // branch does not run. It stays null if the group is not stored locally.
                category = serverGroup.getCategory();
                // Only family-category groups removed with type 1 or 0 release their network check
                // and compare the linked ids with the account's stored family due.
                if ((refreshInfo.getRemovedType() == 1 || refreshInfo.getRemovedType() == 0) && isLinkedGroup(serverGroup)) {
                    NetworkCheck.release(serverGroup.getId());
                    // When both linked ids are the same, the check runs once. Otherwise each id is
                    // checked, and the stored linked id is cleared if it matches or if the id is
                    // not positive.
                    // (The lost ConversationRepository.syncGroups is written as the group list refresh from the
                    // stored time, MtcGroupManager.refreshGroupList; the stored id is the account's family due.)
                    if (primaryLinkedId(serverGroup) == secondaryLinkedId(serverGroup)) {
                        long expiredDate = primaryLinkedId(serverGroup);
                        // An id that is not positive, or one equal to the stored due, clears the
                        // due to 0 and asks for a group list refresh from the stored update time.
                        // subscribe() starts the request without waiting for it.
                        if (expiredDate <= 0L || expiredDate == ProfileManager.getInstance().getMyFamilyDue()) {
                            ProfileManager.getInstance().setMyFamilyDue(0L);
                            com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(ProfileManager.getInstance().getServerGroupUpdateTime()).subscribe();
                        }
                    } else {
                        // The second id is checked before the first, and each match clears the due
                        // and starts its own refresh, so up to two refreshes can be requested
                        // here.
                        long expiredDate = secondaryLinkedId(serverGroup);
                        if (expiredDate <= 0L || expiredDate == ProfileManager.getInstance().getMyFamilyDue()) {
                            ProfileManager.getInstance().setMyFamilyDue(0L);
                            com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(ProfileManager.getInstance().getServerGroupUpdateTime()).subscribe();
                        }

                        expiredDate = primaryLinkedId(serverGroup);
                        if (expiredDate <= 0L || expiredDate == ProfileManager.getInstance().getMyFamilyDue()) {
                            ProfileManager.getInstance().setMyFamilyDue(0L);
                            com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(ProfileManager.getInstance().getServerGroupUpdateTime()).subscribe();
                        }
                    }
                }
            }

            if (refreshInfo.getRemovedType() == 1) {
                String memberInfoJson;
                // Without a known category, no member info JSON is attached and the removal text
                // is built from null info.
                if (!TextUtils.isEmpty(category)) {
                    GroupMemberInfo memberInfo = new GroupMemberInfo();
                    memberInfo.setCategory(category);
                    memberInfoJson = JsonHelper.toJson(memberInfo);
                } else {
                    memberInfoJson = null;
                }
                // The entry uses the event's update time, the first removed group id, the group
                // name and the invoker, plus a random UUID string. readState 2 is set before the
                // entry is saved.
                callLog = CallLog.createOutgoing(-1, refreshInfo.getUpdateTime(), null, refreshInfo.getRemovedRelationList().get(0), null, refreshInfo.getGroupName(), "GroupRemove", CallLogTextFormatter2.buildGroupRemoveSpan(ActivityThreadHelper.getApplication(), refreshInfo.getInvokerUid(), refreshInfo.getInvokerName(), memberInfoJson, null).toString(), memberInfoJson, refreshInfo.getInvokerUid(), refreshInfo.getInvokerName(), UUID.randomUUID().toString(), false);
                callLog.readState = 2;
            } else if (refreshInfo.getRemovedType() == 0) {
                String memberInfoJson;
                if (!TextUtils.isEmpty(category)) {
                    GroupMemberInfo memberInfo = new GroupMemberInfo();
                    memberInfo.setCategory(category);
                    memberInfoJson = JsonHelper.toJson(memberInfo);
                } else {
                    memberInfoJson = null;
                }
                callLog = CallLog.createOutgoing(-1, refreshInfo.getUpdateTime(), null, refreshInfo.getRemovedRelationList().get(0), null, refreshInfo.getGroupName(), "GroupDismiss", CallLogTextFormatter2.buildGroupDismissSpan(ActivityThreadHelper.getApplication(), refreshInfo.getInvokerUid(), refreshInfo.getInvokerName(), null).toString(), memberInfoJson, refreshInfo.getInvokerUid(), refreshInfo.getInvokerName(), UUID.randomUUID().toString(), false);
                callLog.readState = 2;
            }

            // Other removal types create no entry. subscribe() saves the entry asynchronously.
            if (callLog != null) {
                CallLogSyncHelper.getCallLogAsync(callLog).subscribe();
            }
        }

        // Sets RidType 1 and the own uid as rid before the event is applied to the stored group
        // list.
        refreshInfo.setRidType(1);
        refreshInfo.setRid(ProfileManager.getInstance().uid);
        // RxFunctionHolder3 #10 (R8-merged, exists nowhere) stored the refresh in a transaction: the
        // program applies a group list refresh with ServerGroupHelpers.handleGroupListRefreshInfo
        // (removals, upserts, the stored update time), as MtcGroupManager.refreshGroupList does.
        com.zenrimex.cyvabex.db.ServerGroupHelpers.handleGroupListRefreshInfo(refreshInfo).subscribe();
        // The value is -1 when no update time is stored; the check below then skips the extra
        // refresh, since ts must be positive. For example, base time 2000 with ts 1500 requests a
        // refresh from 1500, while ts -1 or base time 1000 requests none.
        long ts = ProfileManager.getInstance().settings.optLong("serverGroupUpdateTime", -1L);
        LogUtils.printLog(3, "MessageManager", "MtcGroupSyncOkNotification.BaseTime=" + refreshInfo.getBaseTime() + ", JTProfileManager.getServerGroupUpdateTime=" + ts);
        if (refreshInfo.getBaseTime() > ts && ts > 0L) {
            // The group list refreshed from the stored time: the program's MtcGroupManager.refreshGroupList.
            com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(ts).subscribe();
        }
    }

    /**
     * Body lost; written from its sites (handleGroupRefresh: a removed or dismissed group whose
     * dues are compared with the account's family due): the family group, category "family".
     */
    private static boolean isLinkedGroup(ServerGroup group) {
        // This is an exact, case-sensitive match, so a null category gives false.
        return "family".equals(group.getCategory());
    }

    /** The group's first family due. Value lost: in no source (ServerGroup stores no due). */
    private static long primaryLinkedId(ServerGroup group) {
        return 0L;
    }

    /** The group's second family due. Value lost: in no source (ServerGroup stores no due). */
    private static long secondaryLinkedId(ServerGroup group) {
        return 0L;
    }

    /**
     * Creates and stores a Registered entry for a friend, keyed by the friend's uid, with an im id
     * built from the phone number, the current server time and empty content. A notification is
     * shown only if the sync returned a stored row and the entry is unread.
     */
    public static void saveRegisteredFriendLog(Realm realm, ServerFriend friend) {
        String uid = friend.getUid();
        String imId = MtcExtUtils.formatUserUri("phone", friend.getPhone());
        String fakeNickname = FriendNameKt.getDisplayName(friend, null);
        CallLog callLog = CallLog.createOutgoing(Integer.MAX_VALUE, ServerTimeSync.getServerTimeMillis(), realm, uid, imId, fakeNickname, "Registered", "", null, friend.getUid(), FriendNameKt.getDisplayName(friend, null), UUID.randomUUID().toString(), false);
        // A null result from syncCallLogBody means nothing was saved, so no notification follows.
        boolean saved = CallLogSyncHelper.syncCallLogBody(realm, callLog) != null;
        if (saved && !callLog.isRead()) {
            ToastUtil.notifyCallLog(callLog, false);
        }
    }
}
