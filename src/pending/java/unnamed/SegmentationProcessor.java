/*
 * Converts camera or bitmap frames into MediaPipe segmentation graph inputs, runs the graph and
 * reports metrics about each run. initGraph creates and initializes a GraphRunner only when none
 * is cached, and closeGraph closes it, drops it and resets firstRun. processImage expects
 * initGraph to have run first. It reads graphRunner outside the instance lock, sends a seq_id
 * packet, then runs the frame at the same timestamp and wraps the output in a BufferWindow. Each
 * inference outcome goes to logInferenceMetrics, which feeds a rate-gated detailed log, an
 * aggregated log and rate-limited platform telemetry.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhp;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhu;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhv;
import com.google.android.gms.internal.mlkit_vision_mediapipe.zzhx;
import com.google.mlkit.vision.mediapipe.utils.ImageConvertNativeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

/** Processor that runs the on-device segmentation graph. */
public final class SegmentationProcessor extends BaseProcessor {

  public static final ImageUtils FRAME_CODEC = ImageUtils.INSTANCE;

  public final MetricsLogger metricsLogger;
  public final ComponentType contextProvider;

  public final SegmentationOptions options;
  public final ValueTriple descriptor;
  /**
   * True until an inference succeeds, and set back to true by closeGraph, so metrics can tell the
   * first run after a graph load from later runs.
   */
  public boolean firstRun = true;

  /**
   * Holds the platform telemetry client, and logInferenceMetrics also uses it as a lock around its
   * upload throttle.
   */
  public final MlKitRecognizerHolder telemetry;

  /**
   * Sent to the graph as seq_id. It goes up by one on each fresh graph load, and in mode 2 also on
   * every frame. For example, after the first initGraph it is 1, so the first mode-2 frame sends
   * 2.
   */
  public int sequenceNumber = 0;

  /**
   * Null until initGraph runs and again after closeGraph, and processImage reads it without taking
   * the lock.
   */
  public GraphRunner graphRunner;

  public SegmentationProcessor(
      ComponentType contextProvider,
      SegmentationOptions options,
      MetricsLogger metricsLogger) {
    this.contextProvider = contextProvider;
    this.options = options;
    // Computed once from the options and attached to every detailed and aggregated log event.
    this.descriptor = Descriptors.fromOptions(options);
    this.metricsLogger = metricsLogger;
    Context androidContext = contextProvider.getContext();
    this.telemetry = new MlKitRecognizerHolder(androidContext, 1);
  }

  @Override
  public final synchronized void initGraph() {
    // Repeated calls are no-ops while a runner is cached, so load metrics and sequenceNumber
    // change only on a real load.
    if (graphRunner == null) {
      // We only track initialization if a graph runner hasn't been cached before
      sequenceNumber++;
      logEvent(MetricEvent.ON_DEVICE_SEGMENTATION_LOAD);
      // graph config is the mapping from the human readable field in the MediaPipe API to the raw
      // name in the actual graph.
      HashMap inputSidePackets = new HashMap<>();
      // Side packets are fixed when the graph is built, so a change to the options only takes
      // effect after closeGraph and a new initGraph.
      inputSidePackets.put(
          "combine_with_previous_ratio", new FloatValue(options.combineRatio));
      inputSidePackets.put("use_optimal_output_mask_size", new OptimalSize());

      // Declares one input stream and one output stream; processImage passes its frame as the
      // single positional entry of a one-element PacketList.
      GraphConfig config =
          new GraphConfig(
              contextProvider,
              new PacketList(1, new Object[] {"input_frames"}),
              new PacketList(1, new Object[] {"output_frames"}),
              inputSidePackets);
      graphRunner = new GraphRunner(config);
      // Initialized eagerly here; processImage also calls initialize again if the handle is still
      // null.
      graphRunner.initialize();
    }
  }

  @Override
  public final synchronized void closeGraph() {
    if (graphRunner != null) {
      // closes the graph. nulls the graphRunner to allow for a fresh one to be created
      graphRunner.close();
      graphRunner = null;
      logEvent(MetricEvent.ON_DEVICE_SEGMENTATION_CLOSE);
    }
    // Reset even when no runner existed, so the next inference is always reported as a first run.
    firstRun = true;
  }

  /* ---------- Inference ---------- */

  @Override
  public final Object processImage(MlImage image) throws ProcessingException {
    // Taken before conversion, so the reported latency includes image conversion as well as graph
    // execution.
    long startTimeMs = SystemClock.elapsedRealtime();
    // A null result sends the frame down the Bitmap path; otherwise the raw bytes are wrapped
    // directly.
    byte[] imageData = ImageConvertNativeUtils.a(image);
    Object frame;
    int width;
    int height;
    // True for 90 and 270 degrees, which swaps the dimensions. For example, a 640x480 frame
    // rotated 90 becomes width 480 and height 640. Only the byte-buffer path uses these values.
    if (image.rotation / 90 % 2 == 1) {
      width = image.height;
      height = image.width;
    } else {
      width = image.width;
      height = image.height;
    }
    // Microseconds; the same timestamp tags both the seq_id packet and the frame so the graph can
    // pair them.
    long timestampUs = SystemClock.elapsedRealtimeNanos() / 1000;
    if (imageData == null) {
      Bitmap androidBitmap;
      if (image.bitmap != null) {
        // we got back an actual Bitmap from the mlkit application
        androidBitmap =
            ImageConverter.rotateAndCrop(
                image.bitmap, image.rotation, image.width, image.height);
      } else {
        switch (image.imageFormat) {
          case ImageFormat.NV21:
          case ImageFormat.YV12:
            // No buffer is available for these formats here.
            NullChecks.checkNotNull(null);
            throw null;
          // YUV planes are packed into NV21, compressed to JPEG at quality 100, decoded back into
          // a Bitmap and then rotated.
          case ImageFormat.YUV_420_888:
            Image.Plane[] planes = image.getPlanes2();
            NullChecks.checkNotNull(planes);
            ByteBuffer yuvData =
                ImageConverter.planesToNv21(
                    planes, image.width, image.height);
            int frameWidth = image.width;
            int frameHeight = image.height;
            int rotation = image.rotation;
            byte[] nv21Data;
            // The backing array is reused only when the data starts at offset 0. Otherwise the
            // buffer is rewound and its first limit bytes are copied out.
            if (yuvData.hasArray() && yuvData.arrayOffset() == 0) {
              nv21Data = yuvData.array();
            } else {
              ((Buffer) yuvData).rewind();
              int limit = yuvData.limit();
              nv21Data = new byte[limit];
              yuvData.get(nv21Data, 0, limit);
            }
            YuvImage yuvImage =
                new YuvImage(nv21Data, ImageFormat.NV21, frameWidth, frameHeight, null);
            byte[] jpegData;
            try (ByteArrayOutputStream stream = new ByteArrayOutputStream()) {
              yuvImage.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100, stream);
              jpegData = stream.toByteArray();
            } catch (IOException e) {
              Log.w("ImageConvertUtils", "Error closing ByteArrayOutputStream");
              // A failure while closing the stream is reported as a conversion error rather than
              // being ignored.
              throw new ProcessingException("Image conversion error from NV21 format", e);
            }
            Bitmap decoded = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
            // Rotation uses the decoded Bitmap's own dimensions rather than the dimensions
            // declared on the MlImage.
            androidBitmap =
                ImageConverter.rotateAndCrop(
                    decoded, rotation, decoded.getWidth(), decoded.getHeight());
            break;
          case -1:
            Bitmap sourceBitmap = image.bitmap;
            NullChecks.checkNotNull(sourceBitmap);
            androidBitmap =
                ImageConverter.rotateAndCrop(
                    sourceBitmap, image.rotation, image.width, image.height);
            break;
          default:
            // Any format other than the cases above is rejected with code 13.
            throw new ProcessingException(
                "Unsupported image format", 13);
        }
      }
      frame = new BitmapImage(timestampUs, androidBitmap);
    } else {
      // We need to put the imageData into a buffer to pass into the MediaPipe processing system.
      ByteBuffer processingBuffer = ByteBuffer.allocateDirect(imageData.length);
      processingBuffer.put(imageData);
      ((Buffer) processingBuffer).rewind();
      // Uses the rotation-adjusted width and height computed earlier.
      frame =
          new ByteBufferImage(
              timestampUs,
              width, height,
              processingBuffer);
    }
    // In mode 2 every frame gets a new sequence id; in other modes the id stays fixed from the
    // last graph load.
    if (options.mode == 2) {
      sequenceNumber += 1;
    }
    GraphRunner runner = graphRunner;
    NullChecks.checkNotNull(runner);
    int sequenceId = sequenceNumber;
    // Refuses to send inputs after close; this check and the lazy initialize below are repeated
    // before the frame itself is sent.
    if (runner.closed.get()) {
      throw new ProcessingException("close() already called, can't send any more inputs.", 13);
    }
    if (runner.handle == null) {
      runner.initialize();
    }
    GraphHandle handle = runner.handle;
    NullChecks.checkNotNull(handle);
    zzhx packetCreator = handle.packetCreator;
    NullChecks.checkNotNull(packetCreator);
    zzhv sequencePacket = packetCreator.zzd(sequenceId);
    try {
      zzhp graph = handle.graph;
      NullChecks.checkNotNull(graph);
      // The seq_id packet is added before the frame runs. A failure here leaves this method before
      // the try below, so logInferenceMetrics does not record it.
      graph.zzc("seq_id", sequencePacket, timestampUs);
    } catch (zzhu mediapipeError) {
      // The packet is passed to zze before the error is rethrown as a ProcessingException with
      // code 13.
      sequencePacket.zze();
      Log.e("cge", "Mediapipe error: ", mediapipeError);
      String message = String.valueOf(mediapipeError.getMessage());
      throw new ProcessingException("Mediapipe failed with message: ".concat(message), 13);
    }
    try {
      // Reads the field again instead of reusing runner from above.
      GraphRunner activeRunner = graphRunner;
      NullChecks.checkNotNull(activeRunner);
      PacketList inputs = new PacketList(1, new Object[] {frame});
      RunOptions runOptions = new RunOptions();
      if (activeRunner.closed.get()) {
        throw new ProcessingException("close() already called, can't send any more inputs.", 13);
      }
      if (activeRunner.handle == null) {
        activeRunner.initialize();
      }
      TraceSection trace = TraceSection.create("MediaPipeGraphRunner#run");
      trace.begin();
      Object result;
      // try-with-resources ends the trace section even when run throws.
      try (TraceSection runTrace = trace) {
        GraphHandle activeHandle = activeRunner.handle;
        NullChecks.checkNotNull(activeHandle);
        result = activeHandle.run(inputs, runOptions);
      }
      final GraphOutput output = (GraphOutput) result;
      // Logged before firstRun is cleared, so the metric marks this frame as the first run when it
      // is one.
      logInferenceMetrics(InferenceStatus.NO_ERROR, image, startTimeMs);
      firstRun = false;
      return new BufferWindow(output);
    } catch (ProcessingException mediapipeException) {
      logInferenceMetrics(InferenceStatus.MEDIAPIPE_ERROR, image, startTimeMs);
      throw mediapipeException;
    }
  }

  /* ---------- Shared Metrics ---------- */

  /** Records a metric for the segmentation inference epoch. */
  public final void logInferenceMetrics(
      InferenceStatus status, MlImage image, long startTimeMs) {
    long latencyMs = SystemClock.elapsedRealtime() - startTimeMs;
    MetricsLogger logger = this.metricsLogger;
    MetricEvent metricEvent = MetricEvent.ON_DEVICE_SEGMENTATION_INFERENCE;
    long nowMs = SystemClock.elapsedRealtime();
    // When the logger allows this event at nowMs, nowMs is stored as its last log time and a
    // detailed event is built and sent.
    if (logger.canLog(metricEvent, nowMs)) {
      logger.lastLogTimes.put(metricEvent, nowMs);
      LogEventBuilder eventBuilder = new LogEventBuilder();
      eventBuilder.kind = SdkType.TYPE_THICK;
      SegmentationEventBuilder segmentationBuilder = new SegmentationEventBuilder();
      LogEventBuilder inferenceBuilder = new LogEventBuilder();
      // Masking clears the sign bit so the logged duration is never negative.
      inferenceBuilder.durationMs = latencyMs & Long.MAX_VALUE;
      inferenceBuilder.resultStatus = status;
      inferenceBuilder.kind = firstRun;
      inferenceBuilder.extra = inferenceBuilder.details = Boolean.TRUE;
      segmentationBuilder.inference = new InferenceEvent(inferenceBuilder);
      int imageFormat = image.imageFormat;
      int imageByteCount = ImageUtils.getImageByteCount(image);
      ImageInfoBuilder imageInfoBuilder = new ImageInfoBuilder(9);
      // Maps -1 to BITMAP, then YUV_420_888, YV12, NV16 and NV21 to their own types; any other
      // value becomes UNKNOWN_FORMAT.
      imageInfoBuilder.format =
          imageFormat != -1
              ? imageFormat != ImageFormat.YUV_420_888
                  ? imageFormat != ImageFormat.YV12
                      ? imageFormat != ImageFormat.NV16
                          ? imageFormat != ImageFormat.NV21
                              ? ImageFormatType.UNKNOWN_FORMAT
                              : ImageFormatType.NV21
                          : ImageFormatType.NV16
                      : ImageFormatType.YV12
                  : ImageFormatType.YUV_420_888
              : ImageFormatType.BITMAP;
      // Clears the sign bit so the logged byte count is never negative.
      imageInfoBuilder.byteCount = imageByteCount & Integer.MAX_VALUE;
      segmentationBuilder.imageInfo = new ImageInfo(imageInfoBuilder);
      segmentationBuilder.descriptor = descriptor;
      eventBuilder.details = new SegmentationLogEvent(segmentationBuilder);
      ProcessRequest request = new ProcessRequest(eventBuilder, 0);
      String logId = logger.getLogId();
      MainThreadExecutor.INSTANCE.execute(
          new LogTask(logger, request, metricEvent, logId, 13, false));
    }

    // The aggregated event is sent on every call, whatever canLog returned above, and carries the
    // latency for aggregation.
    AggregatedEventBuilder aggregatedBuilder = new AggregatedEventBuilder('\0', 22);
    aggregatedBuilder.descriptor = descriptor;
    aggregatedBuilder.status = status;
    aggregatedBuilder.firstRun = firstRun;
    AggregatedSegmentationEvent inferenceEvent =
        new AggregatedSegmentationEvent(aggregatedBuilder);
    AggregationSamplingInterval samplingInterval = new AggregationSamplingInterval(9);
    MetricEvent aggregatedEvent = MetricEvent.AGGREGATED_ON_DEVICE_SEGMENTATION;
    Executor executor = MainThreadExecutor.INSTANCE;
    executor.execute(
        new AggregatedProcessTask(
            metricsLogger, aggregatedEvent, inferenceEvent, latencyMs, samplingInterval, 4));

    long endTimestampMs = System.currentTimeMillis();
    // Wall-clock start is found by subtracting latency from the current time, for example 10,000
    // minus 250 gives 9,750.
    long startTimestampMs = endTimestampMs - latencyMs;
    int statusValue = status.getCode();
    // Locking on telemetry makes the time check and the upload one step, so concurrent callers
    // cannot both pass the check.
    synchronized (telemetry) {
      long elapsedMs = SystemClock.elapsedRealtime();
      // Uploads when no update has been recorded (-1) or when more than 1,800,000 ms (30 minutes)
      // have passed since the last one.
      if (telemetry.lastUpdate.get() == -1L
          || elapsedMs - telemetry.lastUpdate.get() > 1800000L) {
        List<MethodInvocation> invocations =
            Arrays.asList(
                new MethodInvocation(
                    24314, statusValue, 0, startTimestampMs, endTimestampMs, null, null, 0, -1));
        // The failure listener receives this elapsedMs along with the holder.
        telemetry
            .recognizer
            .logData(new TelemetryData(0, invocations))
            .addOnFailureListener(new TelemetryFailureListener(telemetry, elapsedMs, 14));
      }
    }
  }

  /**
   * Sends a lifecycle event carrying only the descriptor, without inference or image details and
   * without a canLog check.
   */
  public final void logEvent(MetricEvent metricEvent) {
    LogEventBuilder eventBuilder = new LogEventBuilder();
    eventBuilder.kind = SdkType.TYPE_THICK;
    SegmentationEventBuilder segmentationBuilder = new SegmentationEventBuilder();
    segmentationBuilder.descriptor = descriptor;
    eventBuilder.details = new SegmentationLogEvent(segmentationBuilder);
    ProcessRequest request = new ProcessRequest(eventBuilder, 0);
    MetricsLogger logger = this.metricsLogger;
    String logId = logger.getLogId();
    MainThreadExecutor.INSTANCE.execute(
        new LogTask(logger, request, metricEvent, logId, 13, false));
  }
}
