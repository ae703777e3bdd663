/*
 * A moment activity entry stored in Realm that links a friend, a moment, one of its files and a
 * comment; it is shown in a multi-type list and passed between screens as a Parcel. getItemType
 * picks the list's view type from momentType. Only the scalar fields are parceled, and
 * writeToParcel and Creator use the same order. serverFriend, momentFile, moment and comment are
 * not written, so a parceled copy has them null.
 */
package com.zenrimex.cyvabex.moment.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;


public class MomentLog extends RealmObject implements MultiItemEntity, Parcelable {
    /**
     * Read and written through getLogId and setLogId.
     */
    public String id;
    /**
     * Separate from momentType; reached only through realmGet$type and realmSet$type.
     */
    public String type;
    public String uid;
    public String name;
    public ServerFriend serverFriend;
    public String momentId;
    public MomentFile momentFile;
    public Moment moment;
    public MomentComment comment;
    public long updateTime;
    public String momentType;
    public String description;
    public String emoji;
    public boolean read;

    public MomentLog() {
        // proxy subclasses set up their object context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public ServerFriend getServerFriend() {
        return serverFriend;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setComment(MomentComment comment) {
        this.comment = comment;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setLogId(String logId) {
        this.id = logId;
    }

    public void setMoment(Moment moment) {
        this.moment = moment;
    }

    public void setMomentFile(MomentFile momentFile) {
        this.momentFile = momentFile;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setMomentType(String momentType) {
        this.momentType = momentType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public MomentComment getComment() {
        return comment;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getEmoji() {
        return emoji;
    }

    /**
     * "Moment.Text" gives 3, "Moment.Movie" gives 2, and any other value, null included, gives 1;
     * putting the literal first keeps a null momentType from throwing.
     */
    @Override
    public final int getItemType() {
        if ("Moment.Text".equals(getMomentType())) {
            return 3;
        } else if ("Moment.Movie".equals(getMomentType())) {
            return 2;
        } else {
            return 1;
        }
    }

    public String getLogId() {
        return id;
    }

    public Moment getMoment() {
        return moment;
    }

    public MomentFile getMomentFile() {
        return momentFile;
    }

    public String getMomentId() {
        return momentId;
    }

    public String getMomentType() {
        return momentType;
    }

    public String getName() {
        return name;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Appends the linked objects' own toString output, so printing a log also prints its friend,
     * file, moment and comment.
     */
    @Override
    public final String toString() {
        return "MomentLog{" +
                "id='" + getLogId() + '\'' +
                ", type='" + realmGet$type() + '\'' +
                ", uid='" + getUid() + '\'' +
                ", name='" + getName() + '\'' +
                ", serverFriend=" + getServerFriend() +
                ", momentId='" + getMomentId() + '\'' +
                ", updateTime=" + getUpdateTime() +
                ", momentType='" + getMomentType() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", emoji='" + getEmoji() + '\'' +
                ", read=" + isRead() +
                ", momentFile=" + getMomentFile() +
                ", moment=" + getMoment() +
                ", comment=" + getComment() +
                '}';
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Write order: id, type, uid, name, momentId, updateTime, momentType, description, emoji, then
     * read as a single byte.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getLogId());
        dest.writeString(this.realmGet$type());
        dest.writeString(this.getUid());
        dest.writeString(this.getName());
        dest.writeString(this.getMomentId());
        dest.writeLong(this.getUpdateTime());
        dest.writeString(this.getMomentType());
        dest.writeString(this.getDescription());
        dest.writeString(this.getEmoji());
        dest.writeByte(this.isRead() ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<MomentLog> CREATOR = new Creator();

    static final class Creator implements Parcelable.Creator<MomentLog> {
        @Override
        public MomentLog createFromParcel(Parcel source) {
                // MomentLog(0) skips the default constructor's context injection, so the injection
                // happens here before the setters run.
                MomentLog log = new MomentLog(0);
                if (log instanceof RealmObjectProxy) {
                    ((RealmObjectProxy) log).realm$injectObjectContext();
                }
                log.setLogId(source.readString());
                log.realmSet$type(source.readString());
                log.setUid(source.readString());
                log.setName(source.readString());
                log.setMomentId(source.readString());
                log.setUpdateTime(source.readLong());
                log.setMomentType(source.readString());
                log.setDescription(source.readString());
                log.setEmoji(source.readString());
                // Any nonzero byte reads back as true.
                log.setRead(source.readByte() == 0 ? false : true);
                return log;
        }

        @Override
        public MomentLog[] newArray(int i) {
                return new MomentLog[i];
        }
    }

    /**
     * Does no setup; Creator uses it and injects the proxy context itself.
     */
    public MomentLog(int i) {}
}
