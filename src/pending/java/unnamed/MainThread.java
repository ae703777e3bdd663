/*
 * Shares one HandlerExecutor over a Handler bound to the main Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {

    public static final HandlerExecutor mainHandler = new HandlerExecutor(new Handler(Looper.getMainLooper()));
}
