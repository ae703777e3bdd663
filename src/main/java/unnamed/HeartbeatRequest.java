/*
 * Turns a device snapshot into a POST to "/bluetooth/heartbeat" when invoked as a one-argument
 * function. The constructor captures the values, and invoke serializes them to JSON, copies the
 * request headers and wraps an ApiRequestOnSubscribe that decodes the reply as
 * JTKidsTalkiePodsControlResponse.
 */
package unnamed;

import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatRequest implements Function1 {
    public final String bluetoothMac;
    public final int battery;
    public final long deviceReportTime;
    /**
     * Held in milliseconds; invoke divides by 60000 so the server gets whole minutes, e.g. 150000
     * becomes 2.
     */
    public final long todayUsageTime;
    public final String deviceStatus;

    public HeartbeatRequest(long deviceReportTime, long todayUsageTime, String bluetoothMac, String deviceStatus, int battery) {
        this.bluetoothMac = bluetoothMac;
        this.battery = battery;
        this.deviceReportTime = deviceReportTime;
        this.todayUsageTime = todayUsageTime;
        this.deviceStatus = deviceStatus;
    }

    /**
     * The argument must be a Boolean: getClass makes null throw NullPointerException, and any
     * other type throws ClassCastException. Its value is otherwise unused.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            ((Boolean) obj).getClass();
            String jSONObject = new JSONObject().put("bluetoothMac", this.bluetoothMac).put("battery", this.battery).put("deviceReportTime", this.deviceReportTime).put("todayUsageTime", this.todayUsageTime / 60000L).put("deviceStatus", this.deviceStatus).toString();
            // Arrays.copyOf gives a new 10-slot array, padded with nulls if buildHeaders returns
            // fewer entries and cut off if it returns more.
            String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
            HttpMethod method = HttpMethod.POST;
            method.getClass();
            // The request is wrapped in Observable.create, so nothing is sent until it is
            // subscribed to.
            return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, method, "/bluetooth/heartbeat", jSONObject, headers, JTKidsTalkiePodsControlResponse.class));
        } catch (JSONException e) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws the JSONException
            // itself, so its return value is never used.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
