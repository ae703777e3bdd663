package com.cyvabex.cloud.zmf;

/**
 * Stand-in for the media engine's observer (the native media engine "zmf" can't be had here): it
 * gets the media engine's events by number (3 audio input started, 6 audio output started, 7 an
 * audio error) with their JSON.
 */

import org.json.JSONObject;

public interface ZmfObserver {
    void handleNotification(int id, JSONObject info);
}
