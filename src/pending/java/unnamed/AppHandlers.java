/*
 * Process-wide holders for a Handler bound to the main looper and one shared TaskDispatcher.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class AppHandlers {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final TaskDispatcher dispatcher = new TaskDispatcher();
}
