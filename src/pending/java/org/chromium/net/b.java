/*
 * Returns the JSON object stored under key in json, creating and inserting an empty one when the
 * key is missing or holds a non-object value; if the insertion throws, it logs the error and
 * returns null.
 */
package org.chromium.net;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Log2;
import unnamed.StringUtils3;

public abstract class b {
    public static JSONObject a(String key, JSONObject json) {
        JSONObject object = json.optJSONObject(key);
        if (object != null) {
            return object;
        }
        JSONObject object2 = new JSONObject();
        try {
            json.put(key, object2);
            return object2;
        } catch (JSONException e) {
            Log2.e(StringUtils3.concat("Failed adding a default object for key [", key, "]"), e);
            return null;
        }
    }
}
