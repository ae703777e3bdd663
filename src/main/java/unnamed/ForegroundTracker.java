package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity in the foreground, for the debug tracking (BaseTrackActivity.onResume/onPause while
 * DebugFlags.enabled). Body lost; written from its sites: a resumed activity is kept (weakly) until
 * it pauses.
 */
public final class ForegroundTracker {

    private static WeakReference<Activity> current;

    private ForegroundTracker() {
    }

    public static void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static void onActivityPaused(Activity activity) {
        // Clears only if the pausing activity is the one held. If an older activity pauses after a
        // newer one has resumed, the newer one stays.
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
