/*
 * Holds the mutable state of one client session: its context, state code, started flag, listener,
 * response parser, last event time and handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class ClientSession {

    public final Context context;

    public int state;

    public boolean started;

    public EventDispatcher listener;

    public ResponseParser helper;

    public long lastEventTime;

    public Handler handler;

    public ClientSession(Context context) {
        this.context = context;
        this.helper = new DefaultResponseParser(context, false);
    }
}
