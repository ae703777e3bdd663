package com.zenrimex.cyvabex.db;

import android.text.TextUtils;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/** A group the account belongs to, with its members; one Realm row per group id. */
public class ServerGroup extends RealmObject {

    /**
     * The id is the primary key, so copyToRealmOrUpdate replaces the row with the same id instead
     * of adding a second one.
     */
    @PrimaryKey
    public String id;
    public String name;
    public String sortKey;
    public int relationType;
    public long updateTime;
    public String tag;
    public String category;
    public int mute;
    public int sticky;
    public int permission;
    public int groupIndex;
    /**
     * Each member's own id joins this group's id and its uid, so the same user in two groups is
     * two member rows.
     */
    public RealmList<ServerMember> serverMembers;
    /** The group's own ringtones and their notification channels (none: the app's defaults). */
    public RORingtone imRingtone;
    public RORingtone callRingtone;
    public String imChannelId;
    public String callChannelId;
    /** Detached members carried with a detached group (a new group, a search result, an invite). */
    @Ignore
    public List<ServerMember> unManagedServerMembers;

    /** Stores the group with its members, or updates the row of its id; returns the stored group. */
    public static ServerGroup add2RealmInTransaction(Realm realm, ServerGroup group) {
        // Realm requires an open write transaction here; the caller must hold it.
        ServerGroup stored = realm.copyToRealmOrUpdate(group);
        // A new group (MtcGroupManager.createNewGroup) carries its members only in the detached
        // list: they are stored as its members, each linked to its friend row.
        if ((group.serverMembers == null || group.serverMembers.isEmpty()) && group.unManagedServerMembers != null) {
            // The detached list is used only when the group brought no members of its own, so a
            // group copied with members keeps those.
            ServerGroupHelpers.copyOrUpdateServerMembers(realm, stored, group.unManagedServerMembers);
        }
        // Callers must go on with this managed copy. The argument stays detached, and edits to it
        // are not stored.
        return stored;
    }

    public String getId() {
        return id;
    }

    /** The group's uid, as conversations and call logs name it: its id. */
    public String getUid() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public RORingtone getImRingtone() {
        return imRingtone;
    }

    public void setImRingtone(RORingtone imRingtone) {
        this.imRingtone = imRingtone;
    }

    public RORingtone getCallRingtone() {
        return callRingtone;
    }

    public void setCallRingtone(RORingtone callRingtone) {
        this.callRingtone = callRingtone;
    }

    public String getImChannelId() {
        return imChannelId;
    }

    public void setImChannelId(String imChannelId) {
        this.imChannelId = imChannelId;
    }

    public String getCallChannelId() {
        return callChannelId;
    }

    public void setCallChannelId(String callChannelId) {
        this.callChannelId = callChannelId;
    }

    public String getCategory() {
        return category;
    }

    public int getSticky() {
        return sticky;
    }

    public ServerGroup setSticky(int sticky) {
        this.sticky = sticky;
        return this;
    }

    /** 1 puts the group's conversation on top. */
    public boolean isSticky() {
        return sticky == 1;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public RealmList<ServerMember> getServerMembers() {
        return serverMembers;
    }

    /** The signed-in user's own member row in the group, or null. */
    public ServerMember getSelf() {
        if (serverMembers != null) {
            for (ServerMember member : serverMembers) {
                // TextUtils.equals is null-safe and counts two nulls as equal.
                if (TextUtils.equals(member.getUid(), ProfileManager.getInstance().uid)) {
                    return member;
                }
            }
        }
        return null;
    }

    /** The member with relation 257, the group's owner, or null. */
    public ServerMember getOwner() {
        if (serverMembers != null) {
            for (ServerMember member : serverMembers) {
                // The first match in list order wins.
                if (member.isOwner()) {
                    return member;
                }
            }
        }
        return null;
    }

    /** The member the group goes to when its owner leaves: the first one in the list that isn't the owner, or null. */
    public ServerMember getNextOwner() {
        if (serverMembers != null) {
            for (ServerMember member : serverMembers) {
                // This follows list order, not sort-key order. With no owner row it returns the
                // first member; with only the owner, or a null list, it returns null.
                if (!member.isOwner()) {
                    return member;
                }
            }
        }
        return null;
    }

    public boolean isSelfOwner() {
        ServerMember owner = getOwner();
        // This is false when no member has the owner relation.
        return owner != null && TextUtils.equals(owner.getUid(), ProfileManager.getInstance().uid);
    }

    public ServerMember getMember(String uid) {
        if (serverMembers != null) {
            for (ServerMember member : serverMembers) {
                // A linear scan that returns the first member whose uid matches.
                if (TextUtils.equals(member.getUid(), uid)) {
                    return member;
                }
            }
        }
        return null;
    }

    /** Permission 0: only the admin may add members (invitation approval on). */
    public boolean isPermissionTypeAdmin() {
        return permission == 0;
    }

    public boolean isPermissionTypeMember() {
        return permission == 1;
    }

    /** Permission 2: anyone may invite. */
    public boolean isPermissionTypeNoControl() {
        return permission == 2;
    }

    /** One of the three permission types above (0, 1, 2); the group sync copies only such a value. */
    public boolean isPermissionValid() {
        return permission >= 0 && permission <= 2;
    }

    /** Detached copies of the members, in their sort-key order. */
    public List<ServerMember> copySortedServerMemberList() {
        if (serverMembers == null) {
            return new ArrayList<>();
        }
        // A detached group has no Realm, so its list is copied as it stands, unsorted, because
        // sorting needs a managed list.
        Realm realm = getRealm();
        // copyFromRealm gives detached copies. They stay readable after the Realm closes and on
        // other threads, and edits to them do not reach the database.
        return realm == null ? new ArrayList<>(serverMembers) : realm.copyFromRealm(serverMembers.sort("sortKey"));
    }

    public List<ServerMember> getUnManagedServerMembers() {
        return unManagedServerMembers;
    }

    public ServerGroup setUnManagedServerMembers(List<ServerMember> members) {
        this.unManagedServerMembers = members;
        return this;
    }
}
