/*
 * Exposes the engine's account query as an RxJava Observable and turns the engine's JSON answers
 * into integer reasons or ApiException codes. fromNames registers a notification callback first,
 * then starts the query with that callback's id, and the callback emits the single result or error
 * when the answer arrives. parseReason separately builds an ApiException from a reason JSON
 * string, and arrayOf returns an iterator over an object array through the Kotlin standard
 * library.
 */
package unnamed;

import org.json.JSONObject;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import io.reactivex.Observable;

public abstract class ResultFactory3 {
    /**
     * BridgeTask#28 with its MtcNotificationHandler#23 answer: the engine's account query; emits
     * the answer's reason (0 when it has none), or fails with the reason, the client status or
     * -103; -108 when the answer is not JSON, -102 when the request is refused at once.
     */
    public static Observable<Integer> fromNames(String s, String s1) {
        // Each subscription registers its own callback and starts its own query, so subscribing
        // twice sends two requests.
        return Observable.create(emitter -> {
            int callbackId = MtcNotify.addCallback((name, cookie, info) -> {
                // Unregisters by the cookie before anything is parsed, so the removal happens on
                // the success, bad-JSON and failure paths alike.
                MtcNotify.removeCallback(cookie);
                if ("MtcUeQueryAccountOkNotification".equals(name)) {
                    JSONObject answer;
                    try {
                        answer = new JSONObject(info);
                    } catch (Throwable th) {
                        // The isDisposed guards keep errors from reaching a disposed emitter,
                        // which RxJava would otherwise route to its global error handler.
                        if (!emitter.isDisposed()) {
                            emitter.onError(new ApiException(-108, null));
                        }
                        return;
                    }
                    // For example, {"MtcUeReasonKey":5} emits 5 and then completes the stream.
                    emitter.onNext(answer.optInt("MtcUeReasonKey"));
                    emitter.onComplete();
                } else {
                    // The reason key wins over the client status code; {"MtcCliStatusCodeKey":404}
                    // fails with 404, while unparsable info keeps -103 because the catch swallows
                    // the parse error.
                    int reason = -103;
                    try {
                        JSONObject failure = new JSONObject(info);
                        if (failure.has("MtcUeReasonKey")) {
                            reason = failure.optInt("MtcUeReasonKey");
                        } else if (failure.has("MtcCliStatusCodeKey")) {
                            reason = failure.optInt("MtcCliStatusCodeKey");
                        }
                    } catch (Throwable th) {
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onError(new ApiException(reason, null));
                    }
                }
            });
            // The callback is registered before this call so an answer cannot arrive with no
            // listener; if the call is refused, the callback is removed rather than left
            // registered.
            if (MtcUe.Mtc_UeQueryAccountX(callbackId, s, s1) != MtcConstants.ZOK) {
                MtcNotify.removeCallback(callbackId);
                if (!emitter.isDisposed()) {
                    emitter.onError(new ApiException(-102, null));
                }
            }
        });
    }

    /**
     * Returns -103 when the JSON cannot be parsed or has no reason key;
     * {"MtcUeReasonKey":7,"MtcUeReasonDetailKey":"x"} gives ApiException(7, "x").
     */
    public static ApiException parseReason(String json) {
        int reason = -103;
        String detail = "";
        try {
            JSONObject object = new JSONObject(json);
            reason = object.optInt("MtcUeReasonKey", -103);
            detail = object.optString("MtcUeReasonDetailKey");
        } catch (Throwable e) {}
        return new ApiException(reason, detail);
    }

    public static final java.util.Iterator arrayOf(Object[] os) {
        // getClass throws NullPointerException for a null array, so a null argument fails here
        // before the iterator is built.
        os.getClass();
        // R8's ArrayProvider is kotlin-stdlib's array iterator.
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(os);
    }
}
