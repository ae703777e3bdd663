/*
 * Process-wide scheduler built on first request, whose two handlers both post to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadScheduler extends SchedulerBase {
    public static MainThreadScheduler instance;

    /**
     * Synchronizing on the class means concurrent first calls build exactly one instance; later
     * calls return the stored one.
     */
    public static synchronized MainThreadScheduler getInstance() {
        if (instance == null) {
            MainThreadScheduler mainThreadScheduler2 = new MainThreadScheduler();
            mainThreadScheduler2.mainHandler = new LooperHandler(mainThreadScheduler2, Looper.getMainLooper(), 2);
            // The handler is also bound to the main looper, whichever thread calls this.
            mainThreadScheduler2.handler = new Handler(Looper.getMainLooper());
            instance = mainThreadScheduler2;
        }
        return instance;
    }
}
