/*
 * Follows each HTTP call through its EventListener callbacks and reports one download result
 * through DebugLogger. Instance fields gather start time, status, byte count, requested and
 * response byte ranges and total length: c starts timing, e parses the Range header, h reads
 * status, redirect and length headers, and f stores the byte count. The end callback a, or the
 * failure callbacks b and i, then report at most once, guarded by resultTracked. Static maps
 * shared by all instances hold redirect roots, known totals per file key and one RangeTracker per
 * key, so ranged pieces of one file fetched by separate calls merge into one result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;
import kotlin.text.StringsKt;

public final class DownloadMonitorListener extends EventListener {
    /**
     * Main-thread handler, used only to post the 3-second recheck for a ranged download.
     */
    public static final Handler mainHandler;
    /**
     * Maps a redirect target URL to the first URL of its chain, as written in h; shared by all
     * calls.
     */
    public static final ConcurrentHashMap<String, String> redirects;
    /**
     * Positive totals learned per file key, from a Content-Range total or from a 200 response's
     * Content-Length.
     */
    public static final ConcurrentHashMap<String, Long> contentLengths;
    /**
     * One RangeTracker per file key, shared by calls that fetch ranges of the same file; callers
     * lock the tracker while merging, and the entry is removed once it reports success or
     * cancellation.
     */
    public static final ConcurrentHashMap<String, RangeTracker> records;
    /**
     * url is set only when the call starts; requestUrl follows the latest request and response,
     * and buildRecord prefers it unless it is empty.
     */
    public String url;
    public String requestUrl;
    public String host;
    public long startTimeMillis;
    /**
     * Stays 0 until h sees a response, so 0 means no status was received.
     */
    public int statusCode;
    /**
     * Byte count as last passed to f, replaced rather than summed.
     */
    public long bytesRead;
    /**
     * Range parsed from the request's Range header in e; its end is null for an open range such as
     * "bytes=500-".
     */
    public ByteRange requestedRange;
    /**
     * Range the response covers: from Content-Range in h, or derived in f for a 206 without that
     * header.
     */
    public ByteRange responseRange;
    public String fileKey;
    public long totalLength;
    public String errorMessage;
    /**
     * Content-Length read in h, or -1 when the header is missing or not a number.
     */
    public long contentLength;
    /**
     * Set before a result is reported or scheduled, so the other end and failure callbacks do not
     * report the same call again.
     */
    public boolean resultTracked;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        redirects = new ConcurrentHashMap<String, String>();
        contentLengths = new ConcurrentHashMap<String, Long>();
        records = new ConcurrentHashMap<String, RangeTracker>();
    }

    /**
     * Never reports once a result was tracked, or when contentLength or bytesRead is exactly 1;
     * otherwise reports on any error, any received status or any received bytes. For example, a
     * call that fails before a response (status 0, no bytes) is recorded when aIsError is true,
     * while a clean end with neither is skipped.
     */
    public final boolean shouldRecord(boolean aIsError) {
        if (this.resultTracked || this.contentLength == 1L || this.bytesRead == 1L) {
            return false;
        }
        return aIsError || this.statusCode != 0 || this.bytesRead > 0L;
    }

    /**
     * Snapshots the call at aEndTimeMillis; the key comes from requestUrl, or from url when
     * requestUrl is empty, and the total comes from DebugLogger.resolveTotalLength with that key.
     */
    public final DownloadSnapshot buildRecord(long aEndTimeMillis) {
        final String currentUrl = this.requestUrl;
        final String key = DebugLogger.fileKeyOf(currentUrl.length() == 0 ? this.url : currentUrl);
        Long boxedStartTime = this.startTimeMillis;
        // An unset start time (0 or less) is replaced by the end time, giving a zero duration
        // instead of one measured from the epoch.
        Long startTimeOrNull = boxedStartTime <= 0L ? null : boxedStartTime;
        final long startTime = startTimeOrNull != null ? startTimeOrNull.longValue() : aEndTimeMillis;
        final long bytes = this.bytesRead;
        ByteRange range = this.responseRange;
        if (range == null) {
            // Without a Content-Range, a partial response falls back to the requested range
            range = this.statusCode == 206 ? this.requestedRange : null;
        }
        final long total = DebugLogger.resolveTotalLength(this.totalLength, key);
        return new DownloadSnapshot(key, startTime, aEndTimeMillis, bytes, range, total, this.host);
    }

    /**
     * End-of-call callback: logs duration and speed, then reports success or failure for the call
     * once.
     */
    @Override
    public final void a(RealCall call) {
        // Ignored calls are skipped in every callback, so their fields stay at their defaults.
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        final long now = System.currentTimeMillis();
        final long durationMs = now - this.startTimeMillis;
        // Duration is clamped to 1 ms so the speed never divides by zero; e.g. 2048 bytes in 500
        // ms gives 2048 / 1024 / 0.5 = 4.00 KB/s.
        final double seconds = durationMs > 0L ? durationMs / 1000.0 : 0.001;
        final double speed = this.bytesRead / 1024.0 / seconds;
        final Request request = call.b;
        AppLog.println(3, "JTImageDownloadMonitorListener", this.hashCode() + " callEnd(" + request.a + "), statusCode=" + this.statusCode + ", durationMs=" + durationMs + ", byteCount=" + this.bytesRead + ", speed=" + String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(speed)}, 1)) + " KB/s, downloadResultTracked:" + this.resultTracked + ", contentLength:" + this.contentLength);
        if (!this.shouldRecord(false)) {
            return;
        }
        // Marked before reporting, so a later failure callback for this call finds it already
        // tracked.
        this.resultTracked = true;
        final int code = this.statusCode;
        // Only 2xx statuses count as success; any other status, including 0, falls through to
        // recordFailure with the message "HTTP <status>".
        if ((200 <= code) && (code < 300)) {
            final DownloadSnapshot snapshot = this.buildRecord(now);
            // Nothing is reported when the snapshot has no file key or no bytes, and resultTracked
            // stays set.
            if ((snapshot.fileKey.length() == 0) || (snapshot.byteCount <= 0L)) {
                AppLog.print("JTImageDownloadMonitorListener", this.hashCode() + " recordSuccess skipped, fileKey:" + snapshot.fileKey + ", byteCount:" + snapshot.byteCount);
                return;
            }
            // Without a byte range the call is the whole download and is reported directly.
            if (snapshot.range == null) {
                final long elapsed = Math.max(snapshot.endTime - snapshot.startTime, 0L);
                // Fewer bytes than a known total counts as incomplete: with total 1000 and 600
                // bytes the message is "Incomplete response body" and the code is the status, e.g.
                // 200; an empty message reports code 0.
                final boolean incomplete = snapshot.totalLength > 0L && snapshot.byteCount < snapshot.totalLength;
                // When call.o is set, "canceled" wins even if the body is complete.
                final String message = call.o ? "canceled" : incomplete ? "Incomplete response body" : "";
                final int resultCode = message.length() == 0 ? 0 : (code != 0 ? code : -1);
                DebugLogger.trackResult(this, resultCode, message, 0L, DebugLogger.speedOf(snapshot.byteCount, elapsed), elapsed, snapshot.fileKey, snapshot.host, snapshot.details);
                return;
            }
            final long total = DebugLogger.resolveTotalLength(snapshot.totalLength, snapshot.fileKey);
            // Get-or-create with putIfAbsent: when two calls race to create a tracker for one key,
            // the loser adopts the tracker already stored, so both merge into it.
            RangeTracker tracker = DownloadMonitorListener.records.get(snapshot.fileKey);
            if (tracker == null) {
                tracker = new RangeTracker(snapshot.startTime);
                final RangeTracker existing = DownloadMonitorListener.records.putIfAbsent(snapshot.fileKey, tracker);
                if (existing != null) {
                    tracker = existing;
                }
            }
            final boolean canceled = call.o;
            final TrackResult result;
            // The outcome is decided under the tracker's lock and its finished flag, so only one
            // call reports a tracker's summary; the reporting itself happens after the lock is
            // released.
            synchronized (tracker) {
                tracker.merge(snapshot, total);
                if (!tracker.finished && tracker.isComplete()) {
                    tracker.finished = true;
                    result = new TrackResult(ScheduleOutcome.SUCCESS, tracker.buildSummary(0, snapshot.fileKey, ""));
                } else {
                    final boolean finished = tracker.finished;
                    // The first call that reaches this sets active, so at most one delayed recheck
                    // is scheduled per tracker; later calls fall through to the cases below.
                    if (!finished && tracker.limit <= 0L && !tracker.active) {
                        // Total size is still unknown: re-check later instead of reporting now
                        tracker.active = true;
                        result = new TrackResult(ScheduleOutcome.SCHEDULE_UNKNOWN_TOTAL_FAILURE, null);
                    } else if (!finished && canceled) {
                        tracker.finished = true;
                        result = new TrackResult(ScheduleOutcome.CANCELED, tracker.buildSummary(code != 0 ? code : -1, snapshot.fileKey, "canceled"));
                    } else {
                        // Otherwise nothing is reported yet, e.g. while other ranges of the file
                        // are still missing or the tracker has already finished.
                        result = new TrackResult(ScheduleOutcome.NONE, null);
                    }
                }
            }
            switch (result.outcome) {
                case SUCCESS: {
                    // The two-argument remove drops the entry only if it still maps to this
                    // tracker, leaving any newer tracker for the key in place.
                    records.remove(snapshot.fileKey, tracker);
                    final DownloadResult summary = result.result;
                    if (summary != null) {
                        DebugLogger.trackResult(this, summary.code, summary.message, summary.startOffset, summary.speed, summary.durationMs, summary.fileKey, summary.host, summary.details);
                    }
                    break;
                }
                case SCHEDULE_UNKNOWN_TOTAL_FAILURE:
                    // Posts a DelayedTrackTask to the main thread after 3000 ms, with this
                    // listener, the tracker, key, call and status.
                    mainHandler.postDelayed(new DelayedTrackTask(this, tracker, snapshot.fileKey, call, code, 0), 3000L);
                    break;
                case CANCELED: {
                    records.remove(snapshot.fileKey, tracker);
                    final DownloadResult summary = result.result;
                    if (summary != null) {
                        DebugLogger.trackResult(this, summary.code, summary.message, summary.startOffset, summary.speed, summary.durationMs, summary.fileKey, summary.host, summary.details);
                    }
                    break;
                }
                default:
                    AppLog.print("JTImageDownloadMonitorListener", this.hashCode() + " recordSuccess not track");
            }
            return;
        }
        DebugLogger.recordFailure(this, this.buildRecord(now), this.statusCode, "HTTP " + this.statusCode);
    }

    /**
     * Failure callback: builds an error message, then records a failure once if shouldRecord(true)
     * allows it.
     */
    @Override
    public final void b(RealCall call, IOException ioException) {
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        final long now = System.currentTimeMillis();
        String error = "canceled";
        // The message is "canceled" when call.o is set, else the errorMessage stored by g, else
        // ClassName:message of this exception; e.g. an IOException with message "reset" gives
        // "IOException:reset", and a null message leaves nothing after the colon.
        String current = call.o ? error : this.errorMessage;
        if (current != null && current.length() != 0) {
            error = current;
        } else {
            final String message = ioException.getMessage();
            error = ioException.getClass().getSimpleName() + ':' + (message == null ? "" : message);
        }
        AppLog.println(3, "JTImageDownloadMonitorListener", this.hashCode() + " callFailed(" + call.b.a + "), statusCode=" + this.statusCode + ", isCanceled=" + call.o + ", error=" + error + ", downloadResultTracked:" + this.resultTracked + ", contentLength:" + this.contentLength + ", byteCount:" + this.bytesRead);
        if (!this.shouldRecord(true)) {
            return;
        }
        this.resultTracked = true;
        // A missing status (0) is reported as -1.
        DebugLogger.recordFailure(this, this.buildRecord(now), this.statusCode == 0 ? -1 : this.statusCode, error);
    }

    /**
     * Call start: sets url, requestUrl, host and fileKey from the call's request and starts the
     * clock used by buildRecord and a.
     */
    @Override
    public final void c(RealCall call) {
        final Request request = call.b;
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        final String urlString = request.a.i;
        this.url = urlString;
        this.requestUrl = urlString;
        this.host = request.a.d;
        this.fileKey = DebugLogger.fileKeyOf(urlString);
        this.startTimeMillis = System.currentTimeMillis();
        AppLog.println(3, "JTImageDownloadMonitorListener", this.hashCode() + " callStart(" + request.a + "), method=" + request.b);
    }

    @Override
    public final void d(Call call, HttpUrl httpUrl) {
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        this.host = httpUrl.d;
    }

    @Override
    public final void e(Call call, Request request) {
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        this.requestUrl = request.a.i;
        this.host = request.a.d;
        // Parses "bytes=<start>-<end>": "bytes=100-199" gives 100 to 199, "bytes=500-" or
        // "bytes=500" gives start 500 with no end, and a suffix form such as "bytes=-500" or a
        // start that is not a number gives no range.
        final String rangeHeader = request.c.a("Range");
        ByteRange byteRange = null;
        if (rangeHeader != null) {
            final String trimmed = StringsKt.trim(rangeHeader).toString();
            if (LongParser.startsWith(trimmed, "bytes=", true)) {
                final String substringAfter = StringsKt.substringAfter(trimmed, "bytes=", trimmed);
                final Long boxedHead = LongParser.toLongOrNull(StringsKt.substringBefore(substringAfter, "-", substringAfter));
                if (boxedHead != null) {
                    final long head = boxedHead;
                    final String tailStr = StringsKt.substringAfter(substringAfter, "-", "");
                    final Long boxedTail = tailStr.length() <= 0 ? null : LongParser.toLongOrNull(tailStr);
                    byteRange = new ByteRange(head, boxedTail);
                }
            }
        }
        // Assigned even when nothing was parsed, so a range from an earlier request of this call
        // is cleared.
        this.requestedRange = byteRange;
        this.fileKey = DebugLogger.fileKeyOf(this.requestUrl);
    }

    @Override
    public final void f(Call call, long byteCount) {
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        this.bytesRead = byteCount;
        final ByteRange requested = this.requestedRange;
        // For a 206 with no Content-Range, the response range is the requested one with an open
        // end derived from the byte count, e.g. start 100 with 50 bytes gives 100 to 149; with 0
        // bytes and no end the range stays null.
        if ((this.responseRange == null) && (this.statusCode == 206) && (requested != null)) {
            final long start = requested.start;
            final Number boxedEnd = requested.end;
            final Long computedEnd = byteCount <= 0L ? null : Long.valueOf(((byteCount + start) - 1L));
            final Number boxedFinalEnd = boxedEnd != null ? boxedEnd : computedEnd;
            ByteRange byteRange = null;
            if (boxedFinalEnd != null) {
                final long finalEnd = boxedFinalEnd.longValue();
                byteRange = new ByteRange(start, finalEnd);
            }
            this.responseRange = byteRange;
        }
    }

    @Override
    public final void g(Call call, IOException ioException) {
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        final String message = ioException.getMessage();
        // Kept for b, which prefers it over the exception it receives; when call.h() is true the
        // stored message is "canceled".
        String error = call.h() ? "canceled" : ioException.getClass().getSimpleName() + ':' + (message == null ? "" : message);
        this.errorMessage = error;
        AppLog.println(3, "JTImageDownloadMonitorListener", this.hashCode() + " responseFailed(" + call.d().a + "), statusCode=" + this.statusCode + ", isCanceled=" + call.h() + ", error=" + ioException.getClass().getSimpleName() + ':' + String.valueOf(ioException.getMessage()));
    }

    @Override
    public final void h(Call call, Response response) {
        final Request request = response.a;
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        // Status, URL and host are refreshed for every response, so after a redirect they describe
        // the latest hop.
        this.statusCode = response.d;
        this.requestUrl = request.a.i;
        this.host = request.a.d;
        final String locationValue = Response.b("Location", response);
        if (locationValue != null && locationValue.length() > 0) {
            HttpUrl.Builder builder;
            try {
                builder = new HttpUrl.Builder();
                // Resolves Location against the request URL; an IllegalArgumentException here only
                // skips the redirect bookkeeping.
                builder.d(request.a, locationValue);
            } catch (IllegalArgumentException e) {
                builder = null;
            }
            final HttpUrl resolved = builder == null ? null : builder.b();
            if (resolved != null) {
                final String location = resolved.i;
                final String from = request.a.i;
                // Follow known redirects back to the first URL of the chain, stopping on a cycle
                final Set<String> visited = new LinkedHashSet<>();
                String root = from;
                String current = from;
                // The visited set stops the walk on a cycle, leaving root at the starting URL.
                // E.g. with B -> A stored and B now redirecting to C, the walk goes B then A,
                // finds no entry for A, and stores C -> A.
                while (visited.add(current)) {
                    final String next = DownloadMonitorListener.redirects.get(current);
                    if (next == null) {
                        root = current;
                        break;
                    }
                    current = next;
                }
                // A mapping from a URL to itself is never stored.
                if (!root.equals(location)) {
                    DownloadMonitorListener.redirects.put(location, root);
                }
            }
        }
        this.fileKey = DebugLogger.fileKeyOf(this.requestUrl);
        final String cLenStr = Response.b("Content-Length", response);
        Long boxedLongCl = null;
        if (cLenStr != null) {
            boxedLongCl = LongParser.toLongOrNull(cLenStr);
        }
        this.contentLength = boxedLongCl != null ? boxedLongCl.longValue() : -1L;
        ContentRange contentRange = null;
        final String contentRangeValue = Response.b("Content-Range", response);
        if (contentRangeValue != null) {
            final String trimmed = StringsKt.trim(contentRangeValue).toString();
            if (LongParser.startsWith(trimmed, "bytes ", true)) {
                final String spec = StringsKt.substringAfter(trimmed, "bytes ", trimmed);
                final String rangeStr = StringsKt.substringBefore(spec, "/", spec);
                final Long boxedTotal = LongParser.toLongOrNull(StringsKt.substringAfter(spec, "/", ""));
                if (boxedTotal != null) {
                    final long total = boxedTotal.longValue();
                    final Long boxedRangeStart = LongParser.toLongOrNull(StringsKt.substringBefore(rangeStr, "-", rangeStr));
                    if (boxedRangeStart != null) {
                        final long rangeStartVal = boxedRangeStart.longValue();
                        final Long boxedRangeEnd = LongParser.toLongOrNull(StringsKt.substringAfter(rangeStr, "-", ""));
                        if (boxedRangeEnd != null) {
                            contentRange = new ContentRange(new ByteRange(rangeStartVal, boxedRangeEnd), total);
                        }
                    }
                }
            }
        }
        if (contentRange != null) {
            this.responseRange = contentRange.range;
            this.totalLength = contentRange.total;
            // The total is shared through contentLengths only when both the key and a positive
            // total are present.
            if (this.fileKey.length() > 0 && this.totalLength > 0L) {
                contentLengths.put(this.fileKey, contentRange.total);
            }
        }
        // A full 200 response with a positive Content-Length uses it as the total; a missing or
        // zero length keeps the earlier total.
        if ((this.responseRange == null) && (this.statusCode == 200)) {
            if (this.contentLength > 0L) {
                this.totalLength = this.contentLength;
                if ((this.fileKey.length() > 0) && (this.contentLength > 0L)) {
                    contentLengths.put(this.fileKey, this.contentLength);
                }
            }
        }
        // Resolved once more through DebugLogger with the file key, after contentLengths may have
        // been updated above.
        this.totalLength = DebugLogger.resolveTotalLength(this.totalLength, this.fileKey);
        System.currentTimeMillis();
    }

    /**
     * Records a failure using the status code and message of the response passed in rather than
     * the stored statusCode, after updating host from that response.
     */
    @Override
    public final void i(Call call, Response response) {
        final String statusMessage = response.c;
        final int statusCode = response.d;
        if (DebugLogger.isIgnored(call)) {
            return;
        }
        this.host = response.a.a.d;
        AppLog.println(3, "JTImageDownloadMonitorListener", this.hashCode() + " satisfactionFailure(" + call.d().a + "), statusCode=" + statusCode + ", message=" + statusMessage + ", cacheResponse=" + (response.i != null) + ", networkResponse=" + (response.h != null) + ", headers:" + response.f + ", downloadResultTracked:" + this.resultTracked + ", contentLength:" + this.contentLength + ", byteCount:" + this.bytesRead + ", statusCode:" + this.statusCode);
        if (!this.shouldRecord(true)) {
            return;
        }
        this.resultTracked = true;
        DebugLogger.recordFailure(this, this.buildRecord(System.currentTimeMillis()), statusCode, statusMessage);
    }
}
