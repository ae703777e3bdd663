/*
 * Keeps a local list of the queue's item ids for a cast media session, mirrored in itemIdToIndex
 * for id-to-position lookups. The constructor registers a QueueClientListener on the MediaClient,
 * reads the playback position and calls loadItems. loadItems requests the item ids through a
 * QueueItemIdsRequest, whose result goes to ItemIdsResultCallback. The constructor and loadItems
 * must run on the main thread, which ThreadChecks enforces. reset drops the local lists, the
 * cache, the queued items, the scheduled update task and both outstanding requests.
 */
package unnamed;

import android.os.Looper;
import android.util.SparseIntArray;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class CastMediaQueue {
    public BasePendingResult pendingLoad;
    public BasePendingResult pendingRemove;
    public long playbackPosition;
    /**
     * A synchronized set. Each listener method below locks it while iterating, as
     * Collections.synchronizedSet requires for iteration.
     */
    public final Set listeners = Collections.synchronizedSet(new HashSet());
    public final CastLogger logger = new CastLogger("MediaQueue", null);
    public ArrayList itemList = new ArrayList();
    public final SparseIntArray itemIdToIndex = new SparseIntArray();
    public final ArrayList removedItems = new ArrayList();
    public final ArrayDeque pendingItems = new ArrayDeque(20);
    /**
     * Posts to the main looper, which matches the main-thread rule for queue changes.
     */
    public final AppMessageHandler handler = new AppMessageHandler(Looper.getMainLooper(), 16);
    public final QueueUpdateRunnable updateTask = new QueueUpdateRunnable(this);
    public final MultiTypeLruCache cache;
    public final MediaClient remoteMediaClient;

    public CastMediaQueue(MediaClient client) {
        this.remoteMediaClient = client;
        QueueClientListener listener = new QueueClientListener(this, 0);
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        client.callbacks.add(listener);
        this.cache = new MultiTypeLruCache(this);
        // Read before loadItems, which starts a request only when this value is non-zero. With no
        // media status it is 0, and nothing is requested.
        this.playbackPosition = getPlaybackPosition();
        loadItems();
    }

    /**
     * Besides clearing local state, nulls both request fields, so loadItems' check for a pending
     * load passes again afterwards.
     */
    public final void reset() {
        clearListeners();
        this.itemList.clear();
        this.itemIdToIndex.clear();
        this.cache.evictAll();
        this.removedItems.clear();
        this.handler.removeCallbacks(this.updateTask);
        this.pendingItems.clear();
        BasePendingResult basePendingResult = this.pendingLoad;
        if (basePendingResult != null) {
            basePendingResult.c();
            this.pendingLoad = null;
        }
        BasePendingResult basePendingResult2 = this.pendingRemove;
        if (basePendingResult2 != null) {
            basePendingResult2.c();
            this.pendingRemove = null;
        }
        detachListeners();
        releaseListeners();
    }

    public final void loadItems() {
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        // A new load starts only when playbackPosition is non-zero and no load is still pending.
        // Any outstanding remove request is dropped first.
        if (this.playbackPosition != 0 && this.pendingLoad == null) {
            BasePendingResult basePendingResult = this.pendingLoad;
            if (basePendingResult != null) {
                basePendingResult.c();
                this.pendingLoad = null;
            }
            BasePendingResult basePendingResult2 = this.pendingRemove;
            if (basePendingResult2 != null) {
                basePendingResult2.c();
                this.pendingRemove = null;
            }
            MediaClient client = this.remoteMediaClient;
            client.getClass();
            ThreadChecks.checkMainThread("Must be called from the main thread.");
            BasePendingResult result;
            // Without a media session the result is MediaClient.notConnectedResult() and nothing
            // is enqueued. The callback is attached in both cases.
            if (!client.hasMediaSession()) {
                result = MediaClient.notConnectedResult();
            } else {
                QueueItemIdsRequest request = new QueueItemIdsRequest(client, 2);
                result = request;
                MediaClient.enqueue(request);
            }
            // Kept in pendingLoad, which blocks further loads until it is cleared.
            this.pendingLoad = result;
            result.i(new ItemIdsResultCallback(this, 1));
        }
    }

    /**
     * Rebuilds the id-to-position map from itemList, so it must run after any change to the list.
     * Example: items [7, 3, 9] map 7 to 0, 3 to 1 and 9 to 2; with a duplicate id the last
     * position wins.
     */
    public final void rebuildIndex() {
        this.itemIdToIndex.clear();
        for (int i = 0; i < this.itemList.size(); i++) {
            this.itemIdToIndex.put(((Integer) this.itemList.get(i)).intValue(), i);
        }
    }

    public final void verifyListenersEmpty() {
        Set set = this.listeners;
        synchronized (set) {
            Iterator it = set.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * Returns 0 when there is no media status. Any playerState other than 1 returns status.g. For
     * playerState 1 the idleReason decides: 2 keeps g only when the stream type is 2, 1 and 3 keep
     * g only when status.q is non-zero, and any other reason gives 0.
     */
    public final long getPlaybackPosition() {
        MediaStatus status = this.remoteMediaClient.getMediaStatus();
        if (status == null) {
            return 0L;
        }
        MediaInfo mediaInfo = status.f;
        int streamType = mediaInfo == null ? -1 : mediaInfo.g;
        int playerState = status.j;
        int idleReason = status.k;
        if (playerState != 1) {
            return status.g;
        }
        if (idleReason != 1) {
            if (idleReason == 2) {
                return streamType == 2 ? status.g : 0L;
            }
            if (idleReason != 3) {
                return 0L;
            }
        }
        return status.q == 0 ? 0L : status.g;
    }

    public final void clearListeners() {
        Set set = this.listeners;
        synchronized (set) {
            Iterator it = set.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                throw new ClassCastException();
            }
        }
    }

    public final void releaseListeners() {
        Set set = this.listeners;
        synchronized (set) {
            Iterator it = set.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                throw new ClassCastException();
            }
        }
    }

    public final void detachListeners() {
        Set set = this.listeners;
        synchronized (set) {
            Iterator it = set.iterator();
            if (it.hasNext()) {
                it.next().getClass();
                throw new ClassCastException();
            }
        }
    }
}
