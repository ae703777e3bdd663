/*
 * Describes one request to show a doodle: where its JSON lives (a remote URI or a local file),
 * where its thumbnail image lives, sizing and expiry data, and weak links to the listener and the
 * two views it feeds. Builder-style setters fill the request, then into() records the doodle view
 * and thumbnail view, derives missing file paths for remote requests and hands the action to the
 * DoodleGlide singleton; play() hands it over for playback instead. The loader keeps checking
 * isValid(), so cancel() or the views being collected stops further work on it.
 */
package com.zenrimex.cyvabex.doodle.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.doodle.DoodleImageGenerator;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.utils.MediaUtils;

import java.lang.ref.WeakReference;

public class DoodleAction {
    /**
     * Key for the JSON cache and the wait-to-play check: the remote URI or the file path,
     * whichever constructor was used.
     */
    public final String uniqueKey;
    public String remoteUri;
    public String filePath;
    public String thumbnail;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public int jsonSize;
    public long expireTime;
    public WeakReference<OnDoodleRequestListener> listenerRef;
    public WeakReference<DoodleLayout> doodleViewRef;
    public WeakReference<ImageView> thumbnailViewRef;
    public boolean isCancelled;

    public DoodleAction(@NonNull String remoteUri) {
        this.remoteUri = remoteUri;
        this.uniqueKey = remoteUri;
    }

    /**
     * The Void argument only tells this constructor apart from the remote one, since both take a
     * single String.
     */
    public DoodleAction(@NonNull String filePath, Void voiD) {
        this.filePath = filePath;
        this.uniqueKey = filePath;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public DoodleAction setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public DoodleAction setThumbnailSize(int thumbnailWidth, int thumbnailHeight) {
        this.thumbnailWidth = thumbnailWidth;
        this.thumbnailHeight = thumbnailHeight;
        return this;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public DoodleAction setJsonSize(int jsonSize) {
        this.jsonSize = jsonSize;
        return this;
    }

    public int getJsonSize() {
        return jsonSize;
    }

    public DoodleAction setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Held weakly, so the caller must keep its own reference or the callbacks stop once the
     * listener is collected.
     */
    public DoodleAction setDownloadListener(OnDoodleRequestListener downloadListener) {
        this.listenerRef = new WeakReference<>(downloadListener);
        return this;
    }

    public OnDoodleRequestListener getDownloadListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    public void cancel() {
        isCancelled = true;
    }

    /**
     * Local paths are derived only for remote requests and only when not already set; a file-path
     * request keeps whatever thumbnail was given.
     */
    public void into(@NonNull DoodleLayout doodleView, @NonNull ImageView view) {
        this.doodleViewRef = new WeakReference<>(doodleView);
        this.thumbnailViewRef = new WeakReference<>(view);
        if (!TextUtils.isEmpty(remoteUri)) {
            Context context = doodleView.getContext();
            if (TextUtils.isEmpty(filePath)) {
                filePath = MediaUtils.createImDownloadFilePath(context, remoteUri);
            }
            if (TextUtils.isEmpty(thumbnail)) {
                thumbnail = DoodleImageGenerator.getThumbnailFilePath(context, remoteUri);
            }
        }
        DoodleGlide.get().queueAndSubmit(this);
    }

    public void play(@NonNull DoodleLayout doodleView, boolean waitToPlay) {
        doodleViewRef = new WeakReference<>(doodleView);
        DoodleGlide.get().play(this, waitToPlay);
    }

    /**
     * Needs into() or play() first, since the reference is null until then.
     */
    public DoodleLayout getTarget() {
        return doodleViewRef.get();
    }

    public ImageView getThumbnailView() {
        return thumbnailViewRef.get();
    }

    public boolean isValid() {
        return !isCancelled && getTarget() != null && getThumbnailView() != null;
    }
}
