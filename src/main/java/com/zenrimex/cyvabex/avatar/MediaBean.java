/*
 * A Parcelable value object that holds the metadata of one media item: path, Uri, display name,
 * size, MIME type, timestamps and an int type code. isVideo classifies the item by its MIME type,
 * and a type of -1 marks the placeholder that createPlaceholder builds. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, or values land in the wrong fields
 * after a round trip.
 */
package com.zenrimex.cyvabex.avatar;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MediaBean  implements Parcelable {
    private long dateModified;
    private String path;
    private long size;
    private long dateAdded;
    private Uri uri;
    private String displayName;
    private int type;
    private String mimeType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public MediaBean setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isVideo() {
        // The check ignores case and returns false for a null or empty MIME type instead of
        // throwing; for example "Video/MP4" gives true and "image/jpeg" gives false.
        return !TextUtils.isEmpty(getMimeType()) && getMimeType().toLowerCase().startsWith("video");
    }

    public boolean isUnknownType() {
        return getType() == -1;
    }

    /**
     * The placeholder has type -1, so isUnknownType returns true for it, and its dateModified is
     * Integer.MAX_VALUE widened to long; all other fields keep their defaults.
     */
    public static MediaBean createPlaceholder() {
        MediaBean placeholder = new MediaBean();
        placeholder.setType(-1);
        placeholder.setDateModified(Integer.MAX_VALUE);
        return placeholder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is type, path, uri, displayName, size, mimeType, dateModified,
        // dateAdded; a new field must be added here and in the Parcel constructor at the same
        // position.
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.displayName);
        dest.writeLong(this.size);
        dest.writeString(this.mimeType);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.dateAdded);
    }

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        this.type = in.readInt();
        this.path = in.readString();
        // Unmarshalling the nested Parcelable needs Uri's class loader; a null uri that was
        // written comes back as null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.displayName = in.readString();
        this.size = in.readLong();
        this.mimeType = in.readString();
        this.dateModified = in.readLong();
        this.dateAdded = in.readLong();
    }

    public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
