/*
 * A request to load an image into a doodle layout's ImageView. It holds the holder, layout and
 * view through weak references, so a pending task does not keep them alive. submit stores the
 * layout and view and fills in the MD5 hash and cache file path from the url when they are
 * missing. It then records itself in the shared registry keyed by layout, cancelling the task it
 * replaces, and hands itself to the dispatcher.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class DoodleImageTask {
    public final String key;
    public int status;
    public WeakReference<DoodleHolder> holderRef;
    public WeakReference<DoodleLayout> layoutRef;
    public WeakReference<ImageView> viewRef;
    public String url;
    public String filePath;
    public String cacheName;
    public String hash;
    public int reqWidth;
    public int reqHeight;
    public long timestamp;
    public boolean cancelled;

    public DoodleImageTask(String key) {
        this.key = key;
    }

    public final DoodleHolder getHolder() {
        // Unlike the two getters below, this one tolerates a reference that was never set.
        return holderRef != null ? holderRef.get() : null;
    }

    public final DoodleLayout getLayout() {
        // layoutRef and viewRef are only set by submit, so calling this or getView before submit
        // throws a NullPointerException.
        return layoutRef.get();
    }

    public final ImageView getView() {
        return viewRef.get();
    }

    public final void submit(DoodleLayout layout, ImageView iv) {
        layoutRef = new WeakReference<>(layout);
        viewRef = new WeakReference<>(iv);
        if (!TextUtils.isEmpty(url)) {
            // Values the caller already set are kept; only empty ones are derived from the url.
            if (TextUtils.isEmpty(hash)) {
                hash = com.zenrimex.cyvabex.utils.EncryptionToolsKt.md5(url);
            }
            if (TextUtils.isEmpty(filePath)) {
                filePath = FileCache.getFilePath(url);
            }
        }
        // The registry is a WeakHashMap keyed by layout, so a collected layout drops its entry.
        WeakHashMap tasks = (WeakHashMap) DoodleTaskRegistry.INSTANCE.tasks;
        DoodleLayout target = getLayout();
        // The layout can be gone already, because it is only weakly held.
        if (target == null) {
            LogUtils.e("JTDoodleGlide", "submit fail, target is null");
            return;
        }
        // Submitting the same task again for the same layout does nothing, so it is not dispatched
        // twice.
        if (this == tasks.get(target)) {
            return;
        }
        // Only the latest task per layout stays active; the replaced one is cancelled.
        DoodleImageTask previous = (DoodleImageTask) tasks.remove(target);
        if (previous != null) {
            previous.cancelled = true;
        }
        tasks.put(target, this);
        DoodleDispatcher3.INSTANCE.dispatch(this);
    }
}
