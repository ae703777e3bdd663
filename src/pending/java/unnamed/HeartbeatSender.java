/*
 * Decides whether a global heartbeat is due and queues flush work on a background executor.
 * checkHeartbeat reads the shared store's data, and when a send is due at the current time it
 * clears that data and reports GLOBAL. flushHeartbeat submits a HeartbeatFlushCallable only when
 * listeners exist and the device check passes.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartbeatSender implements HeartbeatChecker, HeartbeatFlusher {
    public final HeartbeatStore store;
    public final Set listeners;
    public final Executor executor;
    public final ValueProvider3 settings;
    public final Context context;

    public HeartbeatSender(Context appContext, String str, Set set, ValueProvider3 settings, Executor executor) {
        HeartbeatStore heartbeatStore = new HeartbeatStore(1, appContext, str);
        this.store = heartbeatStore;
        this.listeners = set;
        this.executor = executor;
        this.settings = settings;
        this.context = appContext;
    }

    /**
     * Synchronized so that the due test and the clear happen as one step for concurrent callers on
     * this sender.
     */
    public final synchronized HeartbeatResult checkHeartbeat() {
        long currentTimeMillis = System.currentTimeMillis();
        FastimoData heart = (FastimoData) this.store.get();
        if (!heart.shouldSendGlobal(currentTimeMillis)) {
            return HeartbeatResult.NONE;
        } else {
            heart.clearAfterSend();
            return HeartbeatResult.GLOBAL;
        }
    }

    public final void flushHeartbeat() {
        if (this.listeners.size() <= 0) {
            Tasks.forResult(null);
        } else if (DeviceUtils.isAvailable(this.context)) {
            Tasks.call(this.executor, new HeartbeatFlushCallable(this, 1));
        } else {
            Tasks.forResult(null);
        }
    }
}
