/*
 * Starts a dedicated HandlerThread at class load and exposes one shared Handler that runs posted
 * work on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class NotificationHandlerHolder {

    public static final Handler NOTIFICATION_HANDLER;

    static {
        HandlerThread handlerThread = new HandlerThread("JTNotificationThread");
        handlerThread.start();
        NOTIFICATION_HANDLER = new Handler(handlerThread.getLooper());
    }
}
