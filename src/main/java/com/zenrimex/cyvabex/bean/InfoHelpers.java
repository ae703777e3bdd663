/*
 * Static JSON conversion that builds a new Gson for each call; parsing failures of any kind yield
 * null instead of an exception, so callers must null-check.
 */
package com.zenrimex.cyvabex.bean;

import com.google.gson.Gson;

/**
 * Helpers for handling info classes.
 */
public class InfoHelpers {

    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> String toJson(T json) {
        return new Gson().toJson(json);
    }
}
