package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's group service (native Mtc_Group* functions), as far as the
 * app calls it: groups kept in memory, each with its properties ("Name", "Permission", ...) and
 * its relations (member uid, RelationType, DisplayName). Each call answers with its Ok
 * notification, or DidFail for a group that doesn't exist; nothing is sent to a server.
 */

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MtcGroup implements MtcGroupConstants {

    static final class Group {
        final String rid;
        final JSONObject properties = new JSONObject();
        final Map<String, JSONObject> relations = new LinkedHashMap<>();
        long updateTime = System.currentTimeMillis();
        boolean imPush = true;

        Group(String rid) {
            this.rid = rid;
        }
    }

    static final Map<String, Group> groups = new LinkedHashMap<>();

    /** Invitations not yet accepted, by apply id: the group's id and the invitee's uid. */
    static final Map<Long, String[]> invitations = new LinkedHashMap<>();

    public static int Mtc_GroupCreate(long cookie, long type, String name, String properties, String relations) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_GroupCreate: not logged in");
        }
        // A group's id is "9999-..." (MtcExtUtils.Mtc_GroupIsValidGroupId), a user's "9999_...".
        Group group = new Group("9999-" + Lemon.newId());
        try {
            JSONObject given = properties == null || properties.isEmpty() ? new JSONObject() : new JSONObject(properties);
            merge(group.properties, given);
            group.properties.put("Name", name == null ? "" : name);
            addRelations(group, relations == null || relations.isEmpty() ? new JSONArray() : new JSONArray(relations));
            if (!group.relations.containsKey(Lemon.loggedIn.uid)) {
                // Its maker owns it (257), as a group a family purchase makes with no one else.
                group.relations.put(Lemon.loggedIn.uid, Lemon.json("Rid", Lemon.loggedIn.uid, "RelationType", 257, "RidType", 0));
            }
        } catch (JSONException e) {
            return Lemon.fail("Mtc_GroupCreate: " + e.getMessage());
        }
        groups.put(group.rid, group);
        Lemon.notify("MtcGroupCreateOkNotification", cookie,
                Lemon.json("Rid", group.rid, "UpdateTime", group.updateTime, "Properties", group.properties));
        return MtcConstants.ZOK;
    }

    public static int Mtc_GroupRemove(long cookie, String groupId) {
        if (groups.remove(groupId) == null) {
            return didFail("MtcGroupRemoveDidFailNotification", cookie);
        }
        Lemon.notify("MtcGroupRemoveOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /**
     * The whole relation list, whatever the offset asks for (the store keeps no history); with no
     * group id, the logged-in user's list of groups (MtcGroupManager.refreshGroupList): each group
     * he has a relation in, with its name and his relation type.
     */
    public static int Mtc_GroupRefresh(long cookie, String groupId, long offset) {
        if ((groupId == null || groupId.isEmpty()) && Lemon.loggedIn != null) {
            JSONArray list = new JSONArray();
            long updateTime = 0;
            for (Group group : groups.values()) {
                JSONObject own = group.relations.get(Lemon.loggedIn.uid);
                if (own != null) {
                    list.put(Lemon.json("Rid", group.rid, "RidType", 0, "RelationType", own.optInt("RelationType"),
                            "DisplayName", group.properties.optString("Name")));
                    updateTime = Math.max(updateTime, group.updateTime);
                }
            }
            Lemon.notify("MtcGroupRefreshOkNotification", cookie, Lemon.json("Rid", Lemon.loggedIn.uid, "RidType", 1,
                    "RelationList", list, "IsPartialUpdate", false, "BaseTime", offset, "UpdateTime", updateTime));
            return MtcConstants.ZOK;
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return didFail("MtcGroupRefreshDidFailNotification", cookie);
        }
        JSONArray list = new JSONArray();
        for (JSONObject relation : group.relations.values()) {
            list.put(relation);
        }
        Lemon.notify("MtcGroupRefreshOkNotification", cookie, Lemon.json("Rid", group.rid,
                "GroupName", group.properties.optString("Name"), "RelationList", list,
                "IsPartialUpdate", false, "BaseTime", offset, "UpdateTime", group.updateTime));
        return MtcConstants.ZOK;
    }

    public static int Mtc_GroupInviteRelation(long cookie, String groupId, String invitee, int relationType, String extra) {
        if (!groups.containsKey(groupId)) {
            return didFail("MtcGroupInviteRelationDidFailNotification", cookie);
        }
        Lemon.notify("MtcGroupInviteRelationOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /**
     * Joins the logged-in user to the group with the given relation type; with no group id, the
     * long is the apply id of an invitation to the logged-in user (MtcGroupManager.acceptGroupInvitation),
     * which joins its group as a member (259).
     */
    public static int Mtc_GroupAcceptRelation(long cookie, long relationType, String groupId, String displayName, String extra) {
        String[] invitation = groupId == null || groupId.isEmpty() ? invitations.get(relationType) : null;
        if (invitation != null && Lemon.loggedIn != null && invitation[1].equals(Lemon.loggedIn.uid)) {
            invitations.remove(relationType);
            groupId = invitation[0];
            relationType = 259;
        }
        Group group = groups.get(groupId);
        if (group == null || Lemon.loggedIn == null) {
            return didFail("MtcGroupAcceptRelationDidFailNotification", cookie);
        }
        group.relations.put(Lemon.loggedIn.uid, Lemon.json("Rid", Lemon.loggedIn.uid, "RelationType", relationType,
                "RidType", 0, "DisplayName", displayName == null ? "" : displayName));
        group.updateTime = System.currentTimeMillis();
        Lemon.notify("MtcGroupAcceptRelationOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /** The logged-in user's own relation to the group. */
    public static int Mtc_GroupUpdateRelation(long cookie, String groupId, int relationType, String relationNumber,
                                              String expireTime, String tag, String cfgs) {
        Group group = groups.get(groupId);
        JSONObject own = group == null || Lemon.loggedIn == null ? null : group.relations.get(Lemon.loggedIn.uid);
        if (own == null) {
            return didFail("MtcGroupUpdateRelationDidFailNotification", cookie);
        }
        try {
            own.put("RelationType", relationType);
        } catch (JSONException ignored) {
        }
        group.updateTime = System.currentTimeMillis();
        Lemon.notify("MtcGroupUpdateRelationOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /** relations: {"ListToAdd": [...], "ListToUpdate": [...], "ListToRemove": [uri, ...]}. */
    public static int Mtc_GroupSetRelations(long cookie, String groupId, String relations) {
        Group group = groups.get(groupId);
        if (group == null) {
            return didFail("MtcGroupSetRelationsDidFailNotification", cookie);
        }
        try {
            JSONObject change = new JSONObject(relations);
            addRelations(group, change.optJSONArray("ListToAdd"));
            addRelations(group, change.optJSONArray("ListToUpdate"));
            JSONArray remove = change.optJSONArray("ListToRemove");
            for (int i = 0; remove != null && i < remove.length(); i++) {
                Object item = remove.get(i);
                group.relations.remove(uidOf(item instanceof JSONObject ? ((JSONObject) item).optString("UserUri") : String.valueOf(item)));
            }
        } catch (JSONException e) {
            return Lemon.fail("Mtc_GroupSetRelations: " + e.getMessage());
        }
        group.updateTime = System.currentTimeMillis();
        Lemon.notify("MtcGroupSetRelationsOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    public static int Mtc_GroupSetProperties(long cookie, String groupId, String properties) {
        Group group = groups.get(groupId);
        if (group == null) {
            return didFail("MtcGroupSetPropertiesDidFailNotification", cookie);
        }
        try {
            merge(group.properties, new JSONObject(properties));
        } catch (JSONException e) {
            return Lemon.fail("Mtc_GroupSetProperties: " + e.getMessage());
        }
        group.updateTime = System.currentTimeMillis();
        Lemon.notify("MtcGroupSetPropertiesOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /** A member's display name (the nickname) in the group. */
    public static int Mtc_GroupUpdateIndividualRelation(long cookie, String groupId, String uri, String nickname, String extra) {
        Group group = groups.get(groupId);
        JSONObject relation = group == null ? null : group.relations.get(uidOf(uri));
        if (relation == null) {
            return didFail("MtcGroupUpdateIndividualRelationDidFailNotification", cookie);
        }
        try {
            relation.put("DisplayName", nickname == null ? "" : nickname);
        } catch (JSONException ignored) {
        }
        group.updateTime = System.currentTimeMillis();
        Lemon.notify("MtcGroupUpdateIndividualRelationOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    public static int Mtc_GroupGetProperties(long cookie, String groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return didFail("MtcGroupGetPropertiesDidFailNotification", cookie);
        }
        Lemon.notify("MtcGroupGetPropertiesOkNotification", cookie, Lemon.json("Rid", groupId, "Properties", group.properties));
        return MtcConstants.ZOK;
    }

    /** Whether the group's messages are pushed to this device. */
    public static int Mtc_GroupImPush(long cookie, String groupId, boolean subscribe) {
        Group group = groups.get(groupId);
        if (group == null) {
            return didFail("MtcGroupImPushDidFailNotification", cookie);
        }
        group.imPush = subscribe;
        Lemon.notify("MtcGroupImPushOkNotification", cookie, Lemon.json("Rid", groupId));
        return MtcConstants.ZOK;
    }

    /**
     * Plays a group's owner (no second client runs here): the user (uid or uri) makes a group of the
     * category with the name, himself its owner (257), and invites the logged-in account. The
     * invitation reaches it as an "OrgInvite" info message from him, whose content holds what the
     * app reads of one (ServerGroupInviteInfo: the group, its members, the apply id, the expiry).
     * Returns the group's id, or null when the engine knows no such user or no one is logged in.
     */
    public static String inviteAs(String owner, String name, String category) {
        Lemon.Account from = Lemon.byUser(owner);
        if (from == null || Lemon.loggedIn == null || from == Lemon.loggedIn) {
            return null;
        }
        // His profile's name, or the id he signed up with when he set none.
        String ownerName = from.props.containsKey("Basic.NickName") ? from.props.get("Basic.NickName")
                : from.ids.values().iterator().next();
        Group group = new Group("9999-" + Lemon.newId());
        long applyId = Lemon.newId();
        try {
            group.properties.put("Name", name);
            group.properties.put("Tag", Lemon.json("category", category).toString());
            group.relations.put(from.uid, Lemon.json("Rid", from.uid, "RelationType", 257, "RidType", 0,
                    "DisplayName", ownerName == null ? "" : ownerName));
            groups.put(group.rid, group);
            invitations.put(applyId, new String[]{group.rid, Lemon.loggedIn.uid});
            JSONObject member = Lemon.json("uid", from.uid, "name", ownerName, "role", "owner");
            JSONObject invite = Lemon.json("groupId", group.rid, "groupName", name, "count", 1,
                    "memberList", new JSONArray().put(member), "ApplyId", applyId, "category", category,
                    "expiredDate", System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L,
                    "senderUid", from.uid, "senderDisplayName", ownerName);
            String userData = Lemon.json(MtcIm.MtcImDisplayNameKey, ownerName,
                    "MtcImImdnIdKey", "peer-" + Lemon.newId(), MtcIm.MtcImUserDataKey, "").toString();
            MtcIm.send(from, Lemon.loggedIn.uid, false, "OrgInvite", invite.toString(), userData);
        } catch (JSONException e) {
            return null;
        }
        return group.rid;
    }

    private static int didFail(String notification, long cookie) {
        Lemon.notify(notification, cookie, Lemon.json("MtcGroupReasonKey", 1));
        return MtcConstants.ZOK;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (java.util.Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    private static void addRelations(Group group, JSONArray list) throws JSONException {
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            String uid = uidOf(item.optString("UserUri"));
            JSONObject relation = group.relations.get(uid);
            if (relation == null) {
                relation = Lemon.json("Rid", uid, "RidType", 0);
                group.relations.put(uid, relation);
            }
            if (item.has("RelationType")) {
                relation.put("RelationType", item.getInt("RelationType"));
            }
            if (item.has("DisplayName")) {
                relation.put("DisplayName", item.getString("DisplayName"));
            }
        }
    }

    private static String uidOf(String uri) {
        Lemon.Account account = Lemon.byUser(uri);
        return account != null ? account.uid : uri;
    }
}
