package com.zenrimex.cyvabex.conf.scheduled;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ConferenceInfo2;
import unnamed.MemberInfo;
import unnamed.ParcelCreator2;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

/**
 * Stored, parcelable record of a scheduled or immediate conference. writeToParcel and the creator
 * must keep the same field order.
 */
public class ConfScheduledLog extends RealmObject implements Parcelable {

    public String uuid;
    public String confNumber;
    public String title;
    public String chairmanUid;
    public String chairmanName;
    public long startTime;
    public int duration;
    public String password;
    public boolean chairmanVideoOpen;
    public boolean allowJoinBeforeChairman;
    public long lastJoinTime;
    public long connectedTime;
    public int type;
    public int state;
    public boolean readState;
    public boolean inConf;
    public long updateTime;
    public int status;
    public int itemType;

    /**
     * Builds a scheduled entry from the server schedule. The first member flagged as chairman
     * overrides creatorIdentity as chairmanUid.
     */
    public static ConfScheduledLog fromSchedule(ConferenceInfo2 schedule) {
        ConfScheduledLog info = new ConfScheduledLog();
        info.uuid = schedule.confUuid;
        info.confNumber = schedule.confId;
        info.title = schedule.title;
        info.chairmanUid = schedule.creatorIdentity;
        info.startTime = schedule.startTime;
        info.duration = schedule.keepDuration;
        info.password = schedule.password;
        info.chairmanVideoOpen = schedule.chairmanVideoOpened;
        info.allowJoinBeforeChairman = schedule.joinBeforeChairman;
        // Type 0 is what isImmediate tests for, so an entry built here counts as immediate until
        // setType changes it.
        info.type = 0;
        for (Object item : schedule.members) {
            MemberInfo member = (MemberInfo) item;
            if (member.isChairman) {
                info.chairmanName = member.name;
                info.chairmanUid = member.uid;
                break;
            }
        }
        // chairmanName is never left null here, even when no member is flagged chairman.
        if (info.chairmanName == null) {
            info.chairmanName = "";
        }
        return info;
    }

    /**
     * New entries start with state 0 and are marked read.
     */
    public ConfScheduledLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setState(0);
        setReadState(true);
    }

    public boolean isAllowJoinBeforeChairman() {
        return allowJoinBeforeChairman;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public String getChairmanUid() {
        return chairmanUid;
    }

    public boolean isChairmanVideoOpen() {
        return chairmanVideoOpen;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isInConf() {
        return inConf;
    }

    public long getLastJoinTime() {
        return lastJoinTime;
    }

    public String getPassword() {
        return password;
    }

    public boolean isReadState() {
        return readState;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    /** The row's place in its day's group of the list (0 alone, 1 first, 2 middle, 3 last). */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public ConfScheduledLog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfScheduledLog setAllowJoinBeforeChairman(boolean allowJoinBeforeChairman) {
        this.allowJoinBeforeChairman = allowJoinBeforeChairman;
        return this;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public void setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public ConfScheduledLog setChairmanVideoOpen(boolean chairmanVideoOpen) {
        this.chairmanVideoOpen = chairmanVideoOpen;
        return this;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public ConfScheduledLog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void setInConf(boolean inConf) {
        this.inConf = inConf;
    }

    public void setLastJoinTime(long lastJoinTime) {
        this.lastJoinTime = lastJoinTime;
    }

    public ConfScheduledLog setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setReadState(boolean readState) {
        this.readState = readState;
    }

    public ConfScheduledLog setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final boolean isImmediate() {
        return getType() == 0;
    }

    public final boolean isDeleted() {
        return getState() == 100;
    }

    /**
     * A state above 2 is always finished. State 2 is finished only once read, so an unread state-2
     * entry still shows as pending.
     */
    public final boolean isFinished() {
        return getState() > 2
                || (getState() == 2 && isReadState());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order must match the creator's read order. lastJoinTime and updateTime are not
        // written, so they reset after a parcel round trip.
        dest.writeString(getUuid());
        dest.writeString(getConfNumber());
        dest.writeString(realmGet$title());
        dest.writeString(getChairmanUid());
        dest.writeString(getChairmanName());
        dest.writeLong(getStartTime());
        dest.writeInt(getDuration());
        dest.writeString(getPassword());
        // Booleans are written as a byte here but as an int below; the reader must use the same
        // widths.
        dest.writeByte(isChairmanVideoOpen() ? (byte) 1 : (byte) 0);
        dest.writeByte(isAllowJoinBeforeChairman() ? (byte) 1 : (byte) 0);
        dest.writeLong(getConnectedTimeValue());
        dest.writeInt(getType());
        dest.writeInt(getState());
        dest.writeInt(isReadState() ? 1 : 0);
        dest.writeInt(isInConf() ? 1 : 0);
        dest.writeInt(getStatus());
        dest.writeInt(itemType);
    }

    public long getConnectedTimeValue() {
        return connectedTime;
    }

    public static final Creator<ConfScheduledLog> CREATOR = new ParcelCreator2(14);

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public final String toString() {
        return "ConfScheduledLog{" +
                "uuid='" + getUuid() + '\'' +
                ", confNumber='" + getConfNumber() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", chairmanUid='" + getChairmanUid() + '\'' +
                ", chairmanName='" + getChairmanName() + '\'' +
                ", startTime=" + getStartTime() +
                ", duration=" + getDuration() +
                ", password='" + getPassword() + '\'' +
                ", chairmanVideoOpen=" + isChairmanVideoOpen() +
                ", allowJoinBeforeChairman=" + isAllowJoinBeforeChairman() +
                ", lastJoinTime=" + getLastJoinTime() +
                ", connectedTime=" + getConnectedTimeValue() +
                ", type=" + getType() +
                ", state=" + getState() +
                ", readState=" + isReadState() +
                ", inConf=" + isInConf() +
                ", status=" + getStatus() +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * This constructor skips the defaults set by the no-argument one, so state and readState keep
     * Java's zero values.
     */
    public ConfScheduledLog(int i) {
    }
}
