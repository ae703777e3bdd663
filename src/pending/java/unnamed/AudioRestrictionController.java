/*
 * Tracks the audio restriction mode held by each camera resource and pushes the effective mode to
 * registered listeners. One lock guards the restriction map and the listener list. A change
 * compares the effective mode before and after it, and only a difference launches an update on the
 * camera-dispatcher scope through the shared update channel. A new listener gets the current mode
 * at once if one is held. The scope runs under the supplied job and is closed with the camera
 * lifecycle.
 */
package unnamed;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AudioRestrictionController {
    public final DispatcherHolder scope;
    public final Object lock;
    /**
     * Maps each camera resource to the mode it holds; several resources may hold the same mode,
     * and currentRestriction picks the effective one.
     */
    public final LinkedHashMap restrictions;
    /**
     * Copy-on-write, so any iteration sees a stable snapshot while addListener appends under the
     * lock.
     */
    public final CopyOnWriteArrayList listeners;
    public final AccessibilityHost updateChannel;

    public AudioRestrictionController(CameraThreadConfig threadConfig, CameraLifecycle lifecycle, CancellableJob job) {
        // Each getClass call only forces a NullPointerException on a null argument.
        threadConfig.getClass();
        lifecycle.getClass();
        job.getClass();
        // The scope runs on the camera dispatcher under the given job, so cancelling the job stops
        // pending updates.
        this.scope = ScopeFactory.create(ContextUtils.combine(new JobContext(job), threadConfig.dispatcher.plus(new ScopeName("CXCP-AudioRestrictionControllerImpl"))));
        this.updateChannel = new AccessibilityHost(16);
        this.lock = new Object();
        this.restrictions = new LinkedHashMap();
        this.listeners = new CopyOnWriteArrayList();
        // The scope is closed with the lifecycle through the close listener.
        lifecycle.addCloseListener(CloseKind.SCOPE, new IndexedTask(this, 10));
    }

    public final void addListener(RestrictionListener listener) {
        // Below API 30 listeners are silently ignored and never notified.
        if (Build.VERSION.SDK_INT >= 30) {
            Object object = this.lock;
            synchronized (object) {
                this.listeners.add(listener);
                AudioRestrictionMode mode = this.currentRestriction();
                if (mode != null) {
                    AccessibilityHost channel = this.updateChannel;
                    DispatcherHolder dispatcherHolder = this.scope;
                    // The task is built with the new listener alone, unlike removeListener, which
                    // passes this controller.
                    RestrictionUpdateTask task = new RestrictionUpdateTask(listener, mode, null, 0);
                    channel.getClass();
                    dispatcherHolder.getClass();
                    // UNDISPATCHED starts the update on the calling thread up to its first
                    // suspension.
                    BuildersKt.launch(dispatcherHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new PodsCoroutineTask(channel, task, null, 18));
                }
                return;
            }
        }
    }

    /**
     * Reads the map without taking the lock itself; both callers in this class already hold it.
     * For example, values {1, 3} yield mode 3, values {0} yield mode 0, and an empty map yields
     * null.
     */
    public final AudioRestrictionMode currentRestriction() {
        LinkedHashMap linkedHashMap = this.restrictions;
        // Priority is mode 3, then 1, then 0; null means no restriction is held.
        if (!linkedHashMap.containsValue(new AudioRestrictionMode(3))) {
            synchronized (this.lock) {}
            if (!linkedHashMap.containsValue(new AudioRestrictionMode(1))) {
                this.awaitLock();
                if (!linkedHashMap.containsValue(new AudioRestrictionMode(0))) {
                    this.awaitLock();
                    return null;
                }
                return new AudioRestrictionMode(0);
            }
            return new AudioRestrictionMode(1);
        }
        return new AudioRestrictionMode(3);
    }

    /**
     * Drops the restriction held by the given resource. Removing an absent resource leaves the
     * mode unchanged, so nothing is sent.
     */
    public final void removeListener(CameraResource resource) {
        Object object = this.lock;
        synchronized (object) {
            AudioRestrictionMode previous = this.currentRestriction();
            this.restrictions.remove(resource);
            AudioRestrictionMode current = this.currentRestriction();
            // Listeners are only notified when the restriction changed; a lifted restriction is
            // reported as mode 0.
            if (current == null ? previous == null : current.equals(previous)) return;
            AccessibilityHost channel = this.updateChannel;
            DispatcherHolder dispatcherHolder = this.scope;
            // Example: removing the only mode-1 entry, with no other entries left, sends mode 0.
            RestrictionUpdateTask task = new RestrictionUpdateTask(this, current == null ? new AudioRestrictionMode(0) : current, null, 1);
            channel.getClass();
            dispatcherHolder.getClass();
            BuildersKt.launch(dispatcherHolder, EmptyCoroutineContext.INSTANCE, CoroutineStart.UNDISPATCHED, new PodsCoroutineTask(channel, task, null, 18));
            return;
        }
    }

    /**
     * Acquires and immediately releases the lock, so it returns only once no other thread holds
     * it; a thread that already holds it re-enters and returns at once.
     */
    public final void awaitLock() {
        Object object = this.lock;
        synchronized (object) {
            return;
        }
    }
}
