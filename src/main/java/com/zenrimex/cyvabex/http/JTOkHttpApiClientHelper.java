/*
 * Sends API requests through the shared OkHttp client and records metrics for each call.
 * requestImpl stores a request id and start time in ApiMetrics maps keyed from the header values,
 * logs the request and executes it synchronously. On success it removes those entries and uploads
 * an httpResponse log with timing, status and result fields before returning the body text. On a
 * transport error or a non-2xx status it reports the failure to ApiMetrics and throws, with 401
 * and 403 mapped to their own ApiException codes.
 */
package com.zenrimex.cyvabex.http;

import android.os.SystemClock;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import com.zenrimex.cyvabex.utils.LogUtils;

import unnamed.ApiClient;
import unnamed.ApiException;
import unnamed.ApiMetrics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import unnamed.HttpMethod;
import unnamed.LogUploader;
import unnamed.OkHttpApi;

@Keep
public final class JTOkHttpApiClientHelper extends ApiClient {

    @Override
    public String requestImpl(@NotNull HttpMethod method, @NotNull String path, String entity, int requestIndex, @NotNull String... params) throws IOException, JSONException {
        String methodName = getOkHttpMethod(method);
        String[] headers = Arrays.copyOf(params, params.length);
        String errorMessage = "";
        OkHttpApi.getHost();
        String[] keyHeaders = Arrays.copyOf(headers, headers.length);
        // The key comes only from the headers, so concurrent requests with identical headers share
        // one key, and the later put overwrites the earlier id and start time.
        long requestId = ApiMetrics.requestCounter.getAndIncrement();
        String requestKey = ApiMetrics.requestKey(Arrays.copyOf(keyHeaders, keyHeaders.length));
        ConcurrentHashMap requestIds = ApiMetrics.requestIds;
        requestIds.put(requestKey, requestId);
        HashMap startTimes = ApiMetrics.startTimes;
        long startedAt = SystemClock.elapsedRealtime();
        // startTimes is a plain HashMap, so every access to it is locked on the map itself;
        // requestIds is a ConcurrentHashMap and needs no lock.
        synchronized (startTimes) {
            startTimes.put(requestKey, startedAt);
        }
        String headersText = Arrays.toString(keyHeaders);
        LogUtils.printLog(3, "JTHttp", "OKHTTPAPIGateway#" + path + "(" + requestId + "): body=" + entity + ", headers=" + headersText);
        Response response;
        try {
            OkHttpClient client = OkHttpApi.client;
            Request request = OkHttpApi.buildRequest(methodName, path, entity, Arrays.copyOf(headers, headers.length));
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            String host = OkHttpApi.getHost();
            String message = e.getMessage();
            ApiMetrics.reportFailure(host, path, methodName, requestIndex, -1, message == null ? "" : message, Arrays.copyOf(headers, headers.length));
            throw e;
        }
        ResponseBody body = response.body();
        String responseText;
        // A missing body gives null text, which makes the error-path parse fail so the error text
        // falls back to empty.
        if (body != null) {
            responseText = body.string();
        } else {
            responseText = null;
        }
        LogUtils.printLog(3, "JTOkHttpApiManager", OkHttpApi.describeResponse(responseText, response));
        if (response.isSuccessful()) {
            String host = OkHttpApi.getHost();
            String contentLengthText = response.headers().get("Content-Length");
            Long parsedLength;
            long contentLength;
            // A Content-Length that is absent or not a valid long counts as 0: "1234" gives 1234,
            // while "abc" gives 0.
            if (contentLengthText != null && (parsedLength = StringsKt.toLongOrNull(contentLengthText)) != null) {
                contentLength = parsedLength;
            } else {
                contentLength = 0L;
            }
            String[] responseKeyHeaders = Arrays.copyOf(headers, headers.length);
            String responseKey = ApiMetrics.requestKey(Arrays.copyOf(responseKeyHeaders, responseKeyHeaders.length));
            // Both entries are removed on success so the maps do not grow; if the key is already
            // gone, this request's own id and start time are used.
            Object storedId = requestIds.remove(responseKey);
            long storedRequestId = storedId != null ? ((Number) storedId).longValue() : requestId;
            Object storedStart;
            synchronized (startTimes) {
                storedStart = startTimes.remove(responseKey);
            }
            long startTime = storedStart != null ? ((Number) storedStart).longValue() : startedAt;
            LogUtils.printLog(3, "JTHttp",
                    "OKHTTPAPIGateway#" + path + "(" + storedRequestId + ")ok: response=" + responseText);
            // The success body must be a JSON object. If it is not, a JSONException propagates
            // after the map entries were already removed, and no httpResponse log is sent.
            JSONObject object = new JSONObject(responseText);
            Pair hostPair = new Pair("host", host);
            Pair pathPair = new Pair("path", path);
            Pair methodPair = new Pair("method", methodName);
            Pair requestIdPair = new Pair("requestId", responseKey);
            Integer retry = requestIndex != 0 ? 1 : 0;
            Pair retryPair = new Pair("retry", retry);
            Pair clientPair = new Pair("httpClient", "OKHTTPAPIGateway");
            Integer statusCode = 200;
            Pair statusCodePair = new Pair("httpStatusCode", statusCode);
            // The result code is read from "result" when present, else from "code", and optInt
            // gives 0 if the value is missing or not numeric. The reason prefers "reason" over
            // "message", with optString giving an empty string. For example,
            // {"code":5,"message":"x"} gives resultCode 5 and reason "x".
            Integer resultCode = object.optInt(!object.has("result") ? "code" : "result");
            Pair resultCodePair = new Pair("resultCode", resultCode);
            String reason = object.has("reason") ? object.optString("reason") : object.optString("message");
            Pair reasonPair = new Pair("reason", reason);
            Long contentLengthValue = contentLength;
            Pair contentLengthPair = new Pair("contentLength", contentLengthValue);
            // Elapsed time on the monotonic clock: a start at 10000 ms and a now of 10250 ms gives
            // 250.
            Long duration = SystemClock.elapsedRealtime() - startTime;
            Pair durationPair = new Pair("duration", duration);
            Integer retryReason = requestIndex;
            LogUploader.sendLog(12, "httpResponse",
                    MapsKt.mapOf(hostPair, pathPair, methodPair, requestIdPair, retryPair, clientPair, statusCodePair,
                            resultCodePair, reasonPair, contentLengthPair, durationPair, new Pair("retryReason", retryReason)));
            return responseText;
        }
        // Read the server's error text: "error", else "message", else empty
        String error;
        // If the body does not parse, break fallback leaves error as errorMessage, which is still
        // empty. After a good parse, an empty "error" is replaced by "message" and break parsed
        // keeps it. For example, {"message":"denied"} gives "denied", and a non-JSON body gives
        // "".
        parsed: {
            fallback: {
                JSONObject object;
                try {
                    object = new JSONObject(Objects.requireNonNull(responseText));
                    error = object.optString("error");
                } catch (Throwable e) {
                    break fallback;
                }
                try {
                    if (error.length() == 0) {
                        String message = object.optString("message");
                        error = message;
                    }
                    break parsed;
                } catch (Throwable e) {
                    errorMessage = error;
                }
            }
            error = errorMessage;
        }
        // The failure is reported with the real HTTP status before the status is mapped to an
        // exception.
        ApiMetrics.reportFailure(OkHttpApi.getHost(), path, methodName, requestIndex, response.code(), error, Arrays.copyOf(headers, headers.length));
        int code = response.code();
        // 401 becomes -144 and 403 becomes -145, both with a null message. Any other failing
        // status, such as 500, becomes -130 with "errorCode=500".
        if (code == 401) {
            throw new ApiException(-144, null);
        }
        if (code == 403) {
            throw new ApiException(-145, null);
        }
        throw new ApiException(-130, "errorCode=" + code);
    }

    /**
     * Same mapping as in AwsApiClientHelper but to method strings for OkHttpApi.buildRequest;
     * unlisted values become "POST".
     */
    private String getOkHttpMethod(HttpMethod httpMethod) {
        switch (httpMethod) {
            case POST:
                return "POST";
            case DELETE:
                return "DELETE";
            case GET:
                return "GET";
            case PATCH:
                return "PATCH";
        }
        return "POST";
    }
}
