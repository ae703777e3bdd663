/*
 * Builds Rx Observables for the app's HTTP API calls and two plain file URLs. Each request method
 * seeds prepareRequest with a value, and a flatMap step creates an ApiRequestOnSubscribe from an
 * HTTP method, a path, an optional JSON body, the header array from buildHeaders and a response
 * class. A map step then turns the reply into the caller's result. Nothing runs until a subscriber
 * subscribes, so the headers, bodies and profile reads are taken at subscription time.
 * updateHearingSettings is the one method that can return null instead of an Observable, and
 * purchase hands its work to ApiClientHelper.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsBody;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationStatusBody;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.GetAvailableCyvaBexIdsResponse;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;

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
    /**
     * Sends a GET whose path carries the VipType.PlatinumFamily value and the given string as the
     * bluetoothMac query parameter, appended exactly as passed in.
     */
    public static final Observable requestBySession(String param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#7
                String path = "/membership/free/" + VipType.PlatinumFamily.getValue() + "?bluetoothMac=" + param;
                // The headers are built inside flatMap, so each subscription reads the current
                // login token and gets its own Jt-Request-Id. Copying to length 10 keeps all five
                // name/value pairs in a separate array.
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(true, HttpMethod.GET, path, null,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiCallHandler(17)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * The JSONObject passed in is changed in place: after subscription it also holds the licensing
     * fields or the "uuid" entry.
     */
    public static final Observable postJsonRequest(JSONObject json) {
        Observable src = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE));
        Observable request = src
            // PurchaseFunction#0: the order request, with the licensing answer for a
            // signed-out user or the account's uuid; DeferredSingle(x, 6) is Observable.create(x)
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                try {
                    String autoLogin = AppPrefs.getAutoLogin();
                    // An empty auto-login string selects the licensing branch. Any non-empty value
                    // adds the profile uuid instead.
                    if (autoLogin.length() == 0) {
                        VipPurchaseManager.appendLicensingInfo(json);
                    } else {
                        json.put("uuid", ProfileManager.getInstance().getUuid());
                    }
                } catch (JSONException e) {
                    // JSONObject.put declares JSONException, but Function1.invoke declares no
                    // checked exceptions, so the exception is rethrown unchecked and ends the
                    // chain with onError.
                    throw sneakyThrow(e);
                }
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                // The body is serialised only at this point, so it includes the fields added just
                // above.
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.POST, "/purchase/createOrder",
                        json.toString(), headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(8)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * fetchLoginToken, getAvailableCyvaBexIds and fetchLatest return without
     * handleGenerateRequest.
     */
    public static final Observable fetchLoginToken(String param1, String param2, String param3, boolean param4) {
        // The FetchLoginTokenBody built from the four arguments is the seed value, and it is what
        // the flatMap step receives as its input.
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new FetchLoginTokenBody(param1, param2, param3, param4)))
            .flatMap(asRxFunction(new ApiCallHandler(11)))
            .map(asRxFunction(new ApiCallHandler(12)));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    /**
     * Unlike most methods here, this one seeds prepareRequest with TRUE. It sends a GET to
     * "/file/scanResult/" plus the argument and reads the reply as a JTScanResultResponse.
     */
    public static final Observable updateByString(String param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.TRUE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#1
                String path = "/file/scanResult/" + param;
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.GET, path, null,
                        headers, JTScanResultResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(2)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable getAvailableCyvaBexIds(String param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new GetAvailableCyvaBexIdsBody(param)))
            // BodyExtractor#1/#2 exist nowhere: the request and its answer as
            // http.ApiClientHelper.getAvailableCyvaBexIds makes them (rule 1)
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                // The seed body is turned into JSON with JsonHelper.toJson and sent as the POST
                // body.
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.POST, "/account/getAvailableCyvaBexIds",
                        JsonHelper.toJson(input), headers, GetAvailableCyvaBexIdsResponse.class));
            }))
            .map(asRxFunction((Function1<Object, Object>) input -> {
                GetAvailableCyvaBexIdsResponse response = (GetAvailableCyvaBexIdsResponse) input;
                // A result of 1 lets the ids through. Any other result becomes an ApiException
                // carrying the server's result code and reason, wrapped as unchecked because
                // invoke cannot throw checked exceptions.
                if (response.getResult() != 1) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                }
                return response.getData().getCyvabexIds();
            }));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    /**
     * Returns a flat array of five header name/value pairs with each name directly before its
     * value, for example index 0 "Jt-Authorization" and index 1 the token.
     */
    public static final String[] buildHeaders() {
        // the login token as http.ApiClientHelper's headers read it
        String loginToken = (Helpers.currentLength() > 0) ? ProfileManager.getInstance().token : "";
        String deviceId = AppInfo.getDeviceId();
        // The app version header is the version name prefixed with "android.".
        String appVersion = "android." + AppInfo.getVersionName();
        String packageName = AppInfo.getPackageName();

        // UUID.randomUUID is called on every call, so each request carries a different
        // Jt-Request-Id.
        return new String[] { "Jt-Authorization", loginToken, "Jt-Device-Id", deviceId, "Jt-App-Version", appVersion, "Jt-Package-Name", packageName, "Jt-Request-Id", UUID.randomUUID().toString() };
    }

    public static final Observable requestWithPair(String userId, String encodedId) {
        Observable value = Observable.just(Boolean.FALSE);
        // Only this request's preparation depends on BuildFlags.enabled; all the others pass
        // false.
        Observable base = Rx2RequestHandlerKt.prepareRequest(BuildFlags.enabled, value);
        Observable request = base
            // TaskDispatcher2 #0 and BodyExtractor #8, bodies lost; written from their site: the pair
            // request's path and body are in no source (value lost), so the request answers an error;
            // its reply would be checked as the other requests check theirs (ApiCallHandler #17).
            .flatMap(asRxFunction((Function1<Object, Object>) input -> Observable.error(
                    new IllegalStateException("pair request lost: in no source"))))
            .map(asRxFunction(new ApiCallHandler(17)));
        // The same wrapping as the other requests: handleResponse first, then
        // handleGenerateRequest around its result.
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Builds a URL string only and sends no request. The host is read on each call, so "abc" gives
     * the current host followed by "/file/v3/getFile/abc".
     */
    public static final String getFileUrl(String param) {
        return OkHttpApi.getHost() + "/file/v3/getFile/" + param;
    }

    public static final String getOfficialFileUrl(String param) {
        return OkHttpApi.getHost() + "/file/getOfficialFile/" + param;
    }

    /**
     * POSTs to "/purchase/history/" plus the argument, with a small JSON body built at
     * subscription time.
     */
    public static final Observable requestByName(String param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#6
                String path = "/purchase/history/" + param;
                JSONObject body = new JSONObject();
                try {
                    // "acknowledged" is sent as the string "false", not as a JSON boolean.
                    body.put("acknowledged", "false");
                    // In test mode the body holds only "acknowledged". Otherwise
                    // VipPurchaseManager adds its licensing fields.
                    if (!AdvancedSettingsActivity.isTestMode()) {
                        VipPurchaseManager.appendLicensingInfo(body);
                    }
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                String json = body.toString();
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.POST, path, json,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiCallHandler(14)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Sends a DELETE to "/locationSharing/" plus the argument. updateLiveLocationStatus PATCHes
     * that same path.
     */
    public static final Observable requestByValue(String param) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(param))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#5
                String path = "/locationSharing/" + param;
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.DELETE, path, null,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(24)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Joins the items with commas and no trailing separator, for example ("a","b","c") gives
     * "a,b,c". One item gives "a" and no items give an empty string.
     */
    public static final Observable joinWithComma(String... items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            sb.append(items[i]);
            if (i < items.length - 1) {
                sb.append(",");
            }
        }

        // The joined string is the seed value, so the flatMap step receives it as its input.
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(sb.toString()))
            .flatMap(asRxFunction(new ApiCallHandler(21)))
            .map(asRxFunction(new ApiCallHandler(22)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /** The share status ("start", "stop") of the sharing with the user uid. */
    public static final Observable updateLiveLocationStatus(String uid, String shareStatus) {
        // The share status goes into the JSON body, while uid appears only in the PATCH path.
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new JTLiveLocationStatusBody(shareStatus)))
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // ApiRequestFactory#2
                JTLiveLocationStatusBody body = (JTLiveLocationStatusBody) input;
                String path = "/locationSharing/" + uid;
                String json = JsonHelper.toJson(body);
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.PATCH, path, json,
                        headers, BaseResponse.class));
            }))
            .map(asRxFunction(new ApiResponseMapper(3)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchMomentDetail(ArrayList ids) {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new MomentDetailBody(ids)))
            .flatMap(asRxFunction(new ApiCallHandler(18)))
            .map(asRxFunction(new ApiCallHandler(20)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchMomentTimeline(String param1, String param2) {
        // Objects.requireNonNull runs when this method is called, before any subscription, so a
        // null Moment.TYPE_LIST throws here rather than inside the stream. The 20L and the two
        // strings are passed into MomentTimelineBody unchanged.
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(new MomentTimelineBody(param1, param2, 20L, Objects.requireNonNull(Moment.TYPE_LIST))))
            .flatMap(asRxFunction(new ApiCallHandler(27)))
            .map(asRxFunction(new ApiCallHandler(28)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable sendBatch(List list, String param1, String param2) {
        // One Boolean.FALSE object is both the seed and the item emitted in place of any error.
        Boolean failed = Boolean.FALSE;
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(failed))
            // ActionCallback2 #0 and RequestCallback #17, bodies lost; written from their site: the batch
            // request's path and body are in no source (value lost), so the request answers an error,
            // which onErrorReturnItem turns into FALSE; a reply would be checked as ApiCallHandler #17 does.
            .flatMap(asRxFunction((Function1<Object, Object>) input -> Observable.error(
                    new IllegalStateException("batch request lost: in no source"))))
            .map(asRxFunction(new ApiCallHandler(17)));
        // DispatchAdapter#3 is a retryWhen whose handler (BodyExtractor#9) exists nowhere:
        // no retry, an error goes on to onErrorReturnItem
        return Rx2RequestHandlerKt.handleResponse(request)
            .onErrorReturnItem(failed);
    }

    /**
     * Unlike the other methods, this chain skips handleResponse and applies handleGenerateRequest
     * before its final map, so the map sees that call's output.
     */
    public static final Observable fetchAll() {
        Boolean failed = Boolean.FALSE;
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(failed))
            .flatMap(asRxFunction(new ApiResponseMapper(11)));
        // doOnNext runs the mapper for its side effect and passes each item on unchanged. The
        // method reference is bound to one mapper instance created when fetchAll is called.
        Observable observed = request.doOnNext(new ApiResponseMapper(20)::invoke);
        // GroupSyncTask#9 is an onErrorResumeNext whose function (IndexedFunction#2) exists nowhere:
        // an error goes on to onErrorReturnItem below
        Observable handled = Rx2RequestHandlerKt.handleGenerateRequest(observed);
        // Any error, including one raised in the final map, is replaced by the FALSE item.
        return handled
            .map(asRxFunction(new ApiCallHandler(0)))
            .onErrorReturnItem(failed);
    }

    /**
     * Seeded with TRUE. Like fetchLoginToken, it applies handleResponse only.
     */
    public static final Observable fetchLatest() {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.TRUE))
            .flatMap(asRxFunction(new ApiCallHandler(29)))
            // BodyExtractor#0 exists nowhere: ApiCallHandler's default (29) is the token refresh
            // (PATCH /account/token), whose answer is read as fetchLoginToken's (#12), as
            // http.ApiClientHelper.refreshToken reads it (rule 1)
            .map(asRxFunction(new ApiCallHandler(12)));
        return Rx2RequestHandlerKt.handleResponse(request);
    }

    /**
     * Each set bit in bitmask clears one optional argument before the body is built. Bits 0x1 and
     * 0x2 are not checked, so node and firmware are always sent. For example, 0x24 (0x20 | 0x4)
     * clears primary and volumeLow, so neither appears in the body.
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
            LogUtils.e("ApiRequests", "temporaryBoostMode is not defined on server side");
            return null;
        }

        // These final copies are needed because the parameters were reassigned above, and a lambda
        // can capture only effectively final locals.
        final Boolean controlEnable = primary;
        final Boolean usageControlEnable = secondary;
        final Integer usageLimit = volumeHigh;
        final Integer remainTime = volumeLow;
        final Long boostExpireTime = timestamp;
        final JTKidsTalkiePodsHearingMode hearingMode = mode;
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            // ParentalControlUpdate#2 (its only maker): the POST body of the bluetooth
            // parental-control endpoint
            .flatMap(asRxFunction((Function1<Object, Object>) input -> {
                // The body always holds "bluetoothUid" and "bluetoothMac". Each other key is added
                // only when its value is non-null, so a cleared argument is left out rather than
                // sent as null.
                JSONObject body = new JSONObject();
                try {
                    body.put("bluetoothUid", node);
                    body.put("bluetoothMac", firmware);
                    if (controlEnable != null) {
                        body.put("bluetoothControlEnable", controlEnable.booleanValue());
                    }
                    if (usageControlEnable != null) {
                        body.put("dailyUsageControlEnable", usageControlEnable.booleanValue());
                    }
                    if (usageLimit != null) {
                        body.put("dailyUsageLimit", usageLimit.intValue());
                    }
                    if (remainTime != null) {
                        body.put("todayRemainTime", remainTime.intValue());
                    }
                    if (boostExpireTime != null) {
                        body.put("temporaryBoostModeExpireTime", boostExpireTime.longValue());
                    }
                    if (hearingMode != null) {
                        // The hearing mode is sent by enum constant name.
                        body.put("hearingProtectionMode", hearingMode.name());
                    }
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                return io.reactivex.Observable.create(new ApiRequestOnSubscribe(false, HttpMethod.POST, "/bluetooth/parentalControl",
                        body.toString(), headers, JTKidsTalkiePodsControlResponse.class));
            }))
            // BodyExtractor#6 exists nowhere: the answer as ApiResponseMapper#5 reads a BaseResponse
            .map(asRxFunction((Function1<Object, Object>) input -> {
                // A result of 1 maps to TRUE. Any other result becomes an ApiException with the
                // server's code and reason.
                BaseResponse response = (BaseResponse) input;
                if (response.getResult() == 1) {
                    return Boolean.TRUE;
                }
                throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
            }));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchDefault() {
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction(new ApiCallHandler(15)))
            .map(asRxFunction(new ApiCallHandler(16)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    public static final Observable fetchRange(long ts1, long ts2, String param3, String param4, int page) {
        // A single HeartbeatRequest is built when fetchRange is called, holding both timestamps,
        // both strings and the page, and its invoke is the flatMap step for every subscription.
        Observable request = Rx2RequestHandlerKt.prepareRequest(false, Observable.just(Boolean.FALSE))
            .flatMap(asRxFunction(new HeartbeatRequest(ts1, ts2, param3, param4, page)))
            .map(asRxFunction(new ApiCallHandler(19)));
        return Rx2RequestHandlerKt.handleGenerateRequest(Rx2RequestHandlerKt.handleResponse(request));
    }

    /**
     * Returns ApiClientHelper's own Observable as it is, so none of this class's prepareRequest,
     * handleResponse or handleGenerateRequest steps are applied.
     */
    public static final Observable purchase(PurchaseBody param) {
        // BodyExtractor#7, RequestCallback#16 and GroupSyncTask#9's function exist nowhere: the
        // purchase is the program's purchase request (http.ApiClientHelper.purchase, rule 1)
        return ApiClientHelper.Companion.getINSTANCE().purchase(param);
    }

    // The R8 wrappers KotlinFunctionWrapper/Adapter/Bridge/Delegate(k, f) and KotlinConsumerWrapper only
    // invoke their Function1 : the Rx function is f's invoke.
    private static io.reactivex.functions.Function asRxFunction(Function1 function) {
        // Uses raw types, so nothing checks input types at compile time. A lambda's cast fails
        // with ClassCastException in the stream if the upstream item has another type.
        return function::invoke;
    }

    // Rethrows a checked exception without declaring it (ApiRequestFactory#6's way).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the cast is erased, so the
        // original checked exception is thrown unchanged. The RuntimeException return type lets
        // callers write "throw sneakyThrow(e)" so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
