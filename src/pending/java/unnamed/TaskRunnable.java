package unnamed;

import androidx.lifecycle.Lifecycle;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.compose.material.ripple.RippleHostView;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.timepicker.ClockFaceView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.cloud.lemon.MtcCli;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.disposables.Disposable;

/**
 * One Runnable shared by many small tasks; switching_field picks the action in run() and decides
 * what type target must be, so a mismatched pair fails with a ClassCastException when run.
 */
public final class TaskRunnable implements Runnable {
    public final int switching_field;
    public final Object target;

    public TaskRunnable(Object target, int switching_field) {
        this.switching_field = switching_field;
        this.target = target;
    }

    /**
     * Runs queued tasks one at a time. The scheduled flag, read and written only under the pending
     * lock, keeps a second drain from starting while one is active; it is true exactly while a
     * polled task is being run.
     */
    private final void drainSerialQueue() {
        Runnable task;
        SerialExecutor2 serialExecutor2 = (SerialExecutor2) target;
        ArrayDeque arrayDeque = serialExecutor2.pending;
        synchronized (arrayDeque) {
            if (serialExecutor2.scheduled) {
                return;
            }
            task = (Runnable) serialExecutor2.pending.pollFirst();
            serialExecutor2.scheduled = task != null;
        }
        // Each task runs outside the lock, so other threads can keep enqueuing while it executes.
        while (task != null) {
            try {
                task.run();
            } catch (Throwable throwable) {
                synchronized (serialExecutor2.pending) {
                    // The flag is cleared before resubmitting so the new drain is not turned away
                    // by the early return above.
                    serialExecutor2.scheduled = false;
                    // hand the rest of the queue back to the delegate before rethrowing
                    try {
                        serialExecutor2.delegate.execute(serialExecutor2.drainTask);
                    } catch (RejectedExecutionException rejectedExecutionException) {
                        // ignored
                    }
                }
                // A rejected resubmission is swallowed so the task's own failure, not the
                // rejection, reaches the caller.
                throw throwable;
            }
            // Polling and updating the flag in one locked step means an empty queue always leaves
            // scheduled false, so the next enqueue can start a new drain.
            arrayDeque = serialExecutor2.pending;
            synchronized (arrayDeque) {
                task = (Runnable) serialExecutor2.pending.pollFirst();
                serialExecutor2.scheduled = task != null;
            }
        }
    }

    /**
     * Does nothing until isReady() is true. Keys in the set that are no longer registered are
     * skipped instead of dispatched as null.
     */
    private final void flushPending() {
        InstallationRepository ingestionState = (InstallationRepository) target;
        if (ingestionState.isReady()) {
            ingestionState.prepareFlush();
            RegistryEntry registry = (RegistryEntry) ingestionState.registry;
            Set keys = (HashSet) ingestionState.keys;
            // Iteration happens under registry.lock, so entries cannot change while they are being
            // dispatched.
            synchronized (registry.lock) {
                // without an explicit key set every registered entry is dispatched
                for (Iterator iterator = (keys == null ? registry.entries.keySet() : keys).iterator(); iterator.hasNext();) {
                    RegistryKey key = (RegistryKey) iterator.next();
                    if (registry.entries.containsKey(key)) {
                        registry.dispatch((RegistryValue) registry.entries.get(key));
                    }
                }
            }
        }
    }

    /**
     * Only acts while the holder is still reachable, and only if the listener is in state 0 or is
     * sticky.
     */
    private final void refreshCountry() {
        ListenerReference listenerReference = (ListenerReference) target;
        ListenerHolder listenerHolder = (ListenerHolder) listenerReference.reference.get();
        if (listenerHolder != null) {
            int newState = listenerReference.provider.getState();
            ListenerType listener = listenerHolder.listener;
            synchronized (listener) {
                int state = listener.state;
                if (state == 0 || listener.sticky) {
                    // A repeated state is ignored once a country is known, so duplicate
                    // notifications do not reset the counters below.
                    if (state == newState && listener.country != null) {
                        return;
                    }
                    listener.state = newState;
                    // States 1, 0 and 8 only record the new state; every other state reports and
                    // resets.
                    if (newState != 1 && newState != 0 && newState != 8) {
                        if (listener.country == null) {
                            Context context = listener.context;
                            String label = AudioMath.label;
                            String country;
                            TelephonyManager telephonyManager;
                            String networkCountryIso;
                            // prefer the network's country, else the default locale's
                            if (context != null && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                country = StringNormalizer.normalize(networkCountryIso);
                            } else {
                                country = StringNormalizer.normalize(Locale.getDefault().getCountry());
                            }
                            listener.country = country;
                        }
                        // The elapsed time is only sent after at least one sample; otherwise 0 is
                        // reported. After reporting, the totals and sample buffer start again from
                        // empty.
                        listener.lastLevel = listener.mapLevel(newState);
                        long l = SystemClock.elapsedRealtime();
                        listener.report(listener.sampleCount > 0 ? (int) (l - listener.lastElapsed) : 0, listener.accumulated, listener.lastLevel);
                        listener.lastElapsed = l;
                        listener.accumulated = 0L;
                        listener.totalCount = 0L;
                        listener.totalTime = 0L;
                        RotationTable buffer = listener.buffer;
                        ((ArrayList) buffer.samples).clear();
                        buffer.sortOrder = -1;
                        buffer.nextSampleIndex = 0;
                        buffer.totalWeight = 0;
                        return;
                    }
                    return;
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (switching_field) {
            default: {
                StateHolder stateHolder = (StateHolder) target;
                // The queue lock keeps the list from changing while it is joined. Every entry, the
                // last one too, is followed by the separator, so the entries a, b with separator
                // ";" are saved as "a;b;".
                synchronized ((ArrayDeque) stateHolder.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) stateHolder.prefs).edit();
                    String key = (String) stateHolder.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) stateHolder.queue) {
                        builder.append(entry);
                        builder.append((String) stateHolder.separator);
                    }
                    // commit() writes synchronously on this thread.
                    editor.putString(key, builder.toString()).commit();
                    return;
                }
            }
            case 18: {
                PlayerControlView playerControlView = (PlayerControlView) target;
                float[] speeds = PlayerControlView.H0;
                playerControlView.s();
                return;
            }
            case 17: {
                ((ActiveCounter) target).count--;
                return;
            }
            case 16: {
                refreshCountry();
                return;
            }
            case 14: {
                StateTips.show(Person.fromCallLog((CallLog) target), "StateTips", 0, null, 60);
                return;
            }
            case 13: {
                LinkedHashMap properties = (LinkedHashMap) target;
                for (String name : (Set<String>) properties.keySet()) {
                    MtcCli.Mtc_CliSetProperty(name, (String) properties.get(name));
                }
                return;
            }
            case 12: {
                MomentListFragment fragment = (MomentListFragment) target;
                DelegatedProperty[] properties = MomentListFragment.delegatedProperties;
                fragment.reload();
                return;
            }
            case 11: {
                ((PendingUpdate) target).apply();
                return;
            }
            case 10: {
                ((SelectionState) target).selectedIndex = -1;
                return;
            }
            case 9: {
                BufferPool bufferPool = (BufferPool) target;
                HandlerThread thread = bufferPool.thread;
                AtomicBoolean flag = bufferPool.flag;
                try {
                    PooledBuffer buffer = bufferPool.currentBuffer();
                    if (buffer != null) {
                        AtomicBoolean claimed = buffer.claimed;
                        // compareAndSet makes the release happen at most once, even if another
                        // path claims the same buffer.
                        if (claimed != null && claimed.compareAndSet(false, true)) {
                            buffer.resource.release();
                        }
                    }
                } finally {
                    flag.set(false);
                    thread.quitSafely();
                }
                return;
            }
            case 8: {
                MaterialCalendarGridView.a((MaterialCalendarGridView) target);
                return;
            }
            case 7: {
                MaterialButton.b((MaterialButton) target);
                return;
            }
            case 6: {
                CancellableJob job = (CancellableJob) target;
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
            case 5: {
                OggPacketReader reader = (OggPacketReader) target;
                // partialPage is cleared first, so the check below always posts the header task
                // again while layout.a is active.
                reader.partialPage = false;
                ListItemLayout layout = (ListItemLayout) reader.payloadBuffer;
                if (layout.a != null && layout.a.isActive()) {
                    int segment = reader.segmentIndex;
                    int offset = reader.lacingOffset;
                    reader.segmentIndex = segment;
                    reader.lacingOffset = offset;
                    if (!reader.partialPage) {
                        layout.post((TaskRunnable) reader.header);
                        reader.partialPage = true;
                    }
                } else if (layout.k == 2) {
                    layout.h(reader.segmentIndex, reader.lacingOffset);
                }
                return;
            }
            case 4: {
                flushPending();
                return;
            }
            case 3: {
                drainSerialQueue();
                return;
            }
            case 2: {
                TrafficInfoTask task = (TrafficInfoTask) target;
                try {
                    TrafficRequest owner = task.owner;
                    owner.logger.log(owner.requestInfo, task.buildTrafficInfo());
                }
                catch (RuntimeException runtimeException) {
                    Log.i("nc6", "Error while trying to log CronetTrafficInfo: ", runtimeException);
                }
                return;
            }
            case 1: {
                TaskRunnable9 callback = (TaskRunnable9) target;
                TraceSection.begin("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    callback.run();
                } catch (Throwable throwable) {
                    try {
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        throwable.addSuppressed(suppressed);
                    }
                    throw throwable;
                }
                Trace.endSection();
                return;
            }
            case 0: {
                ((CallbackCounter) target).runCount++;
                return;
            }
            case 19: {
                ((PlayerView) target).invalidate();
                return;
            }
            case 20: {
                ((RefreshController) target).refresh();
                return;
            }
            case 21: {
                ProcessStateTracker tracker = (ProcessStateTracker) target;
                LifecycleDispatcher registry = tracker.registry;
                // ON_STOP is only sent after ON_PAUSE has been sent, so stop never comes before
                // pause.
                if (tracker.pauseCount == 0) {
                    tracker.paused = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (tracker.stopCount == 0 && tracker.paused) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopped = true;
                }
                return;
            }
            case 22: {
                ((ClockFaceView) target).q();
                return;
            }
            case 23: {
                ObjectSchemaBuilder builder = (ObjectSchemaBuilder) ((LazyHolder) target).value;
                // Only retries while the builder is not ready; the listener runs on the recorder's
                // own executor.
                if (!builder.ready) {
                    RecorderLog.debug("Recorder", "Retry setupVideo #" + builder.attempt);
                    VideoSurface surface = (VideoSurface) builder.surface;
                    ClockSource2 clock = (ClockSource2) builder.clock;
                    RecorderImpl recorder = (RecorderImpl) builder.recorder;
                    recorder.setupFuture().addListener(new TaskRunnable9(builder, surface, clock, 12), recorder.executor);
                }
                return;
            }
            case 28: {
                ((StateRefresher) target).update();
                return;
            }
            case 27: {
                ((EditText) target).requestFocus();
                return;
            }
            case 26: {
                ((DeferredCallback) target).invoke();
                return;
            }
            case 25: {
                ((Disposable) target).dispose();
                return;
            }
            case 24: {
                RippleHostView.a((RippleHostView) target);
                return;
            }
        }
    }
}
