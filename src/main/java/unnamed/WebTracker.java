/*
 * Forwards tracking events sent as text from web content to the app's log uploader or to
 * analytics. trackJson reads an eventName plus optional keyAndValues, which parseKeyAndValues
 * turns into an ordered map through objectToMap or pairsToMap; a parse or size error makes
 * trackJson log the problem and drop the event. trackBean instead decodes a WebTrackBean, prefixes
 * its event name and passes its paired parameters to Analytics. The abstract subscribe and
 * subscribeActual pair lets subclasses act as an RxJava observable source.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.Bundle;

import com.zenrimex.cyvabex.bean.WebTrackBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.cyvabex.R;

public abstract class WebTracker {

    /**
     * Thirteen avatar background color resources, kept in a fixed order.
     */
    public static final int[] TRACK_RES_IDS = new int[]{
            R.color.avatar_bg_dusty_purple, R.color.avatar_bg_brown, R.color.avatar_bg_teal, R.color.avatar_bg_sand,
            R.color.avatar_bg_lilac, R.color.avatar_bg_taupe, R.color.avatar_bg_crimson,
            R.color.avatar_bg_indigo, R.color.avatar_bg_rust, R.color.avatar_bg_dusty_rose,
            R.color.avatar_bg_emerald, R.color.avatar_bg_violet, R.color.avatar_bg_raspberry
    };

    /**
     * Tracks an event described as json: {@code eventName} names the event, and the optional
     * {@code keyAndValues} holds its parameters as a json object, a json array of alternating
     * keys and values, or a string containing either of them.
     *
     * @param json  上报数据，json格式
     */
    public static final void trackJson(String json) {
        String eventName;
        LinkedHashMap params;
        try {
            JSONObject  trackObj = new JSONObject(json);
            eventName = trackObj.optString("eventName");
            // params is null when keyAndValues is absent, or is a string that parses as neither
            // form; an odd-length array given directly makes pairsToMap throw ApiException, which
            // the catch below logs.
            params                  = parseKeyAndValues(trackObj);
        } catch (Throwable t) {
            LogUtils.e("JTWebTracker", "Can not track for json:" + json + ", error:" + t.getMessage());
            return;
        }

        // Reached only after parsing succeeded, and params may still be null here.
        LogUploader.sendLog(12, "" + eventName, params);
    }

    /**
     * Tries the keyAndValues value as a json object, then as a json array, then as a string
     * holding either form, and returns the first that works; an absent or empty value returns
     * null.
     */
    public static LinkedHashMap parseKeyAndValues(JSONObject trackObj) {
        if (trackObj.has("keyAndValues")) {
            JSONObject keyAndValuesJson = trackObj.optJSONObject("keyAndValues");

            if (keyAndValuesJson != null) {
                return objectToMap(keyAndValuesJson);
            } else {
                JSONArray keyAndValuesArray = trackObj.optJSONArray("keyAndValues");

                if (keyAndValuesArray != null) {
                    return pairsToMap(keyAndValuesArray);
                } else {
                    String jsonStringOrPairs = trackObj.optString("keyAndValues");
                    if (jsonStringOrPairs.length() <= 0) {
                        jsonStringOrPairs = null;
                    }

                    if (jsonStringOrPairs != null) {
                        try {
                            JSONObject json = new JSONObject(jsonStringOrPairs);
                            return objectToMap(json);
                        } catch (Throwable t) {
                            // A string that is neither a valid object nor an even-length array
                            // yields null, because the ApiException from pairsToMap is caught here
                            // as well.
                            try {
                                JSONArray json = new JSONArray(jsonStringOrPairs);
                                return pairsToMap(json);
                            } catch (Throwable runtimeException) {
                                return null;
                            }
                        }
                    } else {
                        return null;
                    }
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Reads alternating key and value entries and turns each into a string with optString. For
     * example, ["a","1","b",2] has length 4 and pairSize 2, giving {a=1, b=2} with both values as
     * strings. A repeated key overwrites the earlier value but keeps its first position.
     */
    public static LinkedHashMap pairsToMap(JSONArray json) {
        if (json.length() % 2 == 0) {
            LinkedHashMap params = new LinkedHashMap();
            int pairSize = json.length() / 2;

            for (int i = 0; i < pairSize; i++) {
                String key = json.optString(i * 2);
                String value = json.optString(i * 2 + 1);
                params.put(key, value);
            }

            return params;
        } else {
            // An odd count leaves a key without a value, so the whole array is rejected rather
            // than the last entry being dropped.
            throw new ApiException("invalid params size: " + json.length());

        }
    }

    /**
     * Unlike pairsToMap, values keep their json types, such as numbers, nested objects or
     * JSONObject.NULL, in the order the object's key iterator returns them.
     */
    public static LinkedHashMap objectToMap(JSONObject json) {
        try {
            LinkedHashMap params = new LinkedHashMap();
            Iterator keys         = json.keys();

            Iterator keysIt       = keys;

            while (keysIt.hasNext()) {
                String key   = (String) keysIt.next();
                Object value = json.get(key);
                params.put(key, value);
            }

            return params;
        } catch (JSONException e) {
            // sneakyThrow rethrows the checked JSONException as it is, without declaring it; it
            // always throws, so the outer throw only marks the end of the method as unreachable.
            throw sneakyThrow(e);
        }
    }


    /**
     * Parses json into a WebTrackBean and, when it is valid, tracks the event under
     * liveRoomTrackPrefix joined to its name; stringPlus renders a null prefix as "null".
     */
    public static final void trackBean(final String liveRoomTrackPrefix, String json) {
        WebTrackBean trackBean = JsonHelper.fromJsonClass(json, WebTrackBean.class);

        if (trackBean != null && trackBean.isValid()) {
            String eventName = kotlin.jvm.internal.Intrinsics.stringPlus(liveRoomTrackPrefix, trackBean.getEventName());
            List<String> keyAndValues = trackBean.getKeyAndValues();
            String key;
            String value;

            if (keyAndValues != null && !keyAndValues.isEmpty()) {
                HashMap params           = new HashMap();
                Bundle    bundle                = new Bundle();

                // Entries are read two at a time as key then value, so the list is expected to
                // hold an even count; the bundle receives the same pairs as params.
                for (int i = 0; i < keyAndValues.size(); i += 2) {
                    key = keyAndValues.get(i);
                    value = keyAndValues.get(i + 1);
                    params.put(key, value);
                    bundle.putString(key, value);
                }

                com.zenrimex.cyvabex.analytics.Analytics.track(ActivityThreadHelper.getApplication(), eventName, params);
            } else {
                // Without parameters, the event is tracked by its name alone.
                com.zenrimex.cyvabex.analytics.Analytics.track(ActivityThreadHelper.getApplication(), eventName);
            }

        } else {
            LogUtils.e("JTWebTracker", "Can not track, " + json);
        }
    }

    /**
     * Subscribes the given observer; a non-fatal error thrown by {@link #subscribeActual}
     * is reported and rethrown as the cause of a {@link NullPointerException}.
     *
     * @param observer the observer, non-null
     */
    public void subscribe(io.reactivex.Observer observer) {
        // The observer is checked before subscribeActual runs, so a null observer fails here with
        // a message instead of failing inside the subclass.
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(observer, "observer is null");
        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) { //NOPMD
            throw ex;
        } catch (Throwable ex) {
            // Fatal errors leave at once; others first go to the global RxJava error handler and
            // then leave as the cause of a NullPointerException, since subscribe declares no
            // checked exception.
            io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
            io.reactivex.plugins.RxJavaPlugins.onError(ex);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            npe.initCause(ex);
            throw npe;
        }
    }


    public abstract void subscribeActual(io.reactivex.Observer observer);

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
