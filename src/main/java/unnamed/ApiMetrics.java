/*
 * Static bookkeeping for in-flight HTTP requests, keyed by a string built from the request's
 * headers. requestIds is a concurrent map, while startTimes is a plain HashMap that is only
 * touched under its own lock. On failure, reportFailure drops both entries for the key, computes
 * how long the request ran, and sends one "httpResponse" log through LogUploader.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The OkHttp gateway's bookkeeping: a number for each request, the number and start time kept
 * under the request's key while it runs, and the "httpResponse" report of a request that failed.
 */
public final class ApiMetrics {

    /**
     * A process-wide counter whose increments are atomic, so concurrent requests never get the
     * same value.
     */
    public static final AtomicLong requestCounter = new AtomicLong();

    public static final ConcurrentHashMap<String, Long> requestIds = new ConcurrentHashMap<>();

    /**
     * HashMap is not thread-safe, so every access must synchronize on this map, as reportFailure
     * does.
     */
    public static final HashMap<String, Long> startTimes = new HashMap<>();

    private ApiMetrics() {
    }

    /**
     * A request is known by its headers (name, value pairs).
     */
    public static String requestKey(String... headers) {
        // Arrays.toString joins the headers, so the headers a and b give "[a, b]" and a null array
        // gives "null". Two requests with identical headers share a key.
        return Arrays.toString(headers);
    }

    /**
     * Reports a failed request (status -1 when no response came) with the same fields as a
     * successful one, and forgets its number and start time.
     */
    public static void reportFailure(String host, String path, String method, int requestIndex, int status, String reason, String... headers) {
        String key = requestKey(headers);
        requestIds.remove(key);
        Long start;
        synchronized (startTimes) {
            start = startTimes.remove(key);
        }
        // With no recorded start the duration is 0. Otherwise it is elapsedRealtime minus the
        // start, a monotonic millisecond count that clock changes don't affect.
        long duration = start == null ? 0L : SystemClock.elapsedRealtime() - start;
        // retry collapses the index to 0 or 1, while retryReason keeps the raw index. An index of
        // 2 reports retry 1 and retryReason 2.
        LogUploader.sendLog(12, "httpResponse", MapsKt.mapOf(
                new Pair("host", host),
                new Pair("path", path),
                new Pair("method", method),
                new Pair("requestId", key),
                new Pair("retry", requestIndex != 0 ? 1 : 0),
                new Pair("httpClient", "OKHTTPAPIGateway"),
                new Pair("httpStatusCode", status),
                new Pair("reason", reason),
                new Pair("duration", duration),
                new Pair("retryReason", requestIndex)));
    }
}
