package com.zenrimex.cyvabex.friend;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.manager.MtcUserInfo;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A user the account knows of (friend, stranger, blocked), as the server lists it; one Realm row per
 * uid. relationType 13 is a friend and 16 a blocked user.
 */
public class ServerFriend extends RealmObject implements Parcelable {

    /** A friend travels in a Parcel (CallItem, ROFriendRequest) as its fields in JSON. */
    public static final Creator<ServerFriend> CREATOR = new Creator<ServerFriend>() {
        @Override
        public ServerFriend createFromParcel(Parcel in) {
            // Reads the single string writeToParcel writes, so both sides must change together.
            return JSONHelper.fromJson(in.readString(), ServerFriend.class);
        }

        @Override
        public ServerFriend[] newArray(int size) {
            return new ServerFriend[size];
        }
    };

    /**
     * Primary key: add2RealmInTransaction replaces the row with the same uid, and insert throws
     * when such a row already exists.
     */
    @PrimaryKey
    public String uid;
    public String name;
    public String sortKey;
    /**
     * 13 is a friend and 16 is blocked. Every other value, 16 included, counts as a stranger in
     * isStranger.
     */
    public int relationType;
    public String cyvabexId;
    public String thumbnailUrl;
    /**
     * Kept apart from relationType: the local relation can differ from the one the server last
     * reported.
     */
    public int serverRelationType;
    public String nickName;
    public String phone;
    public int onlineState;
    public long lastOnlineTime;
    public String avatarUrl;
    public String tag;
    public String version;
    public int mute;
    public int sticky;
    public long premiumDue;
    public long plusDue;
    public long familyDue;
    public long educationDue;
    public String accountType;
    public int requireOrgInvite;
    /** The platinum family's expiries as owner and as member, and the kids premium's (the server's user properties). */
    public long platinumFamilyOwnerDue;
    public long platinumFamilyMemberDue;
    public long kidsPremiumDue;
    public String suspect;
    public long banEndTime;
    public String packageName;
    public String relationship;
    public String outPhone;
    public double timestamp;
    public double serverTimestamp;
    public String parentPhone;
    public String loginCountry;
    public long birthday;
    public String gender;
    public String userId;
    public String contactName;
    public String shortName;
    public String statusText;
    /** The server's remark on this relation (CallLogSender, the friend sync and the chat's friend rows read it). */
    public String remark;
    public String deviceModel;
    public String region;
    public int verified;
    public boolean favorite;
    public long createTime;
    public long joinTime;
    public long friendSince;
    public long blockTime;
    public long lastActiveTime;
    public long contactTime;
    /**
     * Linked Realm objects: copyToRealmOrUpdate stores them along with the friend.
     */
    public RORingtone imRingtone;
    public RORingtone callRingtone;
    /** The notification channels of this friend's own ringtones (none: the app's defaults). */
    public String imChannelId;
    public String callChannelId;
    public int sourceType;
    /** Unread pro-control logs from this friend, one counter per control type. */
    public int sensitivityControlCount;
    public int kidsFriendControlCount;
    public int kidsParentControlCount;
    public int talkiePodsControlCount;
    /** 1 when the friendship is mutual (the live-location page and the talkie query it; in no source: named by their queries). */
    public int reciprocalState;
    /** The kid's talkie pods (schema field kidsTalkiePodsList, RealmMigrationSteps 249). */
    public RealmList<ROTalkiePods> kidsTalkiePodsList = new RealmList<>();

    /** Stores the friend, or updates the row of its uid; returns the stored object. */
    public static ServerFriend add2RealmInTransaction(Realm realm, ServerFriend friend) {
        // Needs an open write transaction. Edits to the argument after this call don't reach the
        // database; use the returned managed copy.
        return realm.copyToRealmOrUpdate(friend);
    }

    /** Stores a friend the database does not have yet. */
    public static void insert(Realm realm, ServerFriend friend) {
        // Needs an open write transaction and returns nothing managed. A uid that is already
        // stored makes Realm throw rather than update.
        realm.insert(friend);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Returns this so calls can be chained.
     */
    public ServerFriend setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    /** The name the user gave the friend, else the friend's own. */
    public String getDisplayName() {
        // Both null and "" fall back to nickName, which may itself be null.
        return TextUtils.isEmpty(name) ? nickName : name;
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public ServerFriend setMute(int mute) {
        this.mute = mute;
        return this;
    }

    /** Takes the profile values the server gave (strings that are set, times other than 0). */
    public ServerFriend setMtcUserInfo(MtcUserInfo info) {
        // A null string or a zero time keeps the old value, so this never clears a field. An empty
        // string from the server does overwrite. Fields not named here (phone, name, the platinum
        // and kids dues) are untouched.
        nickName = info.nickName != null ? info.nickName : nickName;
        gender = info.gender != null ? info.gender : gender;
        thumbnailUrl = info.avatarSmall != null ? info.avatarSmall : thumbnailUrl;
        avatarUrl = info.avatarLarge != null ? info.avatarLarge : avatarUrl;
        version = info.version != null ? info.version : version;
        loginCountry = info.loginCountry != null ? info.loginCountry : loginCountry;
        cyvabexId = info.cyvaBexId != null ? info.cyvaBexId : cyvabexId;
        suspect = info.suspect != null ? info.suspect : suspect;
        packageName = info.packageName != null ? info.packageName : packageName;
        outPhone = info.outPhone != null ? info.outPhone : outPhone;
        parentPhone = info.parentPhone != null ? info.parentPhone : parentPhone;
        birthday = info.birthday != 0 ? info.birthday : birthday;
        familyDue = info.familyDate != 0 ? info.familyDate : familyDue;
        premiumDue = info.premiumDate != 0 ? info.premiumDate : premiumDue;
        plusDue = info.plusDate != 0 ? info.plusDate : plusDue;
        educationDue = info.educationDate != 0 ? info.educationDate : educationDue;
        banEndTime = info.banEndTime != 0 ? info.banEndTime : banEndTime;
        return this;
    }

    public ServerFriend setSticky(int sticky) {
        this.sticky = sticky;
        return this;
    }

    /** The signed-in user's own row (ProfileManager.toServerFriend gives it the user's uid). */
    public boolean isSelf() {
        // An empty uid never counts as self, even when the profile's uid is empty too.
        return !TextUtils.isEmpty(uid) && TextUtils.equals(uid, ProfileManager.getInstance().uid);
    }

    public boolean isFriendPeople() {
        return relationType == 13;
    }

    /**
     * A friend or contact (FriendRequestDetailsFragment hands a requester who became one over to the
     * relation details). Body lost; written from its sites: ServerFriendUtils.acceptAsContact sets
     * relation 13, the friend relation.
     */
    public boolean isContact() {
        // Same test as isFriendPeople.
        return relationType == 13;
    }

    /**
     * A friend request with this user waits for an answer (JTGroupMemberListSupportFragment's member
     * row, FindContactsSupportFragment's contact row). Body lost; written from its sites and
     * ROFriendRequest: a stored request of this uid that has not expired.
     */
    public boolean isPending() {
        // Opens and closes its own Realm on each call, so it also works on an unmanaged friend.
        // Every call runs a query on the calling thread.
        try (Realm realm = com.zenrimex.cyvabex.realm.RealmHelper.getInstance()) {
            ROFriendRequest request = realm.where(ROFriendRequest.class).equalTo("uid", uid).findFirst();
            // Only the first stored request for the uid is looked at; an expired one counts as not
            // pending.
            return request != null && !request.isExpired();
        }
    }

    /**
     * The note sent with a friend request (CallLogSender.buildInviteRequest). Body lost; written from
     * its site: the name the sender gave the friend (SendFriendRequestActivity sets it first).
     */
    public String getInviteNote() {
        return name;
    }

    /**
     * Runs inside the transaction before a friend from the server is stored (CallLogSender.saveFriend).
     * Body lost; written from its twin ServerFriendUtils.createNew: the stored row's own settings are kept.
     */
    public void prepare(Realm realm) {
        // Must run before the copy replaces the row, or the user's settings on the old row are
        // lost.
        ServerFriend stored = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
        // With no stored row, the friend keeps the values it arrived with.
        if (stored != null && stored != this) {
            keepOwnSettings(stored);
        }
    }

    /** Takes the settings the user gave the old row of this friend (mute, sticky, favourite, ringtones). */
    public void keepOwnSettings(ServerFriend old) {
        // Channel ids, the control counters and the pods are not carried over; only these five
        // fields are.
        mute = old.mute;
        sticky = old.sticky;
        favorite = old.favorite;
        imRingtone = old.imRingtone;
        callRingtone = old.callRingtone;
    }

    public boolean isBlockedPeople() {
        return relationType == 16;
    }

    /** A CyvaBex account: its uid is a server one (MtcExtUtils.Mtc_UserIsValidUid's "9999_" prefix). */
    public boolean isCyvaBex() {
        // Tests only the prefix, so any uid starting with "9999_" passes.
        return !TextUtils.isEmpty(uid) && uid.startsWith("9999_");
    }

    /** Removed on the server: FriendSyncUtils marks a deleted uid's row with server type 15. */
    public boolean isDeleted() {
        return serverRelationType == 15;
    }

    /** Anyone but a friend (BlockImpl's "strangers" are every relation other than 13). */
    public boolean isStranger() {
        // Blocked users (16) count as strangers too.
        return relationType != 13;
    }

    public String getCyvaBexId() {
        return cyvabexId;
    }

    public void setCyvaBexId(String cyvabexId) {
        this.cyvabexId = cyvabexId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setLoginCountry(String loginCountry) {
        this.loginCountry = loginCountry;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setSuspect(String suspect) {
        this.suspect = suspect;
    }

    public void setBanEndTime(long banEndTime) {
        this.banEndTime = banEndTime;
    }

    public void setOutPhone(String outPhone) {
        this.outPhone = outPhone;
    }

    public void setPlatinumFamilyOwnerDue(long platinumFamilyOwnerDue) {
        this.platinumFamilyOwnerDue = platinumFamilyOwnerDue;
    }

    public void setPlatinumFamilyMemberDue(long platinumFamilyMemberDue) {
        this.platinumFamilyMemberDue = platinumFamilyMemberDue;
    }

    public void setKidsPremiumDue(long kidsPremiumDue) {
        this.kidsPremiumDue = kidsPremiumDue;
    }

    public void setOnlineState(int onlineState) {
        this.onlineState = onlineState;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setPremiumDue(long premiumDue) {
        this.premiumDue = premiumDue;
    }

    public void setPlusDue(long plusDue) {
        this.plusDue = plusDue;
    }

    public void setFamilyDue(long familyDue) {
        this.familyDue = familyDue;
    }

    public void setEducationDue(long educationDue) {
        this.educationDue = educationDue;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setRequireOrgInvite(int requireOrgInvite) {
        this.requireOrgInvite = requireOrgInvite;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOnlineState() {
        return onlineState;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public RORingtone getImRingtone() {
        return imRingtone;
    }

    public RORingtone getCallRingtone() {
        return callRingtone;
    }

    public void setImRingtone(RORingtone imRingtone) {
        this.imRingtone = imRingtone;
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

    public int getSticky() {
        return sticky;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    /** The relation's time as the server last wrote it (the friend sync compares it with the local one). */
    public double getServerTimestamp() {
        return serverTimestamp;
    }

    public void setServerTimestamp(double serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    /** The relation type the server last reported; 15 marks a relation the server no longer lists. */
    public int getServerRelationType() {
        return serverRelationType;
    }

    public void setServerRelationType(int serverRelationType) {
        this.serverRelationType = serverRelationType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVersion() {
        return version;
    }

    public long getPremiumDue() {
        return premiumDue;
    }

    public long getPlusDue() {
        return plusDue;
    }

    public long getFamilyDue() {
        return familyDue;
    }

    public long getEducationDue() {
        return educationDue;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getRelationship() {
        return relationship;
    }

    /**
     * The friend's own phone number as shown on the call screen; empty when the friend has none.
     */
    public String getDisplayPhone() {
        // Never null, so the call screen can show it without a check.
        return phone == null ? "" : phone;
    }

    public String getOutPhone() {
        return outPhone;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getLoginCountry() {
        return loginCountry;
    }

    /** The account's user uri (phone or user name form), when the server gave one. */
    public String getUserId() {
        return userId;
    }

    /** The name of the phone contact the friend was found by. */
    public String getContactName() {
        return contactName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getRegion() {
        return region;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getFriendSince() {
        return friendSince;
    }

    public long getBlockTime() {
        return blockTime;
    }

    public long getBanEndTime() {
        return banEndTime;
    }

    public int getSensitivityControlCount() {
        return sensitivityControlCount;
    }

    public void setSensitivityControlCount(int count) {
        sensitivityControlCount = count;
    }

    public int getKidsFriendControlCount() {
        return kidsFriendControlCount;
    }

    public void setKidsFriendControlCount(int count) {
        kidsFriendControlCount = count;
    }

    public int getKidsParentControlCount() {
        return kidsParentControlCount;
    }

    public void setKidsParentControlCount(int count) {
        kidsParentControlCount = count;
    }

    public int getTalkiePodsControlCount() {
        return talkiePodsControlCount;
    }

    public void setTalkiePodsControlCount(int count) {
        talkiePodsControlCount = count;
    }

    /** Body lost; written from its sites (RealmTransactionTask:78 adds the owner's pods; schema kidsTalkiePodsList). */
    public RealmList<ROTalkiePods> getTalkiePods() {
        // Returns the list itself, not a copy. On a managed friend, changes to it need a write
        // transaction.
        return kidsTalkiePodsList;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public long getContactTime() {
        return contactTime;
    }

    public int getSourceType() {
        return sourceType;
    }

    @Override
    public int describeContents() {
        // No file descriptors: the parcel holds one string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole friend goes in as one JSON string; CREATOR reads it back with JSONHelper.
        dest.writeString(JSONHelper.toJson(this));
    }
}
