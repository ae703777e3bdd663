package unnamed;

import java.util.LinkedHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The IM media views' per-URL load state: the last state put for each key (a file URL or message
 * id) and a stream of every state put after it. Written from its sites (IMPercentView,
 * IMImageMaskView, IMProgressView, IMVideoLayout read it; the downloads name it ProgressRegistry).
 */
public final class UrlCache {
    public static final LinkedHashMap<String, ProgressUrlState> cache = new LinkedHashMap<>();
    private static final PublishSubject<ProgressUrlState> updates = PublishSubject.create();

    private UrlCache() {
    }

    /** Stores the key's state and tells the views that follow it. */
    public static void put(String key, ProgressUrlState state) {
        synchronized (cache) {
            cache.put(key, state);
        }
        updates.onNext(state);
    }

    /** The key's last state, if any, then every state put later (for all keys; callers filter by url). */
    public static Observable<ProgressUrlState> loadHeaders(String key) {
        ProgressUrlState last;
        synchronized (cache) {
            last = cache.get(key);
        }
        return last == null ? updates : updates.startWith(last);
    }
}
