/*
 * Holds one media store row as a Realm object that can also be parceled, listed in two kinds of
 * list and shown by the image viewer. Realm stores the public fields, with id as the primary key.
 * The picker fills the fields; MediaPreviewActivity reads selectedIndex and the duration, and a
 * parcel round trip carries a detached copy in activity results. The preview uri comes from one of
 * three sources, in this order: an edited copy (editUri), a preview file (previewPath), then data,
 * which is either a uri string or a plain path. Two type numberings coexist: getItemType for the
 * publish list and itemType for the viewer.
 */
package com.zenrimex.cyvabex.realm.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.zenrimex.cyvabex.imageviewer.ImageViewerFile;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One image or video of the device's media store, as the media picker lists it. mediaType is the
 * media store's: 1 an image, 3 a video; the row with id -1 is the picker's camera tile.
 */
public class MediaFile extends RealmObject implements Parcelable, MultiItemEntity, ImageViewerFile {

    /**
     * Realm's primary key, so two rows with the same id cannot both be stored; isIdUnset tests for
     * -1.
     */
    @PrimaryKey
    public long id;
    public int mediaType;
    public String mimeType;
    public String data;
    public String previewPath;
    public String displayName;
    public long size;
    public long dateAdded;
    public long dateModified;
    public int width;
    public int height;
    public int orientation;
    public long duration;
    public int bucketId;
    public String bucketDisplayName;
    /**
     * 0 means not selected. MediaPreviewActivity treats any other value as selected and shows it
     * as the file's mark.
     */
    public int selectedIndex;
    public int selectedIndexForPreview;
    public String selectedExtra;
    /**
     * When it is non-empty, getPreviewUri uses it ahead of previewPath and data, so the preview
     * pages show the edited copy.
     */
    public String editUri;
    /**
     * isParseSuccess judges from width and height, not from this flag.
     */
    public boolean parsed;

    public MediaFile() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isIdUnset() {
        return id == -1;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isVideo() {
        return mediaType == 3;
    }

    /** The moment publish list's item type: 2 for a video, 1 for a photo. */
    @Override
    public int getItemType() {
        return isVideo() ? 2 : 1;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * A null data makes the File constructor throw NullPointerException. Every uri method that
     * falls back to the path therefore throws too.
     */
    public File getFile() {
        return new File(data);
    }

    public Uri getDataUri() {
        return Uri.fromFile(getFile());
    }

    /** A shared file (data already a content:// or file:// uri) is its own uri; else the file's. */
    public Uri getContentUri() {
        if (data != null && (data.startsWith("content://") || data.startsWith("file://"))) {
            return Uri.parse(data);
        }
        return getDataUri();
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }

    /** The edited copy when there is one, else the file itself. */
    public Uri getPreviewUri() {
        // TextUtils.isEmpty treats null and "" alike, so an empty editUri falls through to
        // previewPath and then to data.
        if (!TextUtils.isEmpty(editUri)) {
            return Uri.parse(editUri);
        }
        return TextUtils.isEmpty(previewPath) ? getDataUri() : Uri.fromFile(new File(previewPath));
    }

    /**
     * The viewer's media source is the edited or preview copy, whereas itemUri gives the viewer
     * the file's own uri.
     */
    public Uri getMediaSource() {
        return getPreviewUri();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Returns the same value as getOrientation; setOrientation changes both.
     */
    public int getRotation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The realmGet$duration/realmSet$duration pair and setDuration all use the same field.
     * MediaPreviewActivity reads the duration through realmGet$duration for its long-video check.
     */
    public long realmGet$duration() {
        return duration;
    }

    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getSelectIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndexForPreview() {
        return selectedIndexForPreview;
    }

    public void setSelectedIndexForPreview(int selectedIndexForPreview) {
        this.selectedIndexForPreview = selectedIndexForPreview;
    }

    public String getSelectedExtra() {
        return selectedExtra;
    }

    public void setSelectedExtra(String selectedExtra) {
        this.selectedExtra = selectedExtra;
    }

    public void setExtra(String extra) {
        this.selectedExtra = extra;
    }

    public String getEditUri() {
        return editUri;
    }

    public void setEditUri(String editUri) {
        this.editUri = editUri;
    }

    /** Parsed, with the size read from the file. */
    public boolean isParseSuccess() {
        // Judged only from the dimensions: 0 by 0, or any side not above 0, counts as not parsed,
        // whatever the parsed flag holds.
        return width > 0 && height > 0;
    }

    public void setParsed(boolean parsed) {
        this.parsed = parsed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** In the order ParcelCreator reads it back. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read the values back in exactly this order and with the same types.
        // displayName is written after selectedExtra, not in field order, so a new field must go
        // in at the same place on both sides.
        dest.writeLong(id);
        dest.writeInt(mediaType);
        dest.writeString(mimeType);
        dest.writeString(data);
        dest.writeString(previewPath);
        dest.writeLong(size);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(duration);
        dest.writeInt(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeInt(selectedIndex);
        dest.writeInt(selectedIndexForPreview);
        dest.writeString(selectedExtra);
        dest.writeString(displayName);
        dest.writeString(editUri);
        // The flag travels as 1 or 0 and is read back as true for any non-zero value.
        dest.writeInt(parsed ? 1 : 0);
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            // The result is a fresh object attached to no Realm, whatever the parceled object was.
            MediaFile file = new MediaFile();
            file.id = in.readLong();
            file.mediaType = in.readInt();
            file.mimeType = in.readString();
            file.data = in.readString();
            file.previewPath = in.readString();
            file.size = in.readLong();
            file.dateAdded = in.readLong();
            file.dateModified = in.readLong();
            file.width = in.readInt();
            file.height = in.readInt();
            file.orientation = in.readInt();
            file.duration = in.readLong();
            file.bucketId = in.readInt();
            file.bucketDisplayName = in.readString();
            file.selectedIndex = in.readInt();
            file.selectedIndexForPreview = in.readInt();
            file.selectedExtra = in.readString();
            file.displayName = in.readString();
            file.editUri = in.readString();
            file.parsed = in.readInt() != 0;
            return file;
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    //<editor-fold desc="ImageViewerFile">

    @Override
    public int itemType() {
        // The video test comes first, so a long video is still 3. A photo is 2 when
        // ImageViewerFile.Companion.isLongSize accepts its width and height, else 1. This
        // numbering differs from getItemType, where a video is 2.
        return isVideo() ? 3 : (ImageViewerFile.Companion.isLongSize(width, height) ? 2 : 1);
    }

    @Override
    public String itemUri() {
        // Ignores editUri and previewPath, so the viewer opens the file itself.
        return getContentUri().toString();
    }

    @Override
    public int itemWidth() {
        return width;
    }

    @Override
    public int itemHeight() {
        return height;
    }

    //</editor-fold>
}
