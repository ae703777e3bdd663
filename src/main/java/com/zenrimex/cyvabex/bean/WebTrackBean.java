/*
 * Holds a tracking event name and a flat list of alternating keys and values, and isValid checks
 * that shape.
 */
package com.zenrimex.cyvabex.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WebTrackBean {
    private String eventName;
    private List<String> keyAndValues;

    public String getEventName() {
        return eventName;
    }

    public List<String> getKeyAndValues() {
        return keyAndValues;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setKeyAndValues(List<String> keyAndValues) {
        this.keyAndValues = keyAndValues;
    }

    /**
     * A valid bean needs a non-empty event name and, when the list is present, an even length:
     * ["k", "v"] passes, ["k"] fails, and a null list passes.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        if (keyAndValues != null) {
            if ((keyAndValues.size() % 2) != 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "WebTrackBean{" +
                "eventName='" + eventName + '\'' +
                ", keyAndValues=" + keyAndValues +
                '}';
    }
}
