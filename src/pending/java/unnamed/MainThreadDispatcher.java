/*
 * Holds one lazily created dispatcher whose mainHandler runs on the main looper; getInstance is
 * synchronized so concurrent first calls create a single instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher extends DispatcherBase {
    public static MainThreadDispatcher instance;

    public static synchronized MainThreadDispatcher getInstance() {
        if (instance == null) {
            MainThreadDispatcher mainThreadDispatcher = new MainThreadDispatcher();
            mainThreadDispatcher.mainHandler = new DispatchHandler(mainThreadDispatcher, Looper.getMainLooper(), 2);
            // The no-argument Handler binds to the looper of the thread making the first
            // getInstance call, which must have one.
            Handler handler = new Handler();
            mainThreadDispatcher.handler = handler;
            instance = mainThreadDispatcher;
        }
        return instance;
    }

    public static void shutdown() {
        if(getInstance().getActive() != null) {
            getInstance().getActive().release();
        }
        getInstance().reset();
    }

}
