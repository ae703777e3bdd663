/*
 * Applies a background effect (blur, or replacement with a decoded image) to camera frames in
 * three stages. Admission runs on the caller's thread. Rotation, resizing and segmentation run on
 * a single-thread worker executor. Compositing goes through a render executor to a GL renderer.
 * The current config, a revision counter that changes on every applied config change, on close and
 * on the first failure, and the closed and failed flags are all guarded by stateLock, and each
 * stage rechecks config and revision so outdated work is cancelled instead of rendered. Bitmaps
 * and confidence arrays are pooled, and close() cancels queued work and waits up to five seconds
 * for idle, while closeAll tears everything down only once no frame is admitted and no render run
 * is active.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class BackgroundBlurProcessor implements ImageProcessor {
   /**
    * Shared by all instances; each constructor takes the next value as its sessionId, so the first
    * processor gets 1.
    */
   public static final AtomicLong sessionCounter = new AtomicLong(0L);
   /**
    * Created lazily on the first render under glLock; closeGlRenderer clears it only when closing
    * succeeded or its thread has stopped.
    */
   public volatile BackgroundBlurGl glRenderer;
   /**
    * Source of lastBitmap; configure reuses the decoded bitmap when the same uri is requested
    * again and the bitmap has not been recycled.
    */
   public volatile Uri lastUri;
   public volatile Bitmap lastBitmap;
   /**
    * Incremented under stateLock on every applied config change, on close and on the first
    * failure; jobs carry the value seen at admission and are stale once it differs.
    */
   public volatile long revision;
   public volatile long lastChangeNanos;
   /**
    * Format, rotation and flags of the last frame; a change restarts the tracker session and
    * clears the throttle.
    */
   public volatile SettingsKey lastSettings;
   /**
    * Segmentation-size output bitmap, kept while its size stays the same and recycled when the
    * size changes.
    */
   public Bitmap scratchBitmap;
   /**
    * The frame whose segmentation is in flight, guarded by pendingLock; close and the first
    * failure detach it and return its bitmap.
    */
   public PendingResult pendingResult;
   /**
    * Callback of the single admitted frame; set on admission, cleared by finishCallback, and
    * cancelled with CLOSED by close.
    */
   public RenderCallback activeCallback;
   public final Function1 errorHandler;
   public final Context context;
   public volatile BackgroundBlurProfile processingProfile;
   public final Segmenter segmenter;
   public final ExecutorService workerExecutor;
   public final ExecutorService renderExecutor;
   public final AtomicBoolean closed;
   // 0 = open, 1 = closing, 2 = closed
   public final AtomicInteger lifecycleState;
   public final Object lifecycleLock;
   /**
    * True from admission in processFrame until finishCallback, so at most one frame is between
    * admission and the end of its worker or render stage.
    */
   public final AtomicBoolean busy;
   /**
    * One count per render run started by submit; drainPending drops it when the pending slot is
    * empty, and submit drops it when the render executor rejects the run.
    */
   public final AtomicInteger pendingWorkCount;
   /**
    * Number of process calls currently inside processFrame, across all threads.
    */
   public final AtomicInteger activeRequests;
   /**
    * Per-thread nesting of process; awaitIdle lets the caller's own active requests through, so
    * close called from inside process does not wait on itself.
    */
   public final ThreadLocal reentrantDepth;
   /**
    * When positive on the calling thread, awaitIdle ignores the busy flag.
    */
   public final ThreadLocal renderDepth;
   /**
    * When positive on the calling thread, awaitIdle ignores pending render work.
    */
   public final ThreadLocal segmentDepth;
   /**
    * Set once by handleFailure; afterwards isEnabled is false and configure applies only the NONE
    * effect.
    */
   public final AtomicBoolean failed;
   /**
    * Lets only the first render failure reach errorHandler; later ones are only logged by the
    * failing path.
    */
   public final AtomicBoolean errorReported;
   /**
    * Lets only the first lifecycle error reach errorHandler; every one is still logged.
    */
   public final AtomicBoolean lifecycleErrorReported;
   public final Object stateLock;
   public final Object waitLock;
   public final Object glLock;
   public final Object pendingLock;
   /**
    * Holds a running flag and at most one queued RenderJob, guarded by its own lock.
    */
   public final PendingSlot pendingSlot;
   public final Object bitmapPoolLock;
   /**
    * Up to three ARGB bitmaps that rotateIntoBitmap reuses only on an exact size match.
    */
   public final ArrayDeque bitmapPool;
   public final Object floatPoolLock;
   /**
    * Up to three confidence arrays that copyToFloatArray reuses only on an exact length match.
    */
   public final ArrayDeque floatPool;
   public final PixelConverter pixelConverter;
   /**
    * A second converter so the full-size and segmentation-size conversions keep separate working
    * buffers.
    */
   public final PixelConverter segmentPixelConverter;
   public final Object recycleLock;
   /**
    * Bitmaps replaced by configure wait here until no frame is admitted and no render run is
    * active, because a PendingResult created earlier may still hold the old replacement bitmap.
    */
   public final ArrayDeque recycleQueue;
   public final Ratio backoff;
   public final MeteringPoint clock;
   /**
    * Deadline before which frames are refused; Long.MIN_VALUE means no deadline, backoffIfCurrent
    * sets it 500 ms ahead, and reset clears it.
    */
   public final BackoffTimer throttle;
   public final BackgroundPerfTracker configTracker;
   public final long sessionId;
   public final AtomicLong requestCounter;
   /**
    * Written only under stateLock but read without a lock by isEnabled, hence volatile.
    */
   public volatile BlurConfig currentConfig;
   /**
    * renderOnGlThread copies this value into the job's config at render time instead of using the
    * alpha captured at admission.
    */
   public final AtomicReference currentAlpha;

   /**
    * Builds the segmenter from the BALANCED preset's profile, creates both executors and all
    * pools, and ends by configuring the NONE effect with alpha 1, so a new processor passes frames
    * through until configure is called with another effect.
    */
   public BackgroundBlurProcessor(Application application, BlurErrorHandler errorHandler) {
      BlurEffect effect = BlurEffect.NONE;
      ResolutionPreset preset = ResolutionPreset.BALANCED;
      BackgroundBlurProfile profile = preset.toProcessingProfile$background_sdk_release();
      this.errorHandler = errorHandler;
      this.context = application.getApplicationContext();
      this.processingProfile = profile;
      // Looks up the preset whose output size matches the profile; the result is not used.
      Iterator presets = ResolutionPreset.getEntries().iterator();
      Object match;
      ResolutionPreset candidate;
      int outputWidth;
      do {
         if (!presets.hasNext()) {
            match = null;
            break;
         }
         match = presets.next();
         candidate = (ResolutionPreset) match;
         outputWidth = candidate.getOutputWidth();
      } while (candidate.getOutputHeight() * outputWidth != profile.targetPixels);
      if (match == null) {
         ResolutionPreset fallback = ResolutionPreset.SMOOTH;
      }
      // The defaults set here are overwritten below: mode comes from the profile, and the 0.7
      // smoothing stays only for SINGLE_IMAGE.
      SegmenterOptionsBuilder builder = new SegmenterOptionsBuilder();
      builder.mode = 1;
      builder.smoothingRatio = 0.7F;
      ProcessingMode mode = profile.mode;
      CallbackExecutor callbackExecutor = ImageConversion.callbackExecutor;
      int segmenterMode;
      // SINGLE_IMAGE maps to segmenter mode 2 and STREAM to mode 1; any other value throws.
      switch (mode) {
         case SINGLE_IMAGE:
            segmenterMode = 2;
            break;
         case STREAM:
            segmenterMode = 1;
            break;
         default:
            Failures.noWhenBranchMatched();
            throw null;
      }
      builder.mode = segmenterMode;
      // Stream mode smooths much less than single-image mode, with 0.15 instead of 0.7.
      if (profile.mode == ProcessingMode.STREAM) {
         ArgumentChecks.check(Float.compare(0.15F, 0.0F) >= 0 && Float.compare(0.15F, 1.0F) <= 0,
               "Stream mode smoothing ratio should be in range [0.0f, 1.0f].");
         builder.smoothingRatio = 0.15F;
      }
      SegmenterOptions options = new SegmenterOptions(builder);
      ServiceContext serviceContext = ServiceContext.getInstance();
      Segmenter segmenter = new Segmenter(
            (SegmentationModel) ((SegmenterFactory) serviceContext.get(SegmenterFactory.class)).create(options),
            (Executor) ((ExecutorProvider) serviceContext.get(ExecutorProvider.class)).executorSupplier.get());
      EventLogger eventLogger = EventLoggers.get();
      EventType event = EventType.ON_DEVICE_SEGMENTATION_CREATE;
      long elapsedRealtime = SystemClock.elapsedRealtime();
      // The creation event is logged only when the logger allows it at this time; the time is
      // stored in lastEventTimes before the log task is queued on LogExecutor.
      if (eventLogger.isAllowed(event, elapsedRealtime)) {
         eventLogger.lastEventTimes.put(event, elapsedRealtime);
         EventBuilder eventBuilder = new EventBuilder();
         eventBuilder.segmenterType = SegmenterType.TYPE_THICK;
         EventOptionsBuilder optionsBuilder = new EventOptionsBuilder();
         optionsBuilder.segmenterOptions = OptionsConverter.toProto(options);
         eventBuilder.options = new EventOptions(optionsBuilder);
         EventRecord record = new EventRecord(eventBuilder, 1);
         String sessionKey = eventLogger.sessionKey();
         LogExecutor.INSTANCE.execute(new LogTask(eventLogger, record, event, sessionKey, 13, false));
      }
      this.segmenter = segmenter;
      // Separate single-thread executors keep the worker stage (rotation and segmentation) and
      // render dispatch each strictly ordered without blocking one another.
      this.workerExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(2));
      this.renderExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
      this.closed = new AtomicBoolean(false);
      this.lifecycleState = new AtomicInteger(0);
      this.lifecycleLock = new Object();
      this.busy = new AtomicBoolean(false);
      this.pendingWorkCount = new AtomicInteger(0);
      this.activeRequests = new AtomicInteger(0);
      this.reentrantDepth = ThreadLocal.withInitial(new InitialValueSupplier(0));
      this.renderDepth = ThreadLocal.withInitial(new InitialValueSupplier(0));
      this.segmentDepth = ThreadLocal.withInitial(new InitialValueSupplier(0));
      this.failed = new AtomicBoolean(false);
      this.errorReported = new AtomicBoolean(false);
      this.lifecycleErrorReported = new AtomicBoolean(false);
      this.stateLock = new Object();
      this.waitLock = new Object();
      this.glLock = new Object();
      this.pendingLock = new Object();
      this.pendingSlot = new PendingSlot(6);
      this.bitmapPoolLock = new Object();
      this.bitmapPool = new ArrayDeque();
      this.floatPoolLock = new Object();
      this.floatPool = new ArrayDeque();
      this.pixelConverter = new PixelConverter(9);
      this.segmentPixelConverter = new PixelConverter(9);
      this.recycleLock = new Object();
      this.recycleQueue = new ArrayDeque();
      Ratio ratio = new Ratio(4, false);
      ratio.start = Long.MIN_VALUE;
      ratio.end = Long.MIN_VALUE;
      this.backoff = ratio;
      this.clock = new MeteringPoint();
      BackoffTimer timer = new BackoffTimer();
      // Long.MIN_VALUE marks that no backoff is active.
      timer.deadlineNanos = Long.MIN_VALUE;
      this.throttle = timer;
      this.configTracker = new BackgroundPerfTracker();
      this.sessionId = sessionCounter.incrementAndGet();
      this.requestCounter = new AtomicLong(0L);
      // Placeholder so that currentConfig is never null before configure runs at the end of the
      // constructor.
      this.currentConfig = new BlurConfig(BlurEffect.NONE, null, OutputMode.COMPOSITED, 1.0F);
      // The tracker session starts with revision 0; the configure call below raises the revision
      // to 1.
      this.configTracker.startSession(this.sessionId, this.revision);
      this.currentAlpha = new AtomicReference(Float.valueOf(1.0F));
      // This first call takes request id 1 and raises revision from 0 to 1.
      this.configure(effect, null, 1.0F);
   }

   // Hands the work to the render executor; if that is gone, falls back to the worker, and if both reject, fails the job.
   public static final void dispatchToRenderer(BackgroundBlurProcessor processor, RenderJob job, RenderWork work) {
      try {
         processor.renderExecutor.execute(new ExecutorTask(22, processor, work));
         return;
      } catch (RejectedExecutionException rejected) {
         try {
            // The worker task receives the original rejection together with the job.
            processor.workerExecutor.execute(new PostedTask(processor, job, rejected, 7));
         } catch (RejectedExecutionException rejectedAgain) {
            // The second rejection is attached to the first, so a single exception carries both
            // failures.
            ThrowableUtils.addSuppressed(rejected, rejectedAgain);
            AtomicBoolean done = job.done;
            RenderCallback callback = job.callback;
            // The done flag makes sure the job is finished only once, even if another path ends it
            // at the same time.
            if (done.compareAndSet(false, true)) {
               RenderFailureReason reason;
               boolean finished;
               try {
                  callback.fallback(FallbackReason.WORKER_REJECTED);
                  reason = RenderFailureReason.WORKER_REJECTED;
                  // The finished flag makes sure each callback records at most one cancel with the
                  // tracker.
                  finished = callback.finished.compareAndSet(false, true);
               } catch (Throwable t) {
                  processor.releaseJob(job);
                  processor.drainPending();
                  processor.reportLifecycleError(rejected);
                  throw t;
               }
               if (finished) {
                  try {
                     BackgroundPerfTracker tracker = callback.tracker;
                     long timestampNanos = callback.frame.timestampNanos;
                     long frameId = callback.frameId;
                     tracker.recordCancel(null, timestampNanos, reason, frameId);
                  } catch (Throwable ignored) {
                  }
               }
               processor.releaseJob(job);
               // drainPending either renders the next queued job or ends the render run.
               processor.drainPending();
               processor.reportLifecycleError(rejected);
            }
         }
         return;
      }
   }

   /**
    * True for BLUR, and for REPLACEMENT only when a uri is set; NONE is false.
    */
   public static boolean isBlurActive(BlurConfig config) {
      BlurEffect effect = config.effect;
      switch (effect) {
         case NONE:
            return false;
         case BLUR:
            break;
         case REPLACEMENT:
            if (config.uri != null) {
               break;
            }
            return false;
         default:
            Failures.noWhenBranchMatched();
            return false;
      }
      return true;
   }

   /**
    * Ignores alpha, so an alpha-only change does not fail this test, although configure still
    * changes the revision for it.
    */
   public static boolean sameConfig(BlurConfig left, BlurConfig right) {
      return left.effect == right.effect && KotlinChecks.areEqual(left.uri, right.uri) && left.outputMode == right.outputMode;
   }

   /**
    * Moves every queued bitmap out under the lock and recycles them outside it, so recycleLater is
    * never blocked by the recycling itself.
    */
   public final void drainRecycleQueue() {
      ArrayList targets;
      synchronized (recycleLock) {
         targets = new ArrayList(recycleQueue.size());
         while (!recycleQueue.isEmpty()) {
            targets.add(recycleQueue.removeFirst());
         }
      }
      int size = targets.size();
      int index = 0;
      while (index < size) {
         Object target = targets.get(index);
         index++;
         ImageConversion.recycleBitmap((Bitmap) target);
      }
   }

   /**
    * Recycles queued bitmaps only when no frame is admitted and no render run is active, since
    * work in flight may still hold them.
    */
   public final void drainIfIdle() {
      if (!busy.get() && pendingWorkCount.get() == 0) {
         drainRecycleQueue();
      }
   }

   /**
    * Always logs; errorHandler is called only while the processor is open, and exceptions it
    * throws are swallowed so the failing path can finish its cleanup.
    */
   public final void reportFailure(Throwable throwable) {
      Logger.log(6, "BackgroundBlur", throwable, "Background blur processing failed");
      if (!closed.get()) {
         try {
            errorHandler.invoke(throwable);
         } catch (Throwable ignored) {
         }
      }
   }

   public final void reportLifecycleError(Throwable throwable) {
      Logger.log(6, "BackgroundBlur", throwable, "Background blur lifecycle error");
      if (lifecycleErrorReported.compareAndSet(false, true)) {
         try {
            errorHandler.invoke(throwable);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * Queues the bitmap instead of recycling it at once, and recycles right away if the pipeline is
    * idle.
    */
   public final void recycleLater(Bitmap bitmap) {
      synchronized (recycleLock) {
         recycleQueue.addLast(bitmap);
      }
      drainIfIdle();
   }

   /**
    * Each call takes a new request id, and decoding runs outside any lock, so a later configure or
    * close (which also increments requestCounter) makes an earlier call drop its result. For
    * example, call A takes id 1 and starts a slow decode, call B with NONE takes id 2 and is
    * applied; when A's decode returns, its check finds 2, not 1, and A recycles its own bitmap.
    */
   public final void configure(BlurEffect effect, Uri uri, float alpha) {
      // Alpha is clamped to the range 0 to 1, so 1.7 becomes 1.0 and -0.2 becomes 0.0.
      BlurConfig requested = new BlurConfig(effect, uri, OutputMode.COMPOSITED, MathExtKt.clamp(alpha, 0.0F, 1.0F));
      if (!closed.get()) {
         long requestId = requestCounter.incrementAndGet();
         BlurEffect replacement = BlurEffect.REPLACEMENT;
         if (effect != replacement) {
            requested = BlurConfig.copy$default(requested, 0.0F, 13);
         }
         Uri configUri = requested.uri;
         Bitmap toRecycle = null;
         boolean bitmapFromCache;
         Bitmap bitmap;
         // The cached bitmap is reused only for an equal uri whose bitmap is still alive, so
         // switching back to the same image needs no decode.
         if (configUri != null) {
            synchronized (stateLock) {
               Bitmap cached;
               if (configUri.equals(lastUri) && (cached = lastBitmap) != null && !cached.isRecycled()) {
                  bitmap = lastBitmap;
                  bitmapFromCache = true;
               } else {
                  bitmapFromCache = false;
                  bitmap = null;
               }
            }
            if (!bitmapFromCache) {
               // Checked before decoding so that a superseded call skips the decode entirely.
               if (requestCounter.get() != requestId || closed.get()) {
                  return;
               }
               try {
                  bitmap = decodeBitmap(configUri);
               } catch (Throwable t) {
                  reportFailure(t);
                  return;
               }
               // Checked again after decoding because the decode can be slow; the fresh bitmap
               // belongs to no one else, so it can be recycled at once.
               if (requestCounter.get() != requestId || closed.get()) {
                  ImageConversion.recycleBitmap(bitmap);
                  return;
               }
            }
         } else {
            bitmapFromCache = false;
            bitmap = null;
         }
         // A REPLACEMENT with a uri is applied only once a bitmap is available.
         if (requested.effect != replacement || configUri == null || bitmap != null) {
            boolean applied;
            Bitmap previous;
            Bitmap current;
            synchronized (stateLock) {
               // After a failure only NONE can still be applied, so the effect can be switched off
               // but not back on.
               if (!closed.get() && requestCounter.get() == requestId && (!failed.get() || requested.effect == BlurEffect.NONE)) {
                  previous = lastBitmap;
                  lastBitmap = bitmap;
                  lastUri = configUri;
                  currentConfig = requested;
                  currentAlpha.set(MathExtKt.clamp(requested.alpha, 0.0F, 1.0F));
                  // The new revision makes all in-flight jobs stale, and the throttle reset lets
                  // the next frame try the new config at once.
                  revision += 1L;
                  long newRevision = revision;
                  lastChangeNanos = clock.mark();
                  throttle.reset();
                  configTracker.setConfigId(newRevision);
                  applied = true;
                  current = bitmap;
               } else {
                  applied = false;
                  previous = null;
                  current = null;
               }
            }
            if (!applied) {
               // A freshly decoded bitmap that was not applied is recycled here; a cached one is
               // still lastBitmap and is kept.
               if (!bitmapFromCache && bitmap != null) {
                  ImageConversion.recycleBitmap(bitmap);
                  return;
               }
            } else {
               BlurEffect appliedEffect = requested.effect;
               OutputMode outputMode = requested.outputMode;
               boolean hasReplacement = configUri != null;
               Logger.log(4, "BackgroundBlur", null,
                     "Background configuration changed: effect=" + appliedEffect + " outputMode=" + outputMode + " hasReplacement="
                     + hasReplacement);
               if (previous != null) {
                  // The old replacement bitmap is released only if it is a different object, and
                  // only later through recycleLater, because a PendingResult may still point to
                  // it.
                  if (previous != current) {
                     toRecycle = previous;
                  }
                  if (toRecycle != null) {
                     recycleLater(toRecycle);
                  }
               }
            }
         }
      }
   }

   /**
    * Wakes awaitIdle whenever busy, pendingWorkCount or activeRequests may have changed.
    */
   public final void notifyWaiters() {
      synchronized (waitLock) {
         waitLock.notifyAll();
      }
   }

   /**
    * Rechecks the job, gets or creates the GL renderer, builds a render request and posts it to
    * the renderer's handler; the RenderCompletion reports the result or error later. Any exception
    * before the post goes to handleFailure.
    */
   public final void renderOnGlThread(RenderJob job) {
      // A stale job is cancelled with the current stop reason, and drainPending moves on to the
      // next queued job or ends the run.
      if (!isCurrent(job.config, job.revision)) {
         completeWith(job, currentStopReason());
         drainPending();
         return;
      }
      // Measures how long the job waited between submission and the start of rendering.
      job.callback.recordStage(StageTiming.RENDER_QUEUE_WAIT, SystemClock.elapsedRealtimeNanos() - job.enqueueNanos);
      try {
         BackgroundBlurGl renderer;
         // The renderer is created lazily under glLock and refused after close or failure; the
         // exception thrown here reaches handleFailure through the catch below.
         synchronized (glLock) {
            if (closed.get() || failed.get()) {
               throw new IllegalStateException("Background GPU session is not active");
            }
            renderer = glRenderer;
            if (renderer == null) {
               renderer = new BackgroundBlurGl();
               glRenderer = renderer;
            }
         }
         Bitmap rgba = job.rgba;
         int maskWidth = job.maskWidth;
         int maskHeight = job.maskHeight;
         float[] confidences = job.confidences;
         InputFrame frame = job.frame;
         int width = frame.width;
         int height = frame.height;
         int rotationDegrees = frame.rotationDegrees;
         long jobRevision = job.revision;
         BlurConfig jobConfig = job.config;
         Object alpha = currentAlpha.get();
         // The job's config takes the alpha that is current now, not the one captured at
         // admission.
         BlurConfig config = BlurConfig.copy$default(jobConfig, ((Number) alpha).floatValue(), 7);
         Bitmap original = job.original;
         boolean trackingEnabled = configTracker.enabled;
         TextureFrame textureFrame = job.frame.textureFrame;
         ByteBuffer buffer = job.frame.buffer;
         // The CPU buffer is passed only if it is direct or array-backed and holds at least
         // width*height*4 bytes, for example 1,228,800 for 640x480; otherwise the request carries
         // null.
         if (buffer.isDirect() || buffer.hasArray()) {
            int remaining = buffer.remaining();
            if (remaining < job.frame.width * job.frame.height * 4) {
               buffer = null;
            }
         } else {
            buffer = null;
         }
         BackgroundGlRenderRequest request = new BackgroundGlRenderRequest(rgba, maskWidth, maskHeight, confidences, width, height,
               rotationDegrees, jobRevision, config, original, trackingEnabled, textureFrame, buffer);
         RenderCompletion completion = new RenderCompletion(this, job, false, 25);
         // When the renderer is closing, or Handler.post returns false, the completion is told of
         // the error, so the job is never silently dropped.
         if (!renderer.closing.get()) {
            if (!renderer.handler.post(new PostedTask(renderer, request, completion, 8))) {
               completion.onError(new IllegalStateException("Background GL thread is unavailable"));
            }
            return;
         }
         completion.onError(new IllegalStateException("Background GL renderer is closed"));
      } catch (Throwable t) {
         handleFailure(job, t);
      }
   }

   /**
    * Detaches the pending result under the lock, so at most one caller gets it.
    */
   public final PendingResult takePendingResult() {
      PendingResult pending;
      synchronized (pendingLock) {
         pending = this.pendingResult;
         this.pendingResult = null;
      }
      return pending;
   }

   /**
    * Detaches the pending result only if it is still the given object, so a late result for a
    * replaced or cancelled frame gets null.
    */
   public final PendingResult takePendingIfMatches(PendingResult expected) {
      PendingResult pending;
      synchronized (pendingLock) {
         pending = this.pendingResult;
         if (pending != expected) {
            pending = null;
         } else {
            this.pendingResult = null;
         }
      }
      return pending;
   }

   /**
    * Rotation is normalised into 0 to 359, so -90 becomes 270. For 90 and 270 the width and height
    * are swapped before scaling, so the bitmap is upright: a 640x480 frame at 90 degrees is scaled
    * as 480x640 to targetPixels.
    */
   public final Bitmap rotateIntoBitmap(InputFrame frame, int targetPixels, RenderCallback callback) {
      int rotation = (frame.rotationDegrees % 360 + 360) % 360;
      boolean swapped = rotation == 90 || rotation == 270;
      ScaledSize size = ScaleMath.computeScaledSize(swapped ? frame.height : frame.width, swapped ? frame.width : frame.height, targetPixels);
      int width = size.width;
      int height = size.height;
      Bitmap bitmap = null;
      // Removal happens under the lock so two threads cannot take the same pooled bitmap.
      synchronized (bitmapPoolLock) {
         Iterator iterator = bitmapPool.iterator();
         while (iterator.hasNext()) {
            Bitmap candidate = (Bitmap) iterator.next();
            if (candidate.getWidth() == width && candidate.getHeight() == height) {
               bitmapPool.remove(candidate);
               bitmap = candidate;
               break;
            }
         }
      }
      if (bitmap == null) {
         bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      }
      long startNanos = SystemClock.elapsedRealtimeNanos();
      bitmap.copyPixelsFromBuffer(pixelConverter.convert(frame.buffer, frame.width, frame.height, size.width, size.height, rotation));
      // The RGBA conversion and the bitmap copy are one step here, so the whole time is recorded
      // as ROTATE_RESIZE and RGBA_TO_BITMAP as zero.
      callback.recordStage(StageTiming.RGBA_TO_BITMAP, 0L);
      callback.recordStage(StageTiming.ROTATE_RESIZE, SystemClock.elapsedRealtimeNanos() - startNanos);
      return bitmap;
   }

   /**
    * Returns the source itself when it already has the segmentation size; otherwise it converts
    * again from the frame buffer into scratchBitmap, with the same rotation, instead of scaling
    * the source bitmap.
    */
   public final Bitmap resizeForSegmentation(InputFrame frame, Bitmap source, int targetPixels) {
      ScaledSize size = ScaleMath.computeScaledSize(source.getWidth(), source.getHeight(), targetPixels);
      int segHeight = size.height;
      int segWidth = size.width;
      if (source.getWidth() == segWidth && source.getHeight() == segHeight) {
         return source;
      }
      Bitmap out = scratchBitmap;
      // A new scratch bitmap is made only when the size changes, and the old one is recycled at
      // that point.
      if (out == null || out.getWidth() != segWidth || out.getHeight() != segHeight) {
         out = Bitmap.createBitmap(segWidth, segHeight, Bitmap.Config.ARGB_8888);
         Bitmap previous = scratchBitmap;
         if (previous != null) {
            ImageConversion.recycleBitmap(previous);
         }
         scratchBitmap = out;
      }
      int rotation = (frame.rotationDegrees % 360 + 360) % 360;
      out.copyPixelsFromBuffer(segmentPixelConverter.convert(frame.buffer, frame.width, frame.height, size.width, size.height, rotation));
      return out;
   }

   /**
    * Waits up to five seconds until no frame is admitted (unless the caller is inside render), no
    * render run is active (unless the caller is inside segmentation), and no process calls other
    * than the caller's own are active. Returns false on timeout, or on interrupt with the
    * interrupt flag restored.
    */
   public final boolean awaitIdle() {
      Integer renderDepthValue = (Integer) renderDepth.get();
      boolean inRender = (renderDepthValue != null ? renderDepthValue : 0) > 0;
      Integer segmentDepthValue = (Integer) segmentDepth.get();
      boolean inSegment = (segmentDepthValue != null ? segmentDepthValue : 0) > 0;
      Integer reentrantValue = (Integer) reentrantDepth.get();
      int ownRequests = reentrantValue != null ? reentrantValue : 0;
      // The deadline is fixed before the loop, so early wakeups do not extend the total wait.
      long deadlineNanos = System.nanoTime() + 5000000000L;
      synchronized (waitLock) {
         while (!inRender && busy.get() || (!inSegment && pendingWorkCount.get() != 0 || activeRequests.get() > ownRequests)) {
            long remainingNanos = deadlineNanos - System.nanoTime();
            if (remainingNanos <= 0L) {
               return false;
            }
            try {
               // timedWait releases waitLock while it waits, which lets notifyWaiters wake it.
               TimeUnit.NANOSECONDS.timedWait(waitLock, remainingNanos);
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               return false;
            }
         }
         return true;
      }
   }

   @Override
   public final boolean isAvailable() {
      return isEnabled();
   }

   @Override
   public final void process(InputFrame frame, FrameSink sink) {
      ThreadLocal depth = this.reentrantDepth;
      Integer current = (Integer) depth.get();
      int previousDepth;
      if (current != null) {
         previousDepth = current;
      } else {
         previousDepth = 0;
      }
      depth.set(previousDepth + 1);
      AtomicInteger requests = this.activeRequests;
      requests.incrementAndGet();
      try {
         processFrame(frame, sink);
      } finally {
         requests.decrementAndGet();
         if (previousDepth == 0) {
            // At the outermost level the ThreadLocal entry is removed instead of being set to
            // zero, so no value is left on a reused thread.
            depth.remove();
         } else {
            depth.set(previousDepth);
         }
         notifyWaiters();
      }
   }

   @Override
   public final boolean canAccept() {
      if (isEnabled() && !busy.get()) {
         BackoffTimer timer = throttle;
         long now = SystemClock.elapsedRealtimeNanos();
         if (timer.deadlineNanos == Long.MIN_VALUE || now >= timer.deadlineNanos) {
            return true;
         }
      }
      return false;
   }

   /**
    * Incrementing requestCounter first aborts any configure still decoding. Only the first call
    * changes the revision and cancels the active frame, the pending segmentation and the queued
    * render job. Every call then closes the renderer, waits for idle and tries closeAll, except
    * that a call after teardown has finished returns early; errors are chained onto the first one
    * and reported once.
    */
   @Override
   public final void close() {
      boolean closedNow;
      Throwable closeError;
      RenderCallback active;
      synchronized (stateLock) {
         requestCounter.incrementAndGet();
         closedNow = true;
         boolean compareAndSet = closed.compareAndSet(false, true);
         closeError = null;
         if (!compareAndSet) {
            closedNow = false;
            active = null;
         } else {
            revision += 1L;
            throttle.reset();
            active = activeCallback;
         }
      }
      if (closedNow) {
         PendingResult pending = takePendingResult();
         if (pending != null) {
            // closed is already true, so recycleBitmap recycles the bitmap instead of pooling it.
            recycleBitmap(pending.bitmap);
         }
         if (active != null) {
            active.cancel(RenderFailureReason.CLOSED);
         }
         // A queued render job taken from the slot here is finished with CLOSED, which also
         // returns its buffers.
         RenderJob job = (RenderJob) pendingSlot.takeWhere(new SlotPredicate(10));
         if (job != null) {
            completeWith(job, RenderFailureReason.CLOSED);
         }
      } else if (lifecycleState.get() == 2) {
         return;
      }
      try {
         Throwable glError = closeGlRenderer();
         if (glError != null) {
            throw glError;
         }
      } catch (Throwable t) {
         closeError = t;
      }
      // A timeout does not stop the teardown; closeAll does nothing while work remains, and the
      // finishCallback or drainPending that ends that work calls closeAll again.
      if (!awaitIdle()) {
         IllegalStateException timeout = new IllegalStateException("Timed out waiting for background work to close");
         if (closeError != null) {
            ThrowableUtils.addSuppressed(closeError, timeout);
         } else {
            closeError = timeout;
         }
      }
      Throwable shutdownError = closeAll();
      if (shutdownError != null) {
         if (closeError != null) {
            ThrowableUtils.addSuppressed(closeError, shutdownError);
         } else {
            closeError = shutdownError;
         }
      }
      // All close errors arrive as one throwable, with the later ones attached as suppressed.
      if (closeError != null) {
         reportLifecycleError(closeError);
      }
   }

   /**
    * Called each time a render job ends. A queued job is rendered at once on the same thread;
    * otherwise the slot is marked idle, the run's count is dropped, waiters are woken, and a
    * pending close may now complete.
    */
   public final void drainPending() {
      PendingSlot slot = this.pendingSlot;
      RenderJob next;
      synchronized (slot.lock) {
         next = (RenderJob) slot.pending;
         if (next != null) {
            slot.pending = null;
         } else {
            slot.running = false;
            next = null;
         }
      }
      if (next != null) {
         renderOnGlThread(next);
         return;
      }
      pendingWorkCount.decrementAndGet();
      notifyWaiters();
      drainIfIdle();
      Throwable error = closeAll();
      if (error != null) {
         reportLifecycleError(error);
      }
   }

   /**
    * Clears the pending result only if it is still this object, so a newer pending result is never
    * discarded by older work.
    */
   public final void releasePending(PendingResult pending) {
      synchronized (pendingLock) {
         if (pending != null && pendingResult == pending) {
            pendingResult = null;
         }
      }
   }

   /**
    * The reference is cleared only if close succeeded, or if the renderer's latch is at zero and
    * its thread is dead; otherwise it is kept so a later closeAll can try again. Returns the close
    * error, or null.
    */
   public final Throwable closeGlRenderer() {
      BackgroundBlurGl renderer;
      synchronized (glLock) {
         renderer = glRenderer;
      }
      if (renderer == null) {
         return null;
      }
      Throwable closeError;
      try {
         renderer.close();
         closeError = null;
      } catch (Throwable t) {
         closeError = t;
      }
      if (closeError == null || renderer.latch.getCount() == 0L && !renderer.thread.isAlive()) {
         synchronized (glLock) {
            if (glRenderer == renderer) {
               glRenderer = null;
            }
         }
      }
      return closeError;
   }

   /**
    * The length is rowStride times pixelStride, for example 256 by 144 gives 36,864 floats. The
    * buffer is duplicated so its position is not moved, and it is read in native byte order. If
    * the read throws, for example because fewer floats remain, the array goes back to the pool
    * before the exception is rethrown.
    */
   public final float[] copyToFloatArray(Plane mask) {
      int length = mask.rowStride * mask.pixelStride;
      float[] values = null;
      synchronized (floatPoolLock) {
         Iterator iterator = floatPool.iterator();
         while (iterator.hasNext()) {
            float[] candidate = (float[]) iterator.next();
            if (candidate.length == length) {
               floatPool.remove(candidate);
               values = candidate;
               break;
            }
         }
      }
      if (values == null) {
         values = new float[length];
      }
      try {
         mask.buffer.duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer().get(values);
         return values;
      } catch (Throwable t) {
         recycleFloatArray(values);
         throw t;
      }
   }

   /**
    * Opens the uri three times: to read the EXIF orientation, to read only the bounds, and to
    * decode. The sample size doubles until both sides are at most 2048; for 5000x3000 it goes from
    * 1 to 2 (2500 is still too wide) to 4 (1250x750). Throws when the dimensions are invalid or
    * decoding yields nothing.
    */
   public final Bitmap decodeBitmap(Uri uri) throws IOException {
      ContentResolver resolver = context.getContentResolver();
      InputStream exifStream = resolver.openInputStream(uri);
      int sampleSize = 1;
      int orientation;
      if (exifStream != null) {
         try {
            orientation = new ExifReader(exifStream).getAttributeInt(1, "Orientation");
         } catch (Throwable t) {
            try {
               throw t;
            } finally {
               // closeFinally closes the stream while keeping the original exception as the one
               // thrown.
               CloseUtils.closeFinally(exifStream, t);
            }
         }
         exifStream.close();
      } else {
         // With no stream, orientation 1 means that no transform is applied.
         orientation = 1;
      }
      BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
      boundsOptions.inJustDecodeBounds = true;
      InputStream boundsStream = resolver.openInputStream(uri);
      if (boundsStream != null) {
         try {
            BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
         } catch (Throwable t) {
            try {
               throw t;
            } finally {
               CloseUtils.closeFinally(boundsStream, t);
            }
         }
         boundsStream.close();
      }
      int outWidth = boundsOptions.outWidth;
      // Non-positive bounds, including a failed bounds decode, end in Validation.fail.
      if (outWidth > 0) {
         int outHeight = boundsOptions.outHeight;
         if (outHeight > 0) {
            int maxDimension = 2048;
            while (outWidth / sampleSize > maxDimension || outHeight / sampleSize > maxDimension) {
               sampleSize *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sampleSize;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            InputStream decodeStream = resolver.openInputStream(uri);
            if (decodeStream != null) {
               Bitmap decoded;
               try {
                  decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
               } catch (Throwable t) {
                  try {
                     throw t;
                  } finally {
                     CloseUtils.closeFinally(decodeStream, t);
                  }
               }
               decodeStream.close();
               if (decoded != null) {
                  Matrix matrix = new Matrix();
                  // EXIF orientations 2 to 8 map to the matching mirror and rotation; 1 or any
                  // other value leaves the identity matrix, and the decoded bitmap is returned as
                  // it is.
                  switch (orientation) {
                     case 2:
                        matrix.setScale(-1.0F, 1.0F);
                        break;
                     case 3:
                        matrix.setRotate(180.0F);
                        break;
                     case 4:
                        matrix.setScale(1.0F, -1.0F);
                        break;
                     case 5:
                        matrix.setRotate(90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        break;
                     case 6:
                        matrix.setRotate(90.0F);
                        break;
                     case 7:
                        matrix.setRotate(-90.0F);
                        matrix.postScale(-1.0F, 1.0F);
                        break;
                     case 8:
                        matrix.setRotate(-90.0F);
                        break;
                     default:
                        break;
                  }
                  if (matrix.isIdentity()) {
                     return decoded;
                  }
                  try {
                     Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                     // createBitmap can return the same instance, so the decoded bitmap is
                     // recycled only when a new one was made.
                     if (rotated != decoded) {
                        ImageConversion.recycleBitmap(decoded);
                     }
                     return rotated;
                  } catch (Throwable t) {
                     ImageConversion.recycleBitmap(decoded);
                     throw t;
                  }
               }
            }
            // Reached when the decode stream cannot be opened or the decode returns null.
            Errors.fail(StringUtils.prefixed(uri, "Could not decode image from URI: "));
            return null;
         }
      }
      Validation.fail(StringUtils.prefixed(uri, "Invalid image dimensions from URI: "));
      return null;
   }

   @Override
   public final boolean isEnabled() {
      // The effect must be active, and the processor neither closed nor failed.
      return isBlurActive(currentConfig) && !closed.get() && !failed.get();
   }

   /**
    * Sets a 500 ms backoff only if the pending result still matches the current revision and
    * config and the processor is open; returns whether it did.
    */
   public final boolean backoffIfCurrent(PendingResult pending) {
      boolean current;
      synchronized (stateLock) {
         if (!closed.get() && revision == pending.revision && KotlinChecks.areEqual(currentConfig, pending.config)) {
            throttle.backoffUntil(SystemClock.elapsedRealtimeNanos() + 500000000L);
            current = true;
         } else {
            current = false;
         }
      }
      return current;
   }

   /**
    * When disableTargets is true, which is the case on the first failure, the pending segmentation
    * and the queued render job are both ended with ERROR_FALLBACK.
    */
   public final void applyFallback(boolean disableTargets) {
      if (disableTargets) {
         PendingResult pending = takePendingResult();
         if (pending != null) {
            recycleBitmap(pending.bitmap);
            pending.callback.cancel(RenderFailureReason.ERROR_FALLBACK);
         }
         PendingSlot slot = this.pendingSlot;
         RenderJob job;
         synchronized (slot.lock) {
            job = (RenderJob) slot.pending;
            if (job != null) {
               slot.pending = null;
            }
         }
         if (job != null) {
            completeWith(job, RenderFailureReason.ERROR_FALLBACK);
         }
      }
   }

   /**
    * Ends the admitted frame: clears activeCallback only if it is this callback, clears busy under
    * the same lock, wakes waiters, recycles queued bitmaps if idle, and lets a pending close
    * finish.
    */
   public final void finishCallback(RenderCallback callback) {
      synchronized (stateLock) {
         if (activeCallback == callback) {
            activeCallback = null;
         }
         busy.set(false);
      }
      notifyWaiters();
      drainIfIdle();
      Throwable error = closeAll();
      if (error != null) {
         reportLifecycleError(error);
      }
   }

   /**
    * The done flag makes completion happen once; releaseJob is in finally so the job's buffers are
    * returned even if cancel throws.
    */
   public final void completeWith(RenderJob job, RenderFailureReason reason) {
      if (!job.done.compareAndSet(false, true)) {
         return;
      }
      try {
         job.callback.cancel(reason);
      } finally {
         releaseJob(job);
      }
   }

   /**
    * CLOSED takes precedence over ERROR_FALLBACK; when neither flag is set, the work was simply
    * superseded.
    */
   public final RenderFailureReason currentStopReason() {
      if (closed.get()) {
         return RenderFailureReason.CLOSED;
      }
      if (failed.get()) {
         return RenderFailureReason.ERROR_FALLBACK;
      }
      return RenderFailureReason.CONFIG_STALE;
   }

   /**
    * Current means open, with the same revision and the same effect, uri and output mode.
    */
   public final boolean isCurrent(BlurConfig config, long revision) {
      return !closed.get() && this.revision == revision && sameConfig(currentConfig, config);
   }

   /**
    * At most one render run is active and at most one job waits. When the slot is idle the job
    * starts a run; otherwise it replaces the waiting job, which is cancelled with
    * RENDER_PENDING_REPLACED. For example, with A rendering and B waiting, C's arrival cancels B
    * and C waits.
    */
   public final void submit(RenderJob job) {
      if (!isCurrent(job.config, job.revision)) {
         completeWith(job, currentStopReason());
         return;
      }
      PendingSlot slot = this.pendingSlot;
      SlotUpdate update;
      synchronized (slot.lock) {
         if (!slot.running) {
            slot.running = true;
            update = new SlotUpdate(job, null);
         } else {
            RenderJob previous = (RenderJob) slot.pending;
            slot.pending = job;
            update = new SlotUpdate(null, previous);
         }
      }
      RenderJob replaced = (RenderJob) update.replaced;
      if (replaced != null) {
         completeWith(replaced, RenderFailureReason.RENDER_PENDING_REPLACED);
      }
      RenderJob toRun = (RenderJob) update.toRun;
      if (toRun != null) {
         // Counted before execute so awaitIdle and closeAll see the run from the moment it is
         // handed over.
         pendingWorkCount.incrementAndGet();
         try {
            renderExecutor.execute(new ExecutorTask(20, this, toRun));
            return;
         } catch (RejectedExecutionException e) {
            job.callback.fallback(FallbackReason.WORKER_REJECTED);
            if (toRun.done.compareAndSet(false, true)) {
               try {
                  toRun.callback.onDisabled();
               } finally {
                  releaseJob(toRun);
               }
            }
            RenderJob queued = (RenderJob) this.pendingSlot.takeNext();
            if (queued != null) {
               completeWith(queued, RenderFailureReason.WORKER_REJECTED);
            }
            pendingWorkCount.decrementAndGet();
            notifyWaiters();
            reportFailure(e);
            drainIfIdle();
            Throwable error = closeAll();
            if (error != null) {
               reportLifecycleError(error);
            }
            return;
         }
      }
   }

   /**
    * Under stateLock the job is classed as DUPLICATE if it was already done, CURRENT if it still
    * matches, and STALE otherwise. The first failure also sets failed and changes the revision, so
    * every other job in flight becomes stale. Only the first failure ever reaches reportFailure.
    */
   public final void handleFailure(RenderJob job, Throwable throwable) {
      boolean report;
      Pair outcome;
      synchronized (stateLock) {
         AtomicBoolean done = job.done;
         report = true;
         if (!done.compareAndSet(false, true)) {
            outcome = new Pair(ResultState.DUPLICATE, Boolean.FALSE);
         } else {
            ResultState state = !closed.get() && revision == job.revision && KotlinChecks.areEqual(currentConfig, job.config)
                  ? ResultState.CURRENT : ResultState.STALE;
            boolean disable = failed.compareAndSet(false, true);
            if (disable) {
               revision += 1L;
               lastChangeNanos = clock.mark();
            }
            outcome = new Pair(state, disable);
         }
      }
      ResultState resultState = (ResultState) outcome.getFirst();
      boolean disable = (Boolean) outcome.getSecond();
      // Nothing is reported for a duplicate, or after the first report.
      if (outcome.getFirst() == ResultState.DUPLICATE || !errorReported.compareAndSet(false, true)) {
         report = false;
      }
      if (resultState != ResultState.DUPLICATE) {
         // Queued work is cleared only by the call that first set failed.
         applyFallback(disable);
         try {
            job.callback.fallback(FallbackReason.ERROR_FALLBACK);
         } catch (Throwable t) {
            releaseJob(job);
            drainPending();
            throw t;
         }
         RenderCallback callback = job.callback;
         try {
            // A job that was still current is ended with onDisabled; a stale one is cancelled with
            // the current stop reason.
            if (resultState == ResultState.CURRENT) {
               callback.onDisabled();
            } else {
               callback.cancel(currentStopReason());
            }
         } catch (Throwable t) {
            releaseJob(job);
            drainPending();
            throw t;
         }
         releaseJob(job);
         drainPending();
         if (report) {
            reportFailure(throwable);
         }
      }
   }

   /**
    * A closed processor reports onClosed and a disabled one passes the frame through. Otherwise
    * one decision is made under stateLock: CLOSED, DISABLED, FAILURE_BACKOFF, BUSY or ACCEPTED. An
    * accepted frame takes busy and becomes activeCallback, and its config, revision and change
    * time are captured for the worker stage.
    */
   public final void processFrame(InputFrame frame, FrameSink sink) {
      if (this.closed.get()) {
         sink.onClosed();
         return;
      }
      if (!isEnabled()) {
         sink.passThrough(frame);
         return;
      }
      long startNanos = SystemClock.elapsedRealtimeNanos();
      SettingsKey settings = new SettingsKey(frame.format, frame.rotationDegrees, frame.flags);
      ObjectHolder callbackRef = new ObjectHolder(0);
      ObjectHolder configRef = new ObjectHolder(0);
      LongHolder revisionRef = new LongHolder(0);
      revisionRef.value = Long.MIN_VALUE;
      LongHolder changeRef = new LongHolder(0);
      changeRef.value = Long.MIN_VALUE;
      AdmissionResult admission;
      synchronized (stateLock) {
         // A change in format, rotation or flags, for example rotation 0 to 90, restarts the
         // tracker session and clears any backoff.
         if (!KotlinChecks.areEqual(lastSettings, settings)) {
            lastSettings = settings;
            lastChangeNanos = clock.mark();
            throttle.reset();
            configTracker.startSession(sessionId, revision);
         }
         long frameId = configTracker.beginFrame(frame.timestampNanos);
         callbackRef.value = new RenderCallback(frame, sink, configTracker, frameId);
         if (this.closed.get()) {
            admission = AdmissionResult.CLOSED;
         } else if (!this.failed.get() && isBlurActive(currentConfig)) {
            BackoffTimer timer = throttle;
            // Frames arriving before the backoff deadline are reported as a fallback and then
            // disabled.
            if (timer.deadlineNanos != Long.MIN_VALUE && startNanos < timer.deadlineNanos) {
               admission = AdmissionResult.FAILURE_BACKOFF;
            } else if (!busy.compareAndSet(false, true)) {
               admission = AdmissionResult.BUSY;
            } else {
               // The holders carry this snapshot to the worker task; revisionRef and changeRef
               // keep Long.MIN_VALUE for frames that were not accepted.
               configRef.value = currentConfig;
               revisionRef.value = revision;
               changeRef.value = lastChangeNanos;
               RenderCallback accepted = (RenderCallback) callbackRef.value;
               activeCallback = accepted;
               accepted.setState(RenderStage.ACCEPTED);
               admission = AdmissionResult.ACCEPTED;
            }
         } else {
            admission = AdmissionResult.DISABLED;
         }
      }
      RenderCallback callback = (RenderCallback) callbackRef.value;
      if (admission == AdmissionResult.CLOSED) {
         callback.cancel(RenderFailureReason.CLOSED);
         return;
      }
      if (admission == AdmissionResult.DISABLED) {
         callback.onDisabled();
         return;
      }
      if (admission == AdmissionResult.BUSY) {
         callback.cancel(RenderFailureReason.BUSY);
         return;
      }
      if (admission == AdmissionResult.FAILURE_BACKOFF) {
         callback.fallback(FallbackReason.FAILURE_BACKOFF);
         callback.onDisabled();
         return;
      }
      RejectedExecutionException rejected;
      try {
         // startNanos is passed on so the worker stage can measure its queue wait.
         workerExecutor.execute(new SegmentationTask(this, frame, configRef, revisionRef, changeRef, callbackRef, startNanos));
         return;
      } catch (RejectedExecutionException e) {
         rejected = e;
      }
      // busy is released first, so a rejected executor does not leave the processor stuck in the
      // busy state.
      finishCallback(callback);
      callback.fallback(FallbackReason.WORKER_REJECTED);
      Object config = configRef.value;
      // configRef is set on every accepted path, so the value is present here.
      if (config != null) {
         if (isCurrent((BlurConfig) config, revisionRef.value)) {
            callback.onDisabled();
         } else {
            callback.cancel(currentStopReason());
         }
         reportFailure(rejected);
         return;
      }
      Failures.illegalState("Required value was null.");
   }

   /**
    * Rechecks the job, converts the frame to full size and to segmentation size, records the
    * replacement bitmap in a PendingResult, and submits to the segmenter. The submission happens
    * only if the config, revision and activeCallback still match, checked under stateLock, so
    * close or a config change cannot slip in between the check and the submit.
    */
   public final void runOnWorker(InputFrame frame, BlurConfig config, long revision, long lastChangeNanos, RenderCallback callback,
         long enqueueNanos) {
      callback.recordStage(StageTiming.WORKER_QUEUE_WAIT, SystemClock.elapsedRealtimeNanos() - enqueueNanos);
      if (!isCurrent(config, revision)) {
         callback.cancel(currentStopReason());
         finishCallback(callback);
         return;
      }
      PendingResult pending = null;
      Task task = null;
      Throwable error;
      // Errors from either try block leave through this labelled block into the shared failure
      // cleanup at its end.
      failure: {
         Bitmap bitmap;
         Bitmap segmentationBitmap;
         try {
            bitmap = rotateIntoBitmap(frame, this.processingProfile.targetPixels, callback);
            long resizeStart = SystemClock.elapsedRealtimeNanos();
            segmentationBitmap = resizeForSegmentation(frame, bitmap, this.processingProfile.segmentationPixels);
            callback.recordStage(StageTiming.SEGMENTATION_RESIZE, SystemClock.elapsedRealtimeNanos() - resizeStart);
            Bitmap replacement;
            // The replacement bitmap is read under stateLock, which pairs it with the config
            // captured at admission unless configure ran in between.
            synchronized (stateLock) {
               replacement = lastBitmap;
            }
            pending = new PendingResult(frame, config, revision, lastChangeNanos, callback, bitmap, enqueueNanos, replacement);
         } catch (Throwable t) {
            error = t;
            break failure;
         }
         try {
            // Published before submitting, so close and applyFallback can find and cancel the
            // frame while segmentation runs.
            synchronized (pendingLock) {
               pendingResult = pending;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            SegmentationInput input = new SegmentationInput(segmentationBitmap);
            SegmentationInput.recordInputCreated(-1, 1, elapsedRealtime, segmentationBitmap.getHeight(), segmentationBitmap.getWidth(),
                  segmentationBitmap.getAllocationByteCount(), 0);
            synchronized (stateLock) {
               if (!closed.get() && !failed.get() && this.revision == revision && sameConfig(currentConfig, config)
                     && activeCallback == callback) {
                  task = segmenter.process(input);
               }
            }
            if (task != null) {
               pending.submitTimeNanos = SystemClock.elapsedRealtimeNanos();
               callback.setState(RenderStage.SEGMENTATION_SUBMITTED);
               // The listener gets the pending result; it runs on the shared callback executor,
               // not on this worker.
               task.addOnCompleteListener(ImageConversion.callbackExecutor, new SegmentationListener(2, this, pending));
               return;
            }
            // The job was superseded before submission: the pending result is detached, its bitmap
            // goes back to the pool and the frame ends.
            releasePending(pending);
            recycleBitmap(bitmap);
            callback.cancel(currentStopReason());
            finishCallback(callback);
            return;
         } catch (Throwable t) {
            error = t;
         }
      }
      // pending is null when the failure came from the conversion block.
      releasePending(pending);
      if (pending != null) {
         recycleBitmap(pending.bitmap);
      }
      callback.fallback(FallbackReason.ERROR_FALLBACK);
      if (isCurrent(config, revision)) {
         callback.onDisabled();
      } else {
         callback.cancel(currentStopReason());
      }
      finishCallback(callback);
      reportFailure(error);
   }

   /**
    * Recycles every pooled bitmap, drops the float arrays and the converter buffers, recycles the
    * scratch and replacement bitmaps, and empties the recycle queue. closeAll calls it after the
    * worker executor is shut down.
    */
   public final void releaseResources() {
      synchronized (bitmapPoolLock) {
         while (!bitmapPool.isEmpty()) {
            Object pooled = bitmapPool.removeFirst();
            ImageConversion.recycleBitmap((Bitmap) pooled);
         }
      }
      synchronized (floatPoolLock) {
         floatPool.clear();
      }
      PixelConverter converter = pixelConverter;
      converter.outputBuffer = null;
      converter.rowBytes = new byte[0];
      converter.inputBuffer = null;
      PixelConverter segmentConverter = segmentPixelConverter;
      segmentConverter.outputBuffer = null;
      segmentConverter.rowBytes = new byte[0];
      segmentConverter.inputBuffer = null;
      Bitmap scratch = scratchBitmap;
      if (scratch != null) {
         ImageConversion.recycleBitmap(scratch);
      }
      scratchBitmap = null;
      Bitmap replacement = lastBitmap;
      if (replacement != null) {
         ImageConversion.recycleBitmap(replacement);
      }
      lastBitmap = null;
      lastUri = null;
      drainRecycleQueue();
   }

   public final void recycleFloatArray(float[] values) {
      synchronized (floatPoolLock) {
         // At most three arrays are kept; after close, or when the pool is full, the array is
         // simply dropped.
         if (!closed.get() && floatPool.size() < 3) {
            floatPool.addLast(values);
         }
      }
   }

   public final void recycleBitmap(Bitmap bitmap) {
      synchronized (bitmapPoolLock) {
         // At most three bitmaps are kept; after close, or when the pool is full, the bitmap is
         // recycled at once.
         if (!closed.get() && bitmapPool.size() < 3) {
            bitmapPool.addLast(bitmap);
         } else {
            ImageConversion.recycleBitmap(bitmap);
         }
      }
   }

   public final void releaseJob(RenderJob job) {
      recycleBitmap(job.rgba);
      recycleFloatArray(job.confidences);
   }

   /**
    * Runs only when the processor is closed, no frame is admitted and no render run is active,
    * checked again under lifecycleLock. If the renderer failed to close and is still present, the
    * state returns to 0 and teardown stops, so a later call retries. Otherwise it closes the
    * segmenter, shuts down the worker, releases resources and shuts down the render executor, then
    * sets state 2 on success or 0 on error. Returns null when teardown is not yet possible.
    */
   public final Throwable closeAll() {
      boolean isClosed = closed.get();
      Throwable error = null;
      if (isClosed && !busy.get() && pendingWorkCount.get() == 0) {
         synchronized (lifecycleLock) {
            if (lifecycleState.get() != 2 && !busy.get() && pendingWorkCount.get() == 0) {
               // State 1 marks the teardown as in progress while the renderer is being closed.
               lifecycleState.set(1);
               error = closeGlRenderer();
               boolean rendererAlive = true;
               synchronized (glLock) {
                  if (glRenderer == null) {
                     rendererAlive = false;
                  }
               }
               if (error != null && rendererAlive) {
                  lifecycleState.set(0);
               } else {
                  try {
                     segmenter.close();
                  } catch (Throwable t) {
                     if (error != null) {
                        ThrowableUtils.addSuppressed(error, t);
                     } else {
                        error = t;
                     }
                  }
                  workerExecutor.shutdown();
                  try {
                     releaseResources();
                  } catch (Throwable t) {
                     if (error != null) {
                        try {
                           ThrowableUtils.addSuppressed(error, t);
                        } catch (Throwable suppressFailure) {
                           // If attaching the error itself throws, the render executor is still
                           // shut down before that exception is rethrown.
                           renderExecutor.shutdown();
                           throw suppressFailure;
                        }
                     } else {
                        error = t;
                     }
                  }
                  renderExecutor.shutdown();
                  if (error == null) {
                     lifecycleState.set(2);
                  } else {
                     lifecycleState.set(0);
                  }
               }
            }
            return error;
         }
      }
      return null;
   }
}
