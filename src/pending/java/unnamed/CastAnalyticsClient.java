/*
 * Analytics client that keeps its sink, session tracker and event factory, and dispatches each
 * submitted event off the caller's thread. Each instance gets a random UUID session id and starts
 * with state 1. submitEvent returns at once, and DispatchRunnable5 does the work on the executor.
 */
package unnamed;

import android.content.Context;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CastAnalyticsClient {

    public static final CastLogger LOGGER = new CastLogger("ClientCastAnalytics", null);

    public static boolean enabled = true;

    public AnalyticsStore store;
    public final AnalyticsSink sink;

    public final SessionTracker sessionTracker;

    public final EventFactory eventFactory;

    public int state;

    public final String sessionId;
    public Long lastTimestamp;
    public SessionInfo sessionInfo;

    public final ExecutorService executor;

    public CastAnalyticsClient(Context context, CastOptionsRef options, AnalyticsSink sink, SessionTracker sessionTracker, EventFactory eventFactory) {
        this.sink = sink;
        this.sessionTracker = sessionTracker;
        this.eventFactory = eventFactory;
        this.state = 1;
        this.sessionId = UUID.randomUUID().toString();
        // A cached pool creates threads on demand and reuses idle ones; the unconfigurable wrapper
        // keeps callers from casting back and changing the pool's settings.
        this.executor = Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
    }

    public final void submitEvent(AnalyticsEvent event, int i2) {
        this.executor.execute(new DispatchRunnable5(this, event, i2, 10));
    }
}
