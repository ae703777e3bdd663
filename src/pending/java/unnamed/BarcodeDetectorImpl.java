/*
 * Runs on-device barcode detection through a BarcodeScannerBackend and logs usage and latency for
 * each call. load records whether the backend is the thick model. process times detect on an input
 * frame and hands the result or error to reportMetrics, and release frees the backend and logs a
 * close event. reportMetrics maps each barcode's format and value type to proto enums, logs a
 * per-call event and an aggregated event through ModuleLoadLogger, and sends rate-limited
 * telemetry. The static firstRun flag is shared by every instance.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class BarcodeDetectorImpl extends DetectorTask {
    /**
     * Stays true until a detection succeeds and is set back by release, so the first call after
     * loading is reported apart from later ones.
     */
    public static boolean firstRun = true;
    public static final ImageUtils LOGGER = ImageUtils.INSTANCE;
    public final BitmapFrameChecker metricTracker = new BitmapFrameChecker();
    public final ConfigKey options;
    public final BarcodeScannerBackend detector;
    public final ModuleLoadLogger eventLogger;
    /**
     * Set by load from the backend; it chooses the model type in the close event and the telemetry
     * method code.
     */
    public boolean isThick;
    public final MlKitRecognizerHolder telemetryLogger;

    public BarcodeDetectorImpl(ComponentType mlKitContext, ConfigKey options, BarcodeScannerBackend detector, ModuleLoadLogger eventLogger) {
        Checks.checkNotNull(mlKitContext, "MlKitContext can not be null");
        this.options = options;
        this.detector = detector;
        this.eventLogger = eventLogger;
        // Telemetry client whose lastUpdate time decides whether reportMetrics sends telemetry.
        this.telemetryLogger = new MlKitRecognizerHolder(mlKitContext.getContext(), 2);
    }

    @Override
    public final synchronized void load() throws MlKitError {
        this.isThick = this.detector.load();
    }

    @Override
    public final synchronized void release() {
        this.detector.release();
        firstRun = true;
        VoiceTask builder = new VoiceTask();
        UserSession modelType = this.isThick ? UserSession.TYPE_THICK : UserSession.TYPE_THIN;
        ModuleLoadLogger logger = this.eventLogger;
        builder.modelType = modelType;
        DetectionStatsBuilder statsBuilder = new DetectionStatsBuilder();
        statsBuilder.primary = BarcodeMappings.toOptionsProto(this.options);
        builder.optionsRecord = new OptionsRecord(statsBuilder);
        LogEventFactory eventFactory = new LogEventFactory(builder, 0);
        NetworkClient eventType = NetworkClient.ON_DEVICE_BARCODE_CLOSE;
        String tag = logger.getTag();
        // The close event is logged on the main-thread executor, not on the caller's thread.
        MainThreadExecutor.INSTANCE.execute(new ProcessTask(logger, eventFactory, eventType, tag, 14, false));
    }

    @Override
    public final Object process(InputFrame mediaImage) throws MlKitError {
        List<DetectedBarcode> list;
        synchronized (this) {
            BitmapFrameChecker tracker = this.metricTracker;
            // The start time is taken before the frame check, so the reported latency covers both
            // checking and detection.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            tracker.checkFrame(mediaImage);
            try {
                list = detector.detect(mediaImage);
            } catch (MlKitError caught) {
                // Error code 14 is reported as model-not-downloaded and every other code as an
                // unknown error; the error is still rethrown to the caller.
                reportMetrics(caught.errorCode == 14 ? SessionConfig.MODEL_NOT_DOWNLOADED : SessionConfig.UNKNOWN_ERROR, elapsedRealtime, mediaImage, null);
                throw caught;
            }
            reportMetrics(SessionConfig.NO_ERROR, elapsedRealtime, mediaImage, list);
            // Cleared only after a successful detection, so a failed call leaves the next one
            // marked as first.
            firstRun = false;
            return list;
        }
    }

    public final void reportMetrics(SessionConfig sessionConfig, long j, InputFrame mediaImage, List list) {
        ListBuilder formats = new ListBuilder();
        ListBuilder valueTypes = new ListBuilder();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                DetectedBarcode barcode = (DetectedBarcode) it.next();
                int format = barcode.source.getFormat();
                // Format 0 and values above 4096 are folded into -1 before the lookup, and a value
                // with no entry in FORMATS becomes FORMAT_UNKNOWN. For example, 8192 goes to -1
                // and then to whatever FORMATS holds for -1, or to FORMAT_UNKNOWN if it holds
                // nothing.
                if (format > 4096 || format == 0) {
                    format = -1;
                }
                BarcodeFormatProto formatProto = (BarcodeFormatProto) BarcodeMappings.FORMATS.get(format);
                if (formatProto == null) {
                    formatProto = BarcodeFormatProto.FORMAT_UNKNOWN;
                }
                formats.add(formatProto);
                int valueType = barcode.source.getValueType();
                // Value types get the same fallback to an unknown entry, but without range
                // folding.
                ValueTypeProto valueTypeProto = (ValueTypeProto) BarcodeMappings.VALUE_TYPES.get(valueType);
                if (valueTypeProto == null) {
                    valueTypeProto = ValueTypeProto.TYPE_UNKNOWN;
                }
                valueTypes.add(valueTypeProto);
            }
        }
        // j is the start time taken in process, so this is the call latency in milliseconds.
        long elapsedRealtime = SystemClock.elapsedRealtime() - j;
        QualityRecordBuilder record = new QualityRecordBuilder(0);
        record.qualityBuilder = this;
        record.lastPosition = elapsedRealtime;
        record.metadata = sessionConfig;
        record.timestamp = formats;
        record.metaArray = valueTypes;
        record.extrasArray = mediaImage;
        this.eventLogger.log(record, NetworkClient.ON_DEVICE_BARCODE_DETECT);
        DetectionStatsBuilder statsBuilder = new DetectionStatsBuilder();
        statsBuilder.status = sessionConfig;
        statsBuilder.primary = firstRun;
        statsBuilder.options = BarcodeMappings.toOptionsProto(this.options);
        statsBuilder.formats = formats.build();
        statsBuilder.valueTypes = valueTypes.build();
        DetectionRecord payload = new DetectionRecord(statsBuilder);
        DetectorCallback callback = new DetectorCallback(this, 13);
        ModuleLoadLogger logger = this.eventLogger;
        NetworkClient eventType = NetworkClient.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
        MainThreadExecutor.INSTANCE.execute(new AggregatedLogTask(logger, eventType, payload, elapsedRealtime, callback, 5));
        long currentTimeMillis = System.currentTimeMillis();
        boolean thick = this.isThick;
        // Wall-clock start time, estimated by subtracting the latency from the current time.
        long j3 = currentTimeMillis - elapsedRealtime;
        MlKitRecognizerHolder holder = this.telemetryLogger;
        // The telemetry method code is 24301 for the thin model and 24302 for the thick one.
        int i = 24301;
        if (thick) {
            i = 24302;
        }
        int code = sessionConfig.getCode();
        synchronized (holder) {
            AtomicLong atomicLong = holder.lastUpdate;
            long elapsedRealtime2 = SystemClock.elapsedRealtime();
            // Telemetry goes out only when none was sent yet or the last one is over 30 minutes old
            if (atomicLong.get() == -1L || elapsedRealtime2 - holder.lastUpdate.get() > 1800000L) {
                // Send failures are handed to TelemetryFailureListener together with this call's
                // elapsed-realtime stamp.
                holder.recognizer.log(new TelemetryData(0, Arrays.asList(new MethodInvocation[]{new MethodInvocation(i, code, 0, j3, currentTimeMillis, null, null, 0, -1)}))).addOnFailureListener(new TelemetryFailureListener(holder, elapsedRealtime2, 15));
            }
        }
    }
}
