/*
 * Multi-purpose holder whose three fields, lastRowId, source and secondary, are read in different
 * ways by each group of methods, so which methods work depends on how the object was built. Mode 1
 * fills source and secondary with velocity trackers for recordSample, and the default mode seeds
 * an empty timeline for build. The three-argument constructor stores capture data for the
 * CaptureResultInfo getters. loadRawEvents instead expects an app id in source and an event store
 * in secondary, and createRecognizer expects an engine factory in source; calling a method on an
 * object built for another use fails at the cast.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.hardware.camera2.CaptureResult;

import com.dalviza.talk.stt.runtime.ZipformerAsrEngineFactory;
import com.dalviza.talk.stt.runtime.ZipformerRuntimeAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class RawEventLoader implements CaptureResultInfo {
    /**
     * Row id cursor for loadRawEvents, which only ever raises it; getTimestamp also reads it as a
     * fallback timestamp.
     */
    public long lastRowId;
    public Object source;
    public Object secondary;

    // Mode 1 creates one velocity tracker per axis; any other mode starts from the empty timeline.
    public RawEventLoader(int mode) {
        switch (mode) {
            case 1:
                {
                    // Both axes get the same strategy and the same false flag, so x and y
                    // velocities are estimated in the same way.
                    VelocityStrategy strategy = VelocityStrategy.Lsq2;
                    source = new AxisVelocityTracker(false, strategy);
                    secondary = new AxisVelocityTracker(false, strategy);
                    return;
                }
            default:
                lastRowId = 0L;
                source = Timeline.EMPTY;
                // A null secondary makes build skip its period check.
                secondary = null;
                return;
        }
    }

    public RawEventLoader(CaptureResultInfo source, CaptureTagBundle secondary, long lastRowId) {
        this.source = source;
        this.secondary = secondary;
        this.lastRowId = lastRowId;
    }

    public RawEventLoader() {}

    @Override
    public CaptureResult getCaptureResult() { return null; }

    // The high 32 bits hold the x float bits, the low 32 bits the y float bits.
    public void recordSample(long timestamp, long value) {
        // The arithmetic shift plus int cast keeps the top 32 bits and the plain cast keeps the
        // low 32; e.g. 0x3F800000_40000000 yields x 1.0f and y 2.0f.
        int vX = (int) (value >> 32);
        int vY = (int) value;
        ((AxisVelocityTracker) source).addDataPoint(timestamp, Float.intBitsToFloat(vX));
        ((AxisVelocityTracker) secondary).addDataPoint(timestamp, Float.intBitsToFloat(vY));
    }

    public TimelineSnapshot build() {
        // The period check runs only on a non-empty timeline with a period uid set, and a uid the
        // timeline does not contain fails the argument check.
        if (!((Timeline) source).isEmpty()) {
            Object periodUidObj = secondary;
            if (periodUidObj != null) {
                Preconditions4.checkArgument(((Timeline) source).getIndexOfPeriod(periodUidObj) != -1);
            }
        }
        return new TimelineSnapshot(RawEventLoader.this);
    }

    @Override public AfState getAfState() {
        CaptureResultInfo result = (CaptureResultInfo) source;
        // With no capture result this reports UNKNOWN instead of throwing; the other state getters
        // below follow the same pattern.
        return result != null ? result.getAfState() : AfState.UNKNOWN;
    }

    @Override public AeState getAeState() {
        CaptureResultInfo result = (CaptureResultInfo) source;
        return result != null ? result.getAeState() : AeState.UNKNOWN;
    }

    @Override public CaptureTagBundle getTagBundle() {
        return (CaptureTagBundle) secondary;
    }

    @Override public AfMode getAfMode() {
        CaptureResultInfo result = (CaptureResultInfo) source;
        return result != null ? result.getAfMode() : AfMode.UNKNOWN;
    }

    @Override public AwbState getAwbState() {
        CaptureResultInfo result = (CaptureResultInfo) source;
        return result != null ? result.getAwbState() : AwbState.UNKNOWN;
    }

    @Override
    public long getTimestamp() {
        CaptureResultInfo result = (CaptureResultInfo) source;
        if (result != null) {
            return result.getTimestamp();
        }
        // -1 means no timestamp was stored.
        if (lastRowId != -1) {
            return lastRowId;
        }
        // Neither a capture result nor a stored value exists, so this reports an illegal state;
        // the zero return is reached only if that call returns.
        Logger4.throwIllegalState("No timestamp is available.");
        return 0L;
    }

    public RecognitionSession createRecognizer(AsrModelConfig model, ResultCallback callback,
            SessionRequest request, long startTime) {
        // The lease bundles the engine and its runtime adapter; if building the session throws,
        // the catch asks the adapter to close and, for an AutoCloseable engine, closes it and
        // rethrows.
        EngineLease lease = ((ZipformerAsrEngineFactory) this.source).acquire$native_implementation_aar_release(model);
        try {
            AsrEngine engine = lease.engine;
            ZipformerRuntimeAdapter adapter = lease.adapter;
            CallbackForwarder forwarder = new CallbackForwarder(callback, 28);
            SessionOptions options = request.options;
            // The session receives the current lastRowId and the caller's start time, boxed to
            // Long.
            long lastRowIdValue = this.lastRowId;
            String name = model.name;
            Long boxedStartTime = startTime;
            ReleaseCallback release = new ReleaseCallback(this, 0);
            SimpleLambda first = new SimpleLambda(26);
            SimpleLambda second = new SimpleLambda(26);
            return new RecognitionSession(engine, adapter, forwarder, options, name, boxedStartTime,
                    lastRowIdValue, true, first, second, release);
        } catch (Throwable e) {
            lease.adapter.requestClose();
            AsrEngine engine = lease.engine;
            if (engine instanceof AutoCloseable) {
                engine.close();
                throw e;
            }
            if ((Object) engine instanceof ExecutorService) {
                throw null;
            }
            ErrorHelper.fail();
            return null;
        }
    }

    /**
     * Loads up to 1000 raw events with a row id greater than {@code lastRowId} for the app id held
     * in {@code source}, advancing {@code lastRowId} to the largest row id seen.
     *
     * @return the loaded events in row id order, or an empty list if there are none
     */
    public List loadRawEvents() {
        EventStore eventStore = (EventStore) this.secondary;
        String appId = (String) this.source;

        // Data-loss messages go to the logger of the store's service.
        SeekController dbWrapper = (SeekController) eventStore.service;
        ArrayList resultList = new ArrayList();
        List result = resultList;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = eventStore.getDatabase();
            // Ordering by rowid with a limit of 1000 makes the batches resumable; e.g. after a
            // batch ending at row 1500, the next call binds "1500" and reads from row 1501 on.
            cursor =
                    db.query(
                            "raw_events",
                            new String[] {"rowid", "name", "timestamp", "metadata_fingerprint", "data", "realtime"},
                            "app_id = ? and rowid > ?",
                            new String[] {appId, String.valueOf(lastRowId)},
                            /* groupBy= */ null,
                            /* having= */ null,
                            "rowid",
                            "1000");
            if (cursor.moveToFirst()) {
                do {
                    // Column indexes follow the projection: 0 rowid, 1 name, 2 timestamp, 3
                    // fingerprint, 4 data, 5 realtime.
                    long rowId = cursor.getLong(0);

                    long metadataFingerprint = cursor.getLong(3);
                    // Only a stored 1 counts as realtime; 0 or any other value gives false.
                    boolean isRealtime = cursor.getLong(5) == 1;
                    byte[] blob = cursor.getBlob(4);

                    // lastRowId advances before the blob is parsed, so a row whose data fails to
                    // merge is skipped on the next call rather than read again.
                    if (rowId > lastRowId) {
                        lastRowId = rowId;
                    }

                    GeneratedMessageBuilder builder;
                    try {
                        // A blob that fails to merge is logged as data loss and left out of the
                        // result; continue inside the do-while still evaluates moveToNext, so the
                        // loop goes on.
                        builder = (EventBuilder) MessageCodec.mergeFrom(Message2.newBuilder(), blob);
                    } catch (IOException e) {
                        LogTarget logger = dbWrapper.logger;
                        SeekController.checkInitialized(logger);
                        logger.error.log(LogTarget.formatId(appId), "Data loss. Failed to merge raw event. appId",
                                        e);
                        continue;
                    }

                    String eventName = cursor.getString(1);
                    builder.copyOnWrite();
                    // A null name is stored as an empty string; copyOnWrite is called before each
                    // setter because the setters write into builder.instance directly.
                    Message2.setName(eventName == null ? "" : eventName, (Message2) builder.instance);
                    long timestampInMicros = cursor.getLong(2);
                    builder.copyOnWrite();
                    Message2.setTimestamp(
                            timestampInMicros,
                            (Message2) builder.instance);

                    resultList.add(
                            new RawEvent(
                                    rowId,
                                    metadataFingerprint,
                                    isRealtime,
                                    (Message2) builder.build()));

                } while (cursor.moveToNext());
            } else {
                // An empty cursor returns the shared immutable empty list, not the new ArrayList,
                // so callers must not add to the result.
                result = Collections.emptyList();
            }
        } catch (SQLiteException e) {
            // On a query error the events gathered so far stay in the returned list, and the
            // failure is only logged.
            LogTarget logger2 = dbWrapper.logger;
            SeekController.checkInitialized(logger2);
            logger2.error.log(LogTarget.formatId(appId),
                            "Data loss. Error querying raw events batch. appId", e);
        } finally {
            // The null check covers a query that threw before the cursor was assigned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public void populateExifData(
            ExifDataBuilder listener) {
        // Exif data is filled in by AlertShower, with this object as the source.
        AlertShower.populateExifData(this, listener);
    }
}
