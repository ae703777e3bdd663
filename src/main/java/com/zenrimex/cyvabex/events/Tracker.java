/*
 * Sends analytics events and user data to TrackAgent.INSTANCE, using JApplication.instance as the
 * Context, so that static field must be set before any call. The three track overloads take key
 * and value pairs as a list, as varargs or as a map. Each one sends the bare event when there are
 * no pairs. Otherwise it copies the pairs into both a Bundle, through ParametersBuilder, and a
 * Map, and passes both on.
 */
package com.zenrimex.cyvabex.events;

import android.content.Context;

import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.JApplication;

import java.util.List;
import java.util.Map;

/**
 * Cyvabex tracker
 */

public class Tracker {
    public static void track(String eventId, List<String> keyAndValues) {
        final Context app = JApplication.instance;
        // A null or empty list sends the event without parameters.
        if (keyAndValues == null || keyAndValues.size() == 0) {
            TrackAgent.INSTANCE.event(app, eventId);
            return;
        }

        Map map = Maps.newHashMap();
        ParametersBuilder builder = new ParametersBuilder();
        // The list must hold keys at even indexes with each value right after its key; with an odd
        // size, the last get(i + 1) throws IndexOutOfBoundsException. A repeated key keeps its
        // last value in both the map and the Bundle.
        for (int i = 0; i < keyAndValues.size(); i += 2) {
            String key = keyAndValues.get(i);
            String value = keyAndValues.get(i + 1);
            map.put(key, value);
            builder.putString(key, value);
        }

        TrackAgent.INSTANCE.event(app, eventId, builder.create(), map);
    }

    public static void track(String eventId, String... keyAndValues) {
        final Context app = JApplication.instance;
        if (keyAndValues == null || keyAndValues.length == 0) {
            TrackAgent.INSTANCE.event(app, eventId);
            return;
        }

        // Odd counts are rejected before any work, so a missing value never shifts later keys into
        // value slots.
        if (keyAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keyAndValues must appear in pairs");
        }

        Map map = Maps.newHashMap();
        ParametersBuilder builder = new ParametersBuilder();
        for (int i = 0; i < keyAndValues.length; i += 2) {
            String key = keyAndValues[i];
            String value = keyAndValues[i + 1];
            map.put(key, value);
            builder.putString(key, value);
        }

        TrackAgent.INSTANCE.event(app, eventId, builder.create(), map);
    }

    /**
     * The event with the map's entries as its parameters; values go to the Bundle as their text,
     * and null values are left out of it.
     */
    public static void track(String eventId, Map<String, ?> params) {
        final Context app = JApplication.instance;
        if (params == null || params.isEmpty()) {
            TrackAgent.INSTANCE.event(app, eventId);
            return;
        }

        ParametersBuilder builder = new ParametersBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.putString(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // The Bundle skips null values, but the map passed on is the caller's own map, nulls
        // included.
        TrackAgent.INSTANCE.event(app, eventId, builder.create(), (Map) params);
    }

    public static void trackRevenue(String currency, long price) {
        final Context app = JApplication.instance;
        // price is in millionths of the currency unit: 4,990,000 becomes 4.99.
        TrackAgent.INSTANCE.eventRevenue(app, currency, price / 1000000.0);
    }

    public static void setUserId(String userId) {
        final Context app = JApplication.instance;
        TrackAgent.INSTANCE.setUserId(app, userId);
    }

    public static void setUserProperties(String... keyAndValues) {
        // A null or empty array sets nothing; an odd count throws.
        if (keyAndValues == null || keyAndValues.length == 0) {
            return;
        }

        if (keyAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("keyAndValues must appear in pairs");
        }

        final Context app = JApplication.instance;
        TrackAgent.INSTANCE.setUserProperties(app, keyAndValues);
    }

}
