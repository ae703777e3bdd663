/*
 * Runs one of many small, unrelated actions through a single Function0 object. invoke() switches
 * on kind, and each branch casts the three captured Object fields to the types it needs. Which
 * argument ends up in first, second or third depends on the constructor that built the object, and
 * each branch reads the fields in that constructor's layout. The branches cover several areas:
 * purchase callbacks forwarded to IAPManagerAmazon, completion of segmentation and render jobs,
 * model-download checks, language-identification adapter setup, and assorted UI and state
 * callbacks. Many branches return nhb.a, while others return a built object, a forwarded result or
 * null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserDataResponse;
import com.google.android.gms.tasks.Task;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.dalviza.talk.stt.runtime.ZipformerSdkRuntimeConfig;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.amazon.IAPManagerAmazon;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several small actions, selected by {@code kind}, on up to three captured values.
 */
public final class DispatchingInvoker implements Function0 {
    /**
     * Selects the branch run by invoke(). The IAPManagerAmazon constructor fixes it at 6 and the
     * u24 constructor fixes it at 15; the other constructors take it as a parameter. Any value
     * outside 0..26 falls through to the default branch.
     */
    public final int kind;
    /**
     * The fields are not filled in a single order: the (Object, Object, Object, int) constructor
     * stores its first argument in second and its second argument in first. Check the constructor
     * used before you change any cast in invoke().
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the case 15 variant. composer goes into second, content into first and scope into
     * third, which matches the casts in that branch.
     */
    public DispatchingInvoker(u24 composer, a81 content, oha scope, zn7 extra) {
      this.kind = 15;
        this.second = composer;
        this.first = content;
        this.third = scope;
    }

    /**
     * Classifies a render job under pipeline.renderLock and then acts outside the lock. A job
     * already submitted is DUPLICATE. A job is STALE when the pipeline was released, its
     * generation or config no longer matches, or its timestamp is not newer than the gate's last
     * one; otherwise it is CURRENT. Stale frames are marked dropped, current frames are delivered,
     * and both end by completing the job and pumping the queue.
     */
    private final Object submitFrame() {
      SegmentationPipeline pipeline = (SegmentationPipeline) this.second;
      RenderJob job = (RenderJob) this.first;
      RenderOutput output = (RenderOutput) this.third;
      FrameFreshness freshness;
      synchronized (pipeline.renderLock) {
          // compareAndSet lets exactly one call per job pass. A second call finds the flag already
          // true, becomes DUPLICATE and returns early, so completeJob and pumpQueue do not run
          // twice for the same job.
          if (job.submitted.compareAndSet(false, true)) {
              if (!pipeline.released.get() && pipeline.generation == job.generation && SegmentationPipeline.sameConfig(pipeline.config, job.config)) {
                  SequenceGate gate = pipeline.sequenceGate;
                  long generation = job.generation;
                  long timestamp = job.timestampNanos;
                  // A new generation resets the gate so its first frame is accepted. Example: the
                  // gate holds generation 3 with last 500, and a job arrives with generation 4 and
                  // timestamp 100; last becomes Long.MIN_VALUE, 100 is greater, so the job is
                  // CURRENT and last becomes 100.
                  if (gate.generation != generation) {
                      gate.generation = generation;
                      gate.lastTimestampNanos = Long.MIN_VALUE;
                  }
                  // The comparison is strictly greater, so a repeated timestamp counts as stale.
                  // Example: with last at 200, a job stamped 200 is STALE and one stamped 201 is
                  // CURRENT.
                  if (timestamp > gate.lastTimestampNanos) {
                      gate.lastTimestampNanos = timestamp;
                      freshness = FrameFreshness.CURRENT;
                  } else {
                      freshness = FrameFreshness.STALE;
                  }
              } else {
                  freshness = FrameFreshness.STALE;
              }
          } else {
              freshness = FrameFreshness.DUPLICATE;
          }
      }
      // Returning here skips the try/finally below, so only the one caller that won the
      // compareAndSet completes the job.
      if (freshness == FrameFreshness.DUPLICATE) {
          return nhb.a;
      }
      try {
          // GPU stage timings are recorded for stale and current frames alike, whenever the output
          // carries them.
          GpuTimings transferTimings = output.gpuTimings;
          if (transferTimings != null) {
              job.recorder.recordStage(PipelineStage.GL_UPLOAD_SUBMIT, transferTimings.upload);
              job.recorder.recordStage(PipelineStage.GL_BLUR_SUBMIT, transferTimings.blur);
              job.recorder.recordStage(PipelineStage.GL_COMPOSITE_SUBMIT, transferTimings.composite);
              job.recorder.recordStage(PipelineStage.GL_READBACK_DRAIN_COPY, transferTimings.readback);
          }
          if (freshness == FrameFreshness.STALE) {
              job.recorder.markDropped(pipeline.dropReason());
          } else {
              // The render lane runs from job.segmentedAtNanos, which case 8 stamps after the
              // confidence copy, up to now. It goes both to the latency tracker and to the
              // recorder.
              long renderLaneNanos = SystemClock.elapsedRealtimeNanos() - job.segmentedAtNanos;
              pipeline.latencyTracker.recordRender(renderLaneNanos, job.frameId);
              job.recorder.recordStage(PipelineStage.RENDER_LANE, renderLaneNanos);
              ByteBuffer targetBuffer = job.frame.buffer.duplicate();
              // The frame's own buffer is reused only when it is writable and has room for the
              // output. Example: with 1000 bytes remaining and 800 output bytes it is reused; with
              // 600 remaining a new heap array is filled instead.
              boolean reuseTarget = !targetBuffer.isReadOnly() && targetBuffer.remaining() >= output.pixels.remaining();
              ByteBuffer pixels;
              if (reuseTarget) {
                  // Both sides are duplicated so the copy does not move the position of
                  // job.frame.buffer or output.pixels. The original frame buffer then still starts
                  // at its old position when it is handed on.
                  targetBuffer.duplicate().put(output.pixels.duplicate());
                  pixels = job.frame.buffer;
              } else {
                  byte[] bArr = new byte[output.pixels.remaining()];
                  output.pixels.duplicate().get(bArr);
                  pixels = ByteBuffer.wrap(bArr);
              }
              VideoFrame frame = new VideoFrame(pixels, output.width, output.height, job.timestampNanos, job.rotation, output.stride, job.format, null);
              // Total latency runs from capture to just before delivery. The time spent inside
              // deliver is measured separately and recorded as the downstream callback stage.
              long totalLatencyNanos = SystemClock.elapsedRealtimeNanos() - job.capturedAtNanos;
              long callbackStartNanos = SystemClock.elapsedRealtimeNanos();
              // The reuse flag, the target duplicate and the render output travel together in the
              // BufferRelease that is handed to deliver.
              job.recorder.deliver(frame, totalLatencyNanos, new BufferRelease(reuseTarget, targetBuffer, output));
              job.recorder.recordStage(PipelineStage.DOWNSTREAM_CALLBACK, SystemClock.elapsedRealtimeNanos() - callbackStartNanos);
          }
      } finally {
          // These calls run even when recording or delivery throws, so the job is always finished
          // and the next queued job gets a chance to start.
          pipeline.completeJob(job);
          pipeline.pumpQueue();
      }
      return nhb.a;
  }

    /**
     * Each IAP handler only casts the captured values and forwards them to an IAPManagerAmazon
     * static method. The RequestId constructor places requestId in first and its next two
     * arguments in second and third.
     */
    private final Object handleUserData() {
        return IAPManagerAmazon.onUserData((RequestId) this.first, (n04) this.second, (UserDataResponse) this.third);
    }

    /**
     * Unlike its neighbours, this handler reads a String from second and the product type from
     * third before passing the RequestId.
     */
    private final Object handleProductType() {
        return IAPManagerAmazon.onProductType((String) this.second, (RequestId) this.first, (IAPProductType) this.third);
    }

    private final Object handleSkuMap() {
        return IAPManagerAmazon.onSkuMap((RequestId) this.first, (String) this.second, (Map) this.third);
    }

    private final Object handleProductData() {
        return IAPManagerAmazon.onProductData((RequestId) this.first, (n04) this.second, (ProductDataResponse) this.third);
    }

    private final Object handleProductList() {
        return IAPManagerAmazon.onProductList((RequestId) this.first, (IAPProductType) this.third, (List) this.second);
    }

    private final Object handlePurchaseResponse() {
        return IAPManagerAmazon.onPurchaseResponse((RequestId) this.first, (n04) this.second, (PurchaseResponse) this.third);
    }

    /**
     * Pairs with the kind-6 constructor, which stores the manager in third, the RequestId in first
     * and the String in second.
     */
    private final Object handleReceiptLookup() {
        return IAPManagerAmazon.onReceiptLookup((IAPManagerAmazon) this.third, (RequestId) this.first, (String) this.second);
    }

    /**
     * Checks, under manager.lock, whether the download referenced by taskRef.a is still the live
     * one for model key str. It returns nhb.a when it is, and otherwise throws
     * CancellationException.
     */
    private final Object awaitModelDownload() {
        final ModelDownloadManager manager = (ModelDownloadManager) this.first;
        final vb9 taskRef = (vb9) this.third;
        final String str = (String) this.second;
        synchronized (manager.lock) {
            DownloadTask task = (DownloadTask) taskRef.a;
            // Still the active, uncanceled download for this model.
            if (!task.canceled && manager.activeTasks.get(str) == task) {
                return nhb.a;
            }
            // Throwing from inside the synchronized block still releases manager.lock as the
            // exception leaves the block.
            throw new CancellationException("Model download canceled");
        }
    }

    @Override
    public final Object invoke() {
      // Every case returns or throws, so no branch falls through into the next one.
      switch (this.kind) {
          case 0:
              return this.handleProductType();
          case 1:
              return this.handleSkuMap();
          case 2:
              return this.handleUserData();
          case 3:
              return this.handleProductData();
          case 4:
              return this.handleProductList();
          case 5:
              return this.handlePurchaseResponse();
          case 6:
              return this.handleReceiptLookup();
          case 7: {
              o60 guard = (o60) this.second;
              final bi1 this_installCommonContentPool = (bi1) this.first;
              final er7 entry = (er7) this.third;
              // guard.a() runs before the counter is touched.
              guard.a();
              kx counter = (kx) this_installCommonContentPool.d;
              final int metricIndex = entry.b;
              // Decrements the counter only while bits 27..30 of its state match the index.
              while (true) {
                  final int savedState = counter.get();
                  // Bits 27..30 come from (state >>> 27) & 15. Example: state 0x18000005 gives 3,
                  // so with metricIndex 3 it becomes 0x18000004. When the index differs, the same
                  // value is written back and the loop still exits. The loop only retries when
                  // another thread changed the counter between get and compareAndSet.
                  if (counter.compareAndSet(savedState, (savedState >>> 27 & 15) == metricIndex ? savedState - 1 : savedState)) {
                      return nhb.a;
                  }
              }
          }
          case 8: {
              Task task = (Task) this.second;
              SegmentationPipeline pipeline = (SegmentationPipeline) this.first;
              SegmentationRequest request = (SegmentationRequest) this.third;
              // On success the segmentation mask is turned into a render job. On failure the
              // pending request is cleaned up and may be reported. Both paths call closeAttempt on
              // request.recorder in a finally block.
              if (task.isSuccessful()) {
                  Object result = task.getResult();
                  // This return happens before takePending, so the pending request stays in place
                  // and closeAttempt is not reached on this path.
                  if (result == null) {
                      y6c.y("Required value was null.");
                      return null;
                  }
                  e3a mask = (e3a) result;
                  // From here on, per-frame state is read from pending, the request the pipeline
                  // hands back. The incoming request is used only for the wall-time stage and for
                  // closeAttempt.
                  SegmentationRequest pending = pipeline.takePending(request);
                  try {
                      request.recorder.recordStage(PipelineStage.MLKIT_WALL, SystemClock.elapsedRealtimeNanos() - request.submittedAtNanos);
                      // A result whose pending request is missing, or whose config and generation
                      // are no longer current, is not rendered. Its source bitmap is recycled and
                      // the attempt is marked dropped with the pipeline's current reason.
                      if (pending != null && pipeline.isCurrent(pending.config, pending.generation)) {
                          Bitmap sourceBitmap = pending.sourceBitmap;
                          // The source-bitmap copy stage is recorded as zero nanoseconds.
                          pending.recorder.recordStage(PipelineStage.SOURCE_BITMAP_COPY, 0L);
                          long jElapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                          float[] confidence;
                          try {
                              confidence = pipeline.copyConfidence(mask);
                          } catch (Throwable th2) {
                              pipeline.recycleSource(sourceBitmap);
                              pending.recorder.setOutcome(FrameOutcome.ERROR_FALLBACK);
                              pending.recorder.complete();
                              pipeline.reportFailure(th2);
                              return nhb.a;
                          }
                          pending.recorder.recordStage(PipelineStage.CONFIDENCE_COPY, SystemClock.elapsedRealtimeNanos() - jElapsedRealtimeNanos);
                          long segmentedAtNanos = SystemClock.elapsedRealtimeNanos();
                          long segmentationLaneNanos = segmentedAtNanos - pending.capturedAtNanos;
                          LatencyTracker tracker = pipeline.latencyTracker;
                          long frameId = pending.frameId;
                          // A segmentation sample counts only when the tracker is waiting on this
                          // exact frame; the tracker resets in both cases. Example: with the
                          // tracker on frame 42, a pending frame 42 adds its lane time, while
                          // frame 43 only resets.
                          synchronized (tracker.lock) {
                              if (frameId != tracker.frameId) {
                                  tracker.reset();
                              } else {
                                  ((LatencyStats) tracker.stats).add(segmentationLaneNanos);
                                  tracker.reset();
                              }
                          }
                          pending.recorder.recordStage(PipelineStage.SEGMENTATION_LANE, segmentationLaneNanos);
                          pending.recorder.mark(FrameEvent.RENDER_ENQUEUED);
                          VideoFrame frame = pending.frame;
                          long timestamp = frame.timestampNanos;
                          int rotation = frame.rotation;
                          int format = frame.format;
                          SegmentationConfig config = pending.config;
                          long generation = pending.generation;
                          long pendingFrameId = pending.frameId;
                          AttemptRecorder attemptRecorder = pending.recorder;
                          int maskWidth = mask.b;
                          int maskHeight = mask.c;
                          long capturedAtNanos = pending.capturedAtNanos;
                          Bitmap sourceBitmap2 = pending.overlayBitmap;
                          // The job carries both pending.sourceBitmap and pending.overlayBitmap,
                          // plus segmentedAtNanos, which submitFrame later uses as the start of
                          // the render lane.
                          pipeline.submitRender(new RenderJob(frame, timestamp, rotation, format, config, generation, pendingFrameId, attemptRecorder, sourceBitmap, maskWidth, maskHeight, confidence, capturedAtNanos, segmentedAtNanos, sourceBitmap2));
                      } else {
                          if (pending != null) {
                              pipeline.recycleSource(pending.sourceBitmap);
                          }
                          if (pending != null) {
                              AttemptRecorder attemptRecorder2 = pending.recorder;
                              if (attemptRecorder2 != null) {
                                  attemptRecorder2.markDropped(pipeline.dropReason());
                              }
                          }
                      }
                  } catch (Throwable th) {
                      if (pending != null) {
                          pipeline.recycleSource(pending.sourceBitmap);
                      }
                      if (pending != null) {
                          AttemptRecorder attemptRecorder3 = pending.recorder;
                          if (attemptRecorder3 != null) {
                              attemptRecorder3.setOutcome(FrameOutcome.ERROR_FALLBACK);
                          }
                      }
                      if (pending != null) {
                          AttemptRecorder attemptRecorder4 = pending.recorder;
                          if (attemptRecorder4 != null) {
                              attemptRecorder4.complete();
                          }
                      }
                      pipeline.reportFailure(th);
                  } finally {
                      // This finally runs on every path inside the try, including the early return
                      // after a failed confidence copy.
                      AttemptRecorder frameRecorder = request.recorder;
                      pipeline.closeAttempt(frameRecorder);
                  }
                  return nhb.a;
              } else {
                  Exception it = task.getException();
                  Throwable th = it;
                  // A task that failed without an exception gets a CancellationException, so
                  // reportFailure is always given a non-null throwable.
                  if (th == null) {
                      th = new CancellationException("Background segmentation was cancelled");
                  }
                  // The failure is reported only when a pending request was found and
                  // shouldFallback accepts it. Dropped frames, and requests with no pending entry,
                  // end quietly.
                  boolean report = true;
                  try {
                      SegmentationRequest pending2 = pipeline.takePending(request);
                      if (pending2 != null) {
                          AttemptRecorder attemptRecorder5 = pending2.recorder;
                          pipeline.recycleSource(pending2.sourceBitmap);
                          if (pipeline.shouldFallback(pending2)) {
                              attemptRecorder5.setOutcome(FrameOutcome.ERROR_FALLBACK);
                              attemptRecorder5.complete();
                          } else {
                              attemptRecorder5.markDropped(pipeline.dropReason());
                              report = false;
                          }
                      } else {
                          // With no pending entry, the incoming request's own source bitmap is
                          // recycled instead.
                          pipeline.recycleSource(request.sourceBitmap);
                          report = false;
                      }
                  } finally {
                      AttemptRecorder frameRecorder2 = request.recorder;
                      pipeline.closeAttempt(frameRecorder2);
                  }
                  // Reporting happens after the finally block, so the attempt is already closed
                  // when reportFailure runs.
                  if (report) {
                      pipeline.reportFailure(th);
                  }
                  return nhb.a;
              }
          }
          case 9: {
              SegmentationPipeline pipeline = (SegmentationPipeline) this.second;
              RenderJob job = (RenderJob) this.first;
              Throwable th4 = (Throwable) this.third;
              // Hands the failed job and its throwable to the pipeline unchanged.
              pipeline.onRenderFailure(job, th4);
              return nhb.a;
          }
          case 10:
              return this.submitFrame();
          case 11: {
              ul0 node = (ul0) this.second;
              // Returns null when ul0.j0 yields no rectangle.
              ma9 rect = ul0.j0(node, (z08) this.first, (pi) this.third);
              Object placed = null;
              if (rect != null) {
                  sx1 responder = node.o;
                  // When responder.u equals -1L, the message goes to ht4.c and the calculation
                  // below still runs.
                  if (rw4.a(responder.u, -1L)) {
                      ht4.c("Expected BringIntoViewRequester to not be used before parents are placed.");
                  }
                  placed = rect.e(responder.n0(rect, responder.k0(), 0L) ^ (-9223372034707292160L));
              }
              return placed;
          }
          case 12: {
              final sx1 responder = (sx1) this.second;
              jjb holder = (jjb) this.first;
              xl0 containerBounds = (xl0) this.third;
              final b74 requests = responder.s;
              // Works from the end of the request vector. Each request whose bounds are null, or
              // for which sx1.l0 returns true, is removed and its continuation resumed with nhb.a.
              // The loop stops at the first request that fails that test, or when the vector is
              // empty. Example: with three requests where only the last passes, one is resumed and
              // two remain.
              while (true) {
                  final zs7 vector = (zs7) requests.b;
                  int size = vector.c;
                  if (size == 0) {
                      break;
                  }
                  if (size == 0) {
                      cf.e("MutableVector is empty.");
                      return null;
                  }
                  size--;
                  ma9 bounds = (ma9) ((ox1) vector.a[size]).a.invoke();
                  boolean notVisible = bounds == null ? false : !sx1.l0(responder, bounds, 0L, 0L, 3);
                  if (notVisible) {
                      break;
                  }
                  zs7 current = (zs7) requests.b;
                  ((ox1) current.l(current.c - 1)).b.resumeWith(nhb.a);
              }
              // Flag t on the responder is cleared only when its r bounds are non-null and pass
              // the same sx1.l0 check.
              if (responder.t) {
                  ma9 focusedBounds = (ma9) responder.r.invoke();
                  if (focusedBounds != null && sx1.l0(responder, focusedBounds, 0L, 0L, 3)) {
                      responder.t = false;
                  }
              }
              // holder.e is refreshed from the container bounds after the queue has been drained.
              holder.e = sx1.j0(responder, containerBounds, 0L);
              return nhb.a;
          }
          case 13: {
              final x93 owner = (x93) this.second;
              final ArrayList bitmaps = (ArrayList) this.first;
              HashSet hashSet = (HashSet) this.third;
              Object outcome;
              // Any throwable from owner.n.n0 is captured rather than propagated and handed to
              // owner.B. This keeps the recycle loop below running whether or not the call failed.
              try {
                  owner.n.n0(hashSet);
                  outcome = nhb.a;
              } catch (Throwable th5) {
                  outcome = new vh9(th5);
              }
              Throwable failure = wh9.a(outcome);
              if (failure != null) {
                  owner.B(failure);
              }
              // Every captured bitmap is recycled after the call, on both the success and the
              // failure path.
              int size = bitmaps.size();
              int index = 0;
              while (index < size) {
                  Object bitmap = bitmaps.get(index);
                  index++;
                  ((Bitmap) bitmap).recycle();
              }
              return nhb.a;
          }
          case 14: {
              kd3 handler = (kd3) this.second;
              File file = (File) this.first;
              File file2 = (File) this.third;
              // first and third are passed to handler.j in that order.
              handler.j(file, file2);
              return nhb.a;
          }
          case 15: {
              u24 composer = (u24) this.second;
              a81 content = (a81) this.first;
              oha scope = (oha) this.third;
              // Saves state.b, composer.G, composer.v and composer.o, and state.e, then overrides
              // them. The nested finally blocks restore each one in the reverse order, on every
              // exit from the block.
              um1 state = composer.M;
              a81 oldSuspendableContent = state.b;
              // Swaps in the given content and scope, restoring the previous values afterwards.
              try {
                  state.b = content;
                  oha oldMeasureScope = composer.G;
                  qr7 oldRawData = composer.v;
                  int [] oldPos = composer.o;
                  try {
                      composer.o = null;
                      composer.v = null;
                      try {
                          composer.G = scope;
                          boolean b = state.e;
                          try {
                              state.e = false;
                              throw null;
                          } finally {
                              state.e = b;
                          }
                      } finally {
                          composer.G = oldMeasureScope;
                      }
                  } finally {
                      composer.o = oldPos;
                      composer.v = oldRawData;
                  }
              } finally {
                  state.b = oldSuspendableContent;
              }
          }
          case 16: {
              final sb9 this_onConstraintsStateChanged = (sb9) this.second;
              final ConnectivityManager connectivityManagerCm = (ConnectivityManager) this.first;
              final ns4 networkCallback = (ns4) this.third;
              // The network callback is unregistered only when flag a on the sb9 holder is set. A
              // log line goes out through hy3 first.
              if (this_onConstraintsStateChanged.a) {
                  hy3.i().b(f4c.a, "NetworkRequestConstraintController unregister callback");
                  connectivityManagerCm.unregisterNetworkCallback(networkCallback);
              }
              return nhb.a;
          }
          case 17: {
              final vb9 ref = (vb9) this.second;
              final sb9 flag = (sb9) this.first;
              final xc5 listener = (xc5) this.third;
              // ref.a is cleared every time. listener.j is set to false, and listener.c() called,
              // only when the sb9 flag is false.
              ref.a = null;
              if (!flag.a) {
                  listener.j = false;
                  listener.c();
              }
              return nhb.a;
          }
          case 18: {
              final BaseFriendsFragment fragment = (JTNewChatFriendsSupportFragment) this.second;
              final Person person = (Person) this.first;
              final FriendAction action = (FriendAction) this.third;
              // The person becomes a chat target, and the action's runtime class is passed along
              // with true.
              ChatTarget target = ChatTargets.fromPerson(person);
              fragment.chatStarter.startChat(target, action.getClass(), true);
              return nhb.a;
          }
          case 19:
              return this.awaitModelDownload();
          case 20: {
              JTVipBenefitDetailDialogInfo newInfo = (JTVipBenefitDetailDialogInfo) this.second;
              JTVipBenefitDetailDialogInfo oldInfo = (JTVipBenefitDetailDialogInfo) this.first;
              VipBenefitDialog dialog = (VipBenefitDialog) this.third;
              // The benefit in first is shown only when it differs from the one in second. The
              // click and page tracking below run either way; for example, a key "translate"
              // tracks page "benefitPage.translate".
              if (!newInfo.equals(oldInfo)) {
                  dialog.showBenefit(oldInfo.benefitKey);
              }
              VipTracker.trackClick(dialog.trackingPage(), dialog.trackingSource(), "continue");
              final String str2 = oldInfo.benefitKey;
              dialog.trackPage("benefitPage.".concat(str2));
              return nhb.a;
          }
          case 21: {
              JTVipBenefitDetailDialogInfo newInfo2 = (JTVipBenefitDetailDialogInfo) this.second;
              JTVipBenefitDetailDialogInfo oldInfo2 = (JTVipBenefitDetailDialogInfo) this.first;
              VipBenefitPanel panel = (VipBenefitPanel) this.third;
              // Same flow as case 20, but here equality is decided by py4.a instead of equals, and
              // the target is a panel.
              if (!py4.a(newInfo2, oldInfo2)) {
                  panel.showBenefit(oldInfo2.benefitKey);
              }
              VipTracker.trackClick(panel.trackingPage(), panel.trackingSource(), "continue");
              final String str3 = oldInfo2.benefitKey;
              panel.trackPage("benefitPage.".concat(str3));
              return nhb.a;
          }
          case 22: {
              final wg2 density = (wg2) this.second;
              final eo6 prefetchState = (eo6) this.first;
              final sm6 itemContentFactory = (sm6) this.third;
              // Reads the current values of density and of the prefetch state's provider, then
              // wraps both in the layout function passed to wn6.
              vn6 value = (vn6) density.getValue();
              nw4 providerValue = (nw4) ((in6) prefetchState.e.e).getValue();
              androidx.compose.foundation.lazy.layout.c function0 = new androidx.compose.foundation.lazy.layout.c(providerValue, value);
              return new wn6(prefetchState, value, itemContentFactory, function0);
          }
          case 23: {
              q24 anchor = (q24) this.second;
              sha hashValue = (sha) this.first;
              ie8 measurement = (ie8) this.third;
              // With a non-null anchor, hashValue.a receives c(anchor) minus hashValue.t before
              // the list is built.
              if (anchor != null) {
                  hashValue.a(hashValue.c(anchor) - hashValue.t);
              }
              List list = skf.a(hashValue, null, hashValue.t, null);
              mm1 candidate = (mm1) rh1.O(list);
              Integer key = candidate != null ? candidate.b : null;
              List listE = measurement.e(key);
              // When a key exists and measurement.e(key) is non-empty, the list is rebuilt around
              // a new mm1 that keeps head.a and carries the key. That list is then combined with
              // the one from skf.a, and the lm1 result also takes measurement.f().
              if (key != null && !listE.isEmpty()) {
                  mm1 head = (mm1) rh1.F(listE);
                  List rest = rh1.C((Iterable) listE, 1);
                  Collection replacement = (Collection) sh1.h(new mm1(head.a, null, key));
                  listE = rh1.R((Iterable) rest, replacement);
              }
              ArrayList arrayList2 = rh1.R((Iterable) listE, (Collection) list);
              boolean flag = measurement.f();
              return new lm1(arrayList2, flag);
          }
          case 24: {
              final ModelHandle this_wrapTextError = (ModelHandle) this.second;
              final TextAssetSession espresso = (TextAssetSession) this.first;
              TextAssetRef textFile = (TextAssetRef) this.third;
              Object loaded = null;
              // ensureOpen runs outside the try, so its exceptions propagate unchanged.
              this_wrapTextError.ensureOpen();
              try {
                  TextLoader spongeFileManager = (TextLoader) espresso.loader;
                  String path = this_wrapTextError.resolve(textFile.name).toString();
                  loaded = ((AssetTextLoader) spongeFileManager).load(path);
              }
              catch (SttException e) {
                  throw e;
              }
              catch (Throwable it3) {
                  yj6.i(ure.a(it3));
              }
              return loaded;
          }
          case 25: {
              u6a session = (u6a) this.second;
              qx0 factory = (qx0) this.first;
              q94 listener = (q94) this.third;
              // A connection control is used only when the session's e value reports c() as true;
              // otherwise the mode falls back to 0.
              r6a connectionControl = ((p6a) session.e.getValue()).c() ? (r6a) session.f.getValue() : null;
              int operatingMode;
              if (connectionControl != null) {
                  operatingMode = connectionControl.h;
                  if (operatingMode == 1) {
                      operatingMode = 1;
                  } else if (operatingMode != 0) {
                      if (operatingMode == 0 || operatingMode == 1) {
                          Log.e("CXCP", "Custom operating mode " + operatingMode + " conflicts with standard modes");
                          mi0.g("kotlin.Unit");
                          return null;
                      }
                  } else {
                      operatingMode = 0;
                  }
              } else {
                  operatingMode = 0;
              }
              // The mode, the control or null, the listener and the session's c and d maps are all
              // passed to factory.a.
              return factory.a(operatingMode, connectionControl, false, listener, null, (Map) session.c.getValue(), (Map) session.d.getValue());
          }
          case 26: {
              final o1c this_compress = (o1c) this.second;
              final l1c interpolator = (l1c) this.first;
              m1c dest = (m1c) this.third;
              // Forwards second, first and third to n1c.f in that order.
              n1c.f(this_compress, interpolator, dest);
              return nhb.a;
          }
          default: {
              final ZipformerSdkRuntimeConfig runtimeConfig = (ZipformerSdkRuntimeConfig) this.second;
              final NativeModelLoader nativeLoader = (NativeModelLoader) this.first;
              LidLimits limits = (LidLimits) this.third;
              Object adapter = null;
              LidRuntime lidRuntime = runtimeConfig.getLidRuntime();
              // Returns null when the config has no LID runtime. Otherwise the manifest's
              // adapterId picks between the two known ids, and any other id is passed to yj6.i as
              // a MODEL_INCOMPATIBLE error.
              if (lidRuntime != null) {
                  ModelBundle bundle = lidRuntime.modelBundle;
                  ModelManifest manifest = bundle.manifest;
                  Map assetNameToChecksum = manifest.checksums;
                  String adapterId = manifest.adapterId;
                  if (adapterId.equals("onnxruntime-ecapa-voxlingua107")) {
                      String deviceAbi = runtimeConfig.getDeviceAbi();
                      OnnxSessionFactory sessionFactory = lidRuntime.sessionFactory;
                      VoxLinguaRuntime voxLinguaRuntime = new VoxLinguaRuntime(nativeLoader, deviceAbi, sessionFactory, limits);
                      VoxLinguaAssets voxLinguaLabelInfoFromAssets;
                      try {
                          // The manifest is parsed from the key set of the checksum map. An
                          // IllegalArgumentException becomes an SttException with code
                          // MODEL_INCOMPATIBLE, carrying the exception's message or a default text
                          // when that message is null.
                          voxLinguaLabelInfoFromAssets = VoxLinguaManifests.parse(assetNameToChecksum.keySet());
                      } catch (IllegalArgumentException e) {
                          String message = e.getMessage();
                          String str5 = message == null ? "Invalid VoxLingua107 manifest" : message;
                          SttError config = new SttError(SttErrorCode.MODEL_INCOMPATIBLE, str5, false, null, null, 28);
                          throw new SttException(config);
                      }
                      // The model handle is opened only after the manifest parses. If reading
                      // labels or building the adapter throws, the handle is closed and the
                      // throwable rethrown, so the handle ends up either inside the returned
                      // adapter or closed.
                      ModelHandle openedModelFile = nativeLoader.open(bundle, new ModelRequest(deviceAbi, "lid", "onnxruntime-ecapa-voxlingua107", false));
                      try {
                          Map labels = VoxLinguaRuntime.readLabels(openedModelFile, voxLinguaLabelInfoFromAssets.labelsAsset);
                          LabelDecoder decoder = LabelDecoder.DEFAULT;
                          Function0 frontendFactory = voxLinguaRuntime.frontendFactory;
                          InputSpec inputSpec = manifest.inputSpec;
                          // Without an input spec, the version defaults to "unversioned" and the
                          // sample rate to 1.0.
                          String modelVersion = inputSpec != null ? inputSpec.version : "unversioned";
                          double sampleRateHz = inputSpec != null ? inputSpec.sampleRateHz : 1.0;
                          return new VoxLinguaLidAdapter(openedModelFile, voxLinguaLabelInfoFromAssets, labels, decoder, sessionFactory, frontendFactory, modelVersion, sampleRateHz, limits);
                      } catch (Throwable th6) {
                          openedModelFile.close();
                          throw th6;
                      }
                  }
                  if (adapterId.equals("sherpa-onnx-whisper-lid")) {
                      String deviceAbi = runtimeConfig.getDeviceAbi();
                      RuntimeAssetLoader sherpaRuntimeAssetLoader = lidRuntime.assetLoader;
                      ThreadConfig threadConfig = new ThreadConfig(3);
                      SherpaHandleFactory sherpaRuntimeHandleFactory = SherpaHandleFactory.DEFAULT;
                      WhisperLidAssets audioOutputMode;
                      try {
                          // Manifest errors are converted exactly as in the first adapter branch,
                          // with a different default message.
                          audioOutputMode = WhisperLidManifests.parse(assetNameToChecksum.keySet());
                      } catch (IllegalArgumentException e1) {
                          String message = e1.getMessage();
                          String str5 = message == null ? "Invalid LID manifest" : message;
                          SttError config = new SttError(SttErrorCode.MODEL_INCOMPATIBLE, str5, false, null, null, 28);
                          throw new SttException(config);
                      }
                      // The model is opened only when wra.H is false for both the encoder asset
                      // and the decoder asset; otherwise mi0.g is called with a requirement
                      // message.
                      if (!wra.H(audioOutputMode.encoderAsset) && !wra.H(audioOutputMode.decoderAsset)) {
                          ModelHandle openedModelFile2 = nativeLoader.open(bundle, new ModelRequest(deviceAbi, "lid", "sherpa-onnx-whisper-lid", false));
                          try {
                              // Unlike the first branch, the adapter is stored rather than
                              // returned; a failed construction closes the handle and rethrows.
                              // The stored adapter is returned at the end of the branch.
                              adapter = new WhisperLidAdapter(openedModelFile2, audioOutputMode, sherpaRuntimeHandleFactory, sherpaRuntimeAssetLoader, threadConfig, limits);
                          } catch (Throwable th8) {
                              openedModelFile2.close();
                              throw th8;
                          }
                      } else {
                          mi0.g("Failed requirement.");
                      }
                  } else {
                      SttErrorCode errorCode = SttErrorCode.MODEL_INCOMPATIBLE;
                      String str5 = "No LID adapter is available for ".concat(adapterId);
                      yj6.i(new SttError(errorCode, str5, false, null, null, 28));
                  }
              }
              return adapter;
          }
      }
    }

    /**
     * The serializable argument goes into third, obj into first and obj2 into second.
     */
    public DispatchingInvoker(int i, Serializable serializable, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.third = serializable;
        this.second = obj2;
    }

    /**
     * The RequestId goes into first and the two other values into second and third, which is the
     * layout the IAP handlers read.
     */
    public DispatchingInvoker(RequestId requestId, Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = requestId;
        this.second = obj;
        this.third = obj2;
    }

    /**
     * Note the swap: obj lands in second and obj2 in first. Most branches of invoke() are written
     * against this layout.
     */
    public DispatchingInvoker(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
        this.third = obj3;
    }

    /**
     * Fixes kind at 6, the receipt-lookup branch, and stores the manager in third.
     */
    public DispatchingInvoker(IAPManagerAmazon iAPManagerAmazon, RequestId requestId, String str) {
      this.kind = 6;
        this.third = iAPManagerAmazon;
        this.first = requestId;
        this.second = str;
    }
}
