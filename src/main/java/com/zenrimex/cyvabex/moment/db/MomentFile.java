/*
 * Realm entity for one media file of a moment, which the image viewer also shows through the
 * ImageViewerFile methods. Stored attributes go through realmGet$ and realmSet$ accessors, as in
 * Moment. The owning moment is found through the fileList backlink, and itemType uses that
 * moment's type to tell a video from an image. filePath, md5 and suffix are plain fields whose
 * accessors skip the proxy interface.
 */
package com.zenrimex.cyvabex.moment.db;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.imageviewer.ImageViewerFile;
import com.zenrimex.cyvabex.moment.MomentExtendKt;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class MomentFile extends RealmObject implements ImageViewerFile,
        com_zenrimex_cyvabex_moment_db_MomentFileRealmProxyInterface {

    public long id;
    public int width;
    public int height;
    public String url;
    public String uri;
    public String mimeType;
    public long size;
    public long duration;

    /**
     * A backlink that Realm fills with every Moment whose fileList contains this file; it holds no
     * data of its own.
     */
    @LinkingObjects("fileList")
    public RealmResults<Moment> realmMomentList;

    public MomentFile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Null on an unmanaged object; only a managed object has backlink results.
        realmSet$realmMomentList(null);
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    public long getId() {
        return realmGet$id();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUri(String uri) {
        realmSet$uri(uri);
    }

    public String getUri() {
        return realmGet$uri();
    }

    public void setWidth(int width) {
        realmSet$width(width);
    }

    public int getWidth() {
        return realmGet$width();
    }

    public void setHeight(int height) {
        realmSet$height(height);
    }

    public int getHeight() {
        return realmGet$height();
    }

    public void setMimeType(String mimeType) {
        realmSet$mimeType(mimeType);
    }

    public String getMimeType() {
        return realmGet$mimeType();
    }

    public void setSize(long size) {
        realmSet$size(size);
    }

    public long getSize() {
        return realmGet$size();
    }

    public void setDuration(long duration) {
        realmSet$duration(duration);
    }

    public long getDuration() {
        return realmGet$duration();
    }

    public Moment getRealmMoment() {
        // Takes the first linking moment, so the file must be managed and held in at least one
        // moment's fileList. A null list, or RealmResults.first() on empty results, throws.
        return (Moment) realmGet$realmMomentList().first();
    }

    //<editor-fold desc="ImageViewerFile">

    @Override
    public int itemType() {
        // A file of a "Moment.Movie" moment is type 3 whatever its size. Any other file is 2 when
        // Companion.isLongSize accepts its width and height, and 1 otherwise.
        if ("Moment.Movie".equals(getRealmMoment().getType())) {
            return 3;
        } else {
            return Companion.isLongSize(realmGet$width(), realmGet$height())
                    ? 2 : 1;
        }
    }

    @Override
    public @NonNull String itemUri() {
        // The string comes from MomentExtendKt.getContentUri, and the @NonNull contract means it
        // must not be null.
        return MomentExtendKt.getContentUri(this);
    }

    @Override
    public int itemWidth() {
        // The viewer's dimensions are the stored width and height.
        return realmGet$width();
    }

    @Override
    public int itemHeight() {
        return realmGet$height();
    }

    //</editor-fold>

    public String filePath;
    /**
     * md5, filePath and suffix are read and written directly rather than through realmGet$ or
     * realmSet$, so they are not part of the proxy interface.
     */
    public String md5;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    //<editor-fold desc="后缀名">

    public String suffix;

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getSuffix() {
        return suffix;
    }

    //</editor-fold>

    @Override
    public long realmGet$duration() {
        return duration;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mimeType() {
        return mimeType;
    }

    /**
     * Returns raw RealmResults; getRealmMoment casts its first element to Moment.
     */
    public RealmResults realmGet$realmMomentList() {
        return realmMomentList;
    }

    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$uri() {
        return uri;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void realmSet$realmMomentList(RealmResults realmMomentList) {
        this.realmMomentList = realmMomentList;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }

    @Override
    public void realmSet$uri(String uri) {
        this.uri = uri;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }

}
