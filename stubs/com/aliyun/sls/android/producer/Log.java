/* Stand-in for the Aliyun Log Service (SLS) Android producer, which is not served: it keeps the
 * configuration the app sets up and takes the logs, and sends none (there is no log service to
 * reach); each added log is answered through the callback with LOG_PRODUCER_SEND_NETWORK_ERROR. */
package com.aliyun.sls.android.producer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** One log record: its contents as key, text pairs. */
public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();

    public void putContent(String key, String value) {
        contents.put(key, value);
    }

    public void putContent(String key, int value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, long value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, boolean value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, float value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, double value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, JSONObject value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContent(String key, JSONArray value) {
        contents.put(key, String.valueOf(value));
    }

    public void putContents(Map<String, String> values) {
        if (values != null) {
            contents.putAll(values);
        }
    }

    public Map<String, String> getContent() {
        return contents;
    }
}
