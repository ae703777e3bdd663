package com.zenrimex.cyvabex.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of one analytics event, for Analytics.track(context, name, params).
 */
public class EventBuilder {

    /**
     * The map is exposed and mutable. put overwrites an earlier value under the same key.
     */
    public final Map<String, Object> params = new HashMap<>();

    public EventBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
