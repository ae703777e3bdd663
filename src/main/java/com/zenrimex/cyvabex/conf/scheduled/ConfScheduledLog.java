/*
 * Stores one conference log as a Realm row and carries it between screens as a Parcelable. The two
 * static factories map a schedule or a server reservation into a new log with type 0, a non-null
 * chairman name and the constructor's defaults of state 0 and read. The derived tests build on
 * type, state and time: isExpiration adds the duration in minutes to the start, shouldNotRemind
 * combines it with isConfSchedule, and isFinished reads state together with readState.
 * writeToParcel and the nested creator must keep the same field order and widths, since a Parcel
 * holds no field names.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.ScheduledConfInfo;
import unnamed.MemberInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class ConfScheduledLog extends RealmObject implements Parcelable {

    // @PrimaryKey lost: ConfScheduledManager stores a log with copyToRealmOrUpdate and finds it by uuid.
    @io.realm.annotations.PrimaryKey
    public String uuid;
    public String confNumber;
    public String title;
    public String chairmanUid;
    public String chairmanName;
    /**
     * Epoch milliseconds; isExpiration compares it, plus the duration, with
     * System.currentTimeMillis.
     */
    public long startTime;
    /**
     * Minutes, which isExpiration multiplies by 60_000 to get milliseconds.
     */
    public int duration;
    public String password;
    public boolean chairmanVideoOpen;
    public boolean allowJoinBeforeChairman;
    /**
     * Not written to the Parcel, so a copy read back by the creator holds 0 here, as it does for
     * updateTime.
     */
    public long lastJoinTime;
    public long connectedTime;
    /**
     * 0 marks a reservation: isImmediate and isConfSchedule both test for it, and both factories
     * set it.
     */
    public int type;
    /**
     * 0 from the constructor and 100 when cancelled; isFinished treats any value above 2, or 2
     * once read, as finished.
     */
    public int state;
    public boolean readState;
    public boolean inConf;
    public long updateTime;
    public int status;
    public int itemType;

    /**
     * chairmanUid starts as the creator, and then the first member flagged as chairman replaces
     * both uid and name. Example: members [A, B(chairman), C] give chairman B; with none flagged
     * the uid stays the creator's and the name becomes empty.
     */
    public static ConfScheduledLog fromSchedule(ScheduledConfInfo schedule) {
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
        info.type = 0;
        for (Object item : schedule.members) {
            MemberInfo member = (MemberInfo) item;
            if (member.chairman) {
                info.chairmanName = member.memberName;
                info.chairmanUid = member.userIdentity;
                break;
            }
        }
        if (info.chairmanName == null) {
            info.chairmanName = "";
        }
        return info;
    }

    /**
     * When this is a Realm proxy its hook runs before the defaults are set; every log built this
     * way starts at state 0 and read.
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

    /**
     * This setter and the others that return the log can be chained in one expression.
     */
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

    public ConfScheduledLog setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
        return this;
    }

    public ConfScheduledLog setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
        return this;
    }

    public ConfScheduledLog setChairmanVideoOpen(boolean chairmanVideoOpen) {
        this.chairmanVideoOpen = chairmanVideoOpen;
        return this;
    }

    public ConfScheduledLog setConfNumber(String confNumber) {
        this.confNumber = confNumber;
        return this;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public ConfScheduledLog setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ConfScheduledLog setInConf(boolean inConf) {
        this.inConf = inConf;
        return this;
    }

    public void setLastJoinTime(long lastJoinTime) {
        this.lastJoinTime = lastJoinTime;
    }

    public ConfScheduledLog setPassword(String password) {
        this.password = password;
        return this;
    }

    public ConfScheduledLog setReadState(boolean readState) {
        this.readState = readState;
        return this;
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

    public ConfScheduledLog setType(int type) {
        this.type = type;
        return this;
    }

    public ConfScheduledLog setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public final boolean isImmediate() {
        return getType() == 0;
    }

    /**
     * State 100 marks a cancelled log, and isExpiration counts such a log as over whatever its
     * time.
     */
    public final boolean isDeleted() {
        return getState() == 100;
    }

    /**
     * A reserved conference with its planned duration: type 0, the test isImmediate makes (the
     * manager gives a conference it builds itself, without a reservation, type 1).
     */
    public final boolean isConfSchedule() {
        return getType() == 0;
    }

    /** The log of a reservation read from the server, mapped as fromSchedule maps the other form. */
    public static ConfScheduledLog getConfScheduledByJCConferenceReserveInfo(JCConferenceReserveInfo info) {
        ConfScheduledLog log = new ConfScheduledLog();
        log.uuid = info.uuid;
        log.confNumber = info.confNumber;
        log.title = info.title;
        log.chairmanUid = info.creator;
        log.chairmanName = info.creatorName != null ? info.creatorName : "";
        log.startTime = info.startTime;
        log.duration = info.duration;
        log.password = info.password;
        log.chairmanVideoOpen = info.chairmanVideoOpen;
        log.allowJoinBeforeChairman = info.allowJoinBeforeChairman;
        log.type = 0;
        return log;
    }

    /**
     * Over: cancelled (state 100), or its planned end, the start plus the duration in minutes,
     * has passed (written from its callers: the info page, MeetingUtils' delete prompt and the
     * manager's cancel, which skip an expired log).
     */
    public final boolean isExpiration() {
        // Example: a start of 1,000,000 ms with a duration of 15 gives an end of 1,900,000, so the
        // log is over once now is past it. The 60_000L makes the product a long, so a large
        // duration cannot overflow int.
        return isDeleted() || System.currentTimeMillis() > getStartTime() + getDuration() * 60_000L;
    }

    /**
     * No reminder is kept for this log: it is no reservation, or the conference is over (written
     * from its callers: the manager adds reminder work and read updates only for the others, and
     * the info page sets no timers for it).
     */
    public final boolean shouldNotRemind() {
        // A log of any type but 0 is never reminded; a type-0 log stops being reminded once it is
        // cancelled or past its end.
        return !isConfSchedule() || isExpiration();
    }

    /**
     * Example: state 2 unread is not finished, state 2 read is, and state 3 is finished whatever
     * readState holds.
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
        // Must match createFromParcel field by field. The two settings flags go as bytes, while
        // readState and inConf go as ints; lastJoinTime and updateTime are not written.
        dest.writeString(getUuid());
        dest.writeString(getConfNumber());
        dest.writeString(realmGet$title());
        dest.writeString(getChairmanUid());
        dest.writeString(getChairmanName());
        dest.writeLong(getStartTime());
        dest.writeInt(getDuration());
        dest.writeString(getPassword());
        dest.writeByte(isChairmanVideoOpen() ? (byte) 1 : (byte) 0);
        dest.writeByte(isAllowJoinBeforeChairman() ? (byte) 1 : (byte) 0);
        dest.writeLong(getConnectedTime());
        dest.writeInt(getType());
        dest.writeInt(getState());
        dest.writeInt(isReadState() ? 1 : 0);
        dest.writeInt(isInConf() ? 1 : 0);
        dest.writeInt(getStatus());
        dest.writeInt(itemType);
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    /**
     * Parcelable reads a log back through this public static field, which it finds by the name
     * CREATOR.
     */
    public static final Creator<ConfScheduledLog> CREATOR = new ConfScheduledLogCreator();

    /**
     * ParcelCreator2's branch 14, as this model's own creator. It reads in
     * writeToParcel's order and widths: readState and inConf go as ints there, so they come back
     * as ints here (the merged branch read them as bytes, which shifted every later field).
     */
    static final class ConfScheduledLogCreator implements Creator<ConfScheduledLog> {
        @Override
        public ConfScheduledLog createFromParcel(Parcel parcel) {
            // The int constructor sets no defaults, so the proxy hook and the state 0 / read
            // defaults are repeated here; the parcel's values then overwrite state and readState.
            ConfScheduledLog confScheduledLog = new ConfScheduledLog(0);
            if (confScheduledLog instanceof RealmObjectProxy) {
                ((RealmObjectProxy) confScheduledLog).realm$injectObjectContext();
            }
            confScheduledLog.setState(0);
            confScheduledLog.setReadState(true);
            confScheduledLog.setUuid(parcel.readString());
            confScheduledLog.setConfNumber(parcel.readString());
            confScheduledLog.realmSet$title(parcel.readString());
            confScheduledLog.setChairmanUid(parcel.readString());
            confScheduledLog.setChairmanName(parcel.readString());
            confScheduledLog.setStartTime(parcel.readLong());
            confScheduledLog.setDuration(parcel.readInt());
            confScheduledLog.setPassword(parcel.readString());
            confScheduledLog.setChairmanVideoOpen(parcel.readByte() != 0);
            confScheduledLog.setAllowJoinBeforeChairman(parcel.readByte() != 0);
            confScheduledLog.setConnectedTime(parcel.readLong());
            confScheduledLog.setType(parcel.readInt());
            confScheduledLog.setState(parcel.readInt());
            confScheduledLog.setReadState(parcel.readInt() != 0);
            confScheduledLog.setInConf(parcel.readInt() != 0);
            confScheduledLog.setStatus(parcel.readInt());
            confScheduledLog.itemType = parcel.readInt();
            return confScheduledLog;
        }

        @Override
        public ConfScheduledLog[] newArray(int i) {
            return new ConfScheduledLog[i];
        }
    }

    /**
     * Plain accessors for title, used by writeToParcel, the creator and toString where getTitle
     * and setTitle are not.
     */
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public final String toString() {
        // Shows every field except updateTime, including lastJoinTime, which the Parcel leaves
        // out.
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
                ", connectedTime=" + getConnectedTime() +
                ", type=" + getType() +
                ", state=" + getState() +
                ", readState=" + isReadState() +
                ", inConf=" + isInConf() +
                ", status=" + getStatus() +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Empty, unlike the no-argument constructor: it runs no proxy hook and sets no defaults, so
     * its caller must set them, as the creator does.
     */
    public ConfScheduledLog(int i) {
    }
}
