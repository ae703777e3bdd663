package com.cyvabex.cloud.zmf;

import org.json.JSONObject;

/**
 * Stand-in for the media engine's observer (the native media engine "zmf" can't be had here): it
 * gets the media engine's events by number (3 audio input started, 6 audio output started, 7 an
 * audio error) with their JSON.
 */
public interface ZmfObserver {
    void handleNotification(int id, JSONObject info);
}
