/*
 * CallLog is one stored chat entry. It can be a message, a call record or a notice. It is a Realm
 * object keyed by logId, a Parcelable and a list item whose view type comes from getItemType.
 * getItemType checks, in a fixed order, the system-message flags, kids-group, special-id, call,
 * voice and control cases, then switches on the type string and the incoming flag. createOutgoing
 * builds an entry marked incoming and chooses readState from the type, the uid, the fake flag and
 * a Realm lookup. createFromPerson builds an entry sent by the current profile. writeToParcel and
 * Creator.createFromParcel must keep the same field order, because the parcel carries no field
 * names.
 */
package com.zenrimex.cyvabex.calllog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.sticker.ROImSticker;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePodsControl;

import java.util.LinkedHashSet;
import java.util.UUID;

import unnamed.CallLogUtils;
import unnamed.CallerInfo;
import io.realm.Case;
import unnamed.ChatSupportFragment;
import unnamed.BuildFlags;
import unnamed.KidsFriendControl;
import unnamed.MessageHelper;
import unnamed.MtcExtUtils;
import unnamed.ParentControlRecord;
import io.realm.Realm;
import unnamed.ServerTimeSync;
import unnamed.TagInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * Entries are equal and hash alike by logId alone, so list and set operations treat two objects
 * with the same key as the same entry.
 */
public class CallLog extends RealmObject implements Parcelable, MultiItemEntity {
    /**
     * equals and hashCode both read this key. Any entry whose logId has not been set yet keeps the
     * int default 0.
     */
    @PrimaryKey
    public int logId;
    public String serverCallId;
    public long timestamp;
    public long updateTime;
    public boolean incoming;
    public int state;
    /**
     * isRead counts 2 and above as read. createOutgoing stores 0, 1 or 2 here, and
     * createFromPerson always stores 2.
     */
    public int readState;
    /**
     * Holds the send state as well: getSendState and setSendState read and write this same field,
     * and the parcel carries it through getSendState.
     */
    public int reason;
    public String uid;
    public String type;
    public boolean kidsGroupStranger;
    public long duration;
    public String name;
    public int msgId;
    public String content;
    public String senderUid;
    public String senderName;
    public String imdnId;
    public String userData;
    public int parentalControl;
    public ROFileUrl fileUrl;
    public KidsFriendControl richContent;
    public ROImSticker sticker;
    public ROTalkiePodsControl talkiePodsControl;
    public ROLink link;
    public String remoteUrl;
    public CallerInfo richMeta;
    public ParentControlRecord richPayload;
    public RealmList scheduleInfo;
    public ROPoll poll;

    /**
     * Holds the peer id. setPeerId, getPeerId and getUserId all go through this field.
     */
    public String uri;
    public String outPhone;

    public String extraInfo;
    public int voiceStatus;
    public String voiceText;
    public long expireTime;
    public String coverUrl;
    public String coverTitle;
    /**
     * Read and written only through getCallExtra and setCallExtra.
     */
    public CallLogWrapper replyCallLog;
    public String replyImdnId;
    public String replyOriginalImdnId;
    public long replyCount;
    public RealmList<CallLog> reactCallLogList;
    /**
     * Both constructor paths set this to true. The parcel never carries it, so a parcelled copy is
     * always visible.
     */
    public boolean visible;

    /**
     * Gives a new entry an empty type, msgId -1 and empty content. The factories and getItemType
     * rely on these defaults when a caller sets nothing.
     */
    public CallLog() {
        // On a Realm proxy instance, the object context is injected before the default setters
        // below run.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$type("");
        setMsgId(-1);
        setContent("");
        visible = true;
    }

    /**
     * Receipt types and the listed notice types count as system messages, as does any type in
     * MessageHelper.groupTypes.
     */
    public final boolean isSystemMessage() {
        // Receipt entries are tested first, so they count as system messages whatever their type
        // string is.
        if (CallLogUtils.isReceiptType(this)) {
            return true;
        }

        // A switch on a String throws NullPointerException when the value is null, so type must
        // not be null when this runs.
        switch (realmGet$type()) {
            case "InviteFriend":
            case "FriendRequest":
            case "FriendGreeting":
            case "FriendWaiting":
            case "FriendStartChatting":
            case "Registered":
            case "NewGroup":
            case "GroupLeave":
            case "RiskWarning":
            case "CallLogAlert":
            case "ParentAccountAdded":
            case "CallStrangerForbid":
            case "ImStrangerForbid":
            case "StateTips":
            case "Conf":
            case "PollVote":
            case "PollEnd":
            case "AddFriendBlacklist":
            case "RemoveFriendBlacklist":
            case "ImBlacklist":
                return true;
        }
        return MessageHelper.groupTypes.contains(realmGet$type());
    }

    public final boolean isRead() {
        // Example: entries built by createOutgoing with readState 0 or 1 read as unread, and
        // entries from createFromPerson (readState 2) read as read.
        return getReadState() >= 2;
    }

    @Override
    public final int getItemType() {
        // Order decides the result. For example, a "Link" entry that is also a system message or a
        // kids-group stranger never reaches the Link cases.
        if (isSystemMessage()) {
            return 2;
        }

        if (isKidsGroupStranger()) {
            return 38;
        }

        // A "Link" from a special id returns 40 before the general "Link" case, which would give
        // 13 or 14.
        if (MtcExtUtils.isSpecialId(getUid()) && TextUtils.equals(realmGet$type(), "Link")) {
            return 40;
        }

        if (CallLogUtils.isCallRecord(this)) {
            // For paired cases here and below, the first value is used for incoming entries and
            // the second for outgoing ones.
            return isIncoming() ? 3 : 4;
        }

        if ("Voice".equals(realmGet$type())) {
            // Voice takes the transcribed layout when any of these hold: voiceStatus is 1,
            // voiceText is non-empty, or status is 0 and the file URL carries a non-empty
            // transcript. Example: status 2 with empty text gives 15 or 16.
            if (getVoiceStatus() == 1 ||
                    !TextUtils.isEmpty(getVoiceText()) ||
                    (getVoiceStatus() == 0 &&
                            realmGet$fileUrl() != null && !TextUtils.isEmpty(realmGet$fileUrl().getTranscript()))) {
                return isIncoming() ? 17 : 18;
            }

            return isIncoming() ? 15 : 16;
        }

        if ("TalkiePodsControl".equals(realmGet$type())) {
            // The control object must be set for this type. Its four reward states map to 44, and
            // any other control type maps to 50.
            final String controlType = getTalkiePodsControl().getType();
            if ("RewardClaimRequest".equals(controlType)
                    || "RewardAvailable".equals(controlType)
                    || "RewardClaimed".equals(controlType)
                    || "RewardUnavailable".equals(controlType)) {
                return 44;
            }
            return 50;
        }

        // Reached only when none of the checks above matched.
        switch (realmGet$type()) {
            case "Photo":
                return isIncoming() ? 9 : 10;

            case "Sticker":
                return isIncoming() ? 21 : 22;

            case "Text":
                return isIncoming() ? 5 : 6;

            case "Gif":
                return isIncoming() ? 23 : 24;

            case "Link":
                return isIncoming() ? 13 : 14;

            case "Location":
                return isIncoming() ? 19 : 20;

            case "Link.Photo":
                return 43;

            case "NameCard":
                return isIncoming() ? 7 : 8;

            case "LiveLocation":
                return isIncoming() ? 34 : 35;

            case "FamilyApply":
                return isIncoming() ? 36 : 37;

            case "Discount":
                return 39;

            case "ChatHistory":
                return isIncoming() ? 31 : 32;

            case "File":
                return isIncoming() ? 46 : 47;

            case "SensitivityControl":
                return 33;

            case "kidsFriendControl":
                return 41;

            case "kidsParentControl":
                return 42;

            case "ConfSchedule":
                return isIncoming() ? 27 : 28;

            case "OrgInvite":
            case "GroupShare":
                return isIncoming() ? 25 : 26;

            // SMS and the mention types share the plain text layouts 5 and 6.
            case "JtSms":
            case "At":
            case "AtAll":
            case "AtSelf":
                return isIncoming() ? 5 : 6;

            case "Poll":
                return isIncoming() ? 48 : 49;

            case "Movie":
                return isIncoming() ? 11 : 12;

            case "Doodle":
                return isIncoming() ? 29 : 30;

            case "GuideFixed":
                return 1;

            case "InactiveOrderLost":
            case "InactiveOrderRetrieved":
                return 45;

            default:
                // Unknown types: an incoming "Text.xxx" gets 5 and any other incoming type gets
                // 50, while every unknown outgoing type gets 6.
                if (isIncoming()) {
                    return realmGet$type().startsWith("Text.") ? 5 : 50;
                }
                return 6;
        }
    }

    /**
     * Builds an entry that is always marked incoming, with peerId stored in uri. State is 114 for
     * "Recall" or "React" and 101 otherwise. readState is chosen by the checks below, and msgId,
     * imdnId, content and userData are copied as given.
     */
    public static CallLog createOutgoing(int msgId, long timestamp, Realm realm,
                                         String uid, String peerId, String name, String type,
                                         String content, String userData,
                                         String senderUid, String senderName, String imdnId,
                                         boolean fake) {
        CallLog callLog = new CallLog();
        callLog.setPeerId(peerId);
        callLog.setUid(uid);
        callLog.setSenderUid(senderUid);
        callLog.setSenderName(senderName);
        callLog.setIncoming(true);
        callLog.setName(name);
        callLog.setTimestamp(timestamp);
        if ("Recall".equals(type) || "React".equals(type)) {
            callLog.setState(114);
        } else {
            callLog.setState(101);
        }

        // The value chosen here becomes readState. It is 2 for Recall, for pending control types
        // and for the support uid; 1 for fake entries or a matching stored entry; 0 otherwise.
        int post2Server;
        if ("Recall".equals(type)) {
            post2Server = 2;
        } else {
            boolean pending = false;
            if ("SensitivityControl".equals(type)) {
                if (BuildFlags.enabled) {
                    // TextUtils.equals(null, uid) is true only when uid is null, so these control
                    // types are pending only with the flag on and no uid.
                    pending = TextUtils.equals(null, uid);
                }
            } else if ("kidsFriendControl".equals(type)) {
                if (BuildFlags.enabled) {
                    // the static read only initializes the cache class
                    pending = TextUtils.equals(null, uid);
                }
            } else if ("kidsParentControl".equals(type)) {
                pending = BuildFlags.enabled && TextUtils.equals(null, uid);
            } else if ("TalkiePodsControl".equals(type)) {
                pending = BuildFlags.enabled && TextUtils.equals(null, uid);
            }

            if (pending) {
                post2Server = 2;
            } else if (TextUtils.equals(ChatSupportFragment.SUPPORT_UID, uid)) {
                post2Server = 2;
            } else if (fake) {
                post2Server = 1;
            } else if (msgId == -1 || realm == null) {
                post2Server = 0;
            } else {
                // Example: with uid "a" and msgId 7, a stored entry for "a" with readState 1 and
                // msgId 7 gives this new entry 1. If no such entry exists it gets 0.
                final boolean exist = realm.where(CallLog.class)
                        .equalTo("uid", uid, Case.SENSITIVE)
                        .equalTo("readState", 1)
                        .equalTo("msgId", msgId)
                        .findFirst() != null;
                if (exist) {
                    post2Server = 1;
                } else {
                    post2Server = 0;
                }
            }
        }
        callLog.setReadState(post2Server);
        callLog.realmSet$type(type);
        callLog.setImdnId(imdnId);
        callLog.setContent(content);
        callLog.setMsgId(msgId);
        callLog.setUserData(userData);
        return callLog;
    }

    /**
     * Builds an outgoing entry for a Person. The sender is the current profile, the timestamp
     * comes from the server clock, state is 100, readState is 2 and a fresh random UUID becomes
     * the imdnId.
     */
    public static CallLog createFromPerson(Person p, String type, String content) {
        CallLog callLog = new CallLog();
        callLog.setPeerId(p.uri);
        callLog.setUid(p.uid);

        callLog.setSenderUid(ProfileManager.getInstance().uid);
        callLog.setSenderName(ProfileManager.getInstance().getName());
        // For these ids, the sender name becomes the stored ServerMember name for the pair of peer
        // uid and own uid when one is found. The try-with-resources block closes the Realm
        // instance.
        if (MtcExtUtils.isNineNineDashId(p.uid)) {
            try (Realm realm = RealmHelper.getInstance()) {
                ServerMember serverMember = realm.where(ServerMember.class)
                        .equalTo("id", ServerMember.joinWithDot(p.uid, ProfileManager.getInstance().uid), Case.SENSITIVE)
                        .findFirst();
                if (serverMember != null) {
                    callLog.setSenderName(serverMember.getName());
                }
            }
        }

        callLog.setIncoming(false);
        callLog.setName(p.displayName);
        callLog.setTimestamp(ServerTimeSync.getServerTimeMillis());
        callLog.setState(100);
        callLog.setReadState(2);
        callLog.realmSet$type(type);
        // Every call gets a new random id, so two entries built from the same input still differ
        // in imdnId.
        callLog.setImdnId(UUID.randomUUID().toString());
        callLog.setContent(content);
        return callLog;
    }


    /**
     * Reorders the arguments for createOutgoing. The uri argument becomes the peer id, and the
     * result is marked incoming.
     */
    public static CallLog newInCallLog(Realm realm, int msgId, String uid, String uri, String name,
                                       String type, String content, String userData, long timestamp,
                                       String senderUid, String senderName, String imdnId, boolean fake) {
        return createOutgoing(msgId, timestamp, realm, uid, uri, name, type, content, userData,
                senderUid, senderName, imdnId, fake);
    }

    /**
     * Same result as createFromPerson.
     */
    public static CallLog newOutCallLog(Person p, String type, String content) {
        return createFromPerson(p, type, content);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getOutPhone() {
        return outPhone;
    }

    public RealmList<CallLog> getReactCallLogList() {
        return reactCallLogList;
    }

    /** The peer's account, as Person names it. */
    public String getUserId() {
        return uri;
    }

    /** The name the entry shows for its peer. */
    public String getDisplayName() {
        return name;
    }

    public CallerInfo getRichMeta() {
        return richMeta;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public ROLink getLink() {
        return link;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public int getLogId() {
        return logId;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setSticker(ROImSticker sticker) {
        this.sticker = sticker;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setTalkiePodsControl(ROTalkiePodsControl talkiePodsControl) {
        this.talkiePodsControl = talkiePodsControl;
    }

    public int getParentalControl() {
        return parentalControl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ROPoll getPoll() {
        return poll;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public RealmList getScheduleInfo() {
        return scheduleInfo;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public int getReadState() {
        return readState;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns the reason field; there is no separate send-state field.
     */
    public int getSendState() {
        return reason;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Writes uri, the same field getUri, getPeerId and getUserId read.
     */
    public void setPeerId(String peerId) {
        this.uri = peerId;
    }

    public CallLogWrapper getCallExtra() {
        return replyCallLog;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverTitle() {
        return coverTitle;
    }

    /**
     * Always returns null.
     */
    public TagInfo getTagInfo() {
        return null;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public int getState() {
        return state;
    }

    public ROImSticker getSticker() {
        return sticker;
    }

    public ROTalkiePodsControl getTalkiePodsControl() {
        return talkiePodsControl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUid() {
        return uid;
    }

    public String getPeerId() {
        return uri;
    }

    public String getUserData() {
        return userData;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public final boolean equals(Object o) {
        // Only logId is compared. Any other field may differ, and entries that still have logId 0
        // all compare equal.
        return this == o || o instanceof CallLog && getLogId() == ((CallLog) o).getLogId();
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public void setRichContent(KidsFriendControl richContent) {
        this.richContent = richContent;
    }

    @Override
    public final int hashCode() {
        // Matches equals: the same logId always gives the same hash.
        return getLogId();
    }

    public void setKidsGroupStranger(boolean kidsGroupStranger) {
        this.kidsGroupStranger = kidsGroupStranger;
    }

    public String getContent() {
        return content;
    }

    public void setRichPayload(ParentControlRecord richPayload) {
        this.richPayload = richPayload;
    }

    public String getImdnId() {
        return imdnId;
    }

    public void setRichMeta(CallerInfo richMeta) {
        this.richMeta = richMeta;
    }

    public void setLink(ROLink link) {
        this.link = link;
    }

    public boolean isIncoming() {
        return incoming;
    }

    /** A call record (audio, video or "MinCall"), as CallLogUtils.isCallRecord counts them. */
    public boolean isCall() {
        return CallLogUtils.isCallRecord(this);
    }

    /** An SMS of the phone out-call service (OutLogManager's "JtSms" logs). */
    public boolean isSms() {
        return "JtSms".equals(realmGet$type());
    }

    public boolean isFriendRequest() {
        // FriendRequestV2 is the friend request the notification handler counts and posts.
        return "FriendRequest".equals(realmGet$type()) || "FriendRequestV2".equals(realmGet$type());
    }

    /** An outgoing message whose send failed: state 109 (the state MtcUserManager.resendImInfo retries). */
    public boolean isSendFailed() {
        // True only for outgoing entries in state 109. Incoming entries in that state do not
        // count.
        return !incoming && getState() == 109;
    }

    /** A conference entry ("Conf", as isSystemMessage lists it). */
    public boolean isConf() {
        return "Conf".equals(realmGet$type());
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public KidsFriendControl getRichContent() {
        return richContent;
    }

    public void setParentalControl(int parentalControl) {
        this.parentalControl = parentalControl;
    }

    public boolean isKidsGroupStranger() {
        return kidsGroupStranger;
    }

    public void setPoll(ROPoll poll) {
        this.poll = poll;
    }

    /**
     * These realmGet$ and realmSet$ accessors read and write the fields directly here.
     * getItemType, toString and the parcel code use them.
     */
    public long realmGet$duration() {
        return duration;
    }

    public ROFileUrl realmGet$fileUrl() {
        return fileUrl;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void realmSet$fileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public void setScheduleInfo(RealmList scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    /**
     * Returns this, so a call to it can be chained, as in a factory that sets readState and then
     * other fields.
     */
    public CallLog setReadState(int readState) {
        this.readState = readState;
        return this;
    }

    @Override
    public final String toString() {
        // Prints only a subset of fields, such as logId, type, content and the file, sticker and
        // link objects. msgId is printed inside quotes.
        return "CallLog{" +
                "logId=" + getLogId() +
                ", serverCallId='" + getServerCallId() + '\'' +
                ", timestamp=" + getTimestamp() +
                ", incoming=" + isIncoming() +
                ", state=" + getState() +
                ", readState=" + getReadState() +
                ", uid='" + getUid() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", kidsGroupStranger=" + isKidsGroupStranger() +
                ", name='" + getName() + '\'' +
                ", msgId='" + getMsgId() + '\'' +
                ", content='" + getContent() + '\'' +
                ", senderUid='" + getSenderUid() + '\'' +
                ", senderName='" + getSenderName() + '\'' +
                ", imdnId='" + getImdnId() + '\'' +
                ", userData='" + getUserData() + '\'' +
                ", parentalControl=" + getParentalControl() +
                ", fileUrl=" + realmGet$fileUrl() +
                ", sticker=" + getSticker() +
                ", link=" + getLink() +
                '}';
    }


    public void setSendState(int sendState) {
        this.reason = sendState;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ParentControlRecord getRichPayload() {
        return richPayload;
    }

    public void setCallExtra(CallLogWrapper callExtra) {
        this.replyCallLog = callExtra;
    }

    /**
     * Writes 23 values in a fixed order that createFromParcel reads back one by one. Adding,
     * removing or reordering a write here without the same change in Creator shifts every later
     * field. Rich objects, replies, poll, cover and expiry fields are not parcelled.
     */
    @Override
    public final void writeToParcel(Parcel in, int flags) {
        in.writeInt(getLogId());
        in.writeString(getServerCallId());
        in.writeLong(getTimestamp());
        in.writeLong(getUpdateTime());
        // Booleans travel as a byte, 1 or 0, and the reader treats any non-zero byte as true.
        in.writeByte((byte) (isIncoming() ? 1 : 0));
        in.writeInt(getState());
        in.writeInt(getReadState());
        in.writeString(getPeerId());
        in.writeString(getUid());
        in.writeString(realmGet$type());
        in.writeByte((byte) (isKidsGroupStranger() ? 1 : 0));
        in.writeLong(realmGet$duration());
        in.writeInt(getSendState());
        in.writeString(getName());
        in.writeInt(getMsgId());
        in.writeString(getContent());
        in.writeString(getSenderUid());
        in.writeString(getSenderName());
        in.writeString(getImdnId());
        in.writeString(getUserData());
        in.writeInt(getVoiceStatus());
        in.writeString(getVoiceText());
        in.writeString(getExtraInfo());
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverTitle(String coverTitle) {
        this.coverTitle = coverTitle;
    }

    /**
     * Runs none of the default setup. Creator uses it and applies the defaults itself before
     * reading.
     */
    public CallLog(int i) {
    }

    /**
     * The Parcelable mechanism looks up this static field to rebuild CallLog objects.
     */
    public static final Parcelable.Creator<CallLog> CREATOR = new Creator();

    /** Reads a CallLog in the order writeToParcel writes it. */
    static final class Creator implements Parcelable.Creator<CallLog> {
        @Override
        public CallLog createFromParcel(Parcel parcel) {
            // Uses the int constructor, then repeats the proxy injection and defaults of the
            // no-arg constructor by direct field writes.
            CallLog callLog = new CallLog(0);
            if (callLog instanceof RealmObjectProxy) {
                ((RealmObjectProxy) callLog).realm$injectObjectContext();
            }
            callLog.type = "";
            callLog.msgId = -1;
            callLog.content = "";
            // visible is not in the parcel, so the default set here is the final value.
            callLog.visible = true;
            // Reads follow writeToParcel exactly: logId, serverCallId, timestamps, flags and
            // states, then peer id into uri and the send state into reason.
            callLog.logId = parcel.readInt();
            callLog.serverCallId = parcel.readString();
            callLog.timestamp = parcel.readLong();
            callLog.updateTime = parcel.readLong();
            callLog.incoming = parcel.readByte() != 0;
            callLog.state = parcel.readInt();
            callLog.readState = parcel.readInt();
            callLog.uri = parcel.readString();
            callLog.uid = parcel.readString();
            callLog.type = parcel.readString();
            callLog.kidsGroupStranger = parcel.readByte() != 0;
            callLog.duration = parcel.readLong();
            callLog.reason = parcel.readInt();
            callLog.name = parcel.readString();
            callLog.msgId = parcel.readInt();
            callLog.content = parcel.readString();
            callLog.senderUid = parcel.readString();
            callLog.senderName = parcel.readString();
            callLog.imdnId = parcel.readString();
            callLog.userData = parcel.readString();
            callLog.voiceStatus = parcel.readInt();
            callLog.voiceText = parcel.readString();
            callLog.extraInfo = parcel.readString();
            return callLog;
        }

        @Override
        public CallLog[] newArray(int i) {
            // Returns an array of nulls of length i, as Parcelable.Creator requires.
            return new CallLog[i];
        }
    }

}
