/*
 * An immutable pairing of an integer event code with a JSON payload, both fixed at construction.
 */
package com.zenrimex.cyvabex.jtcamera;

import org.json.JSONObject;

public class JtCameraEvent {

    public final int eventName;
    public final JSONObject json;

    public JtCameraEvent(int eventName, JSONObject json) {
        this.eventName = eventName;
        this.json = json;
    }

    public int getEventName() {
        return eventName;
    }

    public JSONObject getJson() {
        return json;
    }
}
