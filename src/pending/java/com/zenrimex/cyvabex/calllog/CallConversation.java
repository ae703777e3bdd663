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
    public String phoneNumber;
    public String uid;
    public String name;
    public int state;
    public String remark;
    public long startTime;
    public boolean video;
    public int count;
    public String type;
    public String groupId;
    public long duration;
    public int mode;
    public String sipUri;
    public ServerFriend serverFriend;
    public ServerGroup serverGroup;
    public ConfScheduledLog scheduledLog;
    public JTDiscoverConfLog info;

    /**
     * The refresh hook runs before name and type are set, so it sees both while they are still
     * unset.
     */
    public CallConversation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Name and type start as empty strings, not null, so readers and toString get "" by
        // default.
        setName("");
        realmSet$type("");
    }

    public int getCount() {
        return this.count;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getUid() {
        return this.uid;
    }

    public int getState() {
        return this.state;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public void setGroupId(String str) {
        this.groupId = str;
    }

    public void setScheduledLog(ConfScheduledLog confScheduledLog) {
        this.scheduledLog = confScheduledLog;
    }

    public void setSipUri(String str) {
        this.sipUri = str;
    }

    public void setInfo(JTDiscoverConfLog jTDiscoverConfLog) {
        this.info = jTDiscoverConfLog;
    }

    public void setVideo(boolean z) {
        this.video = z;
    }

    public void setName(String str) {
        this.name = str;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void setRemark(String str) {
        this.remark = str;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public void setServerGroup(ServerGroup serverGroup) {
        this.serverGroup = serverGroup;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public void setUid(String str) {
        this.uid = str;
    }

    public void setState(int i) {
        this.state = i;
    }

    public void setPhoneNumber(String str) {
        this.phoneNumber = str;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public ConfScheduledLog getScheduledLog() {
        return this.scheduledLog;
    }

    public String getSipUri() {
        return this.sipUri;
    }

    public JTDiscoverConfLog getInfo() {
        return this.info;
    }

    public boolean isVideo() {
        return this.video;
    }

    public String getName() {
        return this.name;
    }

    public int getMode() {
        return this.mode;
    }

    public String getRemark() {
        return this.remark;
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

    public void realmSet$duration(long j) {
        this.duration = j;
    }

    public void realmSet$type(String str) {
        this.type = str;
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
