/*
 * Runs face-landmark effects on camera frames. process admits one frame at a time into a MediaPipe
 * FaceLandmarker running in live-stream mode on a single-thread detect executor, and holds at most
 * one more frame in pendingSlot. initLandmarker, handleFailure and a one-thread timeout scheduler
 * drive landmarker creation, GPU-to-CPU fallback and timeouts. Work is tagged with an epoch read
 * under epochLock; nextEpoch swaps in a new detect executor and bumps the epoch, so submitDetect,
 * isEpochCurrent and commitLandmarker turn away stale work. Frames are downscaled to RGBA images
 * for detection, and renderFaces and applyEffect draw from the landmarks, through one FaceTracker
 * GPU pass or CPU warps and overlays.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.google.mediapipe.framework.image.ByteBufferImageBuilder;
import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.NormalizedLandmark;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.core.Delegate;
import com.google.mediapipe.tasks.vision.core.BaseVisionTaskApi;
import com.google.mediapipe.tasks.vision.core.ImageProcessingOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;
import com.google.mediapipe.tasks.vision.facelandmarker.FaceLandmarker;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class FaceEffectProcessor implements BackgroundEffect {

    /**
     * Live detector. commitLandmarker publishes it under epochLock, initLandmarker and
     * releaseLandmarker null it and close the old instance, and detectAndSubmit throws
     * IllegalStateException while it is null.
     */
    public FaceLandmarker landmarker;
    /**
     * When non-null, it replaces configuration.numFaces for the next initLandmarker, which then
     * clears it; retryInit does nothing while it is null.
     */
    public Integer pendingFaceCount;
    /**
     * Request whose image was last handed to detectAsync; the failure path in detectAndSubmit
     * clears it only if it still points at the failed request, so a newer request is left in
     * place.
     */
    public WarpRenderRequest currentFrame;
    /**
     * Direct, native-order buffer wrapped by each MPImage from toRgbaImage; reused while its
     * capacity covers the target size, reallocated when too small, and dropped by resetBuffers.
     */
    public ByteBuffer directBuffer;
    /**
     * Source size and downscaled size that columnOffsets and rowOffsets were last built for;
     * toRgbaImage rebuilds both tables when any of the four differs.
     */
    public int frameWidth;
    public int frameHeight;
    public int scaledWidth;
    public int scaledHeight;
    /**
     * Last id handed out by scheduleTimeout; ids start at 1, which leaves 0 free to mean no
     * pending timeout in pendingTimeoutId.
     */
    public long timeoutCounter;
    /**
     * Id of the timeout that timeoutFuture belongs to; cancelTimeout compares against it so a
     * caller cancels only its own timeout.
     */
    public long pendingTimeoutId;
    public ScheduledFuture timeoutFuture;
    /**
     * Start of the current one-second timing window in recordTiming; 0 means no window is open,
     * and the next recorded frame opens one at its afterDraw time.
     */
    public long statsStartNanos;
    /**
     * Frame count and per-stage nanosecond sums for the open window; recordTiming divides each sum
     * by the count when it logs and then zeroes them all.
     */
    public int statsFrameCount;
    public long statsPrepNanos;
    public long statsDetectNanos;
    public long statsInferenceNanos;
    public long statsRenderNanos;
    public long statsGpuBatchNanos;
    public long statsDebugDrawNanos;
    /**
     * Detect-executor generation, read and changed only under epochLock; nextEpoch increments it
     * each time it replaces detectExecutor.
     */
    public long epoch;
    public long statsTotalNanos;
    /**
     * Largest single-frame total in the window, logged as it is rather than averaged.
     */
    public long statsMaxNanos;
    /**
     * Duration of the last tracker.render attempt in renderFaces, measured whether or not the call
     * threw.
     */
    public long lastGpuBatchNanos;
    /**
     * Set once a tracker.render call returns without throwing; nothing in this class sets it back
     * to false.
     */
    public boolean gpuBatchRan;
    public boolean closed;
    /**
     * Duration of the last CPU overlay pass in renderFaces.
     */
    public long lastOverlayNanos;
    /**
     * Receives errors from reportError while close has not started, and the worker-termination
     * timeout from close.
     */
    public final Function1 errorHandler;
    public final RenderMode mode;
    public final Context context;
    /**
     * Guards epoch and the detectExecutor reference together, so a task is checked against the
     * epoch and submitted to the matching executor, and commitLandmarker cannot publish across an
     * epoch change.
     */
    public final Object epochLock;
    /**
     * Not final because nextEpoch replaces it with a fresh single-thread executor.
     */
    public ExecutorService detectExecutor;
    /**
     * Single thread, so the render tasks posted by postRender, scheduleDogEars and close run one
     * at a time in submission order.
     */
    public final ExecutorService renderExecutor;
    /**
     * close empties its slot, an AtomicReference read under poolLock, and releases the callback of
     * the WarpRenderWork it held.
     */
    public final ImageTarget framePool;
    public final Object poolLock;
    /**
     * Runs the 3-second landmarker-creation timeout and the 1-second per-detection timeout; close
     * calls shutdownNow on it before anything else is torn down.
     */
    public final ScheduledThreadPoolExecutor timeoutScheduler;
    /**
     * Guards timeoutFuture, timeoutCounter and pendingTimeoutId together.
     */
    public final Object timeoutLock;
    public final FaceRenderer renderer;
    public final FaceTracker tracker;
    /**
     * Reused by renderFaces: cleared at the start of each call, then given at most one EarOverlay,
     * and passed to tracker.render.
     */
    public final ArrayList dogEarsLines;
    /**
     * Holds the StickerPlacement list that renderFaces clears and rebuilds for each frame and
     * passes to tracker.render.
     */
    public final ArrayList dogEarsQuads;
    /**
     * Supplies sticker bitmaps by uri in renderFaces, is passed to tracker.render, and is released
     * as the last step of close.
     */
    public final StateHolder stateStore;
    /**
     * Interleaved x,y landmark coordinates used for sticker placement; grown to twice the landmark
     * count when too small and never shrunk.
     */
    public float[] landmarkScratch;
    /**
     * One-way shutdown flag set by close; checked before queuing, creating or publishing, so late
     * work turns into a no-op.
     */
    public final AtomicBoolean closing;
    /**
     * True while one frame owns the detect pipeline; process sets it with compareAndSet, and
     * drainPending or a failed submission clears it.
     */
    public final AtomicBoolean inFlight;
    /**
     * finishCallback increments pendingCount on every call and completedCount only when busy is
     * true, that is when process drops a frame because both the pipeline and the waiting slot are
     * taken.
     */
    public final AtomicLong pendingCount;
    public final AtomicLong completedCount;
    /**
     * Holds the chosen delegate, the active detection id, the detection counter and the
     * CPU-fallback flag; its hasPending result serves as the landmarker-ready flag, set through
     * setPending in commitLandmarker and cleared through clearPending.
     */
    public final DelegateState landmarkerState;
    /**
     * Effect strengths as boxed floats; process copies all three into each PendingRequest, so a
     * change made mid-frame does not affect a frame already accepted.
     */
    public final AtomicReference skinSmoothingLevel;
    public final AtomicReference whiteningLevel;
    public final AtomicReference bigEyesLevel;
    /**
     * Prebuilt ImageProcessingOptions for the four rotations; detectAndSubmit picks one per frame
     * instead of building options for every frame.
     */
    public final ImageProcessingOptions rotation0Matrix;
    public final ImageProcessingOptions rotation90Matrix;
    public final ImageProcessingOptions rotation180Matrix;
    public final ImageProcessingOptions rotation270Matrix;
    /**
     * Current ConfigurationState (configuration, effect list, stickers, version), read with get()
     * at each decision point.
     */
    public final AtomicReference effectState;
    /**
     * Last millisecond timestamp given to detectAsync; starting at Long.MIN_VALUE lets the first
     * frame's own timestamp win the max.
     */
    public long lastTimestamp;
    /**
     * Generation of the published landmarker, Long.MIN_VALUE when there is none; each
     * WarpRenderRequest copies it.
     */
    public long landmarkerGeneration;
    /**
     * Source of generation numbers for createLandmarker; every creation attempt takes one,
     * successful or not.
     */
    public final AtomicLong generationCounter;
    /**
     * Holds at most one waiting PendingRequest under slot.lock; takeAndClose in close empties it
     * and sets closed, after which process no longer parks frames there.
     */
    public final PendingSlot pendingSlot;
    /**
     * Growing scratch for the downscaled RGBA copy; the two int tables after it hold, for each
     * target column and row, the byte offset of the nearest source pixel.
     */
    public byte[] rgbaScratch;
    public int[] columnOffsets;
    public int[] rowOffsets;

    /**
     * Builds all shared state with a default configuration and AUTO mode, then posts the dog-ears
     * task if that configuration uses DOG_EARS and, if it has any effect, queues landmarker
     * creation on the detect executor.
     */
    public FaceEffectProcessor(Application application, ErrorHandler callback) {
        FaceEffectsConfiguration configuration = new FaceEffectsConfiguration();
        RenderMode renderMode = RenderMode.AUTO;
        this.errorHandler = callback;
        this.mode = renderMode;
        context = application.getApplicationContext();
        epochLock = new Object();
        // Both executors are single-threaded, so detection tasks run one after another, and so do
        // render tasks.
        ExecutorService detectExecutor = Executors.newSingleThreadExecutor();
        this.detectExecutor = detectExecutor;
        ExecutorService renderExecutor = Executors.newSingleThreadExecutor();
        this.renderExecutor = renderExecutor;
        framePool = new ImageTarget(10);
        poolLock = new Object();
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        // Cancelled timeouts leave the queue at once, and after shutdown the scheduler drops
        // delayed tasks instead of running them.
        scheduler.setRemoveOnCancelPolicy(true);
        scheduler.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        timeoutScheduler = scheduler;
        timeoutLock = new Object();
        renderer = new FaceRenderer();
        tracker = new FaceTracker(context);
        dogEarsLines = new ArrayList<>(1);
        dogEarsQuads = new ArrayList<>(4);
        stateStore = new StateHolder(context);
        landmarkScratch = new float[0];
        closing = new AtomicBoolean(false);
        inFlight = new AtomicBoolean(false);
        pendingCount = new AtomicLong(0L);
        completedCount = new AtomicLong(0L);
        landmarkerState = new DelegateState(mode);
        skinSmoothingLevel = new AtomicReference<>(0.3F);
        whiteningLevel = new AtomicReference<>(0.35F);
        bigEyesLevel = new AtomicReference<>(0.5F);
        rotation0Matrix = RotationOptions.forDegrees(0);
        rotation90Matrix = RotationOptions.forDegrees(90);
        rotation180Matrix = RotationOptions.forDegrees(180);
        rotation270Matrix = RotationOptions.forDegrees(270);
        List allEffects = FaceEffectSet.all;
        OverlayType effect = configuration.effect;
        // OverlayType.NONE yields an empty effect list; any other effect becomes a one-element
        // list.
        List effects = effect == OverlayType.NONE ? EmptyResult.INSTANCE : CollectionsKt.listOf(effect);
        // Starts at version 0 with no stickers; drainPending later compares a parked request's
        // version against the current one.
        effectState = new AtomicReference<>(new ConfigurationState(configuration, effects, EmptyResult.INSTANCE, 0L));
        lastTimestamp = Long.MIN_VALUE;
        landmarkerGeneration = Long.MIN_VALUE;
        generationCounter = new AtomicLong(0L);
        pendingSlot = new PendingSlot(7);
        rgbaScratch = new byte[0];
        columnOffsets = new int[0];
        rowOffsets = new int[0];
        ConfigurationState state = (ConfigurationState) effectState.get();
        // Posts a dog-ears task to the render executor only if the initial effect list contains
        // DOG_EARS, passing the configuration version along.
        scheduleDogEars((Collection) state.effects, state.version);
        if (state.hasEffects()) {
            TimingLog.log(4, "FaceEffectsProcessor", null, "Schedule Face Landmarker initialization");
            // The epoch read here is attached to the CaptureAction, so submitDetect refuses it if
            // the epoch has already moved on.
            long currentEpoch = currentEpoch();
            submitDetect(currentEpoch, new CaptureAction(this, currentEpoch, 1));
        }
    }

    /**
     * Reports ready unconditionally; the admission checks live in isEnabled and canAcceptFrame.
     */
    @Override
    public final boolean isReady() {
        return true;
    }

    /**
     * True only when the configuration has effects, close has not started and a landmarker has
     * been committed.
     */
    @Override
    public final boolean isEnabled() {
        return ((ConfigurationState) effectState.get()).hasEffects() && !closing.get() && landmarkerState.hasPending();
    }

    /**
     * Mirrors process: an idle pipeline takes any frame, and a busy one takes a frame only while
     * the waiting slot is empty. For example, with a frame in flight and another already parked it
     * returns false, and process would drop such a frame as busy. This is only a snapshot, so
     * process checks again under the slot lock.
     */
    @Override
    public final boolean canAcceptFrame() {
        if (!isEnabled()) {
            return false;
        }
        if (inFlight.get()) {
            PendingSlot slot = pendingSlot;
            boolean slotFree;
            synchronized (slot.lock) {
                slotFree = (PendingRequest) slot.value == null;
            }
            if (!slotFree) {
                return false;
            }
        }
        return true;
    }

    /**
     * Admits one frame. It passes through untouched when effects are off, close has begun or no
     * landmarker is ready. Otherwise the caller that wins inFlight sends its frame to the detect
     * executor, a second frame waits in pendingSlot, and any further frame is released at once as
     * busy.
     */
    @Override
    public final void process(InputFrame frame, Releasable2 listener) {
        ConfigurationState state = (ConfigurationState) effectState.get();
        if (!state.hasEffects() || closing.get() || !landmarkerState.hasPending()) {
            try {
                // Hands the frame straight to the listener without detection; anything it throws
                // is reported instead of reaching the caller.
                listener.attach(frame);
                return;
            } catch (Throwable e) {
                reportError(e);
                return;
            }
        }
        FaceEffectsConfiguration configuration = state.configuration;
        List effects = state.effects;
        long configVersion = state.version;
        float skinSmoothing = ((Number) skinSmoothingLevel.get()).floatValue();
        float whitening = ((Number) whiteningLevel.get()).floatValue();
        float bigEyes = ((Number) bigEyesLevel.get()).floatValue();
        // The configuration, effect list, version and strength levels travel with the frame, so
        // drainPending can tell whether the configuration changed while the frame waited.
        PendingRequest requestHolder = new PendingRequest(frame, configuration, effects, configVersion, skinSmoothing, whitening, bigEyes, listener);
        // compareAndSet lets exactly one caller own the pipeline; the others try the waiting slot.
        if (!inFlight.compareAndSet(false, true)) {
            if (!closing.get()) {
                // Keep at most one frame waiting while detection is busy
                PendingSlot slot = pendingSlot;
                // The closed check pairs with takeAndClose in close, so no frame is parked after
                // close has emptied the slot.
                boolean queued = false;
                synchronized (slot.lock) {
                    if (!slot.closed && (PendingRequest) slot.value == null) {
                        slot.value = requestHolder;
                        queued = true;
                    }
                }
                if (queued) {
                    return;
                }
            }
            // Reached when the slot is taken or close has begun: the frame is dropped and its
            // callback released with busy set.
            finishCallback(listener, true);
            return;
        }
        long currentEpoch = currentEpoch();
        // Submission fails when the epoch changed since it was read or the executor rejected the
        // task. Ownership is then given back, and this frame and any frame parked in the meantime
        // are released as not busy.
        if (!submitDetect(currentEpoch, new CallbackRunnable(this, currentEpoch, requestHolder, 2))) {
            inFlight.set(false);
            finishCallback(listener, false);
            requestHolder = takePendingRequest();
            if (requestHolder != null) {
                finishCallback(requestHolder.callback, false);
            }
        }
    }

    /**
     * Shuts down in a set order: refuse new work, cancel timeouts, release the parked frame, queue
     * a last task behind the detect work, stop the detect executor, release the frame held in
     * framePool, queue render cleanup, then wait up to one second per executor before forcing both
     * down.
     */
    @Override
    public final void close() {
        // compareAndSet makes close idempotent: only the first call runs the sequence.
        if (!closing.compareAndSet(false, true)) {
            return;
        }
        landmarkerState.cancel();
        // shutdownNow drops the pending creation and detection timeouts, so none fires during
        // teardown.
        timeoutScheduler.shutdownNow();
        PendingRequest pending = (PendingRequest) pendingSlot.takeAndClose();
        if (pending != null) {
            finishCallback(pending.callback, false);
        }
        // Queued before shutdown, so it runs after any detect work already queued; submitDetect
        // refuses it if the epoch has changed.
        submitDetect(currentEpoch(), new ProcessorInit(this, 21));
        ExecutorService waitForDetect;
        // Shutdown and capture happen under epochLock, so nextEpoch cannot swap in a new executor
        // between them; the captured executor is the one awaited below.
        synchronized (epochLock) {
            detectExecutor.shutdown();
            waitForDetect = detectExecutor;
        }
        WarpRenderWork warp;
        synchronized (poolLock) {
            warp = (WarpRenderWork) ((AtomicReference) framePool.slot).getAndSet(null);
        }
        if (warp != null) {
            finishCallback(warp.request.callback, false);
        }
        try {
            // Cleanup goes through the render executor so it runs after render tasks already
            // queued instead of racing them: it flushes the tracker and resets the renderer's
            // caches, RGBA array and landmark coordinate arrays. A rejected submission is ignored.
            renderExecutor.execute(() -> {
                tracker.flush();

                FaceRenderer overlay = renderer;
                overlay.resetCaches();
                ByteUtil.recycle((byte[]) overlay.rgbaBuffer);
                overlay.rgbaBuffer = FaceMeshOverlay.EMPTY_BYTES;
                overlay.landmarkX = new int[0];
                overlay.landmarkY = new int[0];
            });
        } catch (Throwable e) {
        }
        renderExecutor.shutdown();
        boolean reportTimeout = false;
        try {
            // The two waits run one after the other, so close can block for about two seconds at
            // most.
            boolean detectTerminated = waitForDetect.awaitTermination(1L, TimeUnit.SECONDS);
            boolean renderTerminated = renderExecutor.awaitTermination(1L, TimeUnit.SECONDS);
            if (!(detectTerminated && renderTerminated)) {
                TimingLog.log(5, "FaceEffectsProcessor", null, "FaceEffects workers did not terminate within 1s, forcing shutdownNow");
                waitForDetect.shutdownNow();
                renderExecutor.shutdownNow();
                reportTimeout = true;
            }
        } catch (InterruptedException e2) {
            // Restores the interrupt flag for the caller after forcing both executors down.
            Thread.currentThread().interrupt();
            waitForDetect.shutdownNow();
            renderExecutor.shutdownNow();
            TimingLog.log(5, "FaceEffectsProcessor", e2, "Interrupted while awaiting FaceEffects workers termination");
        }
        if (reportTimeout) {
            try {
                // Calls errorHandler directly because reportError stops forwarding once closing is
                // set.
                errorHandler.invoke(new TimeoutException("FaceEffects workers termination timed out during close"));
            } catch (Throwable e) {
            }
        }
        // Released only after the workers were stopped, because renderFaces and tracker.render use
        // it.
        stateStore.release();
    }

    /**
     * Adds one frame's stage durations to the open window. Once afterDraw is at least one second
     * past the window start, it logs per-frame averages and resets the window. Negative durations
     * count as 0. For example, 30 frames whose render times sum to 150,000,000 ns log
     * render=5.0ms.
     */
    public final void recordTiming(WarpRenderRequest frame, long afterDraw, long renderNanos, long gpuBatchNanos, long debugDrawNanos) {
        if (statsStartNanos == 0L) {
            statsStartNanos = afterDraw;
        }
        statsFrameCount++;
        long prepNanos = frame.prepNanos;
        statsPrepNanos += prepNanos < 0L ? 0L : prepNanos;
        long detectNanos = frame.detectCallNanos;
        statsDetectNanos += detectNanos < 0L ? 0L : detectNanos;
        // Inference spans from just before detectAsync to afterDraw, so it covers the asynchronous
        // wait for results as well as drawing.
        long inferenceNanos = afterDraw - frame.detectStartNanos;
        statsInferenceNanos += inferenceNanos < 0L ? 0L : inferenceNanos;
        statsRenderNanos += renderNanos < 0L ? 0L : renderNanos;
        statsGpuBatchNanos += gpuBatchNanos < 0L ? 0L : gpuBatchNanos;
        statsDebugDrawNanos += debugDrawNanos < 0L ? 0L : debugDrawNanos;
        // Total runs from the frame's startNanos to the current clock reading, which comes after
        // afterDraw.
        long totalNanos = SystemClock.elapsedRealtimeNanos() - frame.startNanos;
        if (totalNanos < 0L) {
            totalNanos = 0L;
        }
        statsTotalNanos += totalNanos;
        statsMaxNanos = Math.max(statsMaxNanos, totalNanos);
        // The window length is measured on afterDraw values, not on the current time.
        if (afterDraw - statsStartNanos < 1000000000L) {
            return;
        }
        int frames = statsFrameCount;
        // Only protects the division; the increment above makes the count at least 1 here.
        if (frames < 1) {
            frames = 1;
        }
        long divisor = frames;
        String prepM = formatMillis(statsPrepNanos / divisor);
        String detM = formatMillis(statsDetectNanos / divisor);
        String infM = formatMillis(statsInferenceNanos / divisor);
        String renderM = formatMillis(statsRenderNanos / divisor);
        String gpuM = formatMillis(statsGpuBatchNanos / divisor);
        String dbgM = formatMillis(statsDebugDrawNanos / divisor);
        String totalM = formatMillis(statsTotalNanos / divisor);
        String maxM = formatMillis(statsMaxNanos);
        StringBuilder sb = new StringBuilder("timing frames=").append(frames).append(" prep=").append(prepM).append(" detectCall=");
        StringAppender.appendAll(sb, detM, " inference=", infM, " render=");
        StringAppender.appendAll(sb, renderM, " gpuBatch=", gpuM, " debugDraw=");
        StringAppender.appendAll(sb, dbgM, " total=", totalM, " max=");
        TimingLog.log(4, "FaceEffectsProcessor", null, sb.append(maxM).toString());
        // All accumulators return to zero, so the next recorded frame opens a fresh window.
        statsStartNanos = 0L;
        statsFrameCount = 0;
        statsPrepNanos = 0L;
        statsDetectNanos = 0L;
        statsInferenceNanos = 0L;
        statsRenderNanos = 0L;
        statsGpuBatchNanos = 0L;
        statsDebugDrawNanos = 0L;
        statsTotalNanos = 0L;
        statsMaxNanos = 0L;
    }

    /**
     * Logs every error but forwards it to errorHandler only before close starts, so failures
     * during teardown are not surfaced as processing errors.
     */
    public final void reportError(Throwable e) {
        TimingLog.log(6, "FaceEffectsProcessor", e, "Face effects processing failed");
        if (!closing.get()) {
            errorHandler.invoke(e);
        }
    }

    /**
     * Counts the callback, and also counts it as busy when the frame was dropped for lack of room,
     * then releases it; a throwing release is reported so the caller's cleanup continues.
     */
    public final void finishCallback(Releasable2 releasable, boolean busy) {
        pendingCount.incrementAndGet();
        if (busy) {
            completedCount.incrementAndGet();
        }
        try {
            releasable.release();
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /**
     * Queues an action on the render executor; false means the executor rejected it, for instance
     * after close shut it down.
     */
    public final boolean postRender(Action2 action) {
        try {
            renderExecutor.execute(new DispatchRunnable4(5, action));
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    /**
     * The epoch check and the executor read share one lock hold, so an action tagged with an old
     * epoch cannot reach the executor that replaced it; execute itself runs outside the lock.
     * Returns false when the epoch moved or the executor rejected the task.
     */
    public final boolean submitDetect(long epochSnapshot, Action2 action) {
        Executor executor;
        synchronized (epochLock) {
            executor = epoch == epochSnapshot ? detectExecutor : null;
        }
        if (executor != null) {
            try {
                executor.execute(new DispatchRunnable4(4, action));
                return true;
            } catch (RejectedExecutionException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Read under epochLock, so it agrees with the detectExecutor that submitDetect sees.
     */
    public final long currentEpoch() {
        long l;
        synchronized (epochLock) {
            l = epoch;
        }
        return l;
    }

    /**
     * Lets long-running work such as initLandmarker stop between steps as soon as a newer epoch
     * exists.
     */
    public final boolean isEpochCurrent(long epochSnapshot) {
        boolean z;
        synchronized (epochLock) {
            z = epoch == epochSnapshot;
        }
        return z;
    }

    /**
     * Compare-and-increment: only a caller that still sees expectedEpoch advances it, so two
     * racing callers cannot both advance. The old executor gets shutdownNow, which interrupts its
     * running task and discards queued ones, and a new single-thread executor replaces it. For
     * example, with epoch 3, nextEpoch(3) returns 4 and a later nextEpoch(3) returns null.
     */
    public final Long nextEpoch(long expectedEpoch) {
        synchronized (epochLock) {
            if (epoch != expectedEpoch) {
                return null;
            }
            detectExecutor.shutdownNow();
            ExecutorService fresh = Executors.newSingleThreadExecutor();
            detectExecutor = fresh;
            epoch++;
            return epoch;
        }
    }

    /**
     * Replaces any earlier timeout with one that fires after 3000 ms carrying the epoch and a
     * fresh id; the id is returned so the caller can later cancel only this timeout.
     */
    public final long scheduleTimeout(long epochSnapshot) {
        long id;
        synchronized (timeoutLock) {
            if (timeoutFuture != null) {
                timeoutFuture.cancel(false);
            }
            id = ++timeoutCounter;
            pendingTimeoutId = id;
            timeoutFuture = timeoutScheduler.schedule(new DispatchRunnable3(this, epochSnapshot, id, 1), 3000L, TimeUnit.MILLISECONDS);
        }
        return id;
    }

    /**
     * A null id cancels whatever is pending; a given id cancels only while it is still the pending
     * one. For example, after ids 5 and then 6 were scheduled, cancelTimeout(5) leaves timeout 6
     * running. cancel(false) does not interrupt a timeout task that is already running.
     */
    public final void cancelTimeout(Long id) {
        synchronized (timeoutLock) {
            if (id == null || pendingTimeoutId == id.longValue()) {
                if (timeoutFuture != null) {
                    timeoutFuture.cancel(false);
                }
                timeoutFuture = null;
                pendingTimeoutId = 0L;
            }
        }
    }

    /**
     * Empties the slot under its lock and returns what was there, or null, so two callers cannot
     * both receive the same request.
     */
    public final PendingRequest takePendingRequest() {
        PendingSlot slot = pendingSlot;
        PendingRequest result;
        synchronized (slot.lock) {
            result = (PendingRequest) slot.value;
            slot.value = null;
        }
        return result;
    }

    /**
     * Replaces the landmarker for targetEpoch: it closes the old instance, then tries delegates in
     * order and publishes the first one that is created and committed. It returns without
     * reporting whenever close has begun or the epoch moves on.
     */
    public final void initLandmarker(DelegateType deviceOverride, long targetEpoch) {
        if (closing.get() || !((ConfigurationState) effectState.get()).hasEffects() || !isEpochCurrent(targetEpoch)) {
            TimingLog.log(4, "FaceEffectsProcessor", null, "Skip initialization: released=" + closing.get() + " epoch=" + targetEpoch);
            return;
        }
        // The previous delegate is read before it is cleared, so a later re-init without an
        // override reuses the delegate that last worked.
        DelegateType selectedConfig = landmarkerState.delegate;
        DelegateState state = landmarkerState;
        synchronized (state) {
            if (!state.closed) {
                state.delegate = null;
            }
        }
        // The old instance is unpublished and closed before a new one is created; errors from its
        // close are ignored.
        BaseVisionTaskApi oldInstance = landmarker;
        if (oldInstance != null) {
            landmarker = null;
            landmarkerGeneration = Long.MIN_VALUE;
            try {
                oldInstance.close();
            } catch (Throwable e) {
            }
        }
        // A pending face count takes priority over the configured one for this creation only, then
        // is cleared.
        int numFaces = pendingFaceCount != null ? pendingFaceCount.intValue() : ((ConfigurationState) effectState.get()).configuration.numFaces;
        pendingFaceCount = null;
        List configsToTry;
        // Candidate order: an explicit override, else the last selected delegate, else by mode,
        // where AUTO tries GPU then CPU, CPU mode tries only CPU and any other mode tries only
        // GPU.
        if (deviceOverride != null) {
            configsToTry = CollectionsKt.listOf(deviceOverride);
        } else if (selectedConfig != null) {
            configsToTry = CollectionsKt.listOf(selectedConfig);
        } else {
            configsToTry = mode == RenderMode.AUTO ? CollectionsKt.listOf(new DelegateType[]{DelegateType.GPU, DelegateType.CPU}) : (mode == RenderMode.CPU ? CollectionsKt.listOf(DelegateType.CPU) : CollectionsKt.listOf(DelegateType.GPU));
        }
        Throwable lastError = null;
        for (DelegateType delegate : (List<DelegateType>) configsToTry) {
            if (closing.get() || !isEpochCurrent(targetEpoch)) {
                return;
            }
            TimingLog.log(4, "FaceEffectsProcessor", null, "Create Face Landmarker: delegate=" + delegate + " epoch=" + targetEpoch);
            Long timeoutId = null;
            // Only a GPU attempt in AUTO mode is guarded by the 3-second timeout; other attempts
            // cancel any older timeout instead.
            if (delegate == DelegateType.GPU && mode == RenderMode.AUTO) {
                timeoutId = scheduleTimeout(targetEpoch);
            } else {
                cancelTimeout(null);
            }
            FaceLandmarkerHandle handle = null;
            try {
                handle = createLandmarker(numFaces, delegate);
                TimingLog.log(4, "FaceEffectsProcessor", null, "Face Landmarker created: delegate=" + delegate + " epoch=" + targetEpoch);
                // A successful commit ends the loop and cancels this attempt's timeout.
                if (commitLandmarker(targetEpoch, handle, delegate)) {
                    if (timeoutId != null) cancelTimeout(timeoutId);
                    return;
                }
                // The instance was created but could not be committed because close began, effects
                // were turned off or the epoch moved; it is closed unpublished and no further
                // delegate is tried.
                FaceLandmarker unpublished = handle.landmarker;
                try {
                    unpublished.close();
                } catch (Throwable e) {
                }
                return;
            } catch (Throwable e) {
                // On a creation failure this attempt's timeout is cancelled and, unless the
                // processor is closing or the epoch is stale, the error is kept and the next
                // delegate is tried.
                TimingLog.log(6, "FaceEffectsProcessor", e, "Face Landmarker creation failed: delegate=" + delegate);
                if (timeoutId != null) cancelTimeout(timeoutId);
                if (closing.get() || !isEpochCurrent(targetEpoch)) {
                    return;
                }
                lastError = e;
            }
        }
        // Reached only when every candidate failed; if the epoch is still current, the ready flag
        // is cleared and the last error reported.
        if (isEpochCurrent(targetEpoch)) {
            cancelTimeout(null);
            landmarkerState.clearPending();
            if (lastError != null) {
                reportError(lastError);
            }
        }
    }

    /**
     * The checks and the publish happen under epochLock, which nextEpoch also takes, so a
     * landmarker cannot be published into an epoch that has already been replaced. Returns false
     * when closing, when effects are off or when the epoch differs.
     */
    public final boolean commitLandmarker(long targetEpoch, FaceLandmarkerHandle handle, DelegateType deviceOverride) {
        synchronized (epochLock) {
            if (closing.get() || !((ConfigurationState) effectState.get()).hasEffects() || epoch != targetEpoch) {
                return false;
            }
            landmarker = handle.landmarker;
            landmarkerGeneration = handle.generation;
            landmarkerState.setPending(deviceOverride);
            return true;
        }
    }

    /**
     * Handles a detection or creation error. It clears the active detection and the selected
     * delegate, then in AUTO mode retries once on CPU if the failing delegate was GPU and no CPU
     * fallback was tried yet; otherwise it reports the error. Nothing in this class clears
     * cpuFallbackTried, so at most one such fallback happens per DelegateState.
     */
    public final void handleFailure(Throwable e) {
        boolean retryOnCpu = false;
        DelegateState state = landmarkerState;
        synchronized (state) {
            if (!state.closed) {
                state.activeDetection = null;
                if (state.mode == RenderMode.AUTO && state.delegate == DelegateType.GPU && !state.cpuFallbackTried) {
                    retryOnCpu = true;
                }
                if (retryOnCpu) {
                    state.cpuFallbackTried = true;
                }
                state.delegate = null;
            }
        }
        if (retryOnCpu) {
            // Re-creates the landmarker on the calling thread with the current epoch.
            initLandmarker(DelegateType.CPU, currentEpoch());
            return;
        }
        reportError(e);
    }

    /**
     * Re-creates the landmarker only while a face-count change is waiting, no frame is in flight
     * and the epoch still matches.
     */
    public final void retryInit(long epochSnapshot) {
        if (!closing.get() && !inFlight.get() && pendingFaceCount != null && isEpochCurrent(epochSnapshot)) {
            initLandmarker(null, epochSnapshot);
        }
    }

    /**
     * Ends the current frame's hold on the pipeline. The parked request runs next only when the
     * previous step succeeded, the landmarker is ready and the configuration version it captured
     * still matches; otherwise it is released as not busy. For example, a request captured at
     * version 4 is dropped once the configuration is at version 5.
     */
    public final void drainPending(boolean success) {
        PendingRequest pending = takePendingRequest();
        if (success && pending != null) {
            Releasable2 callback = pending.callback;
            if (!closing.get() && landmarkerState.hasPending()) {
                ConfigurationState state = (ConfigurationState) effectState.get();
                if (pending.configVersion == state.version && state.hasEffects()) {
                    // Passes the pipeline straight to the parked frame, so inFlight stays set and
                    // the idle handling below is skipped.
                    detectAndSubmit(pending.frame, pending.configuration, pending.effects, pending.configVersion, pending.skinSmoothing, pending.whitening, pending.bigEyes, callback);
                    return;
                }
                finishCallback(callback, false);
            } else {
                finishCallback(pending.callback, false);
            }
        } else if (pending != null) {
            finishCallback(pending.callback, false);
        }
        // The pipeline is idle from here: with no effects left the landmarker and buffers are
        // released, otherwise a waiting face-count change may re-create the landmarker.
        inFlight.set(false);
        if (!((ConfigurationState) effectState.get()).hasEffects()) {
            releaseLandmarker();
        } else {
            retryInit(currentEpoch());
        }
    }

    /**
     * Converts the frame, hands it to detectAsync under a new detection id, and arms a 1-second
     * timeout tagged with that id; the detection result arrives later through the listeners
     * registered in createLandmarker.
     */
    public final void detectAndSubmit(InputFrame frame, FaceEffectsConfiguration configuration, List effects, long configVersion, float skinSmoothingLevel2, float whiteningLevel2, float bigEyesLevel2, Releasable2 listener) {
        DelegateState state = landmarkerState;
        System.nanoTime();
        Long detectionId;
        // The id is reserved under the DelegateState lock; if the landmarker is not ready or a
        // detection is already active, the frame is released as not busy and the parked frame is
        // tried.
        synchronized (state) {
            // Only one detection may be outstanding at a time
            if (state.hasPending() && state.activeDetection == null) {
                long next = state.detectionCounter + 1L;
                state.detectionCounter = next;
                state.activeDetection = next;
                detectionId = next;
            } else {
                detectionId = null;
            }
        }
        if (detectionId == null) {
            finishCallback(listener, false);
            drainPending(true);
            return;
        }
        WarpRenderRequest req = null;
        try {
            long nowNanos = SystemClock.elapsedRealtimeNanos();
            MPImage image = toRgbaImage(frame);
            long prepEnd = SystemClock.elapsedRealtimeNanos();
            long d = frame.timestampNanos;
            // Landmarker timestamps must be strictly increasing milliseconds
            long ts = Math.max((d < 0L ? 0L : d) / 1000000L, lastTimestamp + 1L);
            // For example, frames stamped 33,400,000 ns and 33,900,000 ns both map to 33 ms, so
            // the second one is sent as 34.
            lastTimestamp = ts;
            // The request records the landmarker generation in use, the timestamp, when conversion
            // started and how long it took; recordTiming reads these later.
            req = new WarpRenderRequest(detectionId.longValue(), frame, configuration, effects, configVersion, skinSmoothingLevel2, whiteningLevel2, bigEyesLevel2, listener, image, landmarkerGeneration, ts, nowNanos, prepEnd - nowNanos);
            currentFrame = req;
            long detectStart = SystemClock.elapsedRealtimeNanos();
            req.detectStartNanos = detectStart;
            FaceLandmarker instance = landmarker;
            if (instance == null) {
                throw new IllegalStateException("Face Landmarker is not ready");
            }
            // Normalizes any int rotation into 0..359, for example -90 becomes 270; any value
            // other than 90, 180 or 270 uses the unrotated options.
            int r = (frame.rotationDegrees % 360 + 360) % 360;
            ImageProcessingOptions options = r != 90 ? (r != 180 ? (r != 270 ? rotation0Matrix : rotation270Matrix) : rotation180Matrix) : rotation90Matrix;
            instance.detectAsync(image, options, ts);
            req.detectCallNanos = SystemClock.elapsedRealtimeNanos() - detectStart;
            // The timeout is armed only after detectAsync returned; DelayedTask carries the
            // detection id.
            req.timeout = timeoutScheduler.schedule(new DelayedTask(17, this, detectionId), 1000L, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            if (req != null) {
                if (currentFrame == req) {
                    currentFrame = null;
                }
                releaseFrame(req, null);
            }
            landmarkerState.finishDetection(detectionId);
            finishCallback(listener, false);
            drainPending(false);
            handleFailure(e);
        }
    }

    /**
     * Collects the DOG_EARS entries into an insertion-ordered set, so duplicates collapse into
     * one, and posts them to the render executor only when at least one was found.
     */
    public final void scheduleDogEars(Collection effects, long epochSnapshot) {
        LinkedHashSet dogEffects = new LinkedHashSet<>();
        for (Object element : (Iterable) effects) {
            if ((OverlayType) element == OverlayType.DOG_EARS) {
                dogEffects.add(element);
            }
        }
        if (dogEffects.isEmpty()) return;
        postRender(new CallbackRunnable(this, epochSnapshot, dogEffects, 0));
    }

    /**
     * Builds the detector input: a nearest-neighbour RGBA copy of the frame, downscaled so the
     * longer side is at most 320 px. For example, 1280x720 gives scale 0.25 and 320x180, while
     * 320x240 is copied unscaled. Pixels go into rgbaScratch, then into the reused direct buffer
     * that the MPImage wraps.
     */
    public final MPImage toRgbaImage(InputFrame frame) {
        int width = frame.width;
        int height = frame.height;
        int longSide = Math.max(width, height);
        int targetWidth = width;
        int targetHeight = height;
        // Downscale so that the longer side is at most 320 px
        if (longSide > 320) {
            float scale = 320.0F / longSide;
            targetWidth = (int) (width * scale);
            // The floor of 1 keeps extreme aspect ratios non-empty: 4000x5 gives 0.4, truncated to
            // 0, so the height becomes 1.
            if (targetWidth < 1) {
                targetWidth = 1;
            }
            targetHeight = (int) (height * scale);
            if (targetHeight < 1) {
                targetHeight = 1;
            }
        }
        // Byte count of the target image at 4 bytes per pixel, for example 320*180*4 = 230,400.
        int size = targetWidth * targetHeight * 4;
        // The offset tables depend only on the source and target sizes, so they are rebuilt only
        // when one of those changes.
        if (frameWidth != width || frameHeight != height || scaledWidth != targetWidth || scaledHeight != targetHeight) {
            frameWidth = width;
            frameHeight = height;
            scaledWidth = targetWidth;
            scaledHeight = targetHeight;
            columnOffsets = new int[targetWidth];
            rowOffsets = new int[targetHeight];
            // Nearest-neighbour sample positions at the centre of each target pixel
            for (int i = 0; i < targetWidth; i++) {
                int column = IndexMath.scaledIndex(i, 2, 1, width) / (targetWidth * 2);
                // The clamp keeps the sample inside the source row.
                if (column > width - 1) {
                    column = width - 1;
                }
                // Byte offsets are stored directly, column*4 here and row*width*4 for rows, so one
                // addition locates a source pixel.
                columnOffsets[i] = column * 4;
            }
            for (int j = 0; j < targetHeight; j++) {
                int row = IndexMath.scaledIndex(j, 2, 1, height) / (targetHeight * 2);
                if (row > height - 1) {
                    row = height - 1;
                }
                rowOffsets[j] = row * width * 4;
            }
        }
        // Grows only; a smaller frame reuses the larger array.
        if (rgbaScratch.length < size) {
            rgbaScratch = new byte[size];
        }
        ByteBuffer reusable = directBuffer;
        ByteBuffer byteBuffer;
        if (reusable != null) {
            // The existing buffer is kept while its capacity covers size; otherwise a new one is
            // allocated and remembered.
            if (reusable.capacity() < size) {
                reusable = null;
            }
            byteBuffer = reusable != null ? reusable : (directBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()));
        } else {
            byteBuffer = directBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        // duplicate keeps the frame buffer's own position and limit untouched while the copy reads
        // from it.
        ByteBuffer input = frame.buffer.duplicate();
        // Fails through CaseDispatcher.fail with a message when fewer than size bytes remain in
        // the input.
        if (input.remaining() < size) {
            CaseDispatcher.fail("RGBA frame is smaller than its dimensions");
            return null;
        }

        // Heap buffers are read through their backing array, adding arrayOffset and position;
        // other buffers use absolute get calls relative to position.
        byte[] arr = input.hasArray() ? input.array() : null;
        int offset = input.hasArray() ? input.arrayOffset() : 0;
        int basePos = offset + input.position();
        // When no scaling is needed, size bytes are copied in one step.
        if (frameWidth == scaledWidth && frameHeight == scaledHeight) {
            if (arr != null) {
                System.arraycopy(arr, basePos, rgbaScratch, 0, size);
            } else {
                input.get(rgbaScratch, 0, size);
            }
        } else {
            // idx walks the target row by row, 4 bytes per pixel, while the offset tables pick the
            // source pixel.
            int idx = 0;
            for (int i = 0; i < scaledHeight; i++) {
                int rowStart = rowOffsets[i];
                for (int j = 0; j < scaledWidth; j++) {
                    int pixelOffset = columnOffsets[j] + rowStart;
                    if (arr != null) {
                        int src = pixelOffset + basePos;
                        rgbaScratch[idx] = arr[src];
                        rgbaScratch[idx + 1] = arr[src + 1];
                        rgbaScratch[idx + 2] = arr[src + 2];
                        rgbaScratch[idx + 3] = arr[src + 3];
                    } else {
                        int src = input.position() + pixelOffset;
                        rgbaScratch[idx] = input.get(src);
                        rgbaScratch[idx + 1] = input.get(src + 1);
                        rgbaScratch[idx + 2] = input.get(src + 2);
                        rgbaScratch[idx + 3] = input.get(src + 3);
                    }
                    idx += 4;
                }
            }
        }

        ((Buffer) byteBuffer).clear();
        // The buffer is cleared, filled and flipped, and slice then makes the image start at its
        // first byte and end after size bytes, even when the buffer is larger.
        byteBuffer.put(rgbaScratch, 0, size);
        ((Buffer) byteBuffer).flip();
        // Format 1 is RGBA
        MPImage result = new ByteBufferImageBuilder(byteBuffer.slice(), targetWidth, targetHeight, 1).build();
        return result;
    }

    /**
     * Builds one live-stream FaceLandmarker for the given face count and delegate. Both listeners
     * carry the generation, so their callbacks can be matched to the instance that produced them.
     * A failure here propagates to initLandmarker, which then tries the next delegate.
     */
    public final FaceLandmarkerHandle createLandmarker(int i, DelegateType delegateType) {
        // The number is taken before creation, so a failed attempt also uses one up.
        long generation = generationCounter.incrementAndGet();
        FaceLandmarker.FaceLandmarkerOptions.Builder builder = FaceLandmarker.FaceLandmarkerOptions.builder();
        // The model is loaded from the app's assets by this path.
        BaseOptions.Builder baseOptionsModel = BaseOptions.builder().setModelAssetPath("face_landmarker.task");

        Delegate delegate;
        switch (delegateType) {
            case CPU:
                delegate = Delegate.CPU;
                break;
            case GPU:
                delegate = Delegate.GPU;
                break;
            default:
                Logger4.unreachable();
                return null;
        }

        // LIVE_STREAM delivers results asynchronously to the result listener; detection, presence
        // and tracking thresholds are all 0.5, and blendshapes and transformation matrices are
        // turned off because only landmarks are read here.
        FaceLandmarker.FaceLandmarkerOptions options = builder
                .setBaseOptions(baseOptionsModel.setDelegate(delegate).build())
                .setRunningMode(RunningMode.LIVE_STREAM)
                .setNumFaces(i)
                .setMinFaceDetectionConfidence(0.5f)
                .setMinFacePresenceConfidence(0.5f)
                .setMinTrackingConfidence(0.5f)
                .setOutputFaceBlendshapes(false)
                .setOutputFacialTransformationMatrixes(false)
                .setResultListener(new LandmarkResultListener(this, generation))
                .setErrorListener(new LandmarkErrorListener(this, generation))
                .build();

        // requireNonNull turns a null result into a NullPointerException, which initLandmarker
        // handles like any other creation failure.
        FaceLandmarker landmarker = Objects.requireNonNull(FaceLandmarker.createFromOptions(this.context, options));

        return new FaceLandmarkerHandle(landmarker, generation);
    }

    /**
     * Frees the landmarker and the conversion buffers only when no frame is in flight and the
     * configuration has no effects, so an active configuration keeps its detector.
     */
    public final void releaseLandmarker() {
        if (inFlight.get() || ((ConfigurationState) effectState.get()).hasEffects()) {
            return;
        }
        landmarkerState.clearPending();
        BaseVisionTaskApi oldInstance = landmarker;
        if (oldInstance != null) {
            landmarker = null;
            landmarkerGeneration = Long.MIN_VALUE;
            try {
                oldInstance.close();
            } catch (Throwable e) {
            }
        }
        resetBuffers();
    }

    /**
     * Zeroed sizes force the next toRgbaImage to rebuild its offset tables; the scratch array is
     * passed to ByteUtil.wipe before being dropped.
     */
    public final void resetBuffers() {
        directBuffer = null;
        ByteUtil.wipe(rgbaScratch);
        rgbaScratch = new byte[0];
        columnOffsets = new int[0];
        rowOffsets = new int[0];
        frameWidth = 0;
        frameHeight = 0;
        scaledWidth = 0;
        scaledHeight = 0;
    }

    /**
     * Draws one effect chosen by its ordinal. Several ordinals delegate to renderFaces and ordinal
     * 0 draws nothing. The rest draw on the CPU into the pixel array from renderer.toRgbaFrame and
     * finish with writeBack into the frame buffer. Cases 8, 10 to 14 and 17 skip a face whose
     * landmark list is too short for the indices they read.
     */
    public final void applyEffect(OverlayType effect, WarpRenderRequest frame, List faces) {
        int ordinal = effect.ordinal();
        FaceRenderer renderer = this.renderer;
        switch (ordinal) {
            case 0:
                break;
            // break here has the same effect as return, because nothing follows the switch.
            case 1:
                renderFaces(frame, faces);
                break;
            case 2:
                renderFaces(frame, faces);
                return;
            case 3: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                // The full frame at 4 bytes per pixel, not the downscaled detector copy.
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                FaceRenderer.drawMeshPoints(rgbaFrame.pixels, width, height, faces);
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 18:
                renderFaces(frame, faces);
                return;
            case 4:
                renderFaces(frame, faces);
                return;
            case 5:
                renderFaces(frame, faces);
                return;
            case 6:
                renderFaces(frame, faces);
                return;
            case 7: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    // Fills the polygon formed by the lipsOutline landmark indices, once per face.
                    renderer.fillPolygonFromIndices(pixels, width, height, faceLandmarks, FaceRenderer.lipsOutline, 206, 39, 87, 150);
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 8: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    // maxOf makes sure all four indices exist before they are read.
                    if (faceLandmarks.size() > ComparisonUtil.maxOf(116, 345, 234, 454)) {
                        // The radius follows the distance between landmarks 234 and 454. For
                        // example, 200 px gives radius1 = 24 and radius2 = round(13.92) = 14; the
                        // floor of 8 applies below about 67 px.
                        int radius1 = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 234, 454, width, height) * 0.12F);
                        if (radius1 < 8) {
                            radius1 = 8;
                        }
                        int radius2 = MathRounding.roundToInt(radius1 * 0.58F);
                        FaceRenderer.fillEllipse(pixels, width, height, FaceRenderer.landmarkX(116, width, faceLandmarks), FaceRenderer.landmarkY(116, height, faceLandmarks), radius1, radius2);
                        FaceRenderer.fillEllipse(pixels, width, height, FaceRenderer.landmarkX(345, width, faceLandmarks), FaceRenderer.landmarkY(345, height, faceLandmarks), radius1, radius2);
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 9: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    renderer.fillPolygonFromIndices(pixels, width, height, faceLandmarks, FaceRenderer.leftEyeShadow, 133, 67, 182, 76);
                    renderer.fillPolygonFromIndices(pixels, width, height, faceLandmarks, FaceRenderer.rightEyeShadow, 133, 67, 182, 76);
                    // Connects the landmark chains 33-160-158-133 and 263-387-385-362 with line
                    // segments, per face.
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 33, 160);
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 160, 158);
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 158, 133);
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 263, 387);
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 387, 385);
                    FaceRenderer.drawLandmarkLine(pixels, width, height, faceLandmarks, 385, 362);
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 10: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    if (faceLandmarks.size() > Math.max(1, Math.max(234, 454))) {
                        int centerX = FaceRenderer.landmarkX(1, width, faceLandmarks);
                        int noseY = FaceRenderer.landmarkY(1, height, faceLandmarks);
                        // The centre sits below landmark 1 by 1.2% of the shorter frame side, for
                        // example round(8.64) = 9 px on a 720 px side.
                        int centerY = MathRounding.roundToInt((width > height ? height : width) * 0.012F) + noseY;
                        // For example, a 234-454 distance of 300 px gives spacing round(11.1) =
                        // 11, so the dots run from 33 px left to 33 px right of centre.
                        int spacing = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 234, 454, width, height) * 0.037F);
                        if (spacing < 4) {
                            spacing = 4;
                        }
                        // 3 x 7 grid of dots around the nose tip, centre left out
                        for (int row = -1; row <= 1; row++) {
                            for (int col = -3; col <= 3; col++) {
                                // Skipping the centre position leaves 20 dots per face.
                                if (col != 0 || row != 0) {
                                    int dotX = col * spacing + centerX;
                                    FaceRenderer.fillCircle(pixels, width, height, dotX, MathOps.mulMulAdd(row, spacing, 2, centerY), 1, 128, 74, 47, 150);
                                }
                            }
                        }
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 11: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    if (faceLandmarks.size() > ComparisonUtil.maxOf(116, 345, 234, 454)) {
                        // The radius is 8.5% of the 234-454 distance with a floor of 9 px, and
                        // both circles at landmarks 116 and 345 share it.
                        int radius = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 234, 454, width, height) * 0.085F);
                        if (radius < 9) {
                            radius = 9;
                        }
                        renderer.fillShadedCircle(pixels, width, height, FaceRenderer.landmarkX(116, width, faceLandmarks), FaceRenderer.landmarkY(116, height, faceLandmarks), radius, 50, 164, 214, 175);
                        renderer.fillShadedCircle(pixels, width, height, FaceRenderer.landmarkX(345, width, faceLandmarks), FaceRenderer.landmarkY(345, height, faceLandmarks), radius, 50, 164, 214, 175);
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 12: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    if (faceLandmarks.size() > ComparisonUtil.maxOf(10, 152, 234, 454)) {
                        int leftX = FaceRenderer.landmarkX(234, width, faceLandmarks);
                        int centerX = (FaceRenderer.landmarkX(454, width, faceLandmarks) + leftX) / 2;
                        int topY = FaceRenderer.landmarkY(10, height, faceLandmarks);
                        int centerY = (FaceRenderer.landmarkY(152, height, faceLandmarks) + topY) / 2;
                        // Semi-axes: rx is 48% of the 234-454 distance and ry is 52% of the 10-152
                        // distance, each at least 1 px, centred between those landmark pairs.
                        int rx = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 234, 454, width, height) * 0.48F);
                        if (rx < 1) rx = 1;
                        int ry = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 10, 152, width, height) * 0.52F);
                        if (ry < 1) ry = 1;
                        // The block size is 2.5% of the shorter side with a floor of 8, for
                        // example 18 px on a 720 px side.
                        int brush = MathRounding.roundToInt((width > height ? height : width) * 0.025F);
                        if (brush < 8) brush = 8;
                        int lastRow = height - 1;
                        int lastColumn = width - 1;
                        int startY = centerY - ry;
                        if (startY < 0) startY = 0;
                        int endY = centerY + ry;
                        if (endY > lastRow) endY = lastRow;
                        // Pixelate the face ellipse in blocks of brush x brush pixels
                        for (int blockY = startY; blockY <= endY; blockY += brush) {
                            int startX = centerX - rx;
                            if (startX < 0) startX = 0;
                            int endX = centerX + rx;
                            if (endX > lastColumn) endX = lastColumn;
                            // Each block is sampled at its centre and filled only if that point
                            // lies inside the ellipse. Blocks are filled in scan order and each
                            // writes only its own area, so the sample is still the original pixel.
                            for (int blockX = startX; blockX <= endX; blockX += brush) {
                                int half = brush / 2;
                                int sampleX = blockX + half;
                                int sampleY = half + blockY;
                                float dx = (float) ((sampleX > lastColumn ? lastColumn : sampleX) - centerX) / rx;
                                float dy = (float) ((sampleY > lastRow ? lastRow : sampleY) - centerY) / ry;
                                if (dy * dy + dx * dx <= 1.0F) {
                                    int clampedX = MathUtils2.clampInt(sampleX, 0, lastColumn);
                                    int sampleOffset = (MathUtils2.clampInt(sampleY, 0, lastRow) * width + clampedX) * 4;
                                    byte red = pixels[sampleOffset];
                                    byte green = pixels[sampleOffset + 1];
                                    byte blue = pixels[sampleOffset + 2];
                                    byte alpha = pixels[sampleOffset + 3];
                                    int fillEndY = blockY + brush;
                                    // The fill is clipped at the frame edges, so border blocks may
                                    // be smaller than the brush.
                                    if (fillEndY > height) fillEndY = height;
                                    int fillEndX = blockX + brush;
                                    if (fillEndX > width) fillEndX = width;
                                    for (int fillY = blockY; fillY < fillEndY; fillY++) {
                                        for (int fillX = blockX; fillX < fillEndX; fillX++) {
                                            int outOffset = IndexMath.scaledIndex(fillY, width, fillX, 4);
                                            pixels[outOffset] = red;
                                            pixels[outOffset + 1] = green;
                                            pixels[outOffset + 2] = blue;
                                            pixels[outOffset + 3] = alpha;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 13: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    DecodedBitmap region = (DecodedBitmap) renderer.faceWarpRegion;
                    if (faceLandmarks.size() <= ComparisonUtil.maxOf(10, 152, 234, 454)) {
                        continue;
                    }
                    int leftX = FaceRenderer.landmarkX(234, width, faceLandmarks);
                    int rightX = FaceRenderer.landmarkX(454, width, faceLandmarks);
                    int topY = FaceRenderer.landmarkY(10, height, faceLandmarks);
                    int bottomY = FaceRenderer.landmarkY(152, height, faceLandmarks);
                    // The warp centre is the midpoint of landmarks 234/454 and 10/152. The radius
                    // is 42% of the horizontal span, at least 6% of the shorter side; for example,
                    // a span of 250 px gives 105, and on a 720 px side the minimum is 43.2.
                    region.centerX = (leftX + rightX) / 2.0F;
                    region.centerY = (topY + bottomY) / 2.0F;
                    int spanX = rightX - leftX;
                    if (spanX < 1) {
                        spanX = 1;
                    }
                    float radius = spanX * 0.42F;
                    float minRadius = (width > height ? height : width) * 0.06F;
                    if (radius < minRadius) {
                        radius = minRadius;
                    }
                    region.radius = radius;
                    // The region just written into renderer.faceWarpRegion is passed to applyWarp
                    // with strength 0.88.
                    FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.faceWarpRegion, (EffectMesh) renderer.faceWarpCache, 0.88F);
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 14: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    EffectMesh mesh = (EffectMesh) renderer.chinWarpCache;
                    // The region spans from jaw landmark 172 to 397 horizontally and from the
                    // higher of landmarks 116 and 345 down to 152, all clamped into the frame.
                    if (faceLandmarks.size() > ComparisonUtil.maxOf(116, 345, 152, 172, 397)) {
                        int jawLeftX = FaceRenderer.landmarkX(172, width, faceLandmarks);
                        int lastColumn = width - 1;
                        int clampedLeft = MathUtils2.clampInt(jawLeftX, 0, lastColumn);
                        int clampedRight = MathUtils2.clampInt(FaceRenderer.landmarkX(397, width, faceLandmarks), 0, lastColumn);
                        int minX = Math.min(clampedLeft, clampedRight);
                        int maxX = Math.max(clampedLeft, clampedRight);
                        int cheekY = Math.min(FaceRenderer.landmarkY(116, height, faceLandmarks), FaceRenderer.landmarkY(345, height, faceLandmarks));
                        int lastRow = height - 1;
                        int top = MathUtils2.clampInt(cheekY, 0, lastRow);
                        // Needs room below the top row; bottom is then forced at least one row
                        // below top.
                        if (top < lastRow) {
                            int bottom = MathUtils2.clampInt(FaceRenderer.landmarkY(152, height, faceLandmarks), top + 1, lastRow);
                            int spanX = maxX - minX;
                            // Regions under 20 px in either direction are left untouched.
                            if (spanX >= 20) {
                                int spanY = bottom - top;
                                if (spanY >= 20) {
                                    int regionWidth = spanX + 1;
                                    int regionHeight = spanY + 1;
                                    int rowBytes = regionWidth * 4;
                                    int copyBytes = rowBytes * regionHeight;
                                    int sampleCount = regionWidth * regionHeight;
                                    // Both caches grow only and are reused across frames.
                                    if (mesh.sourceCopy.length < copyBytes) {
                                        mesh.sourceCopy = new byte[copyBytes];
                                    }
                                    if (mesh.sampleMap.length < sampleCount) {
                                        mesh.sampleMap = new int[sampleCount];
                                    }
                                    int copyOffset = 0;
                                    // The region is copied first because the remap reads pixels
                                    // that earlier writes in the same pass would already have
                                    // changed.
                                    for (int row = top; row <= bottom; row++) {
                                        System.arraycopy(pixels, IndexMath.scaledIndex(row, width, minX, 4), mesh.sourceCopy, copyOffset, rowBytes);
                                        copyOffset += rowBytes;
                                    }
                                    // round(3.6) gives 4, so pull below is 0.5.
                                    int strength = MathRounding.roundToInt(3.6F);
                                    // Rebuild the sample map only when the region or strength changed
                                    if (mesh.mode != 1 || mesh.width != regionWidth || mesh.height != regionHeight || mesh.strength != strength) {
                                        mesh.width = regionWidth;
                                        mesh.height = regionHeight;
                                        mesh.strength = strength;
                                        mesh.mode = 1;
                                        // The map is cached in the mesh and rebuilt only when the
                                        // region size or strength changes. Each row is stretched
                                        // from the centre by a factor that grows from 1 at the top
                                        // row with progress, and more at the edges. For example,
                                        // with regionWidth 101 and halfSpan 50, the bottom row
                                        // maps x=60 to round(61.88) = 62 and x=100 to 125, which
                                        // is outside the region.
                                        float pull = strength / 8.0F;
                                        float halfSpan = spanX / 2.0F;
                                        float safeHalfSpan = halfSpan < 1.0F ? 1.0F : halfSpan;
                                        if (spanY < 1) {
                                            spanY = 1;
                                        }
                                        int mapIndex = 0;
                                        for (int y = 0; y < regionHeight; y++) {
                                            float progress = (float) y / spanY;
                                            for (int x = 0; x < regionWidth; x++) {
                                                float fromCenter = x - halfSpan;
                                                int sourceX = MathRounding.roundToInt(((Math.abs(fromCenter) / safeHalfSpan * 0.78F + 0.22F) * (pull * progress)
                                                        + 1.0F) * fromCenter + halfSpan);
                                                int[] sampleMap = mesh.sampleMap;
                                                int sourceIndex;
                                                // A source outside the region is stored as -1 and
                                                // leaves that target pixel unchanged.
                                                if (sourceX >= 0 && sourceX < regionWidth) {
                                                    sourceIndex = IndexMath.scaledIndex(y, regionWidth, sourceX, 4);
                                                } else {
                                                    sourceIndex = -1;
                                                }
                                                sampleMap[mapIndex] = sourceIndex;
                                                mapIndex++;
                                            }
                                        }
                                    }
                                    // target starts at the region's top-left byte in the frame,
                                    // and rowSkip jumps the rest of each frame row.
                                    int target = IndexMath.scaledIndex(top, width, minX, 4);
                                    int rowSkip = (width - regionWidth) * 4;
                                    int mapIndex = 0;
                                    for (int y = 0; y < regionHeight; y++) {
                                        for (int x = 0; x < regionWidth; x++) {
                                            int source = mesh.sampleMap[mapIndex];
                                            if (source >= 0) {
                                                byte[] sourceCopy = mesh.sourceCopy;
                                                pixels[target] = sourceCopy[source];
                                                pixels[target + 1] = sourceCopy[source + 1];
                                                pixels[target + 2] = sourceCopy[source + 2];
                                                source += 3;
                                                pixels[target + 3] = sourceCopy[source];
                                            }
                                            target += 4;
                                            mapIndex++;
                                        }
                                        target += rowSkip;
                                    }
                                }
                            }
                        }
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 15: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    // computeFeatureRegion fills renderer.noseRegion from landmarks 1, 98 and 327
                    // and returns false when no region could be formed, in which case the face is
                    // skipped.
                    if (FaceRenderer.computeFeatureRegion(faceLandmarks, 1, 98, 327, 0.85F, width, height, (DecodedBitmap) renderer.noseRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.noseRegion, (EffectMesh) renderer.noseCache, 0.78F);
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 16: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    // Same pattern as the previous case, using landmarks 13, 61 and 291 and
                    // renderer.mouthRegion, with strength 1.65.
                    if (FaceRenderer.computeFeatureRegion(faceLandmarks, 13, 61, 291, 0.78F, width, height, (DecodedBitmap) renderer.mouthRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.mouthRegion, (EffectMesh) renderer.mouthCache, 1.65F);
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 17: {
                InputFrame inputFrame = frame.frame;
                ByteBuffer byteBuffer = inputFrame.buffer;
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, byteBuffer);
                byte[] pixels = rgbaFrame.pixels;
                for (List faceLandmarks : (List<List>) faces) {
                    if (faceLandmarks.size() > Math.max(10, Math.max(234, 454))) {
                        int radius = MathRounding.roundToInt(FaceRenderer.landmarkDistance(faceLandmarks, 234, 454, width, height) * 0.11F);
                        if (radius < 10) {
                            radius = 10;
                        }
                        // The circle sits above landmark 10 by twice its radius; the radius is 11%
                        // of the 234-454 distance with a floor of 10 px.
                        renderer.fillShadedCircle(pixels, width, height, FaceRenderer.landmarkX(10, width, faceLandmarks), FaceRenderer.landmarkY(10, height, faceLandmarks) - radius * 2, radius, 255, 204, 48, 230);
                    }
                }
                rgbaFrame.writeBack(size, byteBuffer);
                return;
            }
            case 19:
                renderFaces(frame, faces);
                return;
            case 20:
                renderFaces(frame, faces);
                return;
            default:
                Logger4.unreachable();
                return;
        }
    }

    /**
     * True for exactly these six OverlayType values and false for any other value, including null.
     */
    public static boolean isLandmarkEffect(OverlayType e) {
        return e == OverlayType.BIG_EYES
                || e == OverlayType.FEATURE_ENLARGE
                || e == OverlayType.SLIM_FACE
                || e == OverlayType.V_FACE
                || e == OverlayType.SMALL_NOSE
                || e == OverlayType.BIG_MOUTH;
    }

    /**
     * Prepares and draws one frame. The dog-ear overlay, nose quad, sticker placements, smoothing
     * and whitening levels and eye, nose and mouth warp regions are gathered and drawn in one
     * tracker.render call when a GPU effect has work. If that pass did not run or failed, big-eyes
     * and feature-enlarge warps run on the CPU, and CPU overlay effects are drawn last.
     */
    public final void renderFaces(WarpRenderRequest frame, List faces) {
        List effects = frame.effects;
        float bigEyesLevel = frame.bigEyes;
        // Both reusable lists are cleared so nothing from the previous frame is drawn again.
        ArrayList dogEars = dogEarsLines;
        dogEars.clear();
        ArrayList stickers = dogEarsQuads;
        stickers.clear();
        OverlayType dogType = OverlayType.DOG_EARS;
        boolean hasDogEars = effects.contains(dogType);
        InputFrame inputFrame = frame.frame;
        ByteBuffer rgba = inputFrame.buffer;
        // facing 0 is treated as a mirrored frame for the GPU pass.
        boolean mirror = inputFrame.facing == 0;
        boolean hasDogEarsEffect = effects.contains(dogType);
        FaceRenderer renderer = this.renderer;

        FaceOverlayQuad noseQuad;
        dogEarsBlock: {
            // Only the first face with more than 454 landmarks and a face width above 1 px gets an
            // ear overlay.
            if (hasDogEarsEffect) {
                int renderWidth = inputFrame.width;
                int renderHeight = inputFrame.height;
                EarParameters params = EarGeometry.parameters;
                EarOverlay earOverlay;
                earSearch: {
                    if (renderWidth > 0 && renderHeight > 0) {
                        for (List lms : (List<List>) faces) {
                            if (lms.size() > 454) {
                                NormalizedLandmark top = (NormalizedLandmark) lms.get(10);
                                NormalizedLandmark left = (NormalizedLandmark) lms.get(234);
                                NormalizedLandmark right = (NormalizedLandmark) lms.get(454);
                                NormalizedLandmark nose = (NormalizedLandmark) lms.get(1);
                                float widthF = renderWidth;
                                // The face axis runs from landmark 234 to 454 in pixels and is
                                // normalized by its length below.
                                float dx = (right.x() - left.x()) * widthF;
                                float heightF = renderHeight;
                                float dy = (right.y() - left.y()) * heightF;
                                float faceWidth = (float) Math.hypot(dx, dy);
                                if (!(faceWidth <= 1.0F)) {
                                    float axisX = dx / faceWidth;
                                    float axisY = dy / faceWidth;
                                    float negAxisX = -axisX;
                                    float noseX = nose.x() * widthF;
                                    float noseY = nose.y() * heightF;
                                    float leftDist = (float) Math.hypot(left.x() * widthF - noseX, left.y() * heightF - noseY);
                                    float rightDist = (float) Math.hypot(right.x() * widthF - noseX, right.y() * heightF - noseY);
                                    float distSum = leftDist + rightDist;
                                    MathUtils2.clampFloat((leftDist - rightDist) / (distSum < 1.0F ? 1.0F : distSum), -0.8F, 0.8F);
                                    ValuePair leftBase;
                                    // With more than 338 landmarks, each ear base is the midpoint
                                    // of a landmark pair, 67/109 on one side and 297/338 on the
                                    // other; otherwise it is 28% of the face width from landmark
                                    // 10 along the axis.
                                    if (lms.size() > 338) {
                                        NormalizedLandmark outer = (NormalizedLandmark) lms.get(67);
                                        NormalizedLandmark inner = (NormalizedLandmark) lms.get(109);
                                        float halfX = outer.x() * 0.5F;
                                        Float baseX = (inner.x() * 0.5F + halfX) * widthF;
                                        float halfY = outer.y() * 0.5F;
                                        Float baseY = (inner.y() * 0.5F + halfY) * heightF;
                                        leftBase = new ValuePair(baseX, baseY);
                                    } else {
                                        float topX = top.x() * widthF;
                                        float topY = top.y() * heightF;
                                        float spread = faceWidth * 0.28F;
                                        Float baseX = topX - axisX * spread;
                                        Float baseY = topY - spread * axisY;
                                        leftBase = new ValuePair(baseX, baseY);
                                    }
                                    float leftBaseX = ((Number) leftBase.first).floatValue();
                                    float leftBaseY = ((Number) leftBase.second).floatValue();
                                    ValuePair rightBase;
                                    if (lms.size() > 338) {
                                        NormalizedLandmark outer = (NormalizedLandmark) lms.get(297);
                                        NormalizedLandmark inner = (NormalizedLandmark) lms.get(338);
                                        float halfX = outer.x() * 0.5F;
                                        Float baseX = (inner.x() * 0.5F + halfX) * widthF;
                                        float halfY = outer.y() * 0.5F;
                                        Float baseY = (inner.y() * 0.5F + halfY) * heightF;
                                        rightBase = new ValuePair(baseX, baseY);
                                    } else {
                                        float topX = top.x() * widthF;
                                        float topY = top.y() * heightF;
                                        float spread = faceWidth * 0.28F;
                                        Float baseX = axisX * spread + topX;
                                        Float baseY = spread * axisY + topY;
                                        rightBase = new ValuePair(baseX, baseY);
                                    }
                                    float rightBaseX = ((Number) rightBase.first).floatValue();
                                    float rightBaseY = ((Number) rightBase.second).floatValue();
                                    // Both bases are then moved outward along the axis by 31% of
                                    // the face width. For example, a 200 px face moves each base
                                    // by 62 px and gives an ear length of round(162).
                                    float earSpacing = 0.31F * faceWidth;
                                    float spacingX = axisX * earSpacing;
                                    float leftEarX = leftBaseX - spacingX;
                                    float spacingY = earSpacing * axisY;
                                    float rightEarX = rightBaseX + spacingX;
                                    float rightEarY = rightBaseY + spacingY;
                                    // Ear directions are tilted 20 degrees outwards from the face's up axis
                                    ValuePair leftDir = EarGeometry.rotate(axisY, negAxisX, -20.0F);
                                    float leftDirX = ((Number) leftDir.first).floatValue();
                                    float leftDirY = ((Number) leftDir.second).floatValue();
                                    ValuePair rightDir = EarGeometry.rotate(axisY, negAxisX, 20.0F);
                                    float rightDirX = ((Number) rightDir.first).floatValue();
                                    float rightDirY = ((Number) rightDir.second).floatValue();
                                    float negRightDirY = -rightDirY;
                                    float earSize = faceWidth * 0.81F;
                                    // The ear length is at least 1 px.
                                    float earLength = (earSize < 1.0F ? 1.0F : earSize) * 1.0F;
                                    FaceOverlayQuad leftEar = EarGeometry.buildEarQuad(leftEarX, leftBaseY - spacingY, -leftDirY, leftDirX, leftDirX,
                                            leftDirY, earLength, 0.3F, 1.0F, renderWidth, renderHeight, params.effect);
                                    FaceOverlayQuad rightEar = EarGeometry.buildEarQuad(rightEarX, rightEarY, negRightDirY, rightDirX, rightDirX, rightDirY, earLength, 0.3F,
                                            1.0F, renderWidth, renderHeight, params.effect);
                                    OverlayType earEffect = params.effect;
                                    earOverlay = new EarOverlay(leftEar, rightEar, earEffect);
                                    break earSearch;
                                }
                            }
                        }
                    }
                    earOverlay = null;
                }
                if (earOverlay != null) {
                    dogEars.add(earOverlay);
                }
                int quadWidth = inputFrame.width;
                int quadHeight = inputFrame.height;
                // The nose quad comes from the first face with more than 454 landmarks whose
                // height and width both exceed 1 px.
                if (quadWidth > 0 && quadHeight > 0) {
                    for (List lms : (List<List>) faces) {
                        if (lms.size() > 454) {
                            NormalizedLandmark top = (NormalizedLandmark) lms.get(10);
                            NormalizedLandmark chin = (NormalizedLandmark) lms.get(152);
                            NormalizedLandmark left = (NormalizedLandmark) lms.get(234);
                            NormalizedLandmark right = (NormalizedLandmark) lms.get(454);
                            NormalizedLandmark nose = (NormalizedLandmark) lms.get(1);
                            float widthF = quadWidth;
                            float faceDx = (chin.x() - top.x()) * widthF;
                            float heightF = quadHeight;
                            float faceDy = (chin.y() - top.y()) * heightF;
                            float faceHeight = (float) Math.hypot(faceDx, faceDy);
                            if (!(faceHeight <= 1.0F)) {
                                float faceWidth = (float) Math.hypot((right.x() - left.x()) * widthF,
                                        (right.y() - left.y()) * heightF);
                                if (!(faceWidth <= 1.0F)) {
                                    // Unit vector from the chin (152) towards the top (10).
                                    float upX = -faceDx / faceHeight;
                                    float upY = -faceDy / faceHeight;
                                    // The quad side is 1.37 times the face width, and its centre
                                    // moves from landmark 1 towards the chin by 4% of that side.
                                    // For example, a 200 px face gives a 274 px side and a shift
                                    // of about 11 px.
                                    float quadSize = faceWidth * 1.37F;
                                    float half = quadSize * 0.5F;
                                    float shift = quadSize * 0.03999999F;
                                    float centerX = nose.x() * widthF - upX * shift;
                                    float centerY = nose.y() * heightF - shift * upY;
                                    float negHalfUpY = -upY * half;
                                    float leftX = centerX - negHalfUpY;
                                    float halfUpX = upX * half;
                                    float leftY = centerY - halfUpX;
                                    float halfUpY = upY * half;
                                    float rightX = centerX + negHalfUpY;
                                    float rightY = centerY + halfUpX;
                                    OverlayType quadEffect = OverlayType.DOG_EARS;
                                    // Corners are divided back by the frame size into normalized
                                    // coordinates; the two corners towards the top come first,
                                    // then the two towards the chin.
                                    noseQuad = new FaceOverlayQuad((leftX + halfUpX) / widthF, (leftY + halfUpY) / heightF, (rightX + halfUpX) / widthF, (rightY + halfUpY) / heightF,
                                            (leftX - halfUpX) / widthF, (leftY - halfUpY) / heightF, (rightX - halfUpX) / widthF, (rightY - halfUpY) / heightF, quadEffect);
                                    break dogEarsBlock;
                                }
                            }
                        }
                    }
                }
                noseQuad = null;
            } else {
                noseQuad = null;
            }
        }

        List stickerSpecs = ((ConfigurationState) effectState.get()).stickers;
        // Stickers are placed per face, and only when the configuration lists some.
        if (!stickerSpecs.isEmpty()) {
            for (List lms : (List<List>) faces) {
                // Grown to twice the landmark count when too small and reused across faces and
                // frames.
                if (landmarkScratch.length < lms.size() * 2) {
                    landmarkScratch = new float[lms.size() * 2];
                }
                int index = 0;
                for (Object item : lms) {
                    int next = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    NormalizedLandmark landmark = (NormalizedLandmark) item;
                    float[] scratch = landmarkScratch;
                    int slot = index * 2;
                    scratch[slot] = landmark.x();
                    landmarkScratch[slot + 1] = landmark.y();
                    index = next;
                }
                float[] points = landmarkScratch;
                int pointCount = lms.size();
                int frameW = inputFrame.width;
                int frameH = inputFrame.height;
                int frameRotation = inputFrame.rotationDegrees;
                FaceFrame faceFrame;
                // Needs a positive frame size and at least 468 points; only the first 468 points
                // are used.
                if (frameW > 0 && frameH > 0 && pointCount >= 468) {
                    int normalized = (frameRotation % 360 + 360) % 360;
                    int rotation;
                    if (normalized != 90) {
                        if (normalized != 180) {
                            if (normalized != 270) {
                                rotation = 0;
                            } else {
                                rotation = 270;
                            }
                        } else {
                            rotation = 180;
                        }
                    } else {
                        rotation = 90;
                    }
                    // Pixel coordinates of the 468 mesh points in the upright frame
                    float[] pixels = new float[936];
                    for (int i = 0; i < 468; i++) {
                        int xIndex = i * 2;
                        float widthF = frameW;
                        float px = points[xIndex] * widthF;
                        int yIndex = xIndex + 1;
                        float heightF = frameH;
                        float py = points[yIndex] * heightF;
                        // Maps each point into the upright frame for the rotation. For example, a
                        // 640x480 frame at 90 degrees takes (0.25, 0.5) to pixel (160, 240) and
                        // then to (240, 160).
                        if (rotation != 90) {
                            if (rotation != 180) {
                                if (rotation != 270) {
                                    pixels[xIndex] = px;
                                    pixels[yIndex] = py;
                                } else {
                                    pixels[xIndex] = py;
                                    pixels[yIndex] = widthF - px;
                                }
                            } else {
                                pixels[xIndex] = widthF - px;
                                pixels[yIndex] = heightF - py;
                            }
                        } else {
                            pixels[xIndex] = heightF - py;
                            pixels[yIndex] = px;
                        }
                    }
                    int[] leftEye = FaceGeometry.leftEye;
                    ValuePair leftCenter = FaceGeometry.centroid(pixels, leftEye);
                    int[] rightEye = FaceGeometry.rightEye;
                    ValuePair rightCenter = FaceGeometry.centroid(pixels, rightEye);
                    // The eyes are ordered by x in the upright frame, so the first eye box is the
                    // leftmost.
                    boolean leftFirst = ((Number) leftCenter.first).floatValue() <= ((Number) rightCenter.first).floatValue();
                    ValuePair firstCenter = leftFirst ? leftCenter : rightCenter;
                    ValuePair secondCenter = leftFirst ? rightCenter : leftCenter;
                    float eyeDx = ((Number) secondCenter.first).floatValue() - ((Number) firstCenter.first).floatValue();
                    float eyeDy = ((Number) secondCenter.second).floatValue() - ((Number) firstCenter.second).floatValue();
                    double eyeDxD = eyeDx;
                    double eyeDyD = eyeDy;
                    // Eye centres closer than 1 px give no usable angle, so no sticker is placed
                    // for this face.
                    if (!((float) Math.hypot(eyeDxD, eyeDyD) < 1.0F)) {
                        // The angle of the eye line in radians; its cosine and sine define the
                        // face axes for every oriented box below.
                        float angle = (float) Math.atan2(eyeDyD, eyeDxD);
                        double angleD = angle;
                        float cos = (float) Math.cos(angleD);
                        float sin = (float) Math.sin(angleD);
                        OrientedBox outline = FaceGeometry.orientedBox(pixels, FaceGeometry.outline, cos, sin);
                        OrientedBox inner = FaceGeometry.orientedBox(pixels, FaceGeometry.innerFace, cos, sin);
                        float innerX = inner.centerX;
                        float outlineX = outline.centerX;
                        float innerY = inner.centerY;
                        float outlineY = outline.centerY;
                        float shift = Projection.subMulAdd(innerY, outlineY, sin, (innerX - outlineX) * cos);
                        // The head box is the outline box widened by 1.3 and shortened to 0.9 of
                        // its height, with its centre moved along the eye axis.
                        float headWidth = outline.width * 1.3F;
                        float headHeight = outline.height * 0.9F;
                        OrientedBox head = new OrientedBox(cos * shift + outlineX, shift * sin + outlineY, headWidth, headHeight, 0);
                        OrientedBox firstEye = FaceGeometry.orientedBox(pixels, leftFirst ? leftEye : rightEye, cos, sin);
                        OrientedBox secondEye = FaceGeometry.orientedBox(pixels, leftFirst ? rightEye : leftEye, cos, sin);
                        OrientedBox mouthRaw = FaceGeometry.orientedBox(pixels, FaceGeometry.mouth, cos, sin);
                        // The mouth box keeps 75% of its measured width, at least 1 px.
                        OrientedBox mouth = new OrientedBox(mouthRaw.centerX, mouthRaw.centerY, Math.max(mouthRaw.width * 0.75F, 1.0F), mouthRaw.height, 0);
                        OrientedBox nose = FaceGeometry.orientedBox(pixels, FaceGeometry.nose, cos, sin);
                        int[] forehead = FaceGeometry.forehead;
                        // Use the top 30% (at least two) of the forehead points along the up axis
                        int takeCount = Math.max((int) (float) Math.ceil(forehead.length * 0.3F), 2);
                        // For example, 20 forehead points give ceil(6.0) = 6 points, and 5 points
                        // give the minimum of 2.
                        ProjectionComparator comparator = new ProjectionComparator(pixels, sin, cos);
                        Integer[] sorted = ByteUtil.box(forehead);
                        if (sorted.length > 1) {
                            Arrays.sort(sorted, comparator);
                        }
                        List sortedList = Arrays.asList(sorted);
                        OrientedBox foreheadBox = FaceGeometry.orientedBox(pixels, CollectionOps.toIntArray((Collection) CollectionOps.take((Iterable) sortedList, takeCount)), cos, sin);
                        faceFrame = new FaceFrame(frameW, frameH, rotation, angle, head, inner, firstEye, secondEye, mouth, nose, foreheadBox);
                    } else {
                        faceFrame = null;
                    }
                } else {
                    faceFrame = null;
                }
                if (faceFrame != null) {
                    OrientedBox faceBox = faceFrame.faceBox;
                    OrientedBox headBox = faceFrame.headBox;
                    for (StickerSpec sticker : (List<StickerSpec>) stickerSpecs) {
                        StickerBitmap bitmap = stateStore.bitmapFor(sticker.uri);
                        // A sticker without a bitmap is skipped for this frame.
                        if (bitmap == null) {
                            continue;
                        }
                        int bitmapWidth = bitmap.width;
                        int bitmapHeight = bitmap.height;
                        float opacity = sticker.opacity;
                        StickerPlacement placement;
                        placementBlock: {
                            if (bitmapWidth > 0 && bitmapHeight > 0) {
                                StickerAnchor anchor = sticker.anchor;
                                float headWidth = headBox.width;
                                float headHeight = headBox.height;
                                OrientedBox box;
                                // Sizes and offsets are measured in head-box units: the head-left
                                // and head-right boxes are half the head width, a quarter width to
                                // each side; the cheek boxes are squares of 22% of the head width;
                                // a custom anchor places a square of 30% of the head width at (x,
                                // y), where (0.5, 0.5) is the head centre.
                                if (anchor.equals(StickerAnchors.HEAD)) {
                                    box = headBox;
                                } else if (anchor.equals(StickerAnchors.HEAD_LEFT)) {
                                    box = faceFrame.offsetBox(headBox, headWidth * -0.25F, 0.0F, headWidth * 0.5F, headHeight);
                                } else if (anchor.equals(StickerAnchors.HEAD_RIGHT)) {
                                    box = faceFrame.offsetBox(headBox, headWidth * 0.25F, 0.0F, headWidth * 0.5F, headHeight);
                                } else if (anchor.equals(StickerAnchors.HEAD_TOP)) {
                                    box = faceFrame.offsetBox(faceBox, 0.0F, headHeight * -0.28F, headWidth * 0.7F, headHeight * 0.22F);
                                } else if (anchor.equals(StickerAnchors.EYES)) {
                                    box = faceFrame.eyesBox();
                                } else if (anchor.equals(StickerAnchors.LEFT_EYE_REGION)) {
                                    box = faceFrame.offsetBox(faceFrame.eyesBox(), headWidth * -0.25F, 0.0F, headWidth * 0.5F, headHeight * 0.35F);
                                } else if (anchor.equals(StickerAnchors.RIGHT_EYE_REGION)) {
                                    box = faceFrame.offsetBox(faceFrame.eyesBox(), headWidth * 0.25F, 0.0F, headWidth * 0.5F, headHeight * 0.35F);
                                } else if (anchor.equals(StickerAnchors.FACE)) {
                                    box = faceBox;
                                } else if (anchor.equals(StickerAnchors.LEFT_EYE)) {
                                    box = faceFrame.firstEyeBox;
                                } else if (anchor.equals(StickerAnchors.RIGHT_EYE)) {
                                    box = faceFrame.secondEyeBox;
                                } else if (anchor.equals(StickerAnchors.MOUTH)) {
                                    box = faceFrame.mouthBox;
                                } else if (anchor.equals(StickerAnchors.NOSE)) {
                                    box = faceFrame.noseBox;
                                } else if (anchor.equals(StickerAnchors.FOREHEAD)) {
                                    box = faceFrame.foreheadBox;
                                } else if (anchor.equals(StickerAnchors.LEFT_CHEEK)) {
                                    float cheekSize;
                                    box = faceFrame.offsetBox(faceFrame.cheeksBox(), headWidth * -0.3F, 0.0F, cheekSize = headWidth * 0.22F, cheekSize);
                                } else if (anchor.equals(StickerAnchors.RIGHT_CHEEK)) {
                                    float cheekSize;
                                    box = faceFrame.offsetBox(faceFrame.cheeksBox(), headWidth * 0.3F, 0.0F, cheekSize = headWidth * 0.22F, cheekSize);
                                } else {
                                    if (!(anchor instanceof CustomAnchor)) {
                                        Logger4.unreachable();
                                        return;
                                    }
                                    CustomAnchor custom = (CustomAnchor) anchor;
                                    float customSize;
                                    box = faceFrame.offsetBox(headBox, (custom.x - 0.5F) * headWidth, (custom.y - 0.5F) * headHeight, customSize = headWidth * 0.3F, customSize);
                                }
                                float boxWidth = box.width;
                                float boxHeight = box.height;
                                // For example, a 200 px box with widthScale 0.5 gives a 100 px
                                // sticker; without heightScale, a 64x32 bitmap makes it 50 px
                                // high.
                                float stickerWidth = sticker.widthScale * boxWidth;
                                Number heightScale = sticker.heightScale;
                                float stickerHeight;
                                if (heightScale != null) {
                                    stickerHeight = heightScale.floatValue() * boxHeight;
                                } else {
                                    // Keep the bitmap's aspect ratio
                                    stickerHeight = bitmapHeight * stickerWidth / bitmapWidth;
                                }
                                // Stickers smaller than 1 px in either direction are not placed.
                                if (stickerWidth >= 1.0F && stickerHeight >= 1.0F) {
                                    float boxCenterX = box.centerX;
                                    float axisXx = faceFrame.axisXx;
                                    float offsetX = sticker.offsetX;
                                    float axisYx = faceFrame.axisYx;
                                    float offsetY = sticker.offsetY;
                                    // The offsets are measured in box widths and heights along the
                                    // face axes, so they rotate with the face.
                                    float centerX = axisYx * offsetY * boxHeight + (axisXx * offsetX * boxWidth + boxCenterX);
                                    float boxCenterY = box.centerY;
                                    float shiftedY = faceFrame.axisXy * offsetX * boxWidth + boxCenterY;
                                    float centerY = faceFrame.axisYy * offsetY * boxHeight + shiftedY;
                                    float baseAngle = sticker.followsFaceRotation ? faceFrame.angle : 0.0F;
                                    // The sticker's own degrees are converted to radians and, when
                                    // it follows the face, the face angle is added.
                                    double rotationRad = sticker.rotationDegrees * 0.017453292F + baseAngle;
                                    float cos = (float) Math.cos(rotationRad);
                                    float sin = (float) Math.sin(rotationRad);
                                    float negSin = -sin;
                                    // The pivot moves the centre so the chosen point of the
                                    // sticker lands on the anchor and the rotation turns around
                                    // it: pivot 0.5 gives no shift, and pivotX 0 at zero rotation
                                    // puts the left edge on the anchor.
                                    float pivotX = (0.5F - sticker.pivotX) * stickerWidth;
                                    float pivotY = (0.5F - sticker.pivotY) * stickerHeight;
                                    float rotatedX = negSin * pivotY + (cos * pivotX + centerX);
                                    float halfWidth = stickerWidth * 0.5F;
                                    float halfHeight = stickerHeight * 0.5F;
                                    float rotatedY = pivotY * cos + (pivotX * sin + centerY);
                                    float[] corners = new float[8];
                                    float halfWidthCos = cos * halfWidth;
                                    float leftX = rotatedX - halfWidthCos;
                                    float halfHeightNegSin = negSin * halfHeight;
                                    float halfWidthSin = halfWidth * sin;
                                    float leftY = rotatedY - halfWidthSin;
                                    float halfHeightCos = halfHeight * cos;
                                    // Corners are stored as top-left, top-right, bottom-left and
                                    // bottom-right in the sticker's rotated frame.
                                    faceFrame.putPoint(corners, 0, leftX - halfHeightNegSin, leftY - halfHeightCos);
                                    float rightX = rotatedX + halfWidthCos;
                                    float rightY = rotatedY + halfWidthSin;
                                    faceFrame.putPoint(corners, 2, rightX - halfHeightNegSin, rightY - halfHeightCos);
                                    faceFrame.putPoint(corners, 4, leftX + halfHeightNegSin, leftY + halfHeightCos);
                                    faceFrame.putPoint(corners, 6, rightX + halfHeightNegSin, rightY + halfHeightCos);
                                    // Any infinite or NaN corner discards the placement.
                                    for (int i = 0; i < 8; i++) {
                                        float corner = corners[i];
                                        if (Float.isInfinite(corner) || Float.isNaN(corner)) {
                                            placement = null;
                                            break placementBlock;
                                        }
                                    }
                                    Uri uri = sticker.uri;
                                    FaceOverlayQuad quad = new FaceOverlayQuad(corners[0], corners[1], corners[2], corners[3], corners[4], corners[5], corners[6], corners[7]);
                                    // Opacity is clamped into 0..1, and a non-finite opacity
                                    // becomes 1.
                                    float alpha = !Float.isInfinite(opacity) && !Float.isNaN(opacity) ? MathUtils2.clampFloat(opacity, 0.0F, 1.0F) : 1.0F;
                                    placement = new StickerPlacement(uri, quad, alpha);
                                } else {
                                    placement = null;
                                }
                            } else {
                                placement = null;
                            }
                        }
                        if (placement != null) {
                            stickers.add(placement);
                        }
                    }
                }
            }
        }

        float skinSmoothingLevel = frame.skinSmoothing;
        Float blurRadius = null;
        // Smoothing and whitening are passed on only when their effect is selected and their level
        // is above 0.
        if (effects.contains(OverlayType.SKIN_SMOOTHING) && skinSmoothingLevel > 0f) {
            blurRadius = skinSmoothingLevel;
        }
        float whiteningLevel = frame.whitening;
        Float brightnessOffset = null;
        if (effects.contains(OverlayType.WHITENING) && whiteningLevel > 0f) {
            brightnessOffset = whiteningLevel;
        }
        int w = inputFrame.width;
        int h = inputFrame.height;
        Collection effectCollection = (Collection) effects;

        boolean bigEyesEnabled = effectCollection.contains(OverlayType.BIG_EYES);
        boolean featureEnlargeEnabled = effectCollection.contains(OverlayType.FEATURE_ENLARGE);
        List warpRegions = EmptyResult.INSTANCE;
        if ((bigEyesEnabled || featureEnlargeEnabled) && (!faces.isEmpty() && w > 0 && h > 0)) {
            ArrayList regions = new ArrayList<>(faces.size() * 4);
            warpRegions = regions;
            // Big eyes uses level*2+1, for example 0.5 gives 2.0; feature enlarge alone uses 1.65;
            // with both, the big-eyes scale applies to the eyes.
            float scale = bigEyesEnabled ? bigEyesLevel * 2.0F + 1.0F : 1.65F;

            for (List element : (List<List>) faces) {
                // The eye regions are built around landmark 468 with the left contour and landmark
                // 473 with the right contour; a null result adds no region.
                WarpRegion effLeft = WarpRegionFactory.eyeRegion(element, 468, WarpRegionFactory.leftEyeContour, w, h, scale);
                if (effLeft != null) {
                    regions.add(effLeft);
                }

                WarpRegion effRight = WarpRegionFactory.eyeRegion(element, 473, WarpRegionFactory.rightEyeContour, w, h, scale);
                if (effRight != null) {
                    regions.add(effRight);
                }

                // Nose and mouth regions are added only for feature enlarge and only while dog
                // ears are not active.
                if (featureEnlargeEnabled && !hasDogEars) {
                    WarpRegion noseRegion = WarpRegionFactory.featureRegion(element, 1, 98, 327, 0.85F, w, h, 1.5F);
                    if (noseRegion != null) {
                        regions.add(noseRegion);
                    }
                    WarpRegion mouthRegion = WarpRegionFactory.featureRegion(element, 13, 61, 291, 0.78F, w, h, 1.55F);
                    if (mouthRegion != null) {
                        regions.add(mouthRegion);
                    }
                }
            }
        }

        // The GPU pass runs for stickers, or for a GPU effect that has something to draw
        boolean needsGpuPass = !stickers.isEmpty();
        // Stickers alone force the GPU pass; otherwise a GPU effect must be selected and at least
        // one input must be non-empty.
        if (!needsGpuPass) {
            Set gpuEffects = FaceEffectSet.gpuEffects;
            boolean hasGpuEffect = false;
            for (Object item : (Iterable) effectCollection) {
                if (gpuEffects.contains((OverlayType) item)) {
                    hasGpuEffect = true;
                    break;
                }
            }
            needsGpuPass = hasGpuEffect && (blurRadius != null || brightnessOffset != null || !warpRegions.isEmpty() || !dogEars.isEmpty() || noseQuad != null);
        }
        boolean renderedByShader = false;
        if (needsGpuPass) {
            long renderStart = SystemClock.elapsedRealtimeNanos();
            Object result;
            try {
                // One call draws every GPU input for the frame.
                tracker.render(inputFrame, faces, brightnessOffset, dogEars, blurRadius, noseQuad, mirror, warpRegions, stickers, stateStore);
                renderedByShader = true;
                gpuBatchRan = true;
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = new FailedResult2(e);
            }
            // A failure is reported, and renderedByShader stays false, so the CPU path below still
            // runs for this frame.
            Throwable bindError = FailureResult.exceptionOrNull(result);
            if (bindError != null) {
                reportError(bindError);
            }
            // Measured even when the call failed.
            lastGpuBatchNanos = SystemClock.elapsedRealtimeNanos() - renderStart;
        }

        if (!renderedByShader) {
            // CPU fallback for the warp effects
            boolean bigEyes = effects.contains(OverlayType.BIG_EYES);
            int[] rightRing = FaceRenderer.rightEyeRing;
            int[] leftRing = FaceRenderer.leftEyeRing;
            if (bigEyes) {
                int width = inputFrame.width;
                int height = inputFrame.height;
                // For example, level 0 gives scale 1.0 and is skipped, while level 0.5 gives 2.0.
                float scale = bigEyesLevel * 2.0F + 1.0F;
                if (!(scale <= 1.0F)) {
                    int size = width * height * 4;
                    RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, rgba);
                    byte[] pixels = rgbaFrame.pixels;
                    // A size mismatch fails and returns from renderFaces, which also skips the
                    // overlay pass below.
                    if (pixels.length != size) {
                        CaseDispatcher.fail("RGBA buffer does not match big-eyes dimensions");
                        return;
                    }
                    if (!(scale <= 1.0F)) {
                        for (int i = 0; i < faces.size(); i++) {
                            List faceLandmarks = (List) faces.get(i);
                            if (FaceRenderer.computeEyeRegion(faceLandmarks, 468, leftRing, width, height, (DecodedBitmap) renderer.leftEyeRegion)) {
                                FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.leftEyeRegion, (EffectMesh) renderer.leftEyeCache, scale);
                            }
                            if (FaceRenderer.computeEyeRegion(faceLandmarks, 473, rightRing, width, height, (DecodedBitmap) renderer.rightEyeRegion)) {
                                FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.rightEyeRegion, (EffectMesh) renderer.rightEyeCache, scale);
                            }
                        }
                    }
                    rgbaFrame.writeBack(size, rgba);
                }
            }
            // Uses fixed strengths matching the GPU regions: 1.65 for eyes, 1.5 for the nose and
            // 1.55 for the mouth, with nose and mouth again skipped under dog ears.
            if (effects.contains(OverlayType.FEATURE_ENLARGE)) {
                int width = inputFrame.width;
                int height = inputFrame.height;
                int size = width * height * 4;
                RgbaFrame rgbaFrame = renderer.toRgbaFrame(size, rgba);
                byte[] pixels = rgbaFrame.pixels;
                if (pixels.length != size) {
                    CaseDispatcher.fail("RGBA buffer does not match feature-enlarge dimensions");
                    return;
                }
                for (List faceLandmarks : (List<List>) faces) {
                    if (FaceRenderer.computeEyeRegion(faceLandmarks, 468, leftRing, width, height, (DecodedBitmap) renderer.leftEyeRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.leftEyeRegion, (EffectMesh) renderer.leftEyeCache, 1.65F);
                    }
                    if (FaceRenderer.computeEyeRegion(faceLandmarks, 473, rightRing, width, height, (DecodedBitmap) renderer.rightEyeRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.rightEyeRegion, (EffectMesh) renderer.rightEyeCache, 1.65F);
                    }
                    if (!hasDogEars && FaceRenderer.computeFeatureRegion(faceLandmarks, 1, 98, 327, 0.85F, width, height, (DecodedBitmap) renderer.noseRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.noseRegion, (EffectMesh) renderer.noseCache, 1.5F);
                    }
                    if (!hasDogEars && FaceRenderer.computeFeatureRegion(faceLandmarks, 13, 61, 291, 0.78F, width, height, (DecodedBitmap) renderer.mouthRegion)) {
                        FaceRenderer.applyWarp(pixels, width, height, (DecodedBitmap) renderer.mouthRegion, (EffectMesh) renderer.mouthCache, 1.55F);
                    }
                }
                rgbaFrame.writeBack(size, rgba);
            }
        }

        Set overlayEffects = FaceEffectSet.cpuOverlayEffects;
        boolean hasOverlayEffect = false;
        for (Object item : (Iterable) effectCollection) {
            if (overlayEffects.contains((OverlayType) item)) {
                hasOverlayEffect = true;
                break;
            }
        }
        // Overlays are drawn last, straight into the frame buffer, after any warp.
        if (hasOverlayEffect) {
            long overlayStart = SystemClock.elapsedRealtimeNanos();
            ByteBuffer overlayBuffer = inputFrame.buffer;
            int overlayWidth = inputFrame.width;
            int overlayHeight = inputFrame.height;
            this.renderer.drawOverlays(overlayBuffer, overlayWidth, overlayHeight, faces, effectCollection);
            lastOverlayNanos = SystemClock.elapsedRealtimeNanos() - overlayStart;
        }
    }

    /**
     * Formats nanoseconds as milliseconds with one decimal and Locale.US, so the separator is
     * always a dot; for example, 1,234,567 ns gives "1.2ms".
     */
    public static String formatMillis(long nanos) {
        return String.format(Locale.US, "%.1fms", Arrays.copyOf(new Object[]{Double.valueOf(nanos / 1E06)}, 1));
    }

    /**
     * Cancels the detection timeout without interrupting it, closes kept if it is a different
     * non-null image, then closes the source image; close errors are ignored so one failure does
     * not stop the other close.
     */
    public static void releaseFrame(WarpRenderRequest frame, MPImage kept) {
        Future timeout = frame.timeout;
        MPImage source = frame.image;
        if (timeout != null) {
            timeout.cancel(false);
        }
        if (kept != source && kept != null) {
            try {
                kept.close();
            } catch (Throwable e) {
            }
        }
        try {
            source.close();
        } catch (Throwable e) {
        }
    }
}
