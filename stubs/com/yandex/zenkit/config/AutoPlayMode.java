/* Stand-in for the Yandex Zen SDK (com.yandex.zenkit), which is not served and came into the sources only in part: it keeps the config the app sets up; with no feed service no content is loaded. */
package com.yandex.zenkit.config;

public enum AutoPlayMode {
    AUTOPLAY_OFF,
    AUTOPLAY_WIFI_ONLY,
    AUTOPLAY_ALWAYS
}
