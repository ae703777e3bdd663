/*
 * Turns one step of a reactive network flow into a plain function, with the step chosen by an
 * integer fixed at construction. Request cases turn a body, a share id or nothing into an RxJava
 * Observable for one HTTP call. Response cases check the typed reply and return its payload or
 * throw an ApiException. A request case and the response case for the same endpoint can be
 * chained; for example, 27 builds the timeline request and 28 unwraps its moment list. Any
 * exception from any case, checked or not, leaves invoke unchanged through rethrow.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;

import java.util.UUID;

import java.util.LinkedHashMap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.FetchLoginTokenBody;
import com.zenrimex.cyvabex.http.model.FetchLoginTokenResponse;
import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.http.model.GetQRCodeResponse;
import com.zenrimex.cyvabex.http.model.JTBTDevicesResponse;
import com.zenrimex.cyvabex.http.model.UploadContactBody;
import com.zenrimex.cyvabex.http.model.UploadContactResponse;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeBody;
import com.zenrimex.cyvabex.http.model.VerifyQRCodeResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponse;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailBody;
import com.zenrimex.cyvabex.http.model.moment.MomentDetailResponse;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineBody;
import com.zenrimex.cyvabex.http.model.moment.MomentTimelineResponse;
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListBody;
import com.zenrimex.cyvabex.http.model.oss.EncryptOSSListResponse;
import com.zenrimex.cyvabex.http.model.oss.OSSBody;
import com.zenrimex.cyvabex.http.model.oss.OSSResponse;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponse;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Holds no state but taskType, so one instance can serve any number of invoke calls.
 */
public final class ApiCallHandler implements Function1 {
    /**
     * Picks the branch in invoke: values 0 to 28 each have a case, and any other value takes the
     * default branch.
     */
    public final int taskType;

    public ApiCallHandler(int n) {
        this.taskType = n;
    }

    /**
     * The argument must be the type the chosen case casts it to; a wrong type raises
     * ClassCastException, which passes out through rethrow like any other error.
     */
    @Override
    public final Object invoke(Object object) {
        try {
            int n = this.taskType;
            // Only cases 16, 13 and 6 read success, and only case 15 reads deviceName; the other
            // cases ignore both.
            boolean success = false;
            String deviceName = null;
            switch (n) {
                // Every taskType outside 0 to 28 lands here: it ignores the argument, sends a
                // PATCH with an empty JSON object to the token endpoint and expects a
                // FetchLoginTokenResponse.
                default: {
                    // Arrays.copyOf forces the header array to exactly ten slots, padding a
                    // shorter array with trailing nulls and cutting a longer one.
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.PATCH;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/account/token", "{}", headers, FetchLoginTokenResponse.class);
                    // Observable.create only wraps the request source, so nothing is sent until
                    // the returned Observable is subscribed to.
                    return io.reactivex.Observable.create(spec);
                }
                case 28: {
                    MomentTimelineResponse response = (MomentTimelineResponse) object;
                    // Across these response cases, a result of 1 is the only value treated as
                    // success; any other value becomes an ApiException carrying the server's
                    // result and reason.
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    return response.getData().getMomentList();
                }
                case 27: {
                    MomentTimelineBody body = (MomentTimelineBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/moments/v3/timeline", json, headers, MomentTimelineResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 26: {
                    VerifyQRCodeResponse response = (VerifyQRCodeResponse) object;
                    // Only code 1041 is rejected; every other code, including other failures,
                    // returns the whole response for the caller to inspect.
                    if (response.getCode() == 1041) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getCode(), null));
                    }
                    return response;
                }
                case 25: {
                    VerifyQRCodeBody body = (VerifyQRCodeBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/qrcode/verifyQrcode", json, headers, VerifyQRCodeResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 24: {
                    GetQRCodeResponse response = (GetQRCodeResponse) object;
                    if (!response.isSuccess()) {
                        // This ApiException carries no code or reason, so the caller cannot tell
                        // why the QR code request failed.
                        throw ExceptionUtils.wrapRuntime(new ApiException());
                    }
                    return response.getUrl();
                }
                case 23: {
                    GetQRCodeBody body = (GetQRCodeBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/qrcode/getQrcode", json, headers, GetQRCodeResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 22: {
                    JTLiveLocationShareResponse response = (JTLiveLocationShareResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    return (JTLiveLocationShareResponseData) response.getData();
                }
                case 21: {
                    String shareId = (String) object;
                    // The share id is appended as-is, so "abc" gives "/locationSharing/abc"; a
                    // null id makes concat throw NullPointerException before any request is built.
                    String path = "/locationSharing/".concat(shareId);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, path, "{}", headers, JTLiveLocationShareResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 20: {
                    MomentDetailResponse response = (MomentDetailResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    return response.getData().getMomentList();
                }
                case 19: {
                    JTKidsTalkiePodsControlResponse response = (JTKidsTalkiePodsControlResponse) object;
                    if (response.getResult() != 1) {
                        // This case and case 17 throw ApiException without wrapRuntime; the catch
                        // block rethrows it unchanged, so the caller receives the same exception
                        // type either way.
                        throw new ApiException(response.getResult(), response.getReason());
                    }
                    return (JTKidsTalkiePodsControlResponseData) response.getData();
                }
                case 18: {
                    MomentDetailBody body = (MomentDetailBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/moments/v3/detail", json, headers, MomentDetailResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 17: {
                    BaseResponse response = (BaseResponse) object;
                    if (response.getResult() != 1) {
                        throw new ApiException(response.getResult(), response.getReason());
                    }
                    // Case 17 either returns TRUE or throws, so a false result never reaches the
                    // caller.
                    return Boolean.TRUE;
                }
                case 16: {
                    BaseResponse response = (BaseResponse) object;
                    // Cases 16, 13 and 6 never throw on a failed result: they map result 1 to true
                    // and anything else to false.
                    if (response.getResult() == 1) {
                        success = true;
                    }
                    return success;
                }
                case 15: {
                    // Builds the device part of the session body; deviceName is added later, once
                    // it has been resolved.
                    JSONObject device = new JSONObject().put("osName", "Android").put("osVersion", Build.VERSION.RELEASE).put("model", Build.MODEL);
                    Context context = ActivityThreadHelper.getApplication();
                    // The labelled block is left early once the global device name is found, which
                    // skips the Bluetooth lookup entirely.
                    resolveName: {
                        try {
                            // Any exception while reading this setting, like an empty value, falls
                            // through to the Bluetooth adapter name.
                            String name = Settings.Global.getString(context.getContentResolver(), "device_name");
                            if (!TextUtils.isEmpty(name)) {
                                deviceName = name;
                                break resolveName;
                            }
                        } catch (Exception exception) {
                            // fall back to the Bluetooth adapter name
                        }
                        boolean granted;
                        // From API 31 onward, reading the adapter name needs BLUETOOTH_CONNECT;
                        // older releases need BLUETOOTH instead.
                        if (Build.VERSION.SDK_INT >= 31) {
                            granted = JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.BLUETOOTH_CONNECT");
                        } else {
                            granted = JTPermissions.Companion.checkSelfPermissionImpl(context, "android.permission.BLUETOOTH");
                        }
                        // Without the permission, deviceName stays null.
                        if (granted) {
                            try {
                                BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                                if (bluetoothManager != null) {
                                    BluetoothAdapter adapter = bluetoothManager.getAdapter();
                                    if (adapter != null) {
                                        String name = adapter.getName();
                                        if (!TextUtils.isEmpty(name)) {
                                            deviceName = name;
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                // the device name stays unset
                            }
                        }
                    }
                    // org.json drops a key whose value is null, so "deviceName" is absent from the
                    // body when neither source gave a name.
                    JSONObject deviceInfo = device.put("deviceName", deviceName);
                    // optString returns an empty string when loginCountry is missing, so "cc" is
                    // always present.
                    JSONObject session = new JSONObject().put("appPlatform", ProHelper.getInstance().getPlatform())
                            .put("cc", ProfileManager.getInstance().properties.optString("loginCountry"))
                            .put("device", deviceInfo);
                    ProfileManager profile = ProfileManager.getInstance();
                    // The four age fields are sent only as a complete, consistent set. For
                    // example, lower 13, upper 17, a non-empty source and time 5 are added, while
                    // a missing lower bound (read as -1) leaves all four out.
                    if (isAgeRangeValid(profile.properties.optInt("ageRangeLower", -1),
                            profile.properties.optInt("ageRangeUpper", -1), profile.properties.optString("ageRangeSource"),
                            profile.properties.optLong("ageRangeUpdateTime", -1L))) {
                        session.put("ageRangeLower", profile.properties.optInt("ageRangeLower", -1))
                                .put("ageRangeUpper", profile.properties.optInt("ageRangeUpper", -1))
                                .put("ageRangeSource", profile.properties.optString("ageRangeSource"))
                                .put("ageRangeUpdateTime", profile.properties.optLong("ageRangeUpdateTime", -1L));
                    }
                    // The installer is always sent, as an empty string when nothing is stored,
                    // while gaid is sent only when it is non-empty.
                    String installer = AppPrefs.getString("key_installer");
                    String gaid = AppPrefs.getString("key_gaid");
                    LinkedHashMap<String, String> extras = new LinkedHashMap<>();
                    extras.put("installer", installer == null ? "" : installer);
                    if (gaid != null && gaid.length() != 0) {
                        extras.put("gaid", gaid);
                    }
                    // The extras are copied into the session object and overwrite any existing key
                    // of the same name.
                    Iterator iterator = extras.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        session.put((String) entry.getKey(), (String) entry.getValue());
                    }
                    String json = session.toString();
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/session", json, headers, BaseResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 14: {
                    BaseResponse response = (BaseResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    // Only the data part is returned, serialized back to a JSON string.
                    return JsonHelper.toJson(response.getData());
                }
                case 13: {
                    BaseResponse response = (BaseResponse) object;
                    if (response.getResult() == 1) {
                        success = true;
                    }
                    return success;
                }
                case 12: {
                    FetchLoginTokenResponse response = (FetchLoginTokenResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    // Case 12 hands back the whole token response rather than a field of it.
                    return response;
                }
                case 11: {
                    FetchLoginTokenBody body = (FetchLoginTokenBody) object;
                    String json = JsonHelper.toJson(body);
                    // The token request builds its own name/value header pairs instead of the
                    // shared ones: device id, version prefixed with "android.", package name, and
                    // a request id generated once per invoke call.
                    String[] headers = {"Jt-Device-Id", AppInfo.getDeviceId(), "Jt-App-Version", "android." + AppInfo.getVersionName(), "Jt-Package-Name", AppInfo.getPackageName(), "Jt-Request-Id", UUID.randomUUID().toString()};
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/account/token", json, headers, FetchLoginTokenResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 10: {
                    OSSResponse response = (OSSResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    // Even with result 1, an empty OSS list is turned into an error, so callers
                    // always receive at least one entry.
                    if (response.getData().getOSSList().isEmpty()) {
                        throw AbstractKey.wrapError("No OSS list");
                    }
                    return response.getData().getOSSList();
                }
                case 9: {
                    OSSBody body = (OSSBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/file/v3/getOSS", json, headers, OSSResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 8: {
                    BaseResponse response = (BaseResponse) object;
                    // Result 1000 is remapped to code -144, and the server reason is dropped. This
                    // check must come before the generic check below, or 1000 would surface with
                    // its own code.
                    if (response.getResult() == 1000) {
                        throw new ApiException(-144, null);
                    }
                    if (response.getResult() != 1) {
                        throw new ApiException(response.getResult(), response.getReason());
                    }
                    // On success, the whole response, not just its data, is returned as JSON text.
                    return JsonHelper.toJson(response);
                }
                case 7: {
                    // The body is the fixed object {"type":"versions"}; the argument is ignored.
                    String json = new JSONObject().put("type", "versions").toString();
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/h5/store/contents/query", json, headers, BaseResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 6: {
                    BaseResponse response = (BaseResponse) object;
                    if (response.getResult() == 1) {
                        success = true;
                    }
                    return success;
                }
                case 5: {
                    UploadContactResponse response = (UploadContactResponse) object;
                    if (response.getResult() != 1) {
                        // Any failure is reported as code -102 with the server's reason. On
                        // success, the result is a Triple of the version, the phone-to-uid data
                        // and null.
                        throw ExceptionUtils.wrapRuntime(new ApiException(-102, response.getReason()));
                    }
                    return new Triple(response.getData().getVersion(), response.getData().getPhoneToUid(), null);
                }
                case 4: {
                    UploadContactBody body = (UploadContactBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/contact/v2/uploadContact", json, headers, UploadContactResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 3: {
                    EncryptOSSListResponse response = (EncryptOSSListResponse) object;
                    if (response.getResult() != 1) {
                        throw ExceptionUtils.wrapRuntime(new ApiException(response.getResult(), response.getReason()));
                    }
                    // Collects each file URL in list order; an empty file list yields an empty
                    // list rather than an error.
                    ArrayList urls = new ArrayList();
                    for (EncryptOSSListResponse.OSSFile file : response.getData().getFileList()) {
                        urls.add(file.getFileUrl());
                    }
                    return urls;
                }
                case 2: {
                    EncryptOSSListBody body = (EncryptOSSListBody) object;
                    String json = JsonHelper.toJson(body);
                    String[] headers = Arrays.copyOf(ApiRequests.buildHeaders(), 10);
                    HttpMethod method = HttpMethod.POST;
                    ApiRequestOnSubscribe spec = new ApiRequestOnSubscribe(false, method, "/file/v3/batch/encryptOSS", json, headers, EncryptOSSListResponse.class);
                    return io.reactivex.Observable.create(spec);
                }
                case 1: {
                    BaseResponse response = (BaseResponse) object;
                    // Server codes 40031 and 40032 become code 3, 40033 becomes code 2, and every
                    // other non-1 result becomes -141 with the server's reason.
                    switch (response.getResult()) {
                        case 1:
                            return Boolean.TRUE;
                        case 40031:
                        case 40032:
                            throw ExceptionUtils.wrapRuntime(new ApiException(3, "sms code expired"));
                        case 40033:
                            throw ExceptionUtils.wrapRuntime(new ApiException(2, "sms code error"));
                        default:
                            throw ExceptionUtils.wrapRuntime(new ApiException(-141, response.getReason()));
                    }
                }
                case 0:
                    // Case 0 ignores its argument and always succeeds.
                    return Boolean.TRUE;
            }
        }
        catch (Throwable throwable) {
            // Passes the original throwable on unchanged, without wrapping it.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as-is. The method never
        // returns; its RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    // ProfileManager.isAgeRangeValid exists in no form (written beside its one caller):
    // a range the session may send has both bounds, in order, with its source and update time.
    private static boolean isAgeRangeValid(int lower, int upper, String source, long updateTime) {
        // Lower 0, upper 0, source "s" and time 5 pass. Upper below lower fails, and so does a
        // time of 0 or the -1 default.
        return lower >= 0 && upper >= lower && source != null && !source.isEmpty() && updateTime > 0;
    }
}
