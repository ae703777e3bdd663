package com.zenrimex.cyvabex.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** The beans to and from JSON, by field name; text that does not parse gives null. */
public final class JSONHelper {

    /**
     * One Gson is shared; a Gson instance can be used from several threads.
     */
    private static final Gson GSON = new Gson();

    private JSONHelper() {
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty text gives null without calling Gson.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
