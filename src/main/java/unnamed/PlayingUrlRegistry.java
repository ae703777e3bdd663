package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The urls the app's video views are playing now: marked when preparing, unmarked when stopped. */
public final class PlayingUrlRegistry {

    public static final ConcurrentHashMap<String, Boolean> URLS = new ConcurrentHashMap<>();

    private PlayingUrlRegistry() {
    }

    public static void markPlaying(String url) {
        // ConcurrentHashMap rejects null keys, so a null url throws; marking the same url twice
        // keeps one entry.
        URLS.put(url, Boolean.TRUE);
    }

    public static void markStopped(String url) {
        // Unmarking a url that isn't marked does nothing.
        URLS.remove(url);
    }
}
