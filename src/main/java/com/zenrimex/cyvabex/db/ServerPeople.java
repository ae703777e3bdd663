/*
 * Persists one organisation member in Realm, keyed by an id that joins the organisation id and the
 * member's uid with a dot. Every getter and setter goes through a realmGet$/realmSet$ accessor, so
 * a Realm-managed proxy that overrides those accessors reads and writes the database, while an
 * unmanaged instance uses the plain fields. The display helpers pick what to show for the member.
 * They use the signed-in user's own profile when the uid matches, otherwise the linked
 * ServerFriend, and for the name they then fall back to memberName.
 */
package com.zenrimex.cyvabex.db;

import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmObject;
import io.realm.com_zenrimex_cyvabex_db_ServerPeopleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ServerPeople extends RealmObject implements com_zenrimex_cyvabex_db_ServerPeopleRealmProxyInterface {

    public String id; // orgId + "." + uid
    public String uid;
    public int memberStatus;
    public String memberName;
    public long joinTime;

    /**
     * Link to the member's friend record; when it is null the display helpers fall back to
     * memberName or return null.
     */
    public ServerFriend serverFriend;

    public ServerFamily serverFamily;

    /**
     * Only a Realm proxy instance injects its object context here; a plain `new ServerPeople()`
     * skips this and behaves as an ordinary object.
     */
    public ServerPeople() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public int getMemberStatus() {
        return realmGet$memberStatus();
    }

    public void setMemberStatus(int memberStatus) {
        realmSet$memberStatus(memberStatus);
    }

    public String getMemberName() {
        return realmGet$memberName();
    }

    public void setMemberName(String memberName) {
        realmSet$memberName(memberName);
    }

    public long getJoinTime() {
        return realmGet$joinTime();
    }

    public void setJoinTime(long joinTime) {
        realmSet$joinTime(joinTime);
    }

    public ServerFriend getServerFriend() {
        return realmGet$serverFriend();
    }

    public void setServerFriend(ServerFriend serverFriend) {
        realmSet$serverFriend(serverFriend);
    }

    public ServerFamily getServerFamily() {
        return realmGet$serverFamily();
    }

    public void setServerFamily(ServerFamily serverFamily) {
        realmSet$serverFamily(serverFamily);
    }

    /**
     * Builds the key stored in id, e.g. orgId 7 and uid "u1" give "7.u1"; getOrgId reverses the
     * first half of this.
     */
    public static String generateId(int orgId, String uid) {
        return orgId + "." + uid;
    }

    /**
     * Returns the text before the first dot, so "7.u1" gives "7"; a string without a dot comes
     * back whole, and dots inside the uid part do not change the result.
     */
    public static String getOrgId(String orgUid) {
        return orgUid.split("\\.")[0];
    }

    /**
     * The signed-in user is checked before serverFriend, so the own profile wins even when a
     * friend record is linked; with neither match the result is null.
     */
    public String getDisplayThumbnailUrl() {
        if (JTProfileManager.getInstance().getUeUid().equals(realmGet$uid())) {
            return JTProfileManager.getInstance().getThumbnailUrl();
        } else if (realmGet$serverFriend() != null) {
            return realmGet$serverFriend().getThumbnailUrl();
        } else {
            return null;
        }
    }

    public String getDisplayAvatarUrl() {
        if (JTProfileManager.getInstance().getUeUid().equals(realmGet$uid())) {
            return JTProfileManager.getInstance().getAvatarUrl();
        } else if (realmGet$serverFriend() != null) {
            return realmGet$serverFriend().getAvatarUrl();
        } else {
            return null;
        }
    }

    /**
     * Same order as the URL helpers, with one more fallback: a non-empty memberName, and finally
     * "" instead of null when nothing else is available.
     */
    public String getDisplayName() {
        if (JTProfileManager.getInstance().getUeUid().equals(realmGet$uid())) {
            return JTProfileManager.getInstance().getDisplayName();
        } else if (realmGet$serverFriend() != null) {
            return realmGet$serverFriend().getDisplayName();
        } else if (!TextUtils.isEmpty(realmGet$memberName())){
            return realmGet$memberName();
        } else {
            return "";
        }
    }

    /**
     * On an unmanaged instance these accessors read and write the public fields directly; on a
     * managed proxy they are overridden, so callers should use the getters rather than the fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$joinTime() {
        return joinTime;
    }

    @Override
    public String realmGet$memberName() {
        return memberName;
    }

    @Override
    public int realmGet$memberStatus() {
        return memberStatus;
    }

    @Override
    public ServerFamily realmGet$serverFamily() {
        return serverFamily;
    }

    @Override
    public ServerFriend realmGet$serverFriend() {
        return serverFriend;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$joinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    @Override
    public void realmSet$memberName(String memberName) {
        this.memberName = memberName;
    }

    @Override
    public void realmSet$memberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    @Override
    public void realmSet$serverFamily(ServerFamily serverFamily) {
        this.serverFamily = serverFamily;
    }

    @Override
    public void realmSet$serverFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
