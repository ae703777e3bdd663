/*
 * Runs one of many small deferred jobs, chosen by an integer kind and fed by three untyped
 * argument slots: delivering results to subscribers and network callbacks, finishing ad loads,
 * decoding bitmaps, releasing audio tracks, failing rejected render jobs, wiring audio recording
 * callbacks, scheduling transport events, stopping a video encoder and logging analytics. Each
 * constructor fixes the kind and places its arguments into the slots, and run() switches on the
 * kind and casts the slots back to the types that case expects. A constructor's slot layout must
 * therefore match the case that reads it, or run() fails with a ClassCastException. The instance
 * holds no mutable state; anything shared, such as the audio executor reference count, lives in
 * the objects passed in. Three private helpers hold the longer bodies for kinds 6, 13 and 22.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.camera.core.CameraInfo;
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import org.json.JSONObject;

public final class DispatchRunnable3
        implements Runnable {
    /**
     * Selects the branch in run(): kinds 0 through 28 each have their own case, and any other
     * value falls to the default branch, which sets an analytics user property.
     */
    public final int taskKind;
    /**
     * Untyped argument slots whose meaning depends on taskKind; run() casts them per case, so
     * which slot holds what differs between constructors.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Kind 15 layout: the holder goes in firstArg, the callback in secondArg and the error in
     * thirdArg, which is the reverse of the generic constructor's target-in-thirdArg convention.
     */
    public DispatchRunnable3(CompletionHolder completionHolder, Callback handler, Throwable error) {
        taskKind = 15;
        firstArg = completionHolder;
        secondArg = handler;
        thirdArg = error;
    }

    /**
     * Kind 16 layout: scheduler in thirdArg, event context in firstArg and encoded event in
     * secondArg, matching what case 16 reads.
     */
    public DispatchRunnable3(EventScheduler eventScheduler, EventContext eventContext, EventMeta eventMeta, EncodedEvent encodedEvent) {
        taskKind = 16;
        thirdArg = eventScheduler;
        firstArg = eventContext;
        secondArg = encodedEvent;
    }

    /**
     * The caller supplies the kind; cases 10 and 11 read this layout, taking the binder from
     * thirdArg, the session from firstArg and the listener or dialog from secondArg.
     */
    public DispatchRunnable3(DisplayBinder displayBinder, ViewModelSource manager, CameraCaptureSession3 viewModelStoreOwner, Object defaultCreationExtras, int n) {
        taskKind = n;
        thirdArg = displayBinder;
        firstArg = viewModelStoreOwner;
        secondArg = defaultCreationExtras;
    }

    /**
     * Kind 18 layout, read by case 18: holder in thirdArg, request in firstArg and completer in
     * secondArg.
     */
    public DispatchRunnable3(ServiceHolder serviceHolder, Request registerRequest, FutureCompleter2 taskCompletionSource) {
        taskKind = 18;
        Map map = Collections.emptyMap();
        thirdArg = serviceHolder;
        firstArg = registerRequest;
        secondArg = taskCompletionSource;
    }

    /**
     * Kind 20 layout: the same slot order as kind 18, but for the second holder type, read by case
     * 20.
     */
    public DispatchRunnable3(ServiceHolder2 serviceHolder, Request registerRequest, FutureCompleter2 taskCompletionSource) {
        taskKind = 20;
        Map map = Collections.emptyMap();
        thirdArg = serviceHolder;
        firstArg = registerRequest;
        secondArg = taskCompletionSource;
    }

    /**
     * Kind 23 layout: case 23 later wraps the message and cause into an EncoderError for the sink.
     */
    public DispatchRunnable3(ErrorSink errorSink, int n, String string, Throwable error) {
        taskKind = 23;
        firstArg = errorSink;
        secondArg = string;
        thirdArg = error;
    }

    /**
     * Generic layout used for the remaining kinds: target to thirdArg, argument to firstArg, extra
     * to secondArg, so most cases read their main object from thirdArg.
     */
    public DispatchRunnable3(Object target, Object argument, Object extra, int n) {
        taskKind = n;
        thirdArg = target;
        firstArg = argument;
        secondArg = extra;
    }

    /**
     * Kind 6. Flushes and releases the track, and the finally block makes sure the dispatcher
     * notification and the shared reference count are handled even when flush or release throws.
     */
    private final void releaseAudioTrack() {
        AudioTrack audioTrack = (AudioTrack) this.thirdArg;
        Handler handler = (Handler) this.firstArg;
        Dispatcher eventDispatcher = (Dispatcher) this.secondArg;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            // Posting is skipped when the handler's looper thread has ended, since a dead looper
            // would not run the task.
            if (handler.getLooper().getThread().isAlive()) {
                handler.post(() -> {
                    // The adapter event is dispatched only when the posted task runs on the
                    // dispatcher's owner thread; on any other thread the notification is dropped.
                    if (Thread.currentThread() == ((Thread) eventDispatcher.ownerThread)) {
                        eventDispatcher.post(-1, new DispatchAdapter(18));
                    }
                });
            }
            // The shared executor is shut down once the last track has been released.
            synchronized (AudioOwner.lock) {
                // The shared lock guards the decrement, so concurrent releases cannot both see the
                // same count. For example, with two tracks the first release brings the count to 1
                // and leaves the executor running; the second brings it to 0, shuts the executor
                // down and clears the static reference.
                if (--AudioOwner.refCount == 0) {
                    ExecutorService executorService = AudioOwner.executor;
                    // getClass() throws NullPointerException when the executor is null, so a
                    // missing executor fails before shutdown is attempted.
                    executorService.getClass();
                    executorService.shutdown();
                    AudioOwner.executor = null;
                }
            }
        }
    }

    /**
     * Kind 13. Logs a personalization assignment for one key, and returns early without logging
     * when there is no analytics connector, the choices or arms object is empty, the key has no
     * choice, or the choice has no choiceId.
     */
    private final void logPersonalization() {
        ValueHolder10 holder = (ValueHolder10) this.thirdArg;
        String key = (String) this.firstArg;
        PersonalizationConfig personalizationConfig = (PersonalizationConfig) this.secondArg;
        EventHolder lazyHolder = holder.value;
        Auth auth = (Auth) ((ConfigFetchHandler) lazyHolder.first).get();
        if (auth == null) {
            return;
        }
        JSONObject choices = personalizationConfig.choices;
        if (choices.length() < 1) {
            return;
        }
        JSONObject arms = personalizationConfig.arms;
        if (arms.length() < 1) {
            return;
        }
        JSONObject choice = choices.optJSONObject(key);
        if (choice == null) {
            return;
        }
        String choiceId = choice.optString("choiceId");
        if (choiceId.isEmpty()) {
            return;
        }
        // Each key is logged only when its choice changes.
        synchronized ((Map) lazyHolder.second) {
            if (choiceId.equals(((Map) lazyHolder.second).get(key))) {
                return;
            }
            ((Map) lazyHolder.second).put(key, choiceId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("arm_key", key);
        bundle.putString("arm_value", arms.optString(key));
        bundle.putString("personalization_id", choice.optString("personalizationId"));
        // A choice without armIndex is logged with -1.
        bundle.putInt("arm_index", choice.optInt("armIndex", -1));
        bundle.putString("group", choice.optString("group"));
        AnalyticsLogger logger = (AnalyticsLogger) auth;
        // Two events go out in order: the assignment with the arm details, then the short internal
        // event that carries only the choice id.
        logger.logEvent("fp", "personalization_assignment", bundle);
        Bundle choiceBundle = new Bundle();
        choiceBundle.putString("_fpid", choiceId);
        logger.logEvent("fp", "_fpc", choiceBundle);
    }

    /**
     * Kind 22. Starts the emoji metadata load on the given executor; any Throwable, including a
     * missing provider or a failure inside load, is reported to the callback and the executor is
     * shut down.
     */
    private final void initEmojiCompat() {
        EmojiConfig emojiConfig = (EmojiConfig) this.thirdArg;
        LoaderCallbackHolder metadataRepoLoaderCallback = (LoaderCallbackHolder) this.firstArg;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.secondArg;
        try {
            ProviderInfo providerInfo = FontProviderHelper.findProvider(emojiConfig.fontRequest);
            if (providerInfo == null) {
                // Thrown on purpose so that the catch below handles a missing provider the same
                // way as a load failure.
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            Processor metadataRepoLoader = (Processor) providerInfo.handle;
            // The executor is stored under the loader's lock before load is called, so the load
            // uses this executor.
            synchronized (metadataRepoLoader.lock) {
                metadataRepoLoader.executor = executor;
            }
            ((ProviderHandle) providerInfo.handle).load(new LoaderCallback(metadataRepoLoaderCallback, executor));
        } catch (Throwable th) {
            metadataRepoLoaderCallback.onFailed(th);
            executor.shutdown();
        }
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                Throwable error = (Throwable) this.thirdArg;
                Subscriber subscriber = (Subscriber) this.firstArg;
                List list = (List) this.secondArg;
                // A non-null error wins: the list is then ignored and only onError is sent.
                if (error != null) {
                    subscriber.downstream.onError(error);
                } else {
                    subscriber.downstream.onNext(list);
                }
                return;
            }
            case 1: {
                AdLoadListener adLoadListener = (AdLoadListener) this.thirdArg;
                dramerex.hr1 adView = (dramerex.hr1) this.firstArg;
                ResultEmitter emitter = (ResultEmitter) this.secondArg;
                AdLoaderState adLoaderState = adLoadListener.state;
                AdLoadSession session = adLoaderState.session;
                // The view is attached to the session before either describe(true) call, so both
                // descriptions include it.
                session.adView = adView;
                String description = session.describe(true);
                adView.setAdEventCallback(new AdEventCallback(adLoadListener, description));
                String loadedDescription = session.describe(true);
                String adUnitId = (String) adLoaderState.adUnitId;
                String adFormat = (String) adLoaderState.adFormat;
                // The assignment inside the call stamps endTime, and the latency passed on is
                // endTime minus startTime in elapsed-realtime milliseconds; for example, a start
                // of 1000 and an end of 1350 logs 350.
                AdAnalytics.logLoaded((session.endTime = SystemClock.elapsedRealtime()) - session.startTime, loadedDescription, adUnitId, adFormat);
                // Success is emitted as TRUE followed by completion, after the load has been
                // logged.
                emitter.emit(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
            case 2: {
                AdLoadListener adLoadListener = (AdLoadListener) this.thirdArg;
                AdLoadError loadError = (AdLoadError) this.firstArg;
                ResultEmitter emitter = (ResultEmitter) this.secondArg;
                AdLoadInfo loadInfo = adLoadListener.state;
                // The failure is logged even when the emitter is already disposed; only the
                // emission is skipped then.
                AdAnalytics.logFailed("google", (String) loadInfo.adUnitId, (String) loadInfo.adFormat, loadError.getErrorMessage());
                if (!emitter.isDisposed()) {
                    // The exception carries the numeric value of the error code together with the
                    // message.
                    emitter.fail(new AdLoadException(loadError.getErrorCode().getValue(), loadError.getErrorMessage()));
                }
                return;
            }
            case 3: {
                StateHolder store = (StateHolder) this.thirdArg;
                Uri uri = (Uri) this.firstArg;
                FlaggedRef pendingRef = (FlaggedRef) this.secondArg;
                store.getClass();
                Bitmap bitmap;
                try {
                    // Decoding runs outside the lock, so other requests can proceed while the
                    // bitmap is being decoded.
                    bitmap = store.decodeSampledBitmap(uri);
                } catch (Throwable th) {
                    TimingLog.log(5, "AppearanceImageStore", th, "Skip appearance part image, decode failed: " + uri);
                    synchronized (store.lock) {
                        // Reference equality checks that this request is still the pending one for
                        // the URI; a newer request replaces the map entry, so a stale failure
                        // leaves the newer entry's flag untouched.
                        if (((HashMap) store.pending).get(uri) == pendingRef) {
                            pendingRef.flag = true;
                        }
                        return;
                    }
                }
                boolean current = false;
                synchronized (store.lock) {
                    // On success the bitmap is stored only if this request is still current, using
                    // the same identity check as the failure path.
                    if (((HashMap) store.pending).get(uri) == pendingRef) {
                        current = true;
                    }
                    if (current) {
                        pendingRef.ref = new DecodedBitmap(bitmap);
                    }
                }
                // A superseded request drops its decoded bitmap.
                if (!current) {
                    bitmap.recycle();
                }
                return;
            }
            case 4: {
                MultiStateHolder holder = (MultiStateHolder) this.thirdArg;
                androidx.media3.common.b format = (androidx.media3.common.b) this.firstArg;
                TrackFormatKey formatKey = (TrackFormatKey) this.secondArg;
                EventDispatcher eventDispatcher = (EventDispatcher) holder.second;
                String tag = TimeUtil.tag;
                AnalyticsSink analytics = eventDispatcher.player.analytics;
                EventTime eventTime = analytics.createEventTime();
                // Event id 1009 is sent with a fresh event time and a task that carries the format
                // and its key.
                analytics.sendEvent(eventTime, 1009, new EventTask(eventTime, format, formatKey, 14));
                return;
            }
            case 5: {
                AudioRecordSource audioRecordSource = (AudioRecordSource) this.thirdArg;
                Executor executor = (Executor) this.firstArg;
                EventHolder eventHolder = (EventHolder) this.secondArg;
                // Relies on the enum's declaration order: ordinal 0 accepts the callback, ordinals
                // 1 and 2 report that registration came too late, and any other ordinal is ignored
                // without a report.
                int ordinal = audioRecordSource.state.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        CaseDispatcher.reportError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    audioRecordSource.callbackExecutor = executor;
                    audioRecordSource.callback = eventHolder;
                }
                return;
            }
            case 6: {
                this.releaseAudioTrack();
                return;
            }
            case 7: {
                BackgroundBlurProcessor processor = (BackgroundBlurProcessor) this.thirdArg;
                RenderJob job = (RenderJob) this.firstArg;
                RejectedExecutionException rejectedExecutionException = (RejectedExecutionException) this.secondArg;
                // Both depth counters are raised while the rejected job is failed and restored afterwards.
                ThreadLocal renderDepth = processor.renderDepth;
                // Each counter counts from 0 when the thread has no value yet. For example, unset
                // becomes 1 and is removed afterwards, and 2 becomes 3 and is set back to 2, so no
                // thread-local entry is left behind at depth 0.
                Integer renderValue = (Integer) renderDepth.get();
                int previousRender;
                if (renderValue != null) {
                    previousRender = renderValue;
                } else {
                    previousRender = 0;
                }
                renderDepth.set(previousRender + 1);
                try {
                    ThreadLocal segmentDepth = processor.segmentDepth;
                    Integer segmentValue = (Integer) segmentDepth.get();
                    int previousSegment;
                    if (segmentValue != null) {
                        previousSegment = segmentValue;
                    } else {
                        previousSegment = 0;
                    }
                    segmentDepth.set(previousSegment + 1);
                    try {
                        AtomicBoolean claimed = job.claimed;
                        RenderOutcome outcome = job.outcome;
                        // Only the caller that wins this flag records the rejection, so a job that
                        // was already claimed elsewhere is not failed twice.
                        if (claimed.compareAndSet(false, true)) {
                            try {
                                outcome.setFallbackReason(FallbackReason.WORKER_REJECTED);
                                outcome.setFailureReason(RenderFailureReason.WORKER_REJECTED);
                            } finally {
                                // Release, drain and error reporting run in a finally block, so
                                // they still happen if setting either reason throws.
                                processor.releaseJob(job);
                                processor.drainPending();
                                processor.reportLifecycleError(rejectedExecutionException);
                            }
                        }
                    } finally {
                        if (previousSegment == 0) {
                            segmentDepth.remove();
                        } else {
                            segmentDepth.set(previousSegment);
                        }
                    }
                } finally {
                    if (previousRender == 0) {
                        renderDepth.remove();
                    } else {
                        renderDepth.set(previousRender);
                    }
                }
                return;
            }
            case 8: {
                BackgroundBlurGl backgroundBlurGl = (BackgroundBlurGl) this.thirdArg;
                BackgroundGlRenderRequest request = (BackgroundGlRenderRequest) this.firstArg;
                MultiStateHolder resultHolder = (MultiStateHolder) this.secondArg;
                // A closing renderer fails the request at once; an exception thrown by the error
                // callback is swallowed so the task ends normally.
                if (backgroundBlurGl.closing.get()) {
                    IllegalStateException illegalStateException = new IllegalStateException("Background GL renderer is closed");
                    try {
                        resultHolder.onError(illegalStateException);
                    } catch (Throwable ignored) {
                    }
                } else {
                    RenderedFrame frame;
                    try {
                        // Input is validated and GL initialized before the texture info and
                        // renderer are read; either one being null is turned into an
                        // IllegalStateException that the catch below handles.
                        GlUtils.validateMaskInput(request);
                        backgroundBlurGl.initGl();
                        TextureSpec textureSpec = backgroundBlurGl.glInfo;
                        if (textureSpec == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        GlUtils.checkTextureSize(request, textureSpec);
                        BlurRenderer renderer = backgroundBlurGl.renderer;
                        if (renderer == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        frame = renderer.process(request);
                    } catch (Throwable error) {
                        try {
                            // On any render failure the GL state is released first, and a release
                            // failure is attached as suppressed to the original error before the
                            // error is reported.
                            backgroundBlurGl.release();
                        } catch (Throwable releaseError) {
                            ThrowableUtil.addSuppressed(error, releaseError);
                        }
                        try {
                            resultHolder.onError(error);
                        } catch (Throwable ignored) {
                        }
                        return;
                    }
                    try {
                        BackgroundBlurProcessor processor = (BackgroundBlurProcessor) resultHolder.first;
                        RenderJob job = (RenderJob) resultHolder.second;
                        // The rendered frame is handed back to the processor through its fallback
                        // submission path, and failures there are ignored.
                        BackgroundBlurProcessor.submitWithFallback(processor, job, new DeliverTask(processor, job, frame, 10));
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 9: {
                AudioRecordStarter starter = (AudioRecordStarter) this.thirdArg;
                LazyCollection callback = (LazyCollection) this.firstArg;
                SerialExecutor callbackExecutor = (SerialExecutor) this.secondArg;
                AudioStreamState stream = starter.stream;
                // Setting the callback is refused once the stream has started or has been
                // released.
                SmsRetrieverFeatures.checkStateWithMessage(!stream.started.get(), "AudioStream can not be started when setCallback.");
                stream.checkNotReleased();
                stream.callback = callback;
                stream.callbackExecutor = callbackExecutor;
                // On API 29 and above, any existing recording callback is unregistered and then
                // registered again with the new executor; the callback object is created only the
                // first time and reused afterwards.
                if (Build.VERSION.SDK_INT >= 29) {
                    RecordingCallback recordingCallback = stream.recordingCallback;
                    if (recordingCallback != null) {
                        CompatApi.unregisterRecordingCallback(stream.audioManager, recordingCallback);
                    }
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = new RecordingCallback(stream);
                    }
                    CompatApi.registerRecordingCallback(stream.audioManager, callbackExecutor, stream.recordingCallback);
                }
                return;
            }
            case 10: {
                DisplayBinder displayBinder = (DisplayBinder) this.thirdArg;
                CameraCaptureSession3 session = (CameraCaptureSession3) this.firstArg;
                Listener listener = (Listener) this.secondArg;
                // The listener is bound to the store obtained from the session.
                displayBinder.bindListener(ViewModelSource.getStore(session), listener);
                return;
            }
            case 11: {
                DisplayBinder displayBinder = (DisplayBinder) this.thirdArg;
                CameraCaptureSession3 session = (CameraCaptureSession3) this.firstArg;
                VideoEffectsDialog videoEffectsDialog = (VideoEffectsDialog) this.secondArg;
                // Same as kind 10, but binds the effects dialog instead of a listener.
                displayBinder.bindDialog(ViewModelSource.getStore(session), videoEffectsDialog);
                return;
            }
            case 12: {
                ArrayList cameras = (ArrayList) this.thirdArg;
                StateObserver observer = (StateObserver) this.firstArg;
                String cameraId = (String) this.secondArg;
                try {
                    Object match = null;
                    int size = cameras.size();
                    int index = 0;
                    // Linear search that stops at the first camera whose id equals cameraId; when
                    // none matches, match stays null and nothing is removed.
                    while (index < size) {
                        Object candidate = cameras.get(index);
                        index++;
                        if (Equality.areEqual(((CameraEntry) candidate).getCameraId(), cameraId)) {
                            match = candidate;
                            break;
                        }
                    }
                    CameraInfo info = (CameraEntry) match;
                    if (info != null) {
                        ObservableState state = info.c();
                        // The observer is removed only when a matching entry and its state both
                        // exist.
                        if (state != null) {
                            state.removeObserver(observer);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException ignored) {
                }
                return;
            }
            case 13: {
                this.logPersonalization();
                return;
            }
            case 14: {
                CompletionHolder completionHolder = (CompletionHolder) this.thirdArg;
                Callback callback = (Callback) this.firstArg;
                RetrofitCall response = (RetrofitCall) this.secondArg;
                ExecutorCall call = (ExecutorCall) completionHolder.call;
                // Cancellation is checked when the result is delivered: a call canceled after its
                // response arrived still reports failure with an IOException whose message is
                // "Canceled".
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                } else {
                    callback.onResponse(call, response);
                }
                return;
            }
            case 15: {
                CompletionHolder completionHolder = (CompletionHolder) this.firstArg;
                Callback callback = (Callback) this.secondArg;
                Throwable error = (Throwable) this.thirdArg;
                // The failure is reported against the holder's call, with the error stored in
                // thirdArg by the kind 15 constructor.
                callback.onFailure((ExecutorCall) completionHolder.call, error);
                return;
            }
            case 16: {
                EventScheduler scheduler = (EventScheduler) this.thirdArg;
                EventContext eventContext = (EventContext) this.firstArg;
                String backendName = eventContext.backendName;
                EncodedEvent encodedEvent = (EncodedEvent) this.secondArg;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(backendName);
                    // An unknown backend name is only logged as a warning, and the event is
                    // dropped without being scheduled.
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend decorates the event first, and scheduling of the decorated
                        // event then runs inside the guard's critical section.
                        EncodedEvent decorated = ((EventDecorator) backend).decorate(encodedEvent);
                        scheduler.guard.runCriticalSection(new ScheduleTask(scheduler, eventContext, decorated, 7));
                    }
                } catch (Exception e) {
                    // Scheduling errors are logged instead of thrown, so the task itself always
                    // ends normally.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 17: {
                androidx.fragment.app.f fragment = (androidx.fragment.app.f) this.thirdArg;
                View view = (View) this.firstArg;
                androidx.fragment.app.e dVar = (androidx.fragment.app.d) this.secondArg;
                fragment.a.endViewTransition(view);
                dVar.a();
                return;
            }
            case 18: {
                ServiceHolder serviceHolder = (ServiceHolder) this.thirdArg;
                Request registerRequest = (Request) this.firstArg;
                Map map = Collections.EMPTY_MAP;
                FutureCompleter2 completer = (FutureCompleter2) this.secondArg;
                try {
                    // A successful registration completes the completer with null; a
                    // RuntimeException completes it exceptionally instead of propagating.
                    serviceHolder.service.register(registerRequest);
                    completer.setResult(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            }
            case 19: {
                ServiceHolder serviceHolder = (ServiceHolder) this.thirdArg;
                Runnable readyAction = (Runnable) this.firstArg;
                Runnable fallbackAction = (Runnable) this.secondArg;
                // The ready flag is read when the task runs, not when it is created, and exactly
                // one of the two actions runs.
                if (serviceHolder.ready) {
                    readyAction.run();
                } else {
                    fallbackAction.run();
                }
                return;
            }
            case 20: {
                ServiceHolder2 serviceHolder = (ServiceHolder2) this.thirdArg;
                Request registerRequest = (Request) this.firstArg;
                Map map = Collections.EMPTY_MAP;
                FutureCompleter2 completer = (FutureCompleter2) this.secondArg;
                try {
                    // Same registration and completion handling as kind 18, for the second holder
                    // type.
                    serviceHolder.service.register(registerRequest);
                    completer.setResult(null);
                } catch (RuntimeException e) {
                    completer.setException(e);
                }
                return;
            }
            case 21: {
                ServiceHolder2 serviceHolder = (ServiceHolder2) this.thirdArg;
                Runnable readyAction = (Runnable) this.firstArg;
                Runnable fallbackAction = (Runnable) this.secondArg;
                // Same run-time readiness choice as kind 19, for the second holder type.
                if (serviceHolder.ready) {
                    readyAction.run();
                } else {
                    fallbackAction.run();
                }
                return;
            }
            case 22: {
                this.initEmojiCompat();
                return;
            }
            case 23: {
                ErrorSink errorSink = (ErrorSink) this.firstArg;
                String message = (String) this.secondArg;
                Throwable throwable = (Throwable) this.thirdArg;
                // The message and cause are combined into one EncoderError before being reported.
                errorSink.report(new EncoderError(message, throwable));
                return;
            }
            case 24: {
                VideoEncoder videoEncoder = (VideoEncoder) this.thirdArg;
                ArrayList returnedBuffers = (ArrayList) this.firstArg;
                Runnable onStopped = (Runnable) this.secondArg;
                // In the ERROR state the codec is left untouched, but the stop callback and the
                // state handling below still run.
                if (videoEncoder.state != RecorderState.ERROR) {
                    if (!returnedBuffers.isEmpty()) {
                        EncoderLog.debug(videoEncoder.tag, "encoded data and input buffers are returned");
                    }
                    // The codec is stopped or flushed here, and marked as reset, only for an
                    // attached surface input on a device without the crash quirk; in every other
                    // case it is stopped and not marked.
                    if (videoEncoder.input instanceof InputSurfaceHolder && !videoEncoder.surfaceDetached
                            && QuirkHolder.instance.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk.class) == null) {
                        boolean stopCodec = videoEncoder.stopCodecInsteadOfFlush;
                        String tag = videoEncoder.tag;
                        if (stopCodec) {
                            EncoderLog.debug(tag, "mMediaCodec.stop()");
                            videoEncoder.codec.stop();
                        } else {
                            EncoderLog.debug(tag, "mMediaCodec.flush()");
                            videoEncoder.codec.flush();
                        }
                        videoEncoder.codecResetDone = true;
                    } else {
                        EncoderLog.debug(videoEncoder.tag, "mMediaCodec.stop()");
                        videoEncoder.codec.stop();
                    }
                }
                // The stop callback runs before the state is read, so a state change made by the
                // callback decides the next step.
                onStopped.run();
                RecorderState recorderState = videoEncoder.state;
                // Pending release tears the encoder down. Otherwise the codec is stopped or
                // flushed if not done yet, the state becomes CONFIGURED, and a pending start
                // restarts it; for example PENDING_START_PAUSED goes to CONFIGURED, then started,
                // then paused.
                if (recorderState == RecorderState.PENDING_RELEASE) {
                    videoEncoder.releaseEncoder();
                } else {
                    if (!videoEncoder.codecResetDone) {
                        videoEncoder.stopOrFlush();
                    }
                    videoEncoder.setState(RecorderState.CONFIGURED);
                    if (recorderState == RecorderState.PENDING_START || recorderState == RecorderState.PENDING_START_PAUSED) {
                        videoEncoder.startEncoder();
                        if (recorderState == RecorderState.PENDING_START_PAUSED) {
                            videoEncoder.pauseEncoder();
                        }
                    }
                }
                return;
            }
            case 25: {
                ListenerRegistry listenerRegistry = (ListenerRegistry) this.thirdArg;
                ResultCallback9 listener = (ResultCallback9) this.firstArg;
                Executor executor = (Executor) this.secondArg;
                Map listeners = listenerRegistry.listeners;
                // getClass() on each value throws NullPointerException for a null listener or
                // executor before the map is changed.
                listener.getClass();
                executor.getClass();
                // Map.put replaces any executor already registered for the same listener.
                listeners.put(listener, executor);
                ObservedState state = listenerRegistry.state;
                // The new listener immediately receives the current state on its own executor.
                executor.execute(new ListenerNotifier(11, listener, state));
                return;
            }
            case 26: {
                SinkHolder sinkHolder = (SinkHolder) this.thirdArg;
                Executor executor = (Executor) this.firstArg;
                ErrorSink errorSink = (ErrorSink) this.secondArg;
                VideoEncoder videoEncoder = sinkHolder.encoder;
                // Nothing is posted once the encoder is in the ERROR state.
                if (videoEncoder.state != RecorderState.ERROR) {
                    try {
                        Objects.requireNonNull(errorSink);
                        executor.execute(new ExecutorTask(errorSink, 1));
                    } catch (RejectedExecutionException e) {
                        EncoderLog.warn(videoEncoder.tag, "Unable to post to the supplied executor.", e);
                    }
                }
                return;
            }
            case 27: {
                FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService) this.thirdArg;
                Intent intent = (Intent) this.firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondArg;
                try {
                    firebaseMessagingService.b(intent);
                } finally {
                    // The task is completed with null in a finally block, so it completes even
                    // when handling the intent throws; that exception still leaves run().
                    taskCompletionSource.setResult(null);
                }
                return;
            }
            case 28: {
                Context context = (Context) this.thirdArg;
                String name = (String) this.firstArg;
                Bundle bundle = (Bundle) this.secondArg;
                MeasurementBridge bridge = FirebaseAnalytics.getInstance(context).a;
                bridge.getClass();
                // The event name and bundle are queued on the analytics bridge rather than logged
                // on this thread.
                bridge.enqueue(new LogEventTask(bridge, null, null, name, bundle, false, true));
                return;
            }
            default: {
                Context context = (Context) this.thirdArg;
                String name = (String) this.firstArg;
                String value = (String) this.secondArg;
                MeasurementBridge bridge = FirebaseAnalytics.getInstance(context).a;
                bridge.getClass();
                // Reached for any kind not listed above; queues setting the named user property to
                // the given value.
                bridge.enqueue(new SetPropertyTask(bridge, null, name, value, false));
                return;
            }
        }
    }
}
