/*
 * Collects background rendering metrics per session, but only when the BackgroundPerf tag is
 * loggable at INFO level; otherwise the guarded entry points return at once. Counters and
 * histograms are arrays indexed by the ordinals of JobStatus, StageTiming, RenderFailureReason and
 * FallbackReason. startSession and setConfig clear everything and bump a generation number.
 * recordInput hands that generation out, and recordStage and recordCompletion drop data tagged
 * with an older one. The guarded methods change state only under one lock, and the text report is
 * passed to the reporter after that lock is released.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import kotlin.collections.CollectionsKt;

public final class BackgroundPerfTracker {
    /**
     * Fixed at construction. When false, the guarded methods return immediately and the clock is
     * never read.
     */
    public final boolean enabled;
    public final ElapsedNanosClock clock;
    public final BodyExtractor reporter;
    public final Object lock;
    /**
     * Frame counts per JobStatus, indexed by ordinal.
     */
    public final long[] frameCounts;
    /**
     * Nanosecond time of the previous frame per JobStatus. Long.MIN_VALUE means no frame has been
     * seen yet.
     */
    public final long[] lastFrameTimes;
    /**
     * Histograms of the time between consecutive frames, one per JobStatus.
     */
    public final LatencyHistogram[] frameGaps;
    public final LatencyHistogram[] stageTimes;
    public final long[] dropCounts;
    public final long[] eventCounts;
    public long sessionId;
    public long configId;
    /**
     * Incremented by every reset. Tokens from earlier generations no longer match, so their
     * samples are discarded.
     */
    public long generation;
    /**
     * Clock time of the last reset, used for elapsed_ms in the report.
     */
    public long startTime;
    public long lastReportTime;

    public BackgroundPerfTracker() {
        ElapsedNanosClock clock = ElapsedNanosClock.INSTANCE;
        BodyExtractor bodyExtractor = new BodyExtractor(11);
        this.enabled = Log.isLoggable("BackgroundPerf", 4);
        this.clock = clock;
        this.reporter = bodyExtractor;
        this.lock = new Object();
        this.frameCounts = new long[JobStatus.getEntries().size()];
        int size = JobStatus.getEntries().size();
        long[] times = new long[size];
        for (int index = 0; index < size; index++) {
            // Sentinel so the first recorded frame only seeds the time instead of producing a gap.
            times[index] = Long.MIN_VALUE;
        }
        this.lastFrameTimes = times;
        int gapCount = JobStatus.getEntries().size();
        LatencyHistogram[] gaps = new LatencyHistogram[gapCount];
        for (int index = 0; index < gapCount; index++) {
            gaps[index] = new LatencyHistogram(1);
        }
        this.frameGaps = gaps;
        int stageCount = StageTiming.getEntries().size();
        LatencyHistogram[] stages = new LatencyHistogram[stageCount];
        for (int index = 0; index < stageCount; index++) {
            stages[index] = new LatencyHistogram(1);
        }
        this.stageTimes = stages;
        this.dropCounts = new long[RenderFailureReason.getEntries().size()];
        this.eventCounts = new long[FallbackReason.getEntries().size()];
        // When disabled, the clock is not consulted and both times stay 0.
        long now = this.enabled ? ((Number) this.clock.invoke()).longValue() : 0L;
        this.startTime = now;
        this.lastReportTime = now;
    }

    // Builds a report at most once every 10 seconds; returns null otherwise
    public final String buildReport(long now) {
        long last = this.lastReportTime;
        // Nothing is reported if the clock reads earlier than the last report. 10000000000 ns is
        // 10 s: with the last report at 5 s, a call at 14.9 s returns null and a call at 15 s
        // reports.
        if (now < last || now - last < 10000000000L) {
            return null;
        }
        // The mark moves to the actual call time, so the next report is due 10 s after this one.
        this.lastReportTime = now;
        StringBuilder sb = new StringBuilder(2048);
        sb.append("background_perf session=");
        sb.append(this.sessionId);
        sb.append(" config=");
        sb.append(this.configId);
        sb.append(" elapsed_ms=");
        // Nanoseconds to whole milliseconds, truncated.
        sb.append((now - this.startTime) / 1000000);
        sb.append(" histogram=count/p50_us/p95_us/p99_us/max_us frames=");
        int gapIndex = 0;
        int frameIndex = 0;
        for (Object element : JobStatus.getEntries()) {
            int next = frameIndex + 1;
            // The index goes negative only after int overflow, which throws. Otherwise each loop
            // writes comma-separated name:value pairs.
            if (frameIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (frameIndex > 0) {
                sb.append(',');
            }
            sb.append(((JobStatus) element).getMetricName());
            sb.append(':');
            sb.append(this.frameCounts[frameIndex]);
            frameIndex = next;
        }
        sb.append(" drops=");
        int dropIndex = 0;
        for (Object element : RenderFailureReason.getEntries()) {
            int next = dropIndex + 1;
            if (dropIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (dropIndex > 0) {
                sb.append(',');
            }
            sb.append(((RenderFailureReason) element).getMetricName());
            sb.append(':');
            sb.append(this.dropCounts[dropIndex]);
            dropIndex = next;
        }
        sb.append(" events=");
        int eventIndex = 0;
        for (Object element : FallbackReason.getEntries()) {
            int next = eventIndex + 1;
            if (eventIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (eventIndex > 0) {
                sb.append(',');
            }
            sb.append(((FallbackReason) element).getMetricName());
            sb.append(':');
            sb.append(this.eventCounts[eventIndex]);
            eventIndex = next;
        }
        sb.append(" stages=");
        int stageIndex = 0;
        for (Object element : StageTiming.getEntries()) {
            int next = stageIndex + 1;
            if (stageIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (stageIndex > 0) {
                sb.append(',');
            }
            sb.append(((StageTiming) element).getMetricName());
            sb.append(':');
            // appendTo writes this stage's histogram summary into the same builder.
            this.stageTimes[stageIndex].appendTo(sb);
            stageIndex = next;
        }
        sb.append(" gaps=");
        // gapIndex was declared earlier and is still 0, so this loop also starts at the first
        // JobStatus.
        for (Object element : JobStatus.getEntries()) {
            int next = gapIndex + 1;
            if (gapIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            if (gapIndex > 0) {
                sb.append(',');
            }
            sb.append(((JobStatus) element).getMetricName());
            sb.append(':');
            this.frameGaps[gapIndex].appendTo(sb);
            gapIndex = next;
        }
        return sb.toString();
    }

    /**
     * Callers in this class hold the lock. A frame at or before the previous time is still counted
     * but records no gap and keeps the old time. For example, frames at 100 and 130 ns record a
     * gap of 30.
     */
    public final void recordFrame(JobStatus jobStatus, long frameTime) {
        int ordinal = jobStatus.ordinal();
        long[] counts = this.frameCounts;
        counts[ordinal] = counts[ordinal] + 1;
        long[] times = this.lastFrameTimes;
        long lastFrameTimeNanos = times[ordinal];
        if (lastFrameTimeNanos == Long.MIN_VALUE) {
            times[ordinal] = frameTime;
        } else if (frameTime > lastFrameTimeNanos) {
            this.frameGaps[ordinal].record(frameTime - lastFrameTimeNanos);
            times[ordinal] = frameTime;
        }
    }

    /**
     * Returns Long.MIN_VALUE when disabled. Otherwise it returns the generation current at this
     * input, which callers pass back to recordStage and recordCompletion.
     */
    public final long recordInput(long renderNanos) {
        if (!this.enabled) return Long.MIN_VALUE;
        String report;
        long currentGeneration;
        synchronized (this.lock) {
            recordFrame(JobStatus.INPUT, renderNanos);
            report = buildReport(((Number) this.clock.invoke()).longValue());
            currentGeneration = this.generation;
        }
        // The lock is not held while reporting. Any Throwable from the reporter is discarded, so
        // it never reaches the caller.
        if (report != null) {
            try {
                this.reporter.invoke(report);
            } catch (Throwable ignored) {
            }
        }
        return currentGeneration;
    }

    public final void recordStage(StageTiming stageTiming, long duration, long expectedGeneration) {
        // getClass() throws for a null stageTiming even before the enabled check.
        stageTiming.getClass();
        if (!this.enabled) return;
        synchronized (this.lock) {
            // Samples from work begun before the latest reset are ignored.
            if (expectedGeneration != this.generation) return;
            this.stageTimes[stageTiming.ordinal()].record(duration);
        }
    }

    /**
     * jobStatus and failureReason are optional. Every accepted call also counts a COMPLETED frame
     * at the same time.
     */
    public final void recordCompletion(JobStatus jobStatus, long frameTime, RenderFailureReason failureReason, long expectedGeneration) {
        if (!this.enabled) return;
        synchronized (this.lock) {
            if (expectedGeneration != this.generation) return;
            if (jobStatus != null) {
                recordFrame(jobStatus, frameTime);
            }
            if (failureReason != null) {
                this.dropCounts[failureReason.ordinal()]++;
            }
            recordFrame(JobStatus.COMPLETED, frameTime);
        }
    }

    public final void setConfig(long configId) {
        if (!this.enabled) return;
        synchronized (this.lock) {
            this.configId = configId;
            reset(((Number) this.clock.invoke()).longValue());
        }
    }

    /**
     * Callers in this class hold the lock. Histograms are cleared field by field rather than
     * replaced, so the arrays keep the same objects.
     */
    public final void reset(long now) {
        this.generation++;
        Arrays.fill(this.frameCounts, 0L);
        Arrays.fill(this.lastFrameTimes, Long.MIN_VALUE);
        for (LatencyHistogram histogram : this.frameGaps) {
            Arrays.fill(histogram.buckets, 0L);
            histogram.count = 0L;
            histogram.max = 0L;
        }
        for (LatencyHistogram histogram : this.stageTimes) {
            Arrays.fill(histogram.buckets, 0L);
            histogram.count = 0L;
            histogram.max = 0L;
        }
        Arrays.fill(this.dropCounts, 0L);
        Arrays.fill(this.eventCounts, 0L);
        this.startTime = now;
        this.lastReportTime = now;
    }

    /**
     * Performs the same reset as setConfig and also stores the new session id.
     */
    public final void startSession(long sessionId, long configId) {
        if (!this.enabled) return;
        synchronized (this.lock) {
            this.sessionId = sessionId;
            this.configId = configId;
            reset(((Number) this.clock.invoke()).longValue());
        }
    }
}
