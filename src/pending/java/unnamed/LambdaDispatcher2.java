/*
 * Single Function1 that multiplexes many unrelated callbacks: a kind code fixed at construction
 * selects the branch of invoke, and that branch casts the target to the type it needs. Branches
 * cover disposal-state updates for speech runtimes, recomposer shutdown, capture-result matching,
 * retry decisions, snapshot watch-set bookkeeping, cached runtime creation and list refreshes.
 * Several branches take a lock on a field of the target before changing shared state. Pairing a
 * kind with a target of the wrong type fails with ClassCastException at the first cast.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;
import android.view.View;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.settings.SettingsCallNavFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.tab.chat.TabChatsSupportFragment;
import com.zenrimex.cyvabex.ui.tab.chat.UnreadScrollTask;
import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class LambdaDispatcher2 implements Function1 {
    /**
     * Values 0 to 28 have their own cases; every other value falls through to the runtime-cache
     * branch.
     */
    public final int kind;
    /**
     * Receiver for the selected branch; its required runtime type depends on kind.
     */
    public final Object target;

    /**
     * The target comes first in the argument list and the kind second.
     */
    public LambdaDispatcher2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Branches that return Unit.INSTANCE act only through side effects; the others return a
        // computed value, the target itself, or null.
        switch (this.kind) {
            case 0:
                return this.onDisposed(obj);
            case 1:
                ((ValueSink) this.target).accept(obj);
                return Unit.INSTANCE;
            case 2:
                return this.onEffectJobCompleted(obj);
            case 3:
                // The target maps each capture-result key to the list of values that key may take.
                Map expected = (Map) this.target;
                FrameMetadata metadata = (FrameMetadata) obj;
                // getClass() here only forces a NullPointerException for a null argument; the same
                // idiom appears in later branches.
                metadata.getClass();
                // True only when every expected key has one of its accepted values.
                boolean allMatch = false;
                Iterator it = expected.entrySet().iterator();
                // Stops at the first key whose actual value is not in its list. Reaching the end
                // sets allMatch, so an empty map yields true. With two keys, a mismatch on the
                // first returns false without reading the second.
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                        List values = (List) entry.getValue();
                        key.getClass();
                        Object value = metadata.captureResult.get(key);
                        if (!CollectionUtils.contains((Iterable) values, value)) {
                            break;
                        }
                    } else {
                        allMatch = true;
                        break;
                    }
                }
                return allMatch;
            case 4:
                PhoneAuthOptions phoneAuthOptions = (PhoneAuthOptions) this.target;
                AuthState authState = (AuthState) obj;
                authState.getClass();
                // Only stores the new auth state on the options object.
                phoneAuthOptions.state = authState;
                return Unit.INSTANCE;
            case 5:
                ResponseMapper responseMapper = (ResponseMapper) this.target;
                MapRequest request = (MapRequest) obj;
                request.getClass();
                return responseMapper.map(request);
            case 6:
                Disposable disposable = (Disposable) this.target;
                Throwable th = (Throwable) obj;
                // The throwable is ignored; any completion cause disposes the target.
                disposable.dispose();
                return Unit.INSTANCE;
            case 7:
                ComponentKey expectedKey = (ComponentKey) this.target;
                ComponentKey candidate = (ComponentKey) obj;
                candidate.getClass();
                // Uses identity, not equals: only the exact expected instance matches.
                return Boolean.valueOf(candidate == expectedKey);
            case 8:
                ActivityResultFragment activityResultFragment = (ActivityResultFragment) this.target;
                ((Boolean) obj).getClass();
                // The argument must be a non-null Boolean; its value is ignored and the target is
                // returned. Kind 9 behaves the same way.
                return activityResultFragment;
            case 9:
                ResultHolder resultHolder = (ResultHolder) this.target;
                ((Boolean) obj).getClass();
                return resultHolder;
            case 10:
                ItemFilter filter = ((FilterOwner) this.target).filter;
                // With no filter installed, every item passes.
                return filter != null ? filter.accept(obj) : Boolean.TRUE;
            case 11:
                SliderState slider = (SliderState) this.target;
                Float f = (Float) obj;
                // Proposed position is the current position plus the drag delta plus the
                // fractional leftover from the previous call.
                float f2 = (slider.position.getValue() + f.floatValue()) + slider.remainder;
                // Clamps the proposal into [0, maxPosition]; z records whether clamping changed
                // it.
                float cSlider = MathUtils2.coerceIn(f2, (float) 0, (float) slider.maxPosition.getValue());
                boolean z = f2 != cSlider;
                float j2 = cSlider - slider.position.getValue();
                // Only whole units move the position. For example, position 10, delta 2.7,
                // remainder 0.4 and max 100 give f2 = 13.1 and j2 = 3.1, so the position becomes
                // 13 and about 0.1 carries over.
                int r1 = Math.round(j2);
                slider.position.setValue(slider.position.getValue() + r1);
                // Keep the sub-pixel part for the next drag delta.
                slider.remainder = j2 - r1;
                // When clamped, the branch returns the amount actually consumed instead of the
                // requested delta. For example, position 98, delta 5 and max 100 give j2 = 2, so
                // 2.0 is returned.
                if (z) {
                    f = Float.valueOf(j2);
                }
                return f;
            case 12:
                DragScope dragScope = (DragScope) this.target;
                DurationCalculator session = (DurationCalculator) obj;
                // Wraps the target's calculation over its start, the session's value and its end
                // in a new DurationCalculator.
                return new DurationCalculator(dragScope.calculate(dragScope.start, session.value, dragScope.end));
            case 13:
                ListUpdateCallback callback = (ListUpdateCallback) this.target;
                Throwable th2 = (Throwable) obj;
                // Only cancellations are passed on to the pending job; other throwables are
                // ignored.
                if (th2 instanceof CancellationException) {
                    // pendingJob is read and cancelled while holding the callback's lock.
                    synchronized (callback.lock) {
                        AeStateCallback job = callback.pendingJob;
                        if (job != null) {
                            job.cancel((CancellationException) th2);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 14:
                CustomGeneralPreference customGeneralPreference = (CustomGeneralPreference) this.target;
                Boolean bool = (Boolean) obj;
                // The Boolean is ignored; the summary is recomputed from ProHelper's current
                // state.
                customGeneralPreference.setSummary(ProHelper.getInstance().getParentalControlSummaryResId());
                return Unit.INSTANCE;
            case 15:
                SettingsCallNavFragment fragment = (SettingsCallNavFragment) this.target;
                // The video effects dialog opens only when the permission was granted; otherwise
                // nothing happens.
                if (((JtPermission) obj).granted) {
                    VideoEffectsFragment.sentinel.getClass();
                    VideoEffectsDialog.newInstance("settings", true).show(fragment.getChildFragmentManager(), "JTVideoEffectsFragment");
                }
                return Unit.INSTANCE;
            case 16:
                return this.onSherpaPunctDisposed(obj);
            case 17:
                RetryCounter retryCounter = (RetryCounter) this.target;
                Throwable th3 = (Throwable) obj;
                th3.getClass();
                // Any throwable that is not an MtcException fails here with ClassCastException.
                int code = ((MtcException) th3).code;
                // Retry up to five times on the two transient error codes.
                return retryCounter.attempts++ < 5 && (code == 6 || code == 57611) && MtcDelegate.isAvailable() ? Singles.just(Boolean.TRUE) : Singles.error(th3);
            case 18:
                SnapshotFlowManager manager = (SnapshotFlowManager) this.target;
                FlowSubscription subscription = manager.subscription;
                subscription.getClass();
                if (!Intrinsics.areEqual(manager.subscription, subscription)) {
                    Checks2.failState("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                }
                // Watched objects are kept in a single slot while there is one and are moved into
                // a NodeSet when a second arrives. The checks below keep both fields from being
                // set at once.
                NodeSet watchSet = manager.workingWatchSet;
                Object soleObject = manager.workingSoleWatchedObject;
                if (watchSet == null) {
                    if (soleObject == null) {
                        // First object: stored alone, with no set allocated.
                        manager.workingSoleWatchedObject = obj;
                    } else {
                        NodeSet emptySet = NodeSets.EMPTY;
                        NodeSet newSet = new NodeSet();
                        newSet.add(soleObject);
                        newSet.add(obj);
                        // Second object: both go into a new set and the single slot is cleared.
                        manager.workingWatchSet = newSet;
                        manager.workingSoleWatchedObject = null;
                    }
                } else {
                    if (soleObject != null) {
                        // Invariant check: a set and a single object must not coexist.
                        Checks2.failState("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                    }
                    watchSet.add(obj);
                }
                return Unit.INSTANCE;
            case 19:
                ObserverRegistry registry = (ObserverRegistry) this.target;
                // Scope fields are read and updated under the registry lock.
                synchronized (registry.lock) {
                    ObservationScope scope = (ObservationScope) registry.currentScope;
                    // A current scope and a current key must both exist, or a NullPointerException
                    // is thrown.
                    scope.getClass();
                    Object scopeKey = scope.currentKey;
                    scopeKey.getClass();
                    int token = scope.token;
                    ObservedValues observed = scope.values;
                    // Creates the value collection for this key on first use and registers it in
                    // scopeMap, so later records in the same scope reuse it.
                    if (observed == null) {
                        observed = new ObservedValues();
                        scope.values = observed;
                        scope.scopeMap.put(scopeKey, observed);
                    }
                    scope.record(obj, token, scopeKey, observed);
                }
                return Unit.INSTANCE;
            case 20:
                AtomicInteger counter = (AtomicInteger) this.target;
                Long l = (Long) obj;
                boolean launched = SplashActivity.launched;
                // Each emitted Long decrements the counter; neither the value nor the launched
                // flag read above affects it.
                counter.decrementAndGet();
                return Unit.INSTANCE;
            case 21:
                PairCallback pairCallback = (PairCallback) this.target;
                ConverterPair converters = Converters.DEFAULT;
                StateBinding binding = (StateBinding) obj;
                // Passes the state's current value and the raw value, converted by the default
                // converter, to the pair callback.
                pairCallback.invoke(((SnapshotMutableState) binding.state).getValue(), ((Function1) converters.convert).invoke(binding.rawValue));
                return Unit.INSTANCE;
            case 22:
                RefreshRunnable refreshRunnable = (RefreshRunnable) this.target;
                View view = (View) obj;
                // Kinds 22 and 24 share the RefreshRunnable type, so the owner's runtime type must
                // match the kind or this cast fails. These refresh branches return null rather
                // than Unit.
                FriendsHeaderView friendsHeaderView = (FriendsHeaderView) refreshRunnable.owner;
                friendsHeaderView.checkEmptyViewHeight(friendsHeaderView.adapter.getEmptyView(), friendsHeaderView.recyclerView);
                return null;
            case 23:
                UnreadScrollTask unreadScrollTask3 = (UnreadScrollTask) this.target;
                View view2 = (View) obj;
                TabChatsSupportFragment unreadScrollTask = unreadScrollTask3.fragment;
                unreadScrollTask.checkEmptyViewHeight(unreadScrollTask.chatsAdapter.getEmptyView(), unreadScrollTask.recyclerView);
                return null;
            case 24:
                RefreshRunnable refreshRunnable2 = (RefreshRunnable) this.target;
                View view3 = (View) obj;
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) refreshRunnable2.owner;
                friendsTabFragment.checkEmptyViewHeight(friendsTabFragment.friendAdapter.getEmptyView(), friendsTabFragment.recyclerView);
                return null;
            case 25:
                RequestTracker tracker = (RequestTracker) this.target;
                Throwable th4 = (Throwable) obj;
                // Any completion clears the active request; the throwable is not inspected.
                tracker.activeRequest = null;
                return Unit.INSTANCE;
            case 26:
                CameraGraph graph = (CameraGraph) this.target;
                ((CameraGraphConfig) obj).getClass();
                // Checks that the config is non-null and returns the graph held as the target.
                return graph;
            case 27:
                return this.createGraph(obj);
            case 28:
                return this.onZipformerDisposed(obj);
            default:
                RuntimeCache cache = (RuntimeCache) this.target;
                RuntimeConfig config = (RuntimeConfig) obj;
                config.getClass();
                RuntimeHandle handle;
                // Lookup and creation run under the cache lock, so concurrent callers get the same
                // instance.
                synchronized (cache.lock) {
                    // Drop a closed instance so a fresh one is created.
                    ManagedRuntime current = cache.instance;
                    if ((current != null ? current.getState() : null) == InstanceState.CLOSED) {
                        cache.instance = null;
                    }
                    handle = cache.instance;
                    if (handle == null) {
                        // The factory runs only when no usable instance exists, and its result is
                        // cached. A later call with a different config still gets the live cached
                        // instance.
                        Object created = cache.factory.invoke(config);
                        cache.instance = (RuntimeHandle) created;
                        handle = (RuntimeHandle) created;
                    }
                }
                return handle;
        }
    }

    /**
     * Records how disposal of a punctuation session ended: true marks it CLOSED, and false marks
     * it QUARANTINED.
     */
    private final Object onDisposed(Object obj) {
        PunctCapSegSession nlpPunctCapSegSession = (PunctCapSegSession) this.target;
        boolean isClosed = (Boolean) obj;
        synchronized (nlpPunctCapSegSession.lock) {
            nlpPunctCapSegSession.state = isClosed ? InstanceState.CLOSED : InstanceState.QUARANTINED;
        }
        // compareAndSet lets the disposal-failed report fire at most once per session. A null sink
        // skips the report but still sets the flag.
        if (!isClosed && nlpPunctCapSegSession.timeoutReported.compareAndSet(false, true)) {
            DiagnosticSink diagnosticSink = nlpPunctCapSegSession.diagnostics;
            if (diagnosticSink != null) {
                diagnosticSink.report(0L, "nlp-punctcapseg", "disposal-failed");
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Shuts the recomposer down when its effect job completes, wrapping the job's cause in a
     * CancellationException.
     */
    private final Object onEffectJobCompleted(Object obj) {
        RecomposerImpl recomposerKt = (RecomposerImpl) this.target;
        Throwable actualException = (Throwable) obj;
        CancellationException wrappedException = new CancellationException("Recomposer effect job completed");
        wrappedException.initCause(actualException);
        synchronized (recomposerKt.stateLock) {
            JobHandle runnerJob = recomposerKt.runnerJob;
            // With a runner job, the recomposer is marked ShuttingDown, the job is cancelled,
            // pending work is dropped, and shutdown finishes on the job's completion. Without one,
            // it goes straight to ShutDown and keeps the wrapped cause.
            if (runnerJob != null) {
                recomposerKt.phase.setValue(RecomposerPhase.ShuttingDown);
                runnerJob.cancel(wrappedException);
                recomposerKt.pendingWork = null;
                // The completion callback receives the original exception, not the wrapper.
                runnerJob.invokeOnCompletion(new DispatchingCallback3(1, recomposerKt, actualException));
            } else {
                recomposerKt.closeCause = wrappedException;
                recomposerKt.phase.setValue(RecomposerPhase.ShutDown);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Same disposal bookkeeping as onDisposed, but it reports through diagnostics directly, so
     * this session must have a sink.
     */
    private final Object onSherpaPunctDisposed(Object obj) {
        SherpaPunctSession session = (SherpaPunctSession) this.target;
        boolean isClosed = (Boolean) obj;
        synchronized (session.lock) {
            session.state = isClosed ? InstanceState.CLOSED : InstanceState.QUARANTINED;
        }
        if (!isClosed && session.failureReported.compareAndSet(false, true)) {
            session.diagnostics.report(0L, "nlp-sherpa-punct", "disposal-failed");
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates a camera graph with a new sequential id while holding the factory lock. It throws
     * IllegalStateException once the factory is closed.
     */
    private final Object createGraph(Object obj) {
        CameraGraphCreator creator = (CameraGraphCreator) this.target;
        CameraGraphConfig config = (CameraGraphConfig) obj;
        config.getClass();
        CameraGraphFactory factory = creator.factory;
        CameraGraph graph;
        synchronized (factory.lock) {
            if (factory.closed) {
                throw new IllegalStateException("Check failed.");
            }
            Object nextId = CameraGraphId.NEXT_ID;
            IdCounter counter = CameraGraphId.NEXT_ID;
            counter.getClass();
            // Ids come from a shared atomic counter; for example, a counter at 4 yields
            // "CameraGraph-5".
            String s = "CameraGraph-" + IdCounter.UPDATER.incrementAndGet(counter);
            graph = factory.create(config, new CameraGraphId(s));
        }
        return graph;
    }

    /**
     * Disposal bookkeeping for the zipformer runtime, matching onDisposed but with the zipformer
     * report tag.
     */
    private final Object onZipformerDisposed(Object obj) {
        ZipformerRuntimeAdapter adapter = (ZipformerRuntimeAdapter) this.target;
        boolean isClosed = (Boolean) obj;
        synchronized (adapter.lock) {
            adapter.state = isClosed ? InstanceState.CLOSED : InstanceState.QUARANTINED;
        }
        if (!isClosed && adapter.failureReported.compareAndSet(false, true)) {
            DiagnosticSink diagnosticSink = adapter.diagnostics;
            if (diagnosticSink != null) {
                diagnosticSink.report(0L, "zipformer", "disposal-failed");
            }
        }
        return Unit.INSTANCE;
    }
}
