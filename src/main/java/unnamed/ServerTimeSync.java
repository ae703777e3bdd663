/*
 * Estimates the server's current time from one timed request plus the device's monotonic clock.
 * syncServerTime fetches a timestamp, works out the gap between the local and server clocks, and
 * records both the corrected time and SystemClock.elapsedRealtime() at that moment in the two
 * shared fields. getServerTimeMillis then adds the time elapsed since that point. Until a sync
 * succeeds, the device clock is used instead.
 */
package unnamed;

import android.os.SystemClock;

import com.amazonaws.SDKGlobalConfiguration;
import com.zenrimex.cyvabex.http.model.TimestampResponse;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.Pair;

/**
 * 时间同步工具，根据服务器返回的时间差和开机时长推算当前服务器时间
 */
public abstract class ServerTimeSync {
    public static final Object LOCK = new Object();

    public static long elapsedAtSync = -1L; // initialized by syncServerTime
    public static long serverTimeAtSync = -1L; // initialized by syncServerTime

    public static final long getServerTimeMillis() {
        long serverTime = serverTimeAtSync;
        // The -1 starting value means no sync has happened yet.
        if (serverTime <= 0) {
            return System.currentTimeMillis();
        }
        // Example: server time 1,000,000 recorded at elapsed 500, now elapsed 2,500, gives
        // 1,002,000; elapsedRealtime is not moved by user clock changes.
        return serverTime + (SystemClock.elapsedRealtime() - elapsedAtSync);
    }

    public static Pair syncServerTime() throws IOException {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        retrofit2.Response<TimestampResponse> result = TimeApi.service.getTimestamp(System.currentTimeMillis()).execute();
        Response rawResponse = result.raw();
        String message = rawResponse.message();
        int code = rawResponse.code();
        if (rawResponse.isSuccessful()) {
            if (result.body() != null) {
                TimestampResponse body = result.body();
                // The round trip is timed, because a slow reply would make the reported times
                // stale.
                long period = SystemClock.elapsedRealtime() - elapsedRealtime;
                if (period <= 60_000L) {
                    // Example: local 10,000 and server 3,000 give an offset of 7,000, which is
                    // subtracted from the device clock below.
                    long timeOffset = body.getData().getLocalTime() - body.getData().getServerTime();
                    // Gaps under five seconds are treated as no gap at all.
                    if (Math.abs(timeOffset) < 5_000L) {
                        timeOffset = 0L;
                    }
                    // The AWS SDK takes the offset in whole seconds; integer division drops the
                    // fraction, so 7,500 becomes 7.
                    SDKGlobalConfiguration.setGlobalTimeOffset((int) (timeOffset / 1_000L));

                    elapsedAtSync = SystemClock.elapsedRealtime();
                    long serverTime = serverTimeAtSync = System.currentTimeMillis() - timeOffset;
                    return new Pair(Long.valueOf(serverTime), body);

                }
                throw new ApiException("getTimestamp response expired, duration:" + period + "ms");
            }
            throw new ApiException("no body, code:" + code + ", message:" + message);
        }
        // The error body is closed so the connection is released before throwing.
        ResponseBody errorBody = result.errorBody();
        if (errorBody != null) {
            errorBody.close();
        }
        throw new ApiException(code, "code:" + code + ", message:" + message);
    }
}
