/*
 * Gathers the app's friend, contact, call, group, member and moment records into one Person value
 * that screens pass around and parcel. Each create/from* factory starts from create(uri, uid,
 * displayName). When the source links a ServerFriend, the factory fills the remaining fields
 * through fromServerFriend and usually replaces the name with the source's own display name.
 * Equality and hash depend on uid alone. writeToParcel and Creator must keep the same field order,
 * and extras holds the String tracking values that the putUserInfo* and set* methods store.
 */
package com.zenrimex.cyvabex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.OutCallConversation;
import com.zenrimex.cyvabex.calllog.OutSMSConversation;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import io.realm.Realm;

import unnamed.CallConversationUtils;
import unnamed.ChatUtils;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.FriendNameKt;
import unnamed.RORelation;

/**
 * 人物统一模型
 * <p>
 * 拥有基础用户信息，其他信息按需设置
 */
public class Person implements Parcelable, Cloneable {

    /* ---------- 基础用户信息 ---------- */
    /** 用户 id */
    public String uid;

    /** 显示名 */
    public String displayName;

    /* ---------- 其他信息 ---------- */
    /** 头像 */
    public String avatarUrl;
    /** 别名 */
    public String contactName;
    /** 备用昵称 */
    public String shortName;
    /** 状态文本 */
    public String statusText;
    /** 区域 */
    public String region;
    public String cyvaBexId;
    public String relationship;
    /**
     * The no-arg constructor defaults this to 15. isFriendPeople tests for 13 and isBlockedPeople
     * tests for 16.
     */
    public int relationType;
    /** 昵称 */
    public String nickName;
    public boolean favorite;
    /**
     * No factory here sets it; it is written to and read from the parcel only.
     */
    public boolean hidden;

    /* ---------- ServerFriend ---------- */
    public int onlineState;
    public long lastOnlineTime;
    public boolean isVerified;
    public boolean isMuted;
    public long createTime;
    public long joinTime;
    public long friendSince;
    public long blockTime;
    /** When a suspended account's ban ends (server time, ms); 0 when it was never banned. */
    public long banEndTime;
    public long lastActiveTime;
    public long contactTime;
    public String packageName;
    public String deviceModel;
    public String version;
    public String loginCountry;
    /** The person's own, out-call and parent's phone numbers (JusRiskControl's whitelist). */
    public String phone;
    public String outPhone;
    public String parentPhone;

    public String uri;
    /**
     * Only fromServerMember sets it, from the member's alias.
     */
    public String memberAlias;

    public int sourceType;

    /**
     * Maps String keys such as arg_from and arg_from_page to String values; writeToParcel casts
     * every key and value to String, so a value of any other type makes it throw
     * ClassCastException.
     */
    public Map extras;

    /** The memberships' expiry times and the small avatar, as the friend record gives them. */
    public long familyDate;
    public long premiumDate;
    public long plusDate;
    public long educationDate;
    public long platinumFamilyOwnerDue;
    public long platinumFamilyMemberDue;
    public long kidsPremiumDue;
    public String avatarSmall;
    /** A suggested contact's count of friends in common (SuggestedContactStorage copies it into RecommendContact). */
    public int mutualNumber;
    public String gender;
    public long birthday;

    /**
     * The factories build on this constructor, giving relationType 15 and an empty extras map;
     * copy's clone and the parcel Creator do not.
     */
    public Person() {
        relationType = 15;
        extras = new HashMap();
    }

    /**
     * Leaves relationType at 0 and extras null; the parcel Creator uses it and sets both itself.
     */
    public Person(int i) {}

    public static Person copy(Person person) {
        try {
            // Person does not override clone, so Object.clone makes a shallow copy. The copy
            // shares the extras map with the original, and a putUserInfo* call on one shows in the
            // other. If cloning throws, the fallback keeps only uid and displayName.
            return (Person) person.clone();
        } catch (CloneNotSupportedException e) {
            LogUtils.e("JTError", "Person.create fail", e);
            Person newPerson = new Person();
            newPerson.uid = person.uid;
            newPerson.displayName = person.displayName;
            return newPerson;
        }
    }

    public static Person create(String uri, String uid, String displayName) {
        Person person = new Person();
        person.uri = uri;
        person.uid = uid;
        person.displayName = displayName;
        return person;
    }

    /** The stored friend of that uid when there is one, else a Person of the given values. */
    public static Person create(Realm realm, String uid, String uri, String name) {
        // Uses the first stored ServerFriend whose uid field matches; uri and name are used only
        // when none matches.
        ServerFriend friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
        return friend != null ? fromServerFriend(friend) : create(uri, uid, name);
    }

    public static Person create(Person person) {
        return copy(person);
    }

    public static Person create(CallLog callLog) {
        return fromCallLog(callLog);
    }

    public static Person create(Contact contact) {
        return fromContact(contact);
    }

    public static Person create(Conversation conversation) {
        return fromGroupMember(conversation);
    }

    public static Person create(ServerFriend serverFriend) {
        return fromServerFriend(serverFriend);
    }

    public static Person create(com.zenrimex.cyvabex.realm.RecommendContact contact) {
        // Only uri, uid and display name are taken from a recommended contact.
        return create(contact.getUri(), contact.getUid(), contact.getDisplayName());
    }

    public static Person create(ServerGroup serverGroup) {
        return fromServerGroup(serverGroup);
    }

    public static Person create(ServerMember serverMember) {
        return fromServerMember(serverMember);
    }

    /** An out call's peer: its uid and name, with the number of its friend record. */
    public static Person create(OutCallConversation conversation) {
        ServerFriend friend = conversation.getServerFriend();
        return create(null, conversation.getUid(), conversation.getName()).setPhone(friend != null ? friend.phone : null);
    }

    /** An out SMS's peer: its uid, the row's title and the number the messages go to. */
    public static Person create(OutSMSConversation conversation) {
        return create(null, conversation.getUid(), conversation.getDisplayName()).setPhone(conversation.realmGet$phone());
    }

    /**
     * Tries the friend, then the group, and otherwise builds a Person with the phone number as
     * uri; in every branch the name comes from CallConversationUtils and replaces the friend's or
     * group's own name.
     */
    public static Person fromChatMember(CallConversation chatMember) {
        if (chatMember.getServerFriend() != null) {
            Person person = fromServerFriend(chatMember.getServerFriend());
            person.displayName = CallConversationUtils.getDisplayName(chatMember);
            return person;
        } else if (chatMember.getServerGroup() != null) {
            Person person = fromServerGroup(chatMember.getServerGroup());
            person.displayName = CallConversationUtils.getDisplayName(chatMember);
            return person;
        } else {
            return create(chatMember.getPhoneNumber(), chatMember.getUid(), CallConversationUtils.getDisplayName(chatMember));
        }
    }

    /**
     * The linked friend's fields, with the conversation's display name in place of the friend's
     * name; without a friend, only uri, uid and that name are set.
     */
    public static Person fromGroupMember(Conversation groupMember) {
        if (groupMember.getServerFriend() != null) {
            Person person = fromServerFriend(groupMember.getServerFriend());
            person.displayName = ConversationsKt.displayName(groupMember);
            return person;
        } else {
            return create(groupMember.getUri(), groupMember.getUid(), ConversationsKt.displayName(groupMember));
        }
    }

    /**
     * The moment's author: the linked friend with the friend's own display name, or else the uid
     * and name stored on the moment.
     */
    public static Person fromMomentUser(Moment n) {
        if (n.getServerFriend() != null) {
            return fromServerFriend(n.getServerFriend());
        } else {
            return create(null, n.getUid(), n.getName());
        }
    }

    public static Person fromRealmFriend(RORelation roRelation) {
        // Takes the first usable link in the order friend, group, member. A link is skipped when
        // it is null, or when it is a managed Realm object that is no longer valid; unmanaged
        // objects pass. With no usable link, uid, name and avatarUrl come from the relation
        // itself.
        if (roRelation.getServerFriend() != null && !(roRelation.getServerFriend().isManaged() && !roRelation.getServerFriend().isValid())) {
            return fromServerFriend(roRelation.getServerFriend());
        } else if (roRelation.serverGroup != null && !(roRelation.serverGroup.isManaged() && !roRelation.serverGroup.isValid())) {
            return fromServerGroup(roRelation.serverGroup);
        } else if (roRelation.serverMember != null && !(roRelation.serverMember.isManaged() && !roRelation.serverMember.isValid())) {
            return fromServerMember(roRelation.serverMember);
        } else {
            Person person = create(null, roRelation.getUid(), roRelation.getName());
            person.avatarUrl = roRelation.avatarUrl;
            return person;
        }
    }

    public static Person fromCallLog(CallLog callLog) {
        return create(callLog.getUserId(), callLog.getUid(), callLog.getDisplayName());
    }

    /**
     * In both branches contactName is the contact's own name, which replaces the friend's
     * contactName.
     */
    public static Person fromContact(Contact friend) {
        if (friend.getServerFriend() != null) {
            Person person = fromServerFriend(friend.getServerFriend());
            person.contactName = friend.getName();
            return person;
        } else {
            Person person = create(friend.getPhoneUri(), friend.getUid(), friend.getDisplayName());
            person.contactName = friend.getName();
            return person;
        }
    }

    /**
     * Only uid and displayName are set; uri stays null and the other fields keep their
     * constructor defaults.
     */
    public static Person fromServerGroup(ServerGroup serverGroup) {
        return create(null, serverGroup.getUid(), serverGroup.getDisplayName());
    }

    /**
     * Copies the friend record field by field: uri is the friend's user id, and displayName is the
     * name FriendNameKt picks with a null second argument. memberAlias, hidden, mutualNumber and
     * extras keep their defaults.
     */
    public static Person fromServerFriend(ServerFriend serverFriend) {
        Person person = create(serverFriend.getUserId(), serverFriend.getUid(), FriendNameKt.getDisplayName(serverFriend, null));
        person.avatarUrl = serverFriend.getAvatarUrl();
        person.contactName = serverFriend.getContactName();
        person.shortName = serverFriend.getShortName();
        person.statusText = serverFriend.getStatusText();
        person.cyvaBexId = serverFriend.getCyvaBexId();
        person.relationship = serverFriend.getRelationship();
        person.relationType = serverFriend.getRelationType();
        person.packageName = serverFriend.getPackageName();
        person.deviceModel = serverFriend.getDeviceModel();
        person.version = serverFriend.getVersion();
        person.loginCountry = serverFriend.getLoginCountry();
        person.phone = serverFriend.getPhone();
        person.outPhone = serverFriend.getOutPhone();
        person.parentPhone = serverFriend.getParentPhone();
        person.onlineState = serverFriend.getOnlineState();
        person.lastOnlineTime = serverFriend.getLastOnlineTime();
        person.isVerified = FriendNameKt.isVerified(serverFriend);
        person.isMuted = FriendNameKt.isMuted(serverFriend);
        person.createTime = serverFriend.getCreateTime();
        person.region = serverFriend.getRegion();
        person.joinTime = serverFriend.getJoinTime();
        person.friendSince = serverFriend.getFriendSince();
        person.blockTime = serverFriend.getBlockTime();
        person.banEndTime = serverFriend.getBanEndTime();
        person.lastActiveTime = serverFriend.getLastActiveTime();
        person.contactTime = serverFriend.getContactTime();
        person.sourceType = serverFriend.getSourceType();
        person.nickName = serverFriend.getNickName();
        person.favorite = serverFriend.isFavorite();
        person.avatarSmall = serverFriend.getThumbnailUrl();
        person.familyDate = serverFriend.familyDue;
        person.premiumDate = serverFriend.premiumDue;
        person.plusDate = serverFriend.plusDue;
        person.educationDate = serverFriend.educationDue;
        person.platinumFamilyOwnerDue = serverFriend.platinumFamilyOwnerDue;
        person.platinumFamilyMemberDue = serverFriend.platinumFamilyMemberDue;
        person.kidsPremiumDue = serverFriend.kidsPremiumDue;
        person.gender = serverFriend.gender;
        person.birthday = serverFriend.birthday;
        return person;
    }

    /** The current user (the profile's uid), as fromServerMember tells the own entry apart. */
    public boolean isSelf() {
        // TextUtils.equals treats two nulls as equal, so a null uid matches a profile whose uid is
        // also null.
        return TextUtils.equals(uid, ProfileManager.getInstance().uid);
    }

    public static Person fromServerMember(ServerMember serverMember) {
        Person person;
        // The own uid is checked first, so the current user's entry uses the profile's friend
        // record even when the member links a different friend. The name comes from ChatUtils in
        // every branch, and memberAlias is set after all three.
        if (TextUtils.equals(serverMember.getUid(), ProfileManager.getInstance().uid)) {
            person = fromServerFriend(ProfileManager.getInstance().getServerFriend());
            person.displayName = ChatUtils.getDisplayName(serverMember);
        } else if (serverMember.getServerFriend() != null) {
            person = fromServerFriend(serverMember.getServerFriend());
            person.displayName = ChatUtils.getDisplayName(serverMember);
        } else {
            person = create(null, serverMember.getUid(), ChatUtils.getDisplayName(serverMember));
        }
        person.memberAlias = serverMember.getAlias();
        return person;
    }

    public boolean isFriendPeople() {
        // True only for relationType 13, so the constructor default of 15 is neither a friend nor
        // blocked.
        return relationType == 13;
    }

    public boolean isBlockedPeople() {
        return relationType == 16;
    }

    /** A suspended account: its ban ends later than the server's time now. */
    public boolean isBanned() {
        // banEndTime 0 gives false. A banEndTime 1,000 ms after the current server time gives true
        // for one more second.
        return banEndTime > unnamed.ServerTimeSync.getServerTimeMillis();
    }

    /** A CyvaBex account (a server uid); a contact known only by phone has its number as uid. */
    public boolean isCyvaBex() {
        return com.zenrimex.cyvabex.utils.MtcExtUtils.Mtc_UserIsValidUid(uid);
    }

    /**
     * These setters return this so a Person can be built in one expression, as
     * create(OutCallConversation) does with setPhone.
     */
    public Person setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public Person setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public Person setBirthday(long birthday) {
        this.birthday = birthday;
        return this;
    }

    public Person setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public Person setCyvaBexId(String cyvaBexId) {
        this.cyvaBexId = cyvaBexId;
        return this;
    }

    public Person setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public Person setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
        return this;
    }

    /**
     * Writes avatarUrl; no separate large-avatar field exists.
     */
    public Person setAvatarLarge(String avatarLarge) {
        this.avatarUrl = avatarLarge;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUri() {
        return uri;
    }

    /**
     * The putUserInfo* methods are chainable forms of the set* methods below. Each stores one
     * String under its own arg_ key in extras and replaces any earlier value under that key.
     */
    public final Person putUserInfoAddFrom(String from) {
        setFrom(from);
        return this;
    }

    public final Person putUserInfoFromPage(String fromPage) {
        setFromPage(fromPage);
        return this;
    }

    public final Person putUserInfoGroupName(String groupName) {
        setGroupName(groupName);
        return this;
    }

    public final Person putUserInfoMemberName(String groupMemberName) {
        setGroupMemberName(groupMemberName);
        return this;
    }

    public final Person putUserInfoFromPath(String fromPath) {
        // Has no set* counterpart and writes its arg_from_path key directly.
        extras.put("arg_from_path", fromPath);
        return this;
    }

    /** The action the person's page was opened for ("detail"), kept with the other tracking extras. */
    public final Person putUserInfoAction(String action) {
        extras.put("arg_action", action);
        return this;
    }

    public final Person putUserInfoPreviousPage(String previousPage) {
        setPreviousPage(previousPage);
        return this;
    }

    public final void setFrom(String from) {
        extras.put("arg_from", from);
    }

    public final void setFromPage(String fromPage) {
        extras.put("arg_from_page", fromPage);
    }

    public final void setGroupName(String groupName) {
        extras.put("arg_group_name", groupName);
    }

    public final void setGroupMemberName(String groupMemberName) {
        extras.put("arg_group_member_name", groupMemberName);
    }

    public final void setPreviousPage(String previousPage) {
        extras.put("arg_previous_page", previousPage);
    }

    /**
     * Builds a new, unmanaged ServerFriend from the fields listed here; uri, the phone numbers,
     * membership dates, avatarSmall, favorite, hidden, memberAlias and extras are not carried
     * over.
     */
    public final ServerFriend toServerFriend() {
        ServerFriend serverFriend = new ServerFriend();
        serverFriend.uid = uid;
        serverFriend.name = displayName;
        serverFriend.avatarUrl = avatarUrl;
        serverFriend.contactName = contactName;
        serverFriend.shortName = shortName;
        serverFriend.statusText = statusText;
        serverFriend.cyvabexId = cyvaBexId;
        serverFriend.relationship = relationship;
        serverFriend.setRelationType(relationType);
        serverFriend.packageName = packageName;
        serverFriend.deviceModel = deviceModel;
        serverFriend.version = version;
        serverFriend.loginCountry = loginCountry;
        serverFriend.onlineState = onlineState;
        serverFriend.lastOnlineTime = lastOnlineTime;
        serverFriend.verified = isVerified ? 1 : 0;
        serverFriend.mute = isMuted ? 1 : 0;
        serverFriend.createTime = createTime;
        serverFriend.region = region;
        serverFriend.joinTime = joinTime;
        serverFriend.friendSince = friendSince;
        serverFriend.blockTime = blockTime;
        serverFriend.banEndTime = banEndTime;
        serverFriend.lastActiveTime = lastActiveTime;
        serverFriend.contactTime = contactTime;
        serverFriend.sourceType = sourceType;
        serverFriend.gender = gender;
        serverFriend.birthday = birthday;

        serverFriend.nickName = nickName;
        // A null or empty nickName falls back to displayName, so nickName "" with displayName "x"
        // gives "x".
        if (TextUtils.isEmpty(serverFriend.nickName)) {
            serverFriend.nickName = displayName;
        }

        return serverFriend;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Two Persons are equal when they are of the same class and have equal uids, and two null uids
     * count as equal; hashCode uses the same uid, so Person keeps its place in a set or map as
     * long as uid is unchanged.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Person person = (Person) o;
        return Objects.equals(uid, person.uid);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(uid);
    }

    @NonNull
    @Override
    public final String toString() {
        // Phone numbers, extras and the membership dates are left out of this text.
        return "Person{" +
                "uid='" + uid + '\'' +
                ", displayName='" + displayName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", relationType=" + relationType +
                ", relationship='" + relationship + '\'' +
                ", cyvaBexId='" + cyvaBexId + '\'' +
                ", onlineState=" + onlineState +
                ", lastOnlineTime=" + lastOnlineTime +
                ", version='" + version + '\'' +
                ", packageName='" + packageName + '\'' +
                ", loginCountry='" + loginCountry + '\'' +
                '}';
    }

    /**
     * The write order is a contract with Creator.createFromParcel, so a new field must be written
     * and read at the same place. onlineState, lastOnlineTime, isVerified, isMuted, createTime,
     * region and mutualNumber are not written, so a parceled copy has them at their defaults.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.uid);
        dest.writeString(this.displayName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.contactName);
        dest.writeString(this.shortName);
        dest.writeString(this.statusText);
        dest.writeString(this.cyvaBexId);
        dest.writeString(this.relationship);
        dest.writeInt(this.relationType);
        dest.writeString(this.packageName);
        dest.writeString(this.deviceModel);
        dest.writeString(this.version);
        dest.writeString(this.loginCountry);
        dest.writeLong(this.joinTime);
        dest.writeLong(this.friendSince);
        dest.writeLong(this.blockTime);
        dest.writeLong(this.banEndTime);
        dest.writeLong(this.lastActiveTime);
        dest.writeLong(this.contactTime);
        dest.writeInt(this.sourceType);
        dest.writeString(this.nickName);
        dest.writeString(this.memberAlias);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hidden ? (byte) 1 : (byte) 0);
        // Writes extras as a count followed by key/value string pairs; extras must not be null
        // here.
        dest.writeInt(this.extras.size());
        for (Object o : extras.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            dest.writeString((String) entry.getKey());
            dest.writeString((String) entry.getValue());
        }
        dest.writeString(this.avatarSmall);
        dest.writeLong(this.familyDate);
        dest.writeLong(this.premiumDate);
        dest.writeLong(this.plusDate);
        dest.writeLong(this.educationDate);
        dest.writeLong(this.platinumFamilyOwnerDue);
        dest.writeLong(this.platinumFamilyMemberDue);
        dest.writeLong(this.kidsPremiumDue);
        dest.writeString(this.gender);
        dest.writeLong(this.birthday);
        dest.writeString(this.phone);
        dest.writeString(this.outPhone);
        dest.writeString(this.parentPhone);
    }

    public static final Parcelable.Creator<Person> CREATOR = new Creator();

    /** Reads a Person in the order writeToParcel writes it. */
    static final class Creator implements Parcelable.Creator<Person> {
        @Override
        public Person createFromParcel(Parcel source) {
            // Person(0) skips the default constructor, so the defaults are set here before the
            // parcel values overwrite them.
            Person person = new Person(0);
            person.relationType = 15;
            person.extras = new HashMap<>();
            person.uri = source.readString();
            person.uid = source.readString();
            person.displayName = source.readString();
            person.avatarUrl = source.readString();
            person.contactName = source.readString();
            person.shortName = source.readString();
            person.statusText = source.readString();
            person.cyvaBexId = source.readString();
            person.relationship = source.readString();
            person.relationType = source.readInt();
            person.packageName = source.readString();
            person.deviceModel = source.readString();
            person.version = source.readString();
            person.loginCountry = source.readString();
            person.joinTime = source.readLong();
            person.friendSince = source.readLong();
            person.blockTime = source.readLong();
            person.banEndTime = source.readLong();
            person.lastActiveTime = source.readLong();
            person.contactTime = source.readLong();
            person.sourceType = source.readInt();
            person.nickName = source.readString();
            person.memberAlias = source.readString();
            person.favorite = source.readByte() != 0;
            person.hidden = source.readByte() != 0;
            // A negative count is read as 0, which gives an empty map; the loop must read exactly
            // as many strings as writeToParcel wrote, or every later field is misread.
            int max = Math.max(source.readInt(), 0);
            person.extras = new HashMap<>(max);
            for (int i4 = 0; i4 < max; i4++) {
                String key = source.readString();
                String value = source.readString();
                person.extras.put(key, value);
            }
            person.avatarSmall = source.readString();
            person.familyDate = source.readLong();
            person.premiumDate = source.readLong();
            person.plusDate = source.readLong();
            person.educationDate = source.readLong();
            person.platinumFamilyOwnerDue = source.readLong();
            person.platinumFamilyMemberDue = source.readLong();
            person.kidsPremiumDue = source.readLong();
            person.gender = source.readString();
            person.birthday = source.readLong();
            person.phone = source.readString();
            person.outPhone = source.readString();
            person.parentPhone = source.readString();
            return person;
        }

        @Override
        public Person[] newArray(int i) {
            return new Person[i];
        }
    }
}
