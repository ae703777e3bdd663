/*
 * Holds a factory, an optional limit and timeout, and a queue. On create, pause and resume it
 * submits the same kind-3 event, with no payload, to that queue.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class RequestHandle2 implements LifecycleCallbacks {
    public volatile SessionInfo cachedSession;
    public volatile Long cachedId;
    public final Function1 factory;
    public final CaptureController queue;
    public final Integer limit;
    public final Long timeout;

    public PendingCall pendingCall;

    public RequestHandle2(Function1 factory, Integer requestTimeout, Long connectTimeout) {
        // Rejects a null factory with NullPointerException before any field is set.
        factory.getClass();
        this.factory = factory;
        this.limit = requestTimeout;
        this.timeout = connectTimeout;
        this.queue = new CaptureController();
    }

    public RequestHandle2(Map map) {
        // Wraps the map as the factory and leaves limit and timeout null.
        this(new MapLookup(map, 3), null, null);
    }

    @Override
    public final void onCreate() {
        RequestEvent event = new RequestEvent(3, null);
        this.queue.submit(event);
    }

    @Override
    public final void onPause() {
        RequestEvent event = new RequestEvent(3, null);
        this.queue.submit(event);
    }

    @Override
    public final void onResume() {
        RequestEvent event = new RequestEvent(3, null);
        this.queue.submit(event);
    }
}
