/*
 * Builds call-log entries that record group events, together with the JSON user-data strings
 * attached to them. The events are creation, adding and removing members, refusals, approval
 * toggles, ownership transfer, applying and accepting invitations. Most builders follow one
 * pattern. They serialize the people involved to JSON and pass that string, usually with the
 * current user from JTProfileManager, to a CallLogUtils message builder. They then store the same
 * string as the log's user data and set state 104. The self-removed variant instead creates an
 * incoming log whose peer is the group. It also builds the request body for a join-group QR code
 * from the group stored locally in Realm.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;

import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoGroupCallLogUtils {

    public static CallLog generateGroupCreatedCallLog(Context context, String peerToken, String peerDisplayName, List<ServerMember> invitedList) {
        // One JSON string feeds both the message text and the stored user data, so the two always
        // describe the same members.
        String userData = serverMemberList2Json(invitedList);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupNew",
                CallLogUtils.getGroupCreatedMessage(context,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getDisplayName(),
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateGroupAddCallLog(Context context, String peerToken, String peerDisplayName, List<ServerMember> invitedList) {
        String userData = serverMemberList2Json(invitedList);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupAdd",
                CallLogUtils.getGroupAddedMessage(context,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getDisplayName(),
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateGroupRemoveCallLog(Context context, String peerToken, String peerDisplayName, List<ServerMember> removeList) {
        String userData = serverMemberList2Json(removeList);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupRemove",
                CallLogUtils.getGroupRemoveMessage(context,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getDisplayName(),
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateGroupSelfRemovedCallLog(Context context, String groupId, String groupName, String fromUserToken,
                                                          String fromDisplayName, long date) {
        // This is an incoming log keyed by the group ID and name, with the remover as the message
        // sender. It carries no member list, so the message builder gets null user data. Read
        // state 2 is set on the returned log before it is handed back.
        return CallLog.newInCallLog(
                null,
                -1,
                groupId,
                null,
                groupName,
                "GroupRemove",
                CallLogUtils.getGroupRemoveMessage(context,
                        fromUserToken,
                        fromDisplayName,
                        null, null).toString(),
                null,
                date,
                fromUserToken,
                fromDisplayName,
                null,
                false).setReadState(2);
    }

    public static CallLog generateGroupCreateRefusedCallLog(Context context, String peerToken, String peerDisplayName, List<Person> refusedList, String action) {
        // Refused people arrive as Person objects rather than ServerMember, so personList2Json is
        // used. The caller's action string serves both as the log type and as an input to the
        // message.
        String userData = personList2Json(refusedList);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                action,
                CallLogUtils.getGroupAddRefusedMessage(context,
                        userData,
                        action, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateGroupAddRefusedCallLog(Context context, String peerToken, String peerDisplayName, List<ServerMember> refusedList, String action) {
        String userData = serverMemberList2Json(refusedList);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                action,
                CallLogUtils.getGroupAddRefusedMessage(context,
                        userData,
                        action, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateInvitationApprovalChangedCallLog(Context context, String peerToken, String peerDisplayName, int toStatus) {
        // toStatus 0 becomes invitationApprovalEnable=true, and any other value becomes false.
        String uesrData = getInvitationApprovalUserData(toStatus);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupInvitationApproval",
                CallLogUtils.getInvitationApprovalMessage(context, uesrData));
        callLog.setUserData(uesrData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateTransferOwnershipCallLog(Context context, String peerToken, String peerDisplayName, String toNewToken, String tonewName) {
        // The new owner's token and name go into user data, and the message is built from that
        // data alone.
        String userData = getTransferOwnershipUserData(toNewToken, tonewName);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupTransferOwnership",
                CallLogUtils.getTransferOwnershipMessage(context,
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static CallLog generateGroupApplyShareCallLog(Context context, String fromToken, String fromDisplayName, String adminToken, String adminName) {
        // Here the peer is the applicant (fromToken), and the admin is recorded in user data as
        // UserUri/DisplayName.
        String userData = getGroupShareApplyUserData(adminToken, adminName);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, fromToken, fromDisplayName),
                "GroupApply",
                CallLogUtils.getGroupApplyShareMessage(context,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getDisplayName(),
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static String generateGroupShareUserData(ServerGroupInviteInfo groupInfo) throws JSONException {
        // The serialized invite info becomes the top-level object and is also embedded in itself
        // as a raw string under "infoGroupShareUserData". If toJson does not produce a JSON
        // object, this throws JSONException.
        String json = JSONHelper.toJson(groupInfo);
        JSONObject obj = new JSONObject(json);
        obj.put("infoGroupShareUserData", json);
        obj.put("infoType", "GroupShare");
        return obj.toString();
    }

    public static CallLog generateGroupInvitationAcceptCallLog(Context context, String peerToken, String peerDisplayName, String inviter, String inviterDisplayName) {
        // This reuses the UserUri/DisplayName shape from the share-apply data to record the
        // inviter.
        String userData = getGroupShareApplyUserData(inviter, inviterDisplayName);
        CallLog callLog = CallLog.newOutCallLog(
                Person.create(null, peerToken, peerDisplayName),
                "GroupInvitationAccept",
                CallLogUtils.getGroupInvitationAcceptMessage(context,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getDisplayName(),
                        userData, null).toString());
        callLog.setUserData(userData);
        callLog.setState(104);
        return callLog;
    }

    public static GetQRCodeBody generateJoinGroupQrCodeBody(String groupId) {
        String groupInfoJson;
        String senderName;
        // Realm is closed when the try block ends, so the JSON and sender name are extracted
        // inside it.
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup g = ServerGroupHelpers.getGroupById(realm, groupId);
            // If the group is not in the local database, this throws NullPointerException instead
            // of building a body.
            Objects.requireNonNull(g);
            // The group's unmanaged member list is replaced with a sorted copy before the invite
            // info is serialized.
            g.setUnManagedServerMembers(g.copySortedServerMemberList());
            groupInfoJson = JSONHelper.toJson(new ServerGroupInviteInfo(g));
            senderName = g.getSelf().getDisplayName();
        }
        int channel;
        // Builds where isCnPro is true use channel 0, and all other builds use 1.
        if (ChannelHelper.isCnPro()) {
            channel = 0;
        } else {
            channel = 1;
        }
        Map<String, String> params = Maps.newHashMap("groupInfo", groupInfoJson, "senderName", senderName);
        // The QR body's validity is 7 days in seconds, 7 × 86,400 = 604,800, cast to int.
        return new GetQRCodeBody(channel, "joinGroup", params, (int) (TimeUnit.DAYS.toSeconds(7)));
    }

    public static String serverMemberList2Json(List<ServerMember> invitedList) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("RelationList", MtcGroupManager.serverMember2Json(invitedList));
        } catch (JSONException e) {
            return obj.toString();
        }
        return obj.toString();
    }

    public static String personList2Json(List<Person> invitedList) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("RelationList", MtcGroupManager.person2Json(invitedList));
        } catch (JSONException e) {
            return obj.toString();
        }
        return obj.toString();
    }

    public static String getInvitationApprovalUserData(int toStatus) {
        JSONObject obj = new JSONObject();
        try {
            // Only a status of 0 maps to true.
            obj.put("invitationApprovalEnable", toStatus == 0);
        } catch (JSONException e) {
            return obj.toString();
        }
        return obj.toString();
    }

    public static String getTransferOwnershipUserData(String toNewToken, String tonewName) {
        JSONObject obj = new JSONObject();
        try {
            // The new owner's name is written twice, under "newGroupOwnerName" and "DisplayName".
            // If a later put fails, the keys already written are still returned.
            obj.put("newGroupOwnerName", tonewName);
            obj.put("UserUri", toNewToken);
            obj.put("DisplayName", tonewName);
        } catch (JSONException e) {
            return obj.toString();
        }
        return obj.toString();
    }

    public static String getGroupShareApplyUserData(String adminToken, String adminName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("UserUri", adminToken);
            obj.put("DisplayName", adminName);
        } catch (JSONException e) {
            return obj.toString();
        }
        return obj.toString();
    }
}
