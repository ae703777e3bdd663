/*
 * Pairs a Handler with a ConfigListener and a mutable enabled flag, which starts out false.
 */
package unnamed;

import android.os.Handler;

public final class HandlerHolder2 {
    public boolean enabled;

    public final Handler handler;
    public final ConfigListener listener;

    public HandlerHolder2(Handler handler, ConfigListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
