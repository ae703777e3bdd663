package com.zenrimex.cyvabex.analytics;

import android.content.Context;
import android.os.Bundle;

import com.zenrimex.cyvabex.events.firebase.FirebaseTrackAgent;

import unnamed.ActivityThreadHelper;

import java.util.Map;

/**
 * The app's event log. An event is a name with string parameters, given as alternating keys and
 * values; it goes to Firebase Analytics through FirebaseTrackAgent, which drops it while Firebase
 * is off.
 */
public class Analytics {

    /** Key of a lone value given without a key, as in track(context, "call_mute", "on"). */
    public static final String KEY_VALUE = "value";

    /**
     * Pairs keyValues into the event's parameters. With an odd count the last element is a value
     * of its own, under KEY_VALUE; null values are left out.
     */
    public static void logEvent(Context context, String event, String... keyValues) {
        Bundle bundle = new Bundle();
        if (keyValues != null) {
            // The count is rounded down to even. With 5 elements, pairs is 4, so elements 0 to 3
            // form two pairs and element 4 is the lone value.
            int pairs = keyValues.length / 2 * 2;
            for (int i = 0; i < pairs; i += 2) {
                // A pair whose value is null is skipped, key and all.
                if (keyValues[i + 1] != null) {
                    bundle.putString(keyValues[i], keyValues[i + 1]);
                }
            }
            // The lone value is put after the pairs. So ("value", "a", "b") ends with value = "b".
            if (pairs < keyValues.length && keyValues[pairs] != null) {
                bundle.putString(KEY_VALUE, keyValues[pairs]);
            }
        }
        FirebaseTrackAgent.logEvent(context, event, bundle);
    }

    public static void onEvent(Context context, String event, String... keyValues) {
        logEvent(context, event, keyValues);
    }

    public static void track(Context context, String event, String... keyValues) {
        logEvent(context, event, keyValues);
    }

    /**
     * Numbers keep their type (whole numbers as long, others as double); any other value is sent
     * as its text, and null values are left out.
     */
    public static void track(Context context, String event, Map<String, ?> params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Whole number types go in as long. Float, Double and any other Number, BigDecimal
                // included, go in as double.
                if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
                    bundle.putLong(entry.getKey(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                } else if (value != null) {
                    // Booleans and other objects are sent as their text, so true becomes "true".
                    bundle.putString(entry.getKey(), String.valueOf(value));
                }
            }
        }
        FirebaseTrackAgent.logEvent(context, event, bundle);
    }

    /**
     * The forms most callers use, without a context: the event goes out through the application
     * (the process's Application, as ActivityThread knows it).
     */
    public static void logEvent(String event, String... keyValues) {
        logEvent(ActivityThreadHelper.getApplication(), event, keyValues);
    }

    public static void track(String event, String... keyValues) {
        logEvent(ActivityThreadHelper.getApplication(), event, keyValues);
    }

    public static void logEvent(String event, Map<String, ?> params) {
        track(ActivityThreadHelper.getApplication(), event, params);
    }

    public static void track(String event, Map<String, ?> params) {
        track(ActivityThreadHelper.getApplication(), event, params);
    }

    /** Sets each key, value pair as a user property; a last key without a value is left out. */
    public static void setUserProperties(Context context, String... keyValues) {
        // keyValues must not be null here, unlike in logEvent. With 3 elements, one property is
        // set and the third element is left out.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            FirebaseTrackAgent.setUserProperty(context, keyValues[i], keyValues[i + 1]);
        }
    }

    public static void setProperties(Context context, String... keyValues) {
        setUserProperties(context, keyValues);
    }
}
