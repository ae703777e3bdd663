/*
 * Sets and reads one named property through the MtcUe layer, asynchronously. Each call registers a
 * one-shot MtcNotify callback and passes its cookie to the native request, so the result
 * notification is routed back to that callback. The callback then reports the outcome to the
 * caller's listener. The callback removes itself after the first notification it gets, so a
 * listener hears back at most once. Read failures are mapped to the ERROR_ codes declared here.
 */
package com.zenrimex.cyvabex.model;

import android.util.Log;

import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyHelper {
    /**
     * Reported when the failure notification carries reason code 8.
     */
    public static final int ERROR_NOT_FOUND = 1;
    /**
     * Reported when the notification payload can't be parsed or names a different property than
     * the one asked for.
     */
    public static final int ERROR_JSON = 99;
    public static final int ERROR_OTHER = 100;

    private static final String TAG = "PropertyHelper";

    /**
     * Both arguments are checked before anything is registered, so an invalid call leaves no
     * callback behind. The listener runs on whatever thread delivers the MtcNotify notification.
     */
    public static void setProperty(final String key, String value, final SetPropertyListener listener) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key cannot be null or empty");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }
        // A null value is sent as an empty string.
        String s = value == null ? "" : value;

        final int cookie = MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                if ("MtcUeSetPropertyOkNotification".equals(name)) {
                    Log.d(TAG, "setProperty done: " + info);
                    listener.onSetDone();
                }
                else if ("MtcUeSetPropertyDidFailNotification".equals(name)) {
                    Log.d(TAG, "setProperty fail: " + info);
                    listener.onSetFailed();
                }
                // Runs after any notification on this cookie, matched or not, and removes the
                // callback using the cookie delivered with the notification.
                MtcNotify.removeCallback(cookie);
            }
        });
        // The return code is only logged; the listener learns the outcome only through the
        // notifications.
        int r = MtcUe.Mtc_UeSetProperty(cookie, key, s);
        Log.d(TAG, "Invoke Mtc_UeSetProperty result: " + r);
    }

    public static void getProperty(final String key, final GetPropertyListener listener) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("key cannot be null or empty");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener cannot be null");
        }

        final int cookie = MtcNotify.addCallback(new MtcNotify.Callback() {
            @Override
            public void onNotify(String name, int cookie, String info) {
                if ("MtcUeGetPropertyOkNotification".equals(name)) {
                    Log.d(TAG, "getProperty done: " + info);
                    try {
                        JSONObject object = new JSONObject(info);
                        // getString throws JSONException when the key is missing, which lands in
                        // the catch and yields ERROR_JSON.
                        String propertyName = object.getString("MtcUePropertyNameKey");
                        // A reply naming a different key reports ERROR_JSON instead of passing on
                        // its value.
                        if (propertyName != null && propertyName.equals(key)) {
                            String value = object.getString("MtcUePropertyValueKey");
                            listener.onGetDone(value);
                        }
                        else {
                            listener.onGetFailed(ERROR_JSON);
                        }
                    } catch (JSONException e) {
                        listener.onGetFailed(ERROR_JSON);
                    }
                }
                else if ("MtcUeGetPropertyDidFailNotification".equals(name)) {
                    Log.d(TAG, "getProperty fail: " + info);
                    try {
                        JSONObject object = new JSONObject(info);
                        int reason = object.getInt("MtcUeReasonKey");
                        // Reason 8 becomes ERROR_NOT_FOUND and any other reason becomes
                        // ERROR_OTHER. A missing or unparsable reason becomes ERROR_JSON.
                        if (reason == 8) {
                            listener.onGetFailed(ERROR_NOT_FOUND);
                        }
                        else {
                            listener.onGetFailed(ERROR_OTHER);
                        }
                    } catch (JSONException e) {
                        listener.onGetFailed(ERROR_JSON);
                    }
                }
                MtcNotify.removeCallback(cookie);
            }
        });
        int r = MtcUe.Mtc_UeGetProperty(cookie, key);
        Log.d(TAG, "Invoke Mtc_UeGetProperty result: " + r);
    }

    public interface SetPropertyListener {
        void onSetDone();

        void onSetFailed();
    }

    public interface GetPropertyListener {
        void onGetDone(String value);

        void onGetFailed(int error);
    }
}
