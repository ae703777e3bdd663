/*
 * Three static helpers, sharing no state except instance. One lazily creates a process-wide
 * AesEaxParamsBuilder. isBundleSafe accepts values whose class matches SAFE_TYPES and unwraps
 * SourceProvider values recursively. findIndexByKey keeps a cached list index valid after items
 * move.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;

public abstract class BundleSafety {

    public static final Class<?>[] SAFE_TYPES = {
        Serializable.class,
        Parcelable.class,
        String.class,
        SparseArray.class,
        Binder.class,
        Size.class,
        SizeF.class,
    };
    public static AesEaxParamsBuilder instance;

    /**
     * Builds the instance on the first call from the application context, falling back to the
     * passed context when that is null. Later calls return the same object and ignore their
     * argument.
     */
    public static synchronized AesEaxParamsBuilder getInstance(Context context) {
        AesEaxParamsBuilder eventBroadcaster;
        synchronized (BundleSafety.class) {
            if (instance == null) {
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    context = applicationContext;
                }
                eventBroadcaster = new AesEaxParamsBuilder(new StorageConfig(context, false));
                instance = eventBroadcaster;
            } else {
                eventBroadcaster = instance;
            }
        }
        return eventBroadcaster;
    }

    // State holders are checked through their current value; everything else must be one of SAFE_TYPES.
    public static final boolean isBundleSafe(Object obj) {
        if (!(obj instanceof SourceProvider)) {
            // A value that is both ExtendedMarkerBase and Serializable is refused, even though
            // Serializable is listed. Otherwise all seven SAFE_TYPES are tried, and null matches
            // none of them.
            if (obj instanceof ExtendedMarkerBase && obj instanceof Serializable) {
                return false;
            }
            for (int i = 0; i < 7; i++) {
                if (SAFE_TYPES[i].isInstance(obj)) {
                    return true;
                }
            }
            return false;
        }
        SourceProvider sourceProvider = (SourceProvider) obj;
        // Only these three equality policies are accepted. A null current value counts as safe,
        // and any other value goes back through this method.
        if (sourceProvider.getPolicy() != NeverEqualPolicy.INSTANCE
                && sourceProvider.getPolicy() != StructuralEqualityPolicy.INSTANCE
                && sourceProvider.getPolicy() != ReferentialEqualityPolicy.INSTANCE) {
            return false;
        }
        Object obj2 = sourceProvider.getValue();
        if (obj2 != null) {
            return isBundleSafe(obj2);
        }
        return true;
    }

    // Prefers the last known index while it still holds the key, else looks the key up.
    public static final int findIndexByKey(int lastKnownIndex, DifferentWordList differentWordList, Object key) {
        // Example: the key is at index 3 and lastKnownIndex is 3, so 3 is kept without a lookup.
        // If the key moved to 1, the map returns 1. If the key is absent (-1), null, or the list
        // is empty, lastKnownIndex comes back unchanged, even when it is out of range.
        if (key != null && differentWordList.getItemCount() != 0
                && (lastKnownIndex >= differentWordList.getItemCount()
                        || !key.equals(differentWordList.getKey(lastKnownIndex)))) {
            int index = differentWordList.keyIndexMap.getIndex(key);
            if (index != -1) {
                return index;
            }
        }
        return lastKnownIndex;
    }
}
