/*
 * Keeps an active or inactive state, a map from callbacks to the executors that notify them, and a
 * list of pending futures. Each real state change in setActive is posted to every registered
 * callback on its own executor. A change to inactive first cancels all pending futures and empties
 * the list. Registration runs on the owner's executor, stores the pair and at once reports the
 * current state to the new callback. getTask hands a fetch job to that executor and returns a
 * future that fails if submission throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class ListenerRegistry implements InputSurfaceSource, ResultSource {
    public final VideoEncoder owner;
    public final ArrayList pendingCalls;
    /**
     * Insertion-ordered, so notifications follow registration order. Re-adding a callback replaces
     * its executor but keeps its original place.
     */
    public final LinkedHashMap listeners;
    public ActivityState2 state;

    public ListenerRegistry(VideoEncoder videoEncoder) {
        this.owner = videoEncoder;
        this.listeners = new LinkedHashMap();
        this.state = ActivityState2.INACTIVE;
        this.pendingCalls = new ArrayList();
    }

    public final void setActive(boolean active) {
        ActivityState2 newState;
        if (active) {
            newState = ActivityState2.ACTIVE;
        } else {
            newState = ActivityState2.INACTIVE;
        }
        // Setting the current state again returns at once, without cancelling anything or
        // notifying anyone.
        if (this.state != newState) {
            this.state = newState;
            if (newState == ActivityState2.INACTIVE) {
                ArrayList calls = this.pendingCalls;
                int size = calls.size();
                int index = 0;
                while (index < size) {
                    Object call = calls.get(index);
                    index++;
                    ((ListenableFutureLike) call).cancel(true);
                }
                calls.clear();
            }
            for (Map.Entry entry : (Set<Map.Entry>) this.listeners.entrySet()) {
                try {
                    ((Executor) entry.getValue()).execute(new IndexedRunnable(9, entry, newState));
                } catch (RejectedExecutionException e) {
                    // A rejecting executor only costs its own callback this update; the loop goes
                    // on to the remaining entries.
                    LogUtil.error(this.owner.tag, "Unable to post to the supplied executor.", e);
                }
            }
        }
    }

    @Override
    public final ListenableFutureLike getTask() {
        FutureCompleter completer = new FutureCompleter();
        completer.resolvable = new ResolvableFuture();
        SafeFuture future = new SafeFuture(completer);
        completer.future = future;
        completer.tag = FetchDataCallback.class;
        try {
            this.owner.executor.execute(new BufferProviderTask(this, completer, 0));
            // The tag changes to this label only after submission succeeded. If submission fails,
            // the future gets the exception instead.
            completer.tag = "fetchData";
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    @Override
    public final void addCallback(ResultCallback9 callback) {
        this.owner.executor.execute(new IndexedRunnable(10, this, callback));
    }

    @Override
    public final void addCallbackOn(Executor executor, ResultCallback9 callback) {
        this.owner.executor.execute(() -> {
            // These getClass calls throw NullPointerException for a null callback or executor
            // before anything is stored.
            callback.getClass();
            executor.getClass();
            listeners.put(callback, executor);
            executor.execute(new ListenerNotifier(11, callback, state));
        });
    }
}
