/*
 * Holds one web call record that Realm stores and that Android can pass between components as a
 * Parcelable. Its fields are a wid, url, type, pwd, display fields, a list of WebCallLog entries,
 * a removed flag and a timestamp. Each public getter and setter goes through a realmGet$/realmSet$
 * accessor from the Realm proxy interface, so the same calls work on a plain object and on one
 * managed by Realm. writeToParcel and the Parcel constructor share one fixed field order. The
 * isSaved flag travels in the Parcel even though Realm does not store it.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_zenrimex_cyvabex_db_WebCallRealmProxyInterface;

public class WebCall extends RealmObject implements Parcelable, com_zenrimex_cyvabex_db_WebCallRealmProxyInterface {
    /**
     * Values meant for the type field; setType accepts any int, and nothing in this class checks
     * that a stored type is one of these.
     */
    public static final int TYPE_VOICE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_TEXT = 4;

    @Ignore
    private boolean isSaved; // 是否保存过

    private String wid;
    private String url;
    private int type;
    private String pwd;
    private String name;
    private String thumbnail;

    private String thumbnailLocal;

    private String label;
    private String description;
    /**
     * Not written to the Parcel, so a WebCall rebuilt from a Parcel has null logs.
     */
    private RealmList<WebCallLog> logs;

    /**
     * setRemoved returns void, so unlike the other setters it cannot be chained.
     */
    private boolean removed;

    private long timestamp;

    public String getWid() {
        return realmGet$wid();
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * WebCall().setWid(id).setType(TYPE_VIDEO).
     */
    public WebCall setWid(String wid) {
        realmSet$wid(wid);
        return this;
    }

    public String getUrl() {
        return realmGet$url();
    }

    public WebCall setUrl(String url) {
        realmSet$url(url);
        return this;
    }

    public int getType() {
        return realmGet$type();
    }

    public WebCall setType(int type) {
        realmSet$type(type);
        return this;
    }

    public String getPwd() {
        return realmGet$pwd();
    }

    public WebCall setPwd(String pwd) {
        realmSet$pwd(pwd);
        return this;
    }

    public String getName() {
        return realmGet$name();
    }

    public WebCall setName(String name) {
        realmSet$name(name);
        return this;
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public WebCall setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
        return this;
    }

    public String getThumbnailLocal() {
        return realmGet$thumbnailLocal();
    }

    public WebCall setThumbnailLocal(String thumbnailLocal) {
        realmSet$thumbnailLocal(thumbnailLocal);
        return this;
    }

    public String getLabel() {
        return realmGet$label();
    }

    public WebCall setLabel(String label) {
        realmSet$label(label);
        return this;
    }

    public String getDescription() {
        return realmGet$description();
    }

    public WebCall setDescription(String description) {
        realmSet$description(description);
        return this;
    }

    public RealmList<WebCallLog> getLogs() {
        return realmGet$logs();
    }

    public WebCall setLogs(RealmList<WebCallLog> logs) {
        realmSet$logs(logs);
        return this;
    }

    public boolean isRemoved() {
        return realmGet$removed();
    }

    public void setRemoved(boolean removed) {
        realmSet$removed(removed);
    }

    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public WebCall setTimestamp(long timestamp) {
        realmSet$timestamp(timestamp);
        return this;
    }

    /**
     * Reads the plain field directly instead of a Realm accessor, because isSaved is not a Realm
     * field.
     */
    public boolean isSaved() {
        return isSaved;
    }

    public WebCall setSaved(boolean isSaved) {
        this.isSaved = isSaved;
        return this;
    }

    @Override
    public String toString() {
        return "WebCall{" +
                "wid='" + realmGet$wid() + '\'' +
                ", url='" + realmGet$url() + '\'' +
                ", type=" + realmGet$type() +
                ", pwd='" + realmGet$pwd() + '\'' +
                ", name='" + realmGet$name() + '\'' +
                ", thumbnail='" + realmGet$thumbnail() + '\'' +
                ", thumbnailLocal='" + realmGet$thumbnailLocal() + '\'' +
                ", label='" + realmGet$label() + '\'' +
                ", description='" + realmGet$description() + '\'' +
                ", logs=" + realmGet$logs() +
                ", removed=" + realmGet$removed() +
                ", timestamp=" + realmGet$timestamp() +
                ", isSaved=" + isSaved +
                '}';
    }

    /**
     * Table and column names for Realm queries; each string must equal the Java field it names, so
     * renaming a field without its constant breaks queries that use it. isSaved has no constant
     * because Realm ignores it.
     */
    public static final String TABLE_NAME = "WebCall";
    public static final String FIELD_WID = "wid";
    public static final String FIELD_URL = "url";
    public static final String FIELD_TYPE = "type";
    public static final String FIELD_PWD = "pwd";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_THUMBNAIL = "thumbnail";
    public static final String FIELD_THUMBNAIL_LOCAL = "thumbnailLocal";
    public static final String FIELD_LABEL = "label";
    public static final String FIELD_DESCRIPTION = "description";
    public static final String FIELD_LOGS = "logs";
    public static final String FIELD_REMOVED = "removed";
    public static final String FIELD_TIMESTAMP = "timestamp";

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is wid, url, type, pwd, name, thumbnail, thumbnailLocal, label, description,
        // removed, timestamp, isSaved; the Parcel constructor reads in exactly this order, so an
        // added field must go into both at the same position.
        dest.writeString(this.realmGet$wid());
        dest.writeString(this.realmGet$url());
        dest.writeInt(this.realmGet$type());
        dest.writeString(this.realmGet$pwd());
        dest.writeString(this.realmGet$name());
        dest.writeString(this.realmGet$thumbnail());
        dest.writeString(this.realmGet$thumbnailLocal());
        dest.writeString(this.realmGet$label());
        dest.writeString(this.realmGet$description());
        // Booleans go out as one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.realmGet$removed() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.realmGet$timestamp());
        dest.writeByte(this.isSaved ? (byte) 1 : (byte) 0);
    }

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public WebCall() {
    }

    /**
     * Rebuilds an unmanaged WebCall from data written by writeToParcel; logs stays null.
     */
    protected WebCall(Parcel in) {
        this.realmSet$wid(in.readString());
        this.realmSet$url(in.readString());
        this.realmSet$type(in.readInt());
        this.realmSet$pwd(in.readString());
        this.realmSet$name(in.readString());
        this.realmSet$thumbnail(in.readString());
        this.realmSet$thumbnailLocal(in.readString());
        this.realmSet$label(in.readString());
        this.realmSet$description(in.readString());
        this.realmSet$removed(in.readByte() != 0);
        this.realmSet$timestamp(in.readLong());
        this.isSaved = in.readByte() != 0;
    }

    /**
     * Lets Android recreate WebCall objects and arrays from Parcels, for example when one is
     * passed as an Intent extra.
     */
    public static final Parcelable.Creator<WebCall> CREATOR = new Parcelable.Creator<WebCall>() {
        @Override
        public WebCall createFromParcel(Parcel source) {
            return new WebCall(source);
        }

        @Override
        public WebCall[] newArray(int size) {
            return new WebCall[size];
        }
    };

    /**
     * Accessor bodies for the unmanaged case: they read and write the plain fields, and the public
     * getters and setters go through them so a Realm proxy can supply managed values instead.
     */
    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public RealmList realmGet$logs() {
        return logs;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$pwd() {
        return pwd;
    }

    @Override
    public boolean realmGet$removed() {
        return removed;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public String realmGet$thumbnailLocal() {
        return thumbnailLocal;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$wid() {
        return wid;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    public void realmSet$label(String label) {
        this.label = label;
    }

    public void realmSet$logs(RealmList logs) {
        this.logs = logs;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$pwd(String pwd) {
        this.pwd = pwd;
    }

    public void realmSet$removed(boolean removed) {
        this.removed = removed;
    }

    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void realmSet$thumbnailLocal(String thumbnailLocal) {
        this.thumbnailLocal = thumbnailLocal;
    }

    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$wid(String wid) {
        this.wid = wid;
    }
}
