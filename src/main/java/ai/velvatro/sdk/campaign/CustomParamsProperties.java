/*
 * Collects user-defined parameters as a JSON array of {"key", "value"} objects; addKeyValue
 * appends one and returns the same array for chaining.
 */
package ai.velvatro.sdk.campaign;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameraUtils;

public final class CustomParamsProperties extends JSONArray {

    public final CustomParamsProperties addKeyValue(String key, String value) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("key", key);
            jSONObject.put("value", value);
            
            put(jSONObject);
            
            return this;
        } catch (JSONException e) {
            // Nothing is appended on failure, because put(jSONObject) runs only after both puts
            // succeed.
            CameraUtils.logJsonException(e, new StringBuilder("Exception occurred when adding key:value to the value of a user-defined parameter."));
            return this;
        }
    }
}
