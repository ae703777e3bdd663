/*
 * Stores one call-log conversation as a Realm object, with public fields that are read and written
 * through accessor pairs. Many accessor names differ from the fields they touch: for example,
 * count maps to reason, video to incoming, remark to serverCallId, and sip URI to category. Some
 * fields are reached by two accessor pairs, so a write through either pair is seen by both. The
 * constructor puts the Realm context in place first, and only then sets the default values.
 */
package com.zenrimex.cyvabex.calllog;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;
import unnamed.JTDiscoverConfLog;

/**
 * Holds the data for one call conversation row, with plain getters and setters per field.
 */
public class CallConversation extends RealmObject {
    public String uri;
    public String uid;
    public String name;
    public int state;
    public String serverCallId;
    public long timestamp;
    public boolean incoming;
    public int reason;
    public String type;
    public String content;
    public long duration;
    public int unreadCount;
    public String category;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public ConfScheduledLog confScheduledLog;
    public JTDiscoverConfLog discoverConfLog;

    /**
     * The refresh hook runs before name and type are set, so it sees both while they are still
     * unset.
     */
    public CallConversation() {
        // Only a Realm proxy subclass passes this check, and its object context must be injected
        // before any field is written below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Name and type start as empty strings, not null, so readers and toString get "" by
        // default.
        setName("");
        realmSet$type("");
    }

    /**
     * Reads the same reason field as getReason, and setCount writes it, so count and reason are
     * one value.
     */
    public int getCount() {
        return this.reason;
    }

    public long getStartTime() {
        return this.timestamp;
    }

    public String getUid() {
        return this.uid;
    }

    public int getState() {
        return this.state;
    }

    /**
     * The phone number lives in uri, and setPhoneNumber writes the same field.
     */
    public String getPhoneNumber() {
        return this.uri;
    }

    /**
     * The group id shares the content field, so getContent returns whatever was set here.
     */
    public void setGroupId(String str) {
        this.content = str;
    }

    public void setScheduledLog(ConfScheduledLog confScheduledLog) {
        this.confScheduledLog = confScheduledLog;
    }

    /**
     * The SIP URI is kept in category, and getSipUri reads it back.
     */
    public void setSipUri(String str) {
        this.category = str;
    }

    public void setInfo(JTDiscoverConfLog jTDiscoverConfLog) {
        this.discoverConfLog = jTDiscoverConfLog;
    }

    /**
     * The video flag is stored in incoming, and isVideo returns it.
     */
    public void setVideo(boolean z) {
        this.incoming = z;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Mode and unread count share unreadCount, so setMode(3) followed by getUnreadCount() yields
     * 3.
     */
    public void setMode(int i) {
        this.unreadCount = i;
    }

    /**
     * The remark is held in serverCallId, and getRemark reads the same field.
     */
    public void setRemark(String str) {
        this.serverCallId = str;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public void setServerGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    public void setCount(int i) {
        this.reason = i;
    }

    public void setStartTime(long j) {
        this.timestamp = j;
    }

    public void setUid(String str) {
        this.uid = str;
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setPhoneNumber(String str) {
        this.uri = str;
    }

    public String getGroupId() {
        return this.content;
    }

    public ConfScheduledLog getScheduledLog() {
        return this.confScheduledLog;
    }

    public String getSipUri() {
        return this.category;
    }

    public JTDiscoverConfLog getInfo() {
        return this.discoverConfLog;
    }

    public boolean isVideo() {
        return this.incoming;
    }

    public String getName() {
        return this.name;
    }

    public int getMode() {
        return this.unreadCount;
    }

    public String getRemark() {
        return this.serverCallId;
    }

    public ServerFriend getServerFriend() {
        return this.serverFriend;
    }

    /**
     * Duration and type use realmGet$/realmSet$ accessors rather than normal getters; any code
     * that reads them must call these.
     */
    public long realmGet$duration() {
        return this.duration;
    }

    public String realmGet$type() {
        return this.type;
    }

    /**
     * Writes the same duration field that getDuration returns.
     */
    public void realmSet$duration(long j) {
        this.duration = j;
    }

    /**
     * Writes the same type field that getType returns, and the constructor uses this setter to
     * start type as "".
     */
    public void realmSet$type(String str) {
        this.type = str;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Gives the same value as realmGet$type, since both read the type field.
     */
    public String getType() {
        return this.type;
    }

    public String getContent() {
        return this.content;
    }

    public int getReason() {
        return this.reason;
    }

    public long getDuration() {
        return this.duration;
    }

    @Override
    public final String toString() {
        // Contains only uid, name, type and serverFriend; other fields are left out.
        return "CallConversation{uid='" + getUid() + "', name='" + getName() + "', type='" + realmGet$type() + "', serverFriend=" + getServerFriend() + "}";
    }

    public ServerGroup getServerGroup() {
        return this.serverGroup;
    }
}
