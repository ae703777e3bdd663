/*
 * LruCache with two behaviours chosen by the constructor. Kind 0 serves a BitmapCache and returns
 * removed bitmaps to its pool. Kind 1 serves a CastMediaQueue and records the ids of evicted
 * items.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;

public final class MultiTypeLruCache extends LruCache {

    public final int kind;
    public final Object owner;

    public MultiTypeLruCache(CastMediaQueue castMediaQueue) {
        // With LruCache's default size of 1 per entry, this holds at most 20 items.
        super(20);
        this.kind = 1;
        this.owner = castMediaQueue;
    }

    @Override
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Integer index = (Integer) key;
                Bitmap bitmap = (Bitmap) oldValue;
                Bitmap newBitmap = (Bitmap) newValue;
                // Runs for evictions and replacements alike; any non-null old bitmap goes back to
                // the pool.
                if (bitmap != null) {
                    ((BitmapPool) ((BitmapCache) owner).provider.pool).put(bitmap);
                    return;
                }
                return;
            default:
                Integer itemId = (Integer) key;
                MediaQueueItem mediaQueueItem = (MediaQueueItem) oldValue;
                MediaQueueItem newMediaQueueItem = (MediaQueueItem) newValue;
                // Explicit removals and replacements are not recorded; only evictions are added to
                // removedItems.
                if (evicted) {
                    ArrayList removedItems = ((CastMediaQueue) owner).removedItems;
                    boe.i(removedItems);
                    removedItems.add(itemId);
                    return;
                }
                return;
        }
    }

    public MultiTypeLruCache(BitmapCache bitmapCache, int maxSize) {
        super(maxSize);
        this.kind = 0;
        this.owner = bitmapCache;
    }
}
