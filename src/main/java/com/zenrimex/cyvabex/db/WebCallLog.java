/*
 * Holds one log entry that Realm stores for a WebCall, with rid, timestamp, read flag, duration,
 * name, uid, status and cid, and it can travel between Android components as a Parcelable. On
 * managed objects, Realm fills webCalls with the WebCall objects whose logs list contains this
 * entry, and that backlink is never parcelled. Fields are reached only through realmGet$/realmSet$
 * accessors from the Realm proxy interface, and the Parcel is written and read in the same fixed
 * order.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.com_zenrimex_cyvabex_db_WebCallLogRealmProxyInterface;

public class WebCallLog extends RealmObject implements Parcelable, com_zenrimex_cyvabex_db_WebCallLogRealmProxyInterface {
    private String rid;

    private long timestamp;

    private boolean read;

    private long duration;

    private String name;

    private String uid;

    private int status;

    private int cid;

    /**
     * Backlink over WebCall.logs that Realm computes for managed objects; it is not a stored
     * column, and both constructors set it to null.
     */
    @LinkingObjects("logs")
    private RealmResults<WebCall> webCalls;

    @Override
    public String toString() {
        return "WebCallLog{" +
                "rid='" + realmGet$rid() + '\'' +
                ", timestamp=" + realmGet$timestamp() +
                ", read=" + realmGet$read() +
                ", duration=" + realmGet$duration() +
                ", name='" + realmGet$name() + '\'' +
                ", uid='" + realmGet$uid() + '\'' +
                ", status=" + realmGet$status() +
                ", cid=" + realmGet$cid() +
                ", webCalls=" + realmGet$webCalls() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order rid, timestamp, read, duration, name, uid, status, cid must match the Parcel
        // constructor; webCalls is left out.
        dest.writeString(this.realmGet$rid());
        dest.writeLong(this.realmGet$timestamp());
        dest.writeByte(this.realmGet$read() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.realmGet$duration());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$uid());
        dest.writeInt(this.realmGet$status());
        dest.writeInt(this.realmGet$cid());
    }

    /**
     * Realm needs a public no-argument constructor; this one also sets webCalls to null.
     */
    public WebCallLog() {
        realmSet$webCalls(null);
    }

    /**
     * Reads fields back in writeToParcel's order; the result is unmanaged, with webCalls null.
     */
    protected WebCallLog(Parcel in) {
        realmSet$webCalls(null);
        this.realmSet$rid(in.readString());
        this.realmSet$timestamp(in.readLong());
        // Any nonzero byte reads as true.
        this.realmSet$read(in.readByte() != 0);
        this.realmSet$duration(in.readLong());
        this.realmSet$name(in.readString());
        this.realmSet$uid(in.readString());
        this.realmSet$status(in.readInt());
        this.realmSet$cid(in.readInt());
    }

    public static final Parcelable.Creator<WebCallLog> CREATOR = new Parcelable.Creator<WebCallLog>() {
        @Override
        public WebCallLog createFromParcel(Parcel source) {
            return new WebCallLog(source);
        }

        @Override
        public WebCallLog[] newArray(int size) {
            return new WebCallLog[size];
        }
    };

    @Override
    public String realmGet$rid() {
        return rid;
    }

    public void realmSet$rid(String rid) {
        this.rid = rid;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public long realmGet$duration() {
        return duration;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public int realmGet$cid() {
        return cid;
    }

    public void realmSet$cid(int cid) {
        this.cid = cid;
    }

    /**
     * Raw RealmResults, as the proxy uses it; no typed getter wraps it.
     */
    public RealmResults realmGet$webCalls() {
        return webCalls;
    }

    public void realmSet$webCalls(RealmResults webCalls) {
        this.webCalls = webCalls;
    }
}
