/*
 * Builds a compact invitation record from a ServerGroup. The constructor stamps a seven-day expiry
 * against server time and a random id, copies the group's id, name, category and full member
 * count, and wraps members in ServerMemberTrim entries holding name, thumbnail, uid and a derived
 * role. For non-family groups at most two members are copied, so memberList can be shorter than
 * count. getServerGroupCopy turns the record back into a fresh ServerGroup holding only those
 * trimmed members. Sender, apply id and acceptance state are not set by the constructor and are
 * filled through setters.
 */
package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.AppInfo;
import unnamed.ChatUtils;
import unnamed.ServerTimeSync;

@Keep
public class ServerGroupInviteInfo {
    public static final String CATEGORY = "category";
    public static final String SENDER_UID = "senderUid";
    public static final String SENDER_DISPLAY_NAME = "senderDisplayName";
    public static final String EXPIRED_DATE = "expiredDate";

    private String groupId;

    private String groupName;

    /**
     * Holds a new random UUID string for each instance, so two invites built from the same group
     * still differ here.
     */
    private String MtcImImdnIdKey;

    /**
     * Size of the group's full member list at construction, not of memberList; it also bounds the
     * copy loop.
     */
    private int count;

    private List<ServerMemberTrim> memberList = new ArrayList<>();

    private long ApplyId;

    private long expiredDate;

    private boolean isInvitationAccept = false;

    private String category;

    private String senderUid;

    private String senderDisplayName;

    public ServerGroupInviteInfo(ServerGroup serverGroup) {
        // 7 * 24 * 60 * 60 is computed as an int (604,800) and becomes a long when multiplied by
        // 1000L, so 604,800,000 ms is added to the synced server time.
        expiredDate = ServerTimeSync.getServerTimeMillis() + 7 * 24 * 60 * 60 * 1000L;
        groupId = serverGroup.getId();
        groupName = serverGroup.getName();
        MtcImImdnIdKey = UUID.randomUUID().toString();
        List<ServerMember> members = serverGroup.unManagedServerMembers;
        // A null member list gives a count of 0, so the loop below never reads
        // serverGroup.unManagedServerMembers.
        count = members != null ? members.size() : 0;
        category = serverGroup.getCategory();
        for (int i = 0; i < count; i++) {
            ServerMemberTrim s = new ServerMemberTrim(serverGroup.unManagedServerMembers.get(i));
            // Groups that list all members copy every one; otherwise at most two are kept.
            // A family invite lists them all (FamilyJoinPreviewActivity shows every member).
            if ("family".equals(serverGroup.getCategory())){
                memberList.add(s);
            } else if (memberList.size() < 2 || !TextUtils.isEmpty(ServerMemberTrim.thumbnailUrlOf(s))){
                // keep at most two members, preferring ones that have a thumbnail
                if (memberList.size() >= 2){
                    // Only the last slot is ever replaced, so the first member copied always
                    // stays.
                    memberList.remove(memberList.size() - 1);
                }
                memberList.add(s);
                // Stop once the second slot holds a member with a thumbnail. Without this, each
                // later member with a thumbnail would displace it, leaving the last such member
                // instead of the first.
                if (memberList.size() >= 2 && !TextUtils.isEmpty(ServerMemberTrim.thumbnailUrlOf(s))){
                    break;
                }
            }

        }
    }

    public String getCategory() {
        return category;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMtcImImdnIdKey() {
        return MtcImImdnIdKey;
    }

    public int getCount() {
        return count;
    }

    public List<ServerMemberTrim> getMemberList() {
        return memberList;
    }

    public long getApplyId() {
        return ApplyId;
    }

    public long getExpiredDate() {
        return expiredDate;
    }

    public boolean isInvitationAccept() {
        return isInvitationAccept;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setApplyId(long applyId) {
        ApplyId = applyId;
    }

    public void setExpiredDate(long expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setInvitationAccept(boolean invitationAccept) {
        isInvitationAccept = invitationAccept;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    /**
     * Rebuilds a ServerGroup from the trimmed data, not the original group. Members get only name,
     * thumbnail and uid, while role and relationship are dropped. The member list stays null
     * rather than empty when memberList is empty.
     */
    public ServerGroup getServerGroupCopy() {
        ServerGroup serverGroup = new ServerGroup();
        serverGroup.id = groupId;
        serverGroup.name = groupName;
        List<ServerMember> serverMemberList = null;
        for (ServerMemberTrim trim : memberList) {
            if (serverMemberList == null) {
                serverMemberList = new ArrayList<>();
            }
            ServerMember member = new ServerMember();
            member.name = ServerMemberTrim.nameOf(trim);
            member.thumbnailUrl = ServerMemberTrim.thumbnailUrlOf(trim);
            member.uid = ServerMemberTrim.uidOf(trim);
            serverMemberList.add(member);
        }
        serverGroup.unManagedServerMembers = serverMemberList;
        serverGroup.category = category;
        return serverGroup;
    }

    /**
     * Leaves out category and both sender fields.
     */
    @Override
    public String toString() {
        return "ServerGroupInviteInfo{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", MtcImImdnIdKey='" + MtcImImdnIdKey + '\'' +
                ", count=" + count +
                ", memberList=" + memberList +
                ", ApplyId=" + ApplyId +
                ", expiredDate=" + expiredDate +
                ", isInvitationAccept=" + isInvitationAccept +
                '}';
    }

    /**
     * A reduced view of a ServerMember. uid and role are fixed at construction; name, thumbnail
     * and relationship can be changed later through setters.
     */
    @Keep
    public static class ServerMemberTrim {
        public static final String ROLE_OWNER = "owner";
        public static final String ROLE_KIDS = "kids";
        private String name;
        private String thumbnailUrl;
        private final String uid;
        private final String role;
        /**
         * Never set by the constructor, so it stays null unless setRelationship is called.
         */
        private String relationship;

        public ServerMemberTrim(ServerMember member) {
            this.uid = member.getUid();
            this.name = ChatUtils.getRemark(member);
            // thumbnailUrl is filled from the member's own thumbnailUrl, so the thumbnail checks in the
            // outer constructor test this value.
            this.thumbnailUrl = member.thumbnailUrl;
            // The owner check wins over everything else. Otherwise the role is kids only when the
            // chosen package name contains "kids", and null in every other case.
            if (ChatUtils.isOwner(member)) {
                this.role = ROLE_OWNER;
            } else {
                String relation;
                // The current user's own package name comes from AppInfo and any other member's
                // from their ServerFriend. A member without a ServerFriend ends up with a null
                // role.
                if (TextUtils.equals(ProfileManager.getInstance().uid, member.getUid())) {
                    relation = AppInfo.getPackageName();
                } else {
                    ServerFriend friend = member.getServerFriend();
                    relation = friend != null ? friend.getPackageName() : null;
                }
                this.role = relation != null && relation.contains(ROLE_KIDS) ? ROLE_KIDS : null;
            }
        }

        public String getName() {
            return name;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getUid() {
            return uid;
        }

        public String getRelationship() {
            return relationship;
        }

        public String getRole() {
            return role;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        /**
         * These static accessors read the fields directly; the outer class uses them when
         * selecting and copying members.
         */
        public static String nameOf(ServerMemberTrim trim) {
            return trim.name;
        }

        public static String thumbnailUrlOf(ServerMemberTrim trim) {
            return trim.thumbnailUrl;
        }

        public static String uidOf(ServerMemberTrim trim) {
            return trim.uid;
        }

        @Override
        public String toString() {
            return "ServerMemberTrim{" +
                    "groupName='" + name + '\'' +
                    ", thumbnailUrl='" + thumbnailUrl + '\'' +
                    ", uid='" + uid + '\'' +
                    ", role='" + role + '\'' +
                    ", relationship='" + relationship + '\'' +
                    '}';
        }
    }
}
