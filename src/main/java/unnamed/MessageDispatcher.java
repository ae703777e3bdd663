/*
 * Turns incoming instant-message notices into CallLog rows in a Realm database and raises
 * follow-up notifications. handleIncomingMessage checks the notice type against a fixed series of
 * cases, and the first case that matches returns. Recognised types are friend requests, recalls,
 * reactions, group events, conference invites, parental-control notices and profile updates; any
 * other type goes to buildMessageLog, which parses type-specific payloads such as links, files and
 * polls before saving. Most saves go through CallLogSyncHelper.syncCallLogBody, and
 * ToastUtil.notifyCallLog is called only when that save returns non-null and the log is unread.
 * refreshGroupPayload is separate: it rewrites group-event JSON so that member names and category
 * match local records.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.app.Application;
import com.zenrimex.cyvabex.manager.ConfManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePodsControl;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import kotlinx.coroutines.BuildersKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public abstract class MessageDispatcher {

    /**
     * Maps a group event type to display text. Most cases call a CallLogTextFormatter2 span
     * builder and flatten the result with toString, so any styling is lost. An unlisted type gives
     * the empty string. Because a Java string switch is used, eventType must not be null.
     */
    public static String getGroupNotificationText(Context context, String eventType, String groupId,
            String senderName, String userData) {
        switch (eventType) {
            case "GroupNew":
                return CallLogTextFormatter2.buildGroupNewSpan(context, groupId, senderName, userData, null).toString();
            case "GroupAdd":
                return CallLogTextFormatter2.buildGroupAddSpan(context, groupId, senderName, userData, null).toString();
            case "GroupLeave":
                return context.getString(R.string.txt_leave_group);
            case "GroupRemove":
                return CallLogTextFormatter2.buildGroupRemoveSpan(context, groupId, senderName, userData, null).toString();
            case "GroupDismiss":
                return CallLogTextFormatter2.buildGroupDismissSpan(context, groupId, senderName, null).toString();
            case "GroupInvitationSent":
                return CallLogTextFormatter2.buildGroupCreateSpan(context, userData, null).toString();
            case "GroupInvitationAccept":
                return CallLogTextFormatter2.buildFriendApplySpan(context, groupId, senderName, userData, null).toString();
            case "GroupInvitationApproval":
                // For an approval event, userData's invitationApprovalEnable flag chooses between
                // the confirm and direct strings. Example: {"invitationApprovalEnable":true} gives
                // txt_group_invitation_confirm. A missing key, or JSON that fails to parse, leaves
                // the flag false and gives the direct string.
                boolean isApproval = false;
                try {
                    JSONObject obj = new JSONObject(userData);
                    isApproval = obj.optBoolean("invitationApprovalEnable");
                } catch (JSONException ignored) {}

                return context.getString(isApproval ? R.string.txt_group_invitation_confirm : R.string.txt_group_invitation_direct);
            case "GroupApply":
                return CallLogTextFormatter2.buildGroupApplySpan(context, groupId, senderName, userData, null).toString();
            case "GroupTransferOwnership":
                return CallLogTextFormatter2.buildGroupOwnerChangeSpan(context, userData, null).toString();
            // Both refusal events share one formatter, which receives eventType so that it can
            // tell them apart.
            case "GroupAddRefusedStranger":
            case "GroupAddRefusedBlock":
                return com.zenrimex.cyvabex.calllog.CallLogUtils.getGroupAddRefusedMessage(context, userData, eventType, null).toString();
        }

        return "";
    }

    /**
     * Each recognised type is handled in its own branch, and that branch returns. A type caught by
     * an earlier check never reaches a later one. Only unmatched types are passed to
     * buildMessageLog, and the log it returns is discarded here.
     */
    public static void handleIncomingMessage(Application context, Realm realm, String groupUid, String fromUri,
            String senderDisplayName, String fromUid, String senderName, String type,
            String content, long primaryKey, int secondaryKey, String timestamp,
            String data, boolean propagate) {
        // A friend request is stored with empty content and no data. It is notified only if the
        // save succeeded and the log is still unread.
        if ("FriendRequest".equals(type)) {
            CallLog friendRequestLog = CallLog.createOutgoing(secondaryKey, primaryKey, realm, groupUid, fromUri, senderDisplayName, "FriendRequest", "", null, fromUid, senderName, timestamp, propagate);
            CallLog savedFriendRequest = CallLogSyncHelper.syncCallLogBody(realm, friendRequestLog);
            if (savedFriendRequest != null && !friendRequestLog.isRead()) {
                ToastUtil.notifyCallLog(friendRequestLog, false);
            }
            return;
        }

        // The recall's content JSON names its target by a message id and an imdn id. If parsing
        // fails, these keep the defaults -1 and "". The recall notice is built with a null fromUri
        // and with the recalled imdn id in the timestamp argument, not the incoming timestamp.
        if ("Recall".equals(type)) {
            int recalledSecondaryKey = -1;
            String recalledTimestamp = "";
            try {
                JSONObject recallJson = new JSONObject(content);
                recalledSecondaryKey = recallJson.optInt("MtcImMsgIdKey", -1);
                recalledTimestamp = recallJson.optString("MtcImImdnIdKey");
            } catch (Exception ignored) {
            }
            CallLog recallLog = CallLog.createOutgoing(recalledSecondaryKey, primaryKey, realm, groupUid, null, senderDisplayName, "Recall", "", data, fromUid, senderName, recalledTimestamp, propagate);
            // Within the conversation uid, a row matches either by msgId, when the recalled key is
            // above -1, or by a non-empty imdnId equal to the recalled one. The guards keep the
            // defaults from matching anything. For example,
            // {"MtcImMsgIdKey":-1,"MtcImImdnIdKey":"abc"} can match only through the imdnId group.
            RealmQuery query = realm.where(CallLog.class);
            Case caseMode = Case.SENSITIVE;
            query.equalTo("uid", groupUid, caseMode);
            query.beginGroup();
            query.beginGroup();
            query.equalTo("msgId", recalledSecondaryKey);
            query.greaterThan("msgId", -1);
            query.endGroup();
            query.or();
            query.beginGroup();
            query.isNotNull("imdnId");
            query.isNotEmpty("imdnId");
            query.equalTo("imdnId", recalledTimestamp, caseMode);
            query.endGroup();
            query.endGroup();
            CallLog recalledLog = (CallLog) query.findFirst();

            // When the target is not found, only the recall notice itself is saved; no existing
            // log is changed and nothing is notified.
            if (recalledLog == null) {
                CallLogSyncHelper.syncCallLogBody(realm, recallLog);
                return;
            }
            // A target already in state 112 or 113 is left alone. Since the transaction below sets
            // state 112, a second recall of the same message does nothing.
            if (recalledLog.getState() == 112 || recalledLog.getState() == 113) {
                return;
            }
            // The file record is deleted only when no other log refers to it. In that case an
            // unmanaged deep copy is taken first, because after the transaction the managed log's
            // fileUrl is null and the record itself is gone. The copy still holds the file details
            // needed for deleting local files later.
            boolean needsAfterManaged = false;
            CallLog afterManaged = null;
            ROFileUrl fileUrl = recalledLog.realmGet$fileUrl();
            if (fileUrl != null && FileUrlChecker.isOnlyReferencedBy(fileUrl, recalledLog)) {
                needsAfterManaged = true;
                afterManaged = realm.copyFromRealm(recalledLog);
            }
            // In a single transaction, the target is set to state 112, its user data is cleared,
            // its schedule-info children are deleted, a file record it alone uses is deleted, and
            // the file link is cleared. A recalled reaction is also set to read state 2. On any
            // failure the transaction is cancelled and the method returns, which skips the file
            // deletion and the notification.
            realm.beginTransaction();
            try {
                recalledLog.setState(112);
                recalledLog.setUserData("");
                recalledLog.getScheduleInfo().deleteAllFromRealm();
                if (needsAfterManaged) {
                    fileUrl.deleteFromRealm();
                }
                recalledLog.realmSet$fileUrl(null);
                if ("React".equals(recalledLog.realmGet$type())) {
                    recalledLog.setReadState(2);
                }
                realm.commitTransaction();
            } catch (Throwable ignored) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                return;
            }

            if (afterManaged != null) {
                // The recalled log's local files deleted in the background, from the unmanaged
                // copy (as CallLogRecallCoroutine#1 does after its own recall).
                CallLog detachedLog = afterManaged;
                // The deletion runs on the IO dispatcher in GlobalScope, so it does not block this
                // caller. It works on the detached copy because managed Realm objects are confined
                // to the thread that loaded them.
                BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                    ChatMessageHelper.deleteItemFiles(new java.util.ArrayList<>(java.util.Collections.singletonList(detachedLog)));
                    return kotlin.Unit.INSTANCE;
                });
            }

            // A recalled reaction is neither saved again nor notified. For any other recalled log,
            // the changed log is saved through CallFriendSync, and the recall notice, not the
            // recalled log, is what gets notified.
            if (!"React".equals(recalledLog.realmGet$type())) {
                CallFriendSync.saveLogEntry(realm, recalledLog);
                ToastUtil.notifyCallLog(recallLog, false);
            }
            return;
        }

        // A reaction's content carries the reaction itself, and data must name the target's
        // imdnId. If the key is missing or the JSON is bad, getString throws; the exception is
        // caught and the method returns without saving anything. An empty imdnId also leads to
        // nothing being saved.
        if ("React".equals(type)) {
            CallLog reactLog = CallLog.createOutgoing(secondaryKey, primaryKey, realm, groupUid, fromUri, senderDisplayName, "React", content, data, fromUid, senderName, timestamp, propagate);
            String reactTimestamp;
            try {
                JSONObject reactJson = new JSONObject(data);
                reactTimestamp = reactJson.getString("imdnId");
            } catch (Throwable ignored) {
                return;
            }
            if (!TextUtils.isEmpty(reactTimestamp)) {
                RealmQuery query = realm.where(CallLog.class);
                query.equalTo("imdnId", reactTimestamp, Case.SENSITIVE);
                CallLog targetLog = (CallLog) query.findFirst();
                // The reaction is marked read (state 2) unless its target exists and was sent by
                // the current user. As a result, only reactions to one's own messages can stay
                // unread and raise a notification.
                if (targetLog == null || !targetLog.getSenderUid().equals(ProfileManager.getInstance().uid)) {
                    reactLog.readState = 2;
                }
                CallLog savedReactLog = CallLogSyncHelper.syncCallLogBody(realm, reactLog);
                if (savedReactLog != null && !reactLog.isRead()) {
                    ToastUtil.notifyCallLog(reactLog, false);
                }
            }
            return;
        }

        if (MessageHelper.groupTypes.contains(type)) {
            // GroupEventTransaction (body lost), written from its site and the other notices'
            // branches: the group's notice stored with its text (getGroupNotificationText), and a
            // new unread one notified.
            realm.executeTransaction(r -> {
                // The text is computed inside the transaction, and the log is built and saved with
                // the transaction's Realm r. The save and the unread notification therefore both
                // happen before the transaction commits.
                String text = getGroupNotificationText(context, type, groupUid, senderName, data);
                CallLog groupLog = CallLog.createOutgoing(secondaryKey, primaryKey, r, groupUid, fromUri, senderDisplayName, type, text, data, fromUid, senderName, timestamp, propagate);
                CallLog savedGroupLog = CallLogSyncHelper.syncCallLogBody(r, groupLog);
                if (savedGroupLog != null && !groupLog.isRead()) {
                    ToastUtil.notifyCallLog(groupLog, false);
                }
            });
            // These two group events also trigger a refresh of the cached conversation, after the
            // group transaction has been submitted. (ConversationRepository's refresh is lost: the
            // program's refresh of a group's name and approval setting is
            // MtcGroupManager.refreshGroupProperties.)
            if (type.equals("GroupInvitationApproval") || type.equals("GroupNameChanged")) {
                // subscribe() with no callbacks starts the refresh without observing its result or
                // errors, so this method returns without waiting for it.
                com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupProperties(groupUid).subscribe();
            }
            return;
        }

        // A conference invite is not stored here. All of its fields are passed to ConfManager's
        // runnable, which runs on the main thread.
        if ("Conf".equals(type)) {
            new Handler(Looper.getMainLooper()).post(new ConfManager.ConfInviteReceivedRunnable(groupUid, senderDisplayName, fromUid, senderName, content, primaryKey, secondaryKey, timestamp));
            return;
        }

        // The parent-account notice is created with propagate forced to false and read state 2. It
        // is therefore never notified, and the save result is not checked.
        if ("ParentAccountAdded".equals(type)) {
            CallLog parentAdded = CallLog.createOutgoing(secondaryKey, primaryKey, realm, groupUid, fromUri, senderDisplayName, "ParentAccountAdded", "", data, fromUid, senderName, timestamp, false);
            parentAdded.readState = 2;
            CallLogSyncHelper.syncCallLogBody(realm, parentAdded);
            return;
        }

        if ("ParentalControl".equals(type)) {
            handleParentalControl(realm, groupUid, fromUri, senderDisplayName, fromUid, senderName, content, primaryKey, secondaryKey, timestamp, data, propagate);
            return;
        }

        // Handles a parent's reply about the kid account. Combinations that
        // JTIMParentalControlUserDataBean.isSupport rejects are dropped. The friend-control and
        // parent-control subtypes have their own branches; every other supported subtype is
        // treated as a sensitive-content decision.
        if ("ParentalControlKids".equals(type)) {
            try {
                JSONObject controlJson = new JSONObject(data);
                String infoType = controlJson.optString("infoType");
                String subType = controlJson.optString("type");

                if (!JTIMParentalControlUserDataBean.isSupport(infoType, subType)) {
                    return;
                }
                // The friend JSON must have a uid, otherwise getJSONObject or getString throws,
                // and that exception escapes unchecked through sneakyThrow. The friend record is
                // found or created with the last argument false, and the decision is reported as
                // remoteApprove or remoteDeny.
                if ("kidsFriendControl".equals(subType)) {
                    boolean allowed = controlJson.optBoolean("allowed", false);
                    JSONObject friendJson = controlJson.getJSONObject("friend");
                    Person friendPerson = Person.create(friendJson.optString("uri"), friendJson.getString("uid"), friendJson.optString("nickName"));
                    if (allowed) {
                        // Only an approved friend is posted for a reset; a denial still looks up
                        // the friend and reports the decision.
                        // The approved friend's main-thread step (R8's ResetRunnable #6) is lost: in no source.
                        // new Handler(Looper.getMainLooper()).post(new ResetRunnable(friendPerson, 6));
                    }
                    ServerFriend friendEntity = ServerFriendUtils.findOrCreateServerFriend(realm, friendPerson, false);
                    JTKidsParentControlManager.JTKidsParentControlFrom controlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.FriendControl;
                    ParentControlReporter.reportWithReason(ParentControlFromMapper.map(controlFrom), VipUtils.getFriendVipType(friendEntity), allowed ? "remoteApprove" : "remoteDeny");
                    return;
                }
                // A parent-control answer is only posted on the RxBus, keyed by its imdnId; a
                // missing imdnId throws. Nothing is stored for it.
                if ("kidsParentControl".equals(subType)) {
                    boolean allowed = controlJson.optBoolean("allowed", false);
                    String imdnId = controlJson.getString("imdnId");
                    com.zenrimex.cyvabex.rx.RxBus.getInstance().post(new JTKidsParentControlManager.JTKidsParentControlResponse(imdnId, allowed));
                    return;
                }
                // An empty bean stops processing before any log is looked up or anything is
                // reported.
                CallerInfo bean = SensitivityChecks.parse(controlJson);
                if (SensitivityChecks.isEmpty(bean)) {
                    return;
                }
                boolean allowed = Boolean.parseBoolean(bean.allowed);
                boolean valid = SensitivityChecks.isActive(bean);
                String imdnId = bean.imdnId;
                // Levels 5 and 6 select the pending sensitive log by its approved or denied
                // outcome, which markSensitiveInTransaction uses as part of the match.
                int controlLevel = allowed ? 5 : 6;
                // The content key is encryptedUrl when it is non-empty. Otherwise it is the UTF-8
                // fileUrl encoded in Base64 with flag 2 (NO_WRAP, so no line breaks), and "" when
                // both are empty. Example: an empty encryptedUrl and a fileUrl of "a/b" give
                // "YS9i".
                String callUid = bean.encryptedUrl;
                if (callUid == null || callUid.length() <= 0) {
                    callUid = null;
                }
                if (callUid == null) {
                    String fileUrl = bean.fileUrl;
                    if (fileUrl == null || fileUrl.length() <= 0) {
                        fileUrl = null;
                    }
                    if (fileUrl != null) {
                        byte[] bytes = fileUrl.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        callUid = Base64.encodeToString(bytes, 2);
                    } else {
                        callUid = null;
                    }
                    if (callUid == null) {
                        callUid = "";
                    }
                }
                // markSensitiveInTransaction returns the matched log, or null if none matched.
                // Only when a log matched and the bean is active does an approval resend the log
                // through CallLogSender, or a denial apply the recall state.
                CallLog controlLog = SensitiveCallLogKt.markSensitiveInTransaction(realm, imdnId, controlLevel, callUid, null);
                if (controlLog != null && valid) {
                    if (allowed) {
                        CallLogSender.dispatchSend(controlLog);
                    } else {
                        CallLogRealm.applyRecallState(realm, controlLog);
                    }
                }
                // The report is made even when no log matched. The sender is looked up as a person
                // whose uid is groupUid.
                ServerFriend friendEntity = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(fromUri, groupUid, senderDisplayName), false);
                JTKidsParentControlManager.JTKidsParentControlFrom controlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.SensitiveControl;
                ParentControlReporter.reportWithReason(ParentControlFromMapper.map(controlFrom), VipUtils.getFriendVipType(friendEntity), allowed ? "remoteApprove" : "remoteDeny");
            } catch (JSONException e) {
                // Only JSONException is caught here. It is rethrown unchecked, so it leaves
                // handleIncomingMessage even though the method declares no checked exceptions.
                throw sneakyThrow(e);
            }
            return;
        }

        // data must be valid JSON carrying a uid and an updateFields object. A parse failure
        // returns silently. When updateFields is absent, nothing changes for either kind of id.
        if ("ProfileUpdate".equals(type)) {
            JSONObject profileJson;
            String profileUid;
            JSONObject updateFields;
            try {
                profileJson = new JSONObject(data);
                profileUid = profileJson.optString("uid");
                updateFields = profileJson.optJSONObject("updateFields");
            } catch (Throwable ignored) {
                return;
            }
            if (updateFields != null) {
                // For an id that MtcExtUtils.isNineNineUnderscoreId accepts, the friend object
                // held by a matching live call is updated outside any transaction. The stored
                // friend is then updated inside a transaction, which is cancelled on failure.
                if (MtcExtUtils.isNineNineUnderscoreId(profileUid)) {
                    CallItem call = com.zenrimex.cyvabex.manager.CallManager.getInstance().getJTCallByUid(profileUid);
                    if (call != null) {
                        applyFriendUpdates(call.getServerFriend(), updateFields);
                    }
                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, profileUid, ""), false);
                    if (serverFriend != null) {
                        realm.beginTransaction();
                        try {
                            applyFriendUpdates(serverFriend, updateFields);
                            realm.commitTransaction();
                        } catch (Throwable ignored) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        // accountType is checked after the update, so a change to "kid" in this
                        // same notice already triggers the nudge.
                        if (!BuildFlags.enabled && "kid".equals(serverFriend.accountType)) {
                            ParentalControlNudgeHelper.sendNudgeForPerson(Person.fromServerFriend(serverFriend));
                        }
                    }
                } else if (MtcExtUtils.isNineNineDashId(profileUid)) {
                    // For an id that isNineNineDashId accepts, only a group that is already stored
                    // is updated; an unknown group id is ignored.
                    ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", profileUid, Case.SENSITIVE);
                    if (serverGroup != null) {
                        realm.beginTransaction();
                        try {
                            GroupUtils.applyUpdate(serverGroup, updateFields);
                            realm.commitTransaction();
                        } catch (Throwable ignored) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        ServerMember myMember = GroupUtils.findMember(serverGroup);
                        if (myMember != null && !myMember.getUid().equals(ProfileManager.getInstance().uid)) {
                            // The follow-up coroutine (R8's CapturedTask #15 in LaunchBlock #8) is lost: in no source.
                            // CapturedTask task = new CapturedTask(updateFields, 15);
                            // BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LaunchBlock(task, null, 8));
                        }
                    }
                }
            }
            return;
        }

        buildMessageLog(secondaryKey, primaryKey, realm, groupUid, fromUri, senderDisplayName, fromUid, senderName, content, timestamp, type, data, propagate);
    }

    /**
     * FriendNameKt.applyUpdates (body lost), written from its sites (the ProfileUpdate notice): the
     * changed fields, under the server's user-property names (UserPropQueryInfo's
     * MtcBuddyPropertyKey, as CallLogSyncFunction #22 stores them), set on the friend.
     */
    private static void applyFriendUpdates(ServerFriend friend, JSONObject fields) {
        // A null friend is ignored. Only keys present in fields are copied, so absent keys keep
        // their old values. Keys map mostly one-to-one, except that avatarLarge goes to avatarUrl.
        // Due values use optLong, which gives 0 for a value that cannot be read as a number. For a
        // managed friend, the caller must hold a write transaction, as the stored-friend path
        // does.
        if (friend == null) {
            return;
        }
        if (fields.has("nickName")) friend.nickName = fields.optString("nickName");
        if (fields.has("avatarLarge")) friend.avatarUrl = fields.optString("avatarLarge");
        if (fields.has("gender")) friend.gender = fields.optString("gender");
        if (fields.has("version")) friend.version = fields.optString("version");
        if (fields.has("loginCountry")) friend.loginCountry = fields.optString("loginCountry");
        if (fields.has("cyvaBexId")) friend.cyvabexId = fields.optString("cyvaBexId");
        if (fields.has("accountType")) friend.accountType = fields.optString("accountType");
        if (fields.has("outPhone")) friend.outPhone = fields.optString("outPhone");
        if (fields.has("parentPhone")) friend.parentPhone = fields.optString("parentPhone");
        if (fields.has("familyDue")) friend.familyDue = fields.optLong("familyDue");
        if (fields.has("platinumFamilyOwnerDue")) friend.platinumFamilyOwnerDue = fields.optLong("platinumFamilyOwnerDue");
        if (fields.has("platinumFamilyMemberDue")) friend.platinumFamilyMemberDue = fields.optLong("platinumFamilyMemberDue");
        if (fields.has("premiumDue")) friend.premiumDue = fields.optLong("premiumDue");
        if (fields.has("kidsPremiumDue")) friend.kidsPremiumDue = fields.optLong("kidsPremiumDue");
        if (fields.has("educationDue")) friend.educationDue = fields.optLong("educationDue");
        if (fields.has("plusDue")) friend.plusDue = fields.optLong("plusDue");
    }

    /**
     * Builds the log for an ordinary message, adjusts it according to sender and type, saves it
     * and notifies. It returns the log, or null when syncCallLogBody rejects it.
     */
    public static CallLog buildMessageLog(int secondaryKey, long primaryKey, Realm realm, String groupUid, String fromUri,
            String senderDisplayName, String fromUid, String senderName, String content, String timestamp,
            String type, String data, boolean propagate) {
        CallLog messageLog = CallLog.createOutgoing(secondaryKey, primaryKey, realm, groupUid, fromUri, senderDisplayName, type, content, data, fromUid, senderName, timestamp, propagate);
        // A message whose sender is the current user is turned into an outgoing, read log with
        // state 104. The one exception is a PollEnd in an isNineNineDashId conversation, which
        // stays as created. Example: own uid with type "Text" becomes outgoing, while own uid with
        // "PollEnd" in a group does not.
        boolean fromSelf = TextUtils.equals(fromUid, ProfileManager.getInstance().uid);
        if (fromSelf && !("PollEnd".equals(type) && MtcExtUtils.isNineNineDashId(groupUid))) {
            messageLog.incoming = false;
            messageLog.state = 104;
            messageLog.readState = 2;
        }
        // Only other people's non-system messages can be flagged as coming from a group stranger.
        if (!fromSelf && !messageLog.isSystemMessage() && isUnverifiedGroupMessage(realm, groupUid, fromUid, senderName, data)) {
            messageLog.kidsGroupStranger = true;
        }
        // The content of a ChatHistory message is rebuilt from the log itself. If that fails, the
        // original content is kept.
        if ("ChatHistory".equals(type)) {
            try {
                messageLog.content = ImSendManager.buildMessageData(messageLog);
            } catch (JSONException ignored) {
            }
        } else if ("Link".equals(type)) {
            // Link content is parsed as a link card and replaced by the card's title, or by its
            // link when the title is empty. If parsing fails, the raw content stays.
            if (!TextUtils.isEmpty(messageLog.content)) {
                messageLog.link = JsonHelper.fromJsonClass(messageLog.content, ROLink.class);
                // LinkTextParser (body lost), written from its site: the message's text is its
                // link card's title, else the link itself.
                ROLink parsedLink = messageLog.link;
                messageLog.content = parsedLink == null ? messageLog.content
                        : !TextUtils.isEmpty(parsedLink.title) ? parsedLink.title : parsedLink.link;
            }
        } else if ("Link.Photo".equals(type)) {
            if (!TextUtils.isEmpty(messageLog.userData)) {
                messageLog.link = JsonHelper.fromJsonClass(messageLog.userData, ROLink.class);
            }
        } else if ("Voice".equals(type)) {
            // The voice file is read from userData first. If it does not parse, or its URL
            // resolves to empty, userData is replaced by content and parsed again, and that second
            // attempt may still give null. Content is always cleared.
            ROFileUrl voiceFileUrl = JsonHelper.fromJsonClass(messageLog.userData, ROFileUrl.class);
            if (voiceFileUrl == null || TextUtils.isEmpty(FileUrlChecker.resolveUrl(voiceFileUrl))) {
                messageLog.userData = content;
                voiceFileUrl = null;
            }
            messageLog.content = "";
            if (voiceFileUrl == null) {
                voiceFileUrl = JsonHelper.fromJsonClass(messageLog.userData, ROFileUrl.class);
            }
            messageLog.realmSet$fileUrl(voiceFileUrl);
        } else if ("Photo".equals(type) || "Movie".equals(type)) {
            // A photo or movie takes its file from content, not userData. When BuildFlags is
            // enabled, a parsed sensitive flag sets parentalControl to 3 if true or 2 if false; a
            // null flag leaves it unchanged.
            ROFileUrl photoFileUrl = JsonHelper.fromJsonClass(messageLog.content, ROFileUrl.class);
            messageLog.realmSet$fileUrl(photoFileUrl);
            if (BuildFlags.enabled) {
                Boolean sensitiveFlag = FileUrlChecker.parseSensitive(photoFileUrl);
                if (sensitiveFlag != null) {
                    messageLog.parentalControl = sensitiveFlag ? 3 : 2;
                }
            }
        } else if ("File".equals(type)) {
            ROFileUrl fileFileUrl = JsonHelper.fromJsonClass(messageLog.userData, ROFileUrl.class);
            // userData must parse, otherwise requireNonNull throws and the message is never saved.
            // The file key is then set to the file's path.
            Objects.requireNonNull(fileFileUrl);
            fileFileUrl.setFileKey(fileFileUrl.getFilePath());
            messageLog.realmSet$fileUrl(fileFileUrl);
        } else if ("Poll".equals(type) || "PollVote".equals(type) || "PollEnd".equals(type)) {
            // userData must parse as a poll, otherwise requireNonNull throws. Only a vote records
            // its sender as creatorUid, and hasVoted is true only for the current user's own vote.
            ROPoll poll = JsonHelper.fromJsonClass(messageLog.userData, ROPoll.class);
            Objects.requireNonNull(poll);
            poll.setCreatorUid(("PollVote".equals(type) ? fromUid : null));
            poll.setHasVoted(fromSelf && "PollVote".equals(type));
            messageLog.poll = poll;
        }

        // When the save is rejected, the method returns null before any notification or
        // parental-control step.
        CallLog storedLog = CallLogSyncHelper.syncCallLogBody(realm, messageLog);
        if (storedLog == null) {
            return null;
        }
        if (!messageLog.isRead()) {
            ToastUtil.notifyCallLog(messageLog, false);
        }
        if (!fromSelf) {
            // This runs after the save and changes the log object. It applies only when BuildFlags
            // is enabled, the sender is not a special id, and the type is a photo, movie or
            // history. A value below 1 is raised to 1, while 2 or 3 from the sensitive flag is
            // kept.
            if (BuildFlags.enabled && !MtcExtUtils.isSpecialId(fromUid) && ("Photo".equals(type) || "Movie".equals(type) || "ChatHistory".equals(type))) {
                if (messageLog.parentalControl < 1) {
                    messageLog.parentalControl = 1;
                }
            }
            // A message from the open chat's peer since the chat opened counts toward the rating
            // prompt (MultiRoleHelper.recordCallLogHit's lines, R8 had moved them there).
            if (TextUtils.equals(messageLog.getUid(), ChatSupportFragment.currentChatUid)
                    && messageLog.getTimestamp() >= ChatSupportFragment.chatStartTime) {
                // These shared static counters are read and updated without any locking.
                ChatSupportFragment.imReceivedCount = ChatSupportFragment.imReceivedCount + 1;
            }
            // Only a log at exactly level 1 starts the sensitive-content check. A photo already
            // marked 2 or 3 is never checked.
            if (messageLog.parentalControl == 1) {
                LinkedHashSet pendingIds = SensitiveCallLogKt.pendingIds;
                SensitiveCallLogKt.launchSensitiveCheck(messageLog);
            }
        }
        return messageLog;
    }

    /**
     * Stores a parental-control notice. First the infoType is normalised, then a type-specific
     * rich payload is attached, then the log is saved, and finally a notification or nudge
     * follows. Bad JSON in extra is rethrown unchecked.
     */
    public static void handleParentalControl(Realm realm, String groupUid, String fromUri, String senderDisplayName,
            String fromUserUid, String userName, String content, long createdOn, int secondaryKey,
            String timestamp, String extra, boolean propagate) {
        try {
            JSONObject json = new JSONObject(extra);
            String infoType = json.optString("infoType");
            String ctlType = json.optString("type");
            String from = json.optString("from");
            boolean fromSystem = JTKidsParentControlManager.JTKidsParentControlFrom.SystemTrigger.name().equals(from);
            int triggerLevel = json.optInt("triggerLevel");
            // System-triggered controls are only handled for level 3 or 10 without a message id
            if (fromSystem && !(secondaryKey == -1 && (triggerLevel == 3 || triggerLevel == 10))) {
                return;
            } else if (!JTIMParentalControlUserDataBean.isSupport(infoType, ctlType)) {
                infoType = "ParentalControl";
            } else if ("SensitivityControl".equals(infoType)) {
                if (("kidsFriendControl".equals(ctlType)) || ("kidsParentControl".equals(ctlType))) {
                    infoType = ctlType;
                } else if (!TextUtils.isEmpty(json.optString("allowed"))) {
                    return;
                }
            }

            // The normalised infoType becomes the log type, and the raw extra is kept as its data.
            // The incoming timestamp is reused below as the imdnId of the rich payloads.
            CallLog callLog = CallLog.createOutgoing(secondaryKey, createdOn, realm, groupUid, fromUri, senderDisplayName, infoType, content, extra, fromUserUid, userName, timestamp, propagate);
            switch (infoType) {
                case "TalkiePodsControl":
                    callLog.talkiePodsControl = JsonHelper.fromJsonClass(extra, ROTalkiePodsControl.class);
                    break;
                case "kidsFriendControl":
                    Person controlPerson = Person.create(fromUri, groupUid, senderDisplayName);
                    // The notice is shown obscured when the sender is not a VIP. The related
                    // friend must be present in the JSON, and is found or created with true,
                    // unlike the other lookups here.
                    boolean obscured = !VipStatusHelper.isPersonVip(controlPerson, realm);
                    Tracker.track("newKidsFriendControl");

                    KidsFriendControl friendControlInfo = new KidsFriendControl();
                    friendControlInfo.imdnId = timestamp;
                    JSONObject friendJson = json.getJSONObject("friend");
                    Person relatedFriend = Person.create(friendJson.optString("uri"), friendJson.getString("uid"), friendJson.optString("nickName"));
                    ServerFriend relatedFriendEntity = ServerFriendUtils.findOrCreateServerFriend(realm, relatedFriend, true);
                    friendControlInfo.serverFriend = relatedFriendEntity;
                    friendControlInfo.from = json.optString("from");
                    friendControlInfo.groupName = json.optString("groupName");
                    friendControlInfo.isObfuscated = obscured;
                    callLog.richContent = friendControlInfo;

                    ServerFriend controlFriend = ServerFriendUtils.findOrCreateServerFriend(realm, controlPerson, false);
                    ParentControlReporter.report(ParentControlFromMapper.map(JTKidsParentControlManager.JTKidsParentControlFrom.FriendControl), VipUtils.getFriendVipType(controlFriend), VipUtils.getVipType());
                    break;
                case "kidsParentControl":
                    Person remotePerson = Person.create(fromUri, groupUid, senderDisplayName);
                    String remoteFrom = json.optString("from");
                    boolean displayForRemote = !(JTKidsParentControlManager.JTKidsParentControlFrom.SystemTrigger.name().equals(remoteFrom)
                            || JTKidsParentControlManager.JTKidsParentControlFrom.AskParentsOpen.name().equals(remoteFrom)
                            || VipStatusHelper.isPersonVip(remotePerson, realm));
                    ParentControlRecord parentControlInfo = new ParentControlRecord();
                    parentControlInfo.imdnId = timestamp;
                    parentControlInfo.from = remoteFrom;
                    parentControlInfo.triggerLevel = triggerLevel;
                    parentControlInfo.link = json.optString("link");
                    parentControlInfo.bluetoothModel = json.optString("bluetoothModel");
                    parentControlInfo.bluetoothName = json.optString("bluetoothName");
                    parentControlInfo.bluetoothMac = json.optString("bluetoothMac");
                    parentControlInfo.obfuscated = displayForRemote;
                    callLog.richPayload = parentControlInfo;

                    JTKidsParentControlManager.JTKidsParentControlFrom controlFrom;
                    try {
                        // A from value that is empty or not a member name fails valueOf and is
                        // reported as Unknown.
                        controlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(remoteFrom);
                    } catch (Throwable throwable) {
                        controlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
                    }
                    ServerFriend parentControlFriend = ServerFriendUtils.findOrCreateServerFriend(realm, remotePerson, false);
                    ParentControlReporter.report(ParentControlFromMapper.map(controlFrom), VipUtils.getFriendVipType(parentControlFriend), VipUtils.getVipType());
                    break;
                case "SensitivityControl":
                    Person senderPerson = Person.create(fromUri, groupUid, senderDisplayName);
                    boolean sensitiveObscured = !VipStatusHelper.isPersonVip(senderPerson, realm);
                    Tracker.track("newSensitiveContentControl",
                            "type", JTIMParentalControlUserDataBean.trackType(ctlType), "from", "receive");
                    // The sensitivity bean is parsed from the whole notice JSON and marked
                    // obscured when the sender is not a VIP.
                    CallerInfo sensitivityBean = SensitivityChecks.parse(json);
                    sensitivityBean.setObfuscated(sensitiveObscured);
                    callLog.setRichMeta(sensitivityBean);

                    ServerFriend sensitiveFriend = ServerFriendUtils.findOrCreateServerFriend(realm, senderPerson, false);
                    ParentControlReporter.report(ParentControlFromMapper.map(JTKidsParentControlManager.JTKidsParentControlFrom.SensitiveControl), VipUtils.getFriendVipType(sensitiveFriend), VipUtils.getVipType());
                    break;
                case "ParentalControl":
                default:
                    break;
            }
            try {
                // Content is rebuilt from the log including its rich payload; if that fails, the
                // incoming content is kept.
                callLog.content = ImSendManager.buildMessageData(callLog);
            } catch (JSONException ignored) {
            }

            if (fromSystem) {
                // System-triggered notices are forced unread (state 0), so they always reach the
                // nudge-notification path below.
                callLog.readState = 0;
            }
            CallLog savedControlLog = CallLogSyncHelper.syncCallLogBody(realm, callLog);
            if (savedControlLog != null) {
                if (!callLog.isRead()) {
                    if (fromSystem) {
                        String loginUid = AppPrefs.getLoginUid();
                        // The system nudge needs a stored login uid and enabled notifications. Its
                        // title depends on the trigger level: level 3 gives the first title and
                        // level 10 the second-screen title.
                        if (!TextUtils.isEmpty(loginUid)) {
                            Application application = ActivityThreadHelper.getApplication();
                            if (com.cyvabex.ui.NotificationHelper.isNotificationEnabled(application, 0)) {
                                int triggerLevelLog = callLog.richPayload != null ? callLog.richPayload.getTriggerLevel() : triggerLevel;
                                int titleRes;
                                if (triggerLevelLog == 3) {
                                    titleRes = R.string.ParentalControl_Nudge_Title;
                                } else if (triggerLevelLog == 10) {
                                    titleRes = R.string.ParentalControl_Nudge_Title_2nd_Screen;
                                } else {
                                    return;
                                }
                                // The notifier runs on the shared notification handler, not on the
                                // calling thread.
                                NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new ParentalNudgeNotifier(application, callLog, titleRes, loginUid, triggerLevelLog));
                            }
                        }
                    } else {
                        ToastUtil.notifyCallLog(callLog, false);
                    }
                }
                // Every saved notice that is neither system-triggered nor TalkiePods asks for a
                // system nudge check, whether or not it was already read.
                if (!fromSystem) {
                    if (!"TalkiePodsControl".equals(infoType)) {
                        ParentalControlNudgeHelper.sendSystemNudgeIfNeeded();
                    }
                }
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Example: with the flag on, a group id, a sender who is not a friend, category "school" and
     * no stored group, the result is true. The same message with category "family" gives false. An
     * unparsable extra is treated as not family.
     */
    public static boolean isUnverifiedGroupMessage(Realm realm, String groupUid, String senderUid, String senderDisplayName, String extra) {
        // This applies only when BuildFlags is enabled and the conversation is a group.
        // Friends, and messages whose category is "family", are never flagged.
        if (BuildFlags.enabled && MtcExtUtils.isNineNineDashId(groupUid)) {
            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, senderUid, senderDisplayName), false);
            if (serverFriend == null || !serverFriend.isFriendPeople()) {
                try {
                    if ("family".equals(new JSONObject(extra).optString("category"))) {
                        return false;
                    }
                } catch (Throwable throwable) {
                }
                ServerGroup serverGroup = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", groupUid, Case.SENSITIVE);
                if (serverGroup == null || serverGroup.getSelf() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rewrites group-event JSON so that the category and member display names match local records.
     * It returns the new JSON when something changed, and the original extra otherwise.
     */
    public static String refreshGroupPayload(Realm realm, String eventType, String groupUid, String extra) {
        String result = null;
        switch (eventType) {
            case "GroupApply":
            case "GroupInvitationAccept":
            case "GroupTransferOwnership":
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    // An accept event with no category takes the stored group's category, if the
                    // group has one.
                    if ("GroupInvitationAccept".equals(eventType) && TextUtils.isEmpty(jsonObject.optString("category"))) {
                        RealmQuery query = realm.where(ServerGroup.class);
                        query.equalTo("id", groupUid, Case.SENSITIVE);
                        ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull((List) query.findAll());
                        if (group != null && !TextUtils.isEmpty(group.getCategory())) {
                            jsonObject.put("category", group.getCategory());
                            result = jsonObject.toString();
                        }
                    }

                    // For a user other than the current one, DisplayName is replaced with the
                    // local friend's display name. The JSON is re-serialised, so the result
                    // includes a category added just above.
                    if (jsonObject.has("UserUri")) {
                        String senderUri = jsonObject.optString("UserUri");
                        if (!TextUtils.equals(ProfileManager.getInstance().uid, senderUri)) {
                            String senderDisplayName = jsonObject.optString("DisplayName");
                            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, senderUri, senderDisplayName), true);
                            if (serverFriend != null) {
                                String displayName = FriendNameKt.getDisplayName(serverFriend, senderDisplayName);
                                if (!TextUtils.equals(senderDisplayName, displayName)) {
                                    jsonObject.put("DisplayName", displayName);
                                    result = jsonObject.toString();
                                }
                            }
                        }
                    }
                } catch (JSONException ignored) {
                }
                break;
            case "GroupShare":
                // A share payload must parse, otherwise requireNonNull throws. Only a different
                // sender's display name is refreshed.
                ServerGroupInviteInfo inviteInfo = JsonHelper.fromJsonClass(extra, ServerGroupInviteInfo.class);
                Objects.requireNonNull(inviteInfo);
                if (!TextUtils.equals(ProfileManager.getInstance().uid, inviteInfo.getSenderUid())) {
                    ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, inviteInfo.getSenderUid(), inviteInfo.getSenderDisplayName()), true);
                    if (serverFriend != null) {
                        String displayName = FriendNameKt.getDisplayName(serverFriend, inviteInfo.getSenderDisplayName());
                        if (!TextUtils.equals(inviteInfo.getSenderDisplayName(), displayName)) {
                            inviteInfo.setSenderDisplayName(displayName);
                            result = JsonHelper.toJson(inviteInfo);
                        }
                    }
                }
                break;
            case "GroupNew":
            case "GroupAdd":
            case "GroupRemove":
            case "GroupAddRefusedStranger":
            case "GroupAddRefusedBlock":
                // A null payload or member list leaves extra unchanged. New and Add events fill an
                // empty category from the stored group, and every member other than the current
                // user is renamed from local friend records. The JSON is re-serialised only when
                // something changed.
                GroupMemberInfo info = JsonHelper.fromJsonClass(extra, GroupMemberInfo.class);
                if (info != null && info.getRelationList() != null) {
                    boolean modified = false;
                    if (TextUtils.isEmpty(info.getCategory()) && ("GroupNew".equals(eventType) || "GroupAdd".equals(eventType))) {
                        ServerGroup group = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", groupUid, Case.SENSITIVE);
                        if (group != null && !TextUtils.isEmpty(group.getCategory())) {
                            info.setCategory(group.getCategory());
                            modified = true;
                        }
                    }
                    for (GroupMemberInfo.RelationListBean bean : info.getRelationList()) {
                        if (TextUtils.equals(ProfileManager.getInstance().uid, bean.getUserUri())) {
                            // 跳过自己
                        } else {
                            ServerFriend serverFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, bean.getUserUri(), bean.getDisplayName()), true);
                            if (serverFriend != null) {
                                String displayName = FriendNameKt.getDisplayName(serverFriend, bean.getDisplayName());
                                if (!TextUtils.equals(bean.getDisplayName(), displayName)) {
                                    bean.setDisplayName(displayName);
                                    modified = true;
                                }
                            }
                        }
                    }
                    if (modified) {
                        result = JsonHelper.toJson(info);
                    }
                }
                break;
            case "GroupInvitationApproval":
            case "GroupInvitationSent":
            case "GroupDismiss":
            // These types, and any unlisted type, return extra untouched.
            default:
                break;
        }
        if (result != null) {
            return result;
        }
        return extra;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
