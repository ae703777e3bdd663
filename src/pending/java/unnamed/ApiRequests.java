package unnamed;

import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.JTScanResultResponse;
import java.util.ArrayList;
import java.util.Arrays;
import kotlin.jvm.functions.Function1;
import org.json.JSONException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

/**
 * Each request method builds an Rx chain the same way: prepareRequest seeds it with an initial
 * value, flatMap issues the call and map turns the reply into the result. Most then wrap it in
 * handleResponse and handleGenerateRequest. (The decompiled bodies also read
 * NetworkRequestPoolKt.jtNetworkRequestPool into unused locals; those reads changed nothing and are gone.)
 */
public abstract class ApiRequests {
    public static final Observable requestBySession(String param) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#7 (ruling 9)
                String path = Concat.of("/membership/free/", MembershipType.PlatinumFamily.getValue(),
                        "?bluetoothMac=", param);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new NetworkRequest2(true, HttpMethod.GET, path, null,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiCallHandler(17)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable postJsonRequest(JSONObject json) {
        Observable src = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE));
        ObservableOperator request = src
            .flatMap(asRxFunction(new PurchaseFunction(0, json)))
            .map(asRxFunction(new ApiResponseMapper(8)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * fetchLoginToken, getAvailableCyvaBexIds and fetchLatest return without
     * handleGenerateRequest.
     */
    public static final Observable fetchLoginToken(String param1, String param2, String param3, boolean param4) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new FetchLoginTokenBody(param1, param2, param3, param4)))
            .flatMap(asRxFunction(new ApiCallHandler(11)))
            .map(asRxFunction(new ApiCallHandler(12)));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    public static final Observable updateByString(String param) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.TRUE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#1 (ruling 9)
                String path = "/file/scanResult/" + param;
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new NetworkRequest2(false, HttpMethod.GET, path, null,
                        headers, JTScanResultResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(2)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable getAvailableCyvaBexIds(String param) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new GetAvailableCyvaBexIdsBody(param)))
            .flatMap(asRxFunction(new BodyExtractor(1)))
            .map(asRxFunction(new BodyExtractor(2)));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    /**
     * Returns alternating header names and values, so its length is always even. The login token
     * is empty while Helpers.currentLength() is 0, and a new random request id is made on every
     * call.
     */
    public static final String[] buildHeaders() {
        String loginToken = (Helpers.currentLength() > 0) ? ProfileManager.getInstance().profile.optString("loginToken") : "";
        String deviceId = AppInfo.getDeviceId();
        String appVersion = StringUtils3.joinPair(AppInfo.getVersionName(), "android.");
        String packageName = AppInfo.getPackageName();

        return new String[] { "Jt-Authorization", loginToken, "Jt-Device-Id", deviceId, "Jt-App-Version", appVersion, "Jt-Package-Name", packageName, "Jt-Request-Id", UUID.randomUUID().toString() };
    }

    public static final Observable requestWithPair(String userId, String encodedId) {
        ValueSingle value = Observable.just(Boolean.FALSE);
        // Only this request's preparation depends on FeatureFlags3.enabled; all the others pass
        // false.
        Observable base = Rx2RequestHandlerKt.prepareRequest(FeatureFlags3.enabled, value);
        ObservableOperator request = base
            .flatMap(asRxFunction(new TaskDispatcher2(userId, encodedId, 0)))
            .map(asRxFunction(new BodyExtractor(8)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final String getFileUrl(String param) {
        return OkHttpApi.getHost() + "/file/v3/getFile/" + param;
    }

    public static final String getOfficialFileUrl(String param) {
        return OkHttpApi.getHost() + "/file/getOfficialFile/" + param;
    }

    public static final Observable requestByName(String param) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#6 (ruling 9)
                String path = "/purchase/history/" + param;
                JSONObject body = new JSONObject();
                try {
                    body.put("acknowledged", "false");
                    // Extras are added only when the server type is 0.
                    if (AppEnvironment.getServerType() == 0) {
                        PurchaseParams.appendExtras(body);
                    }
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                String json = body.toString();
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new NetworkRequest2(false, HttpMethod.POST, path, json,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiCallHandler(14)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable requestByValue(String param) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(param))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#5 (ruling 9)
                String path = "/locationSharing/" + param;
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new NetworkRequest2(false, HttpMethod.DELETE, path, null,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(24)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Joins items with commas and no trailing comma, so ("a","b") gives "a,b". An empty array
     * sends "".
     */
    public static final Observable joinWithComma(String... items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            sb.append(items[i]);
            if (i < items.length - 1) {
                sb.append(",");
            }
        }

        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(sb.toString()))
            .flatMap(asRxFunction(new ApiCallHandler(21)))
            .map(asRxFunction(new ApiCallHandler(22)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /** The share status ("start", "stop") of the sharing with the user uid. */
    public static final Observable updateLiveLocationStatus(String uid, String shareStatus) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new JTLiveLocationStatusBody(shareStatus)))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#2 (ruling 9)
                JTLiveLocationStatusBody body = (JTLiveLocationStatusBody) input;
                String path = "/locationSharing/" + uid;
                String json = JsonMapper.toJson(body);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new NetworkRequest2(false, HttpMethod.PATCH, path, json,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(3)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchMomentDetail(ArrayList ids) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new MomentDetailBody(ids)))
            .flatMap(asRxFunction(new ApiCallHandler(18)))
            .map(asRxFunction(new ApiCallHandler(20)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchMomentTimeline(String param1, String param2) {
        // The page size is fixed at 20 items. requireNonNull throws at call time if momentTypes is
        // unset.
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new MomentTimelineBody(param1, param2, 20L, Objects.requireNonNull(MomentItem.momentTypes))))
            .flatMap(asRxFunction(new ApiCallHandler(27)))
            .map(asRxFunction(new ApiCallHandler(28)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Errors are swallowed by onErrorReturnItem, so subscribers see FALSE rather than an error.
     */
    public static final ObservableOperator sendBatch(List list, String param1, String param2) {
        Boolean failed = Boolean.FALSE;
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(failed))
            .flatMap(asRxFunction(new ActionCallback2(param1, param2, list, 0)))
            .map(asRxFunction(new RequestCallback(17)));
        return Rx2RequestHandlerKt.handleResponse(request)
            .compose(new DispatchAdapter(3))
            .onErrorReturnItem(failed);
    }

    /**
     * The doOnEach consumer runs as a side effect of each emission, before the group sync
     * transform. Any error is finally mapped to FALSE.
     */
    public static final ObservableOperator fetchAll() {
        Boolean failed = Boolean.FALSE;
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(failed))
            .flatMap(asRxFunction(new ApiResponseMapper(11)));
        Observable observed = request.doOnNext(new ApiResponseMapper(20)::invoke);
        Observable handled = Rx2RequestHandlerKt.handleGenerateRequest(observed.compose(new GroupSyncTask(9)));
        return handled
            .map(asRxFunction(new ApiCallHandler(0)))
            .onErrorReturnItem(failed);
    }

    public static final Observable fetchLatest() {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.TRUE))
            .flatMap(asRxFunction(new ApiCallHandler(29)))
            .map(asRxFunction(new BodyExtractor(0)));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    /**
     * Each set bit in bitmask nulls one optional argument: 0x4 primary, 0x8 secondary, 0x10
     * volumeHigh, 0x20 volumeLow, 0x40 timestamp, 0x80 mode. For example, a bitmask of 0x24 clears
     * primary and volumeLow. Bits 0x1 and 0x2 are ignored, so node and firmware are always kept.
     */
    public static Observable updateHearingSettings(String node, String firmware, Boolean primary, Boolean secondary, Integer volumeHigh, Integer volumeLow, Long timestamp, JTKidsTalkiePodsHearingMode mode, int bitmask) {
        if ((bitmask & 0x4) != 0) primary = null;
        if ((bitmask & 0x8) != 0) secondary = null;
        if ((bitmask & 0x10) != 0) volumeHigh = null;
        if ((bitmask & 0x20) != 0) volumeLow = null;
        if ((bitmask & 0x40) != 0) timestamp = null;
        if ((bitmask & 0x80) != 0) mode = null;

        // Because this check runs after the mask, a masked-out mode never reaches it. Callers get
        // null instead of a Observable here and must check for it before subscribing.
        if (mode == JTKidsTalkiePodsHearingMode.temporaryBoostMode) {
            Logger.error("temporaryBoostMode is not defined on server side");
            return null;
        }

        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction(new ParentalControlUpdate(node, firmware, primary, secondary, volumeHigh, volumeLow, timestamp, mode, 2)))
            .map(asRxFunction(new BodyExtractor(6)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchDefault() {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction(new ApiCallHandler(15)))
            .map(asRxFunction(new ApiCallHandler(16)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchRange(long ts1, long ts2, String param3, String param4, int page) {
        ObservableOperator request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction(new HeartbeatRequest(ts1, ts2, param3, param4, page)))
            .map(asRxFunction(new ApiCallHandler(19)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Unlike the other requests, the result skips handleResponse and handleGenerateRequest and
     * only gets the doOnEach side effect plus the group sync transform.
     */
    public static final Observable purchase(PurchaseBody param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(param))
            .flatMap(asRxFunction(new BodyExtractor(7)));
        Observable observed = request.doOnNext(new RequestCallback(16)::invoke);
        return observed.compose(new GroupSyncTask(9));
    }

    // The R8 wrappers KotlinFunctionWrapper/Adapter/Bridge/Delegate(k, f) and KotlinConsumerWrapper only
    // invoke their Function1 (NAMES.tsv): the Rx function is f's invoke.
    private static io.reactivex.functions.Function asRxFunction(Function1 function) {
        return function::invoke;
    }

    // Rethrows a checked exception without declaring it (ApiRequestFactory#6's way).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
