/* Stand-in for the Yandex Zen SDK (com.yandex.zenkit), which is not served and came into the sources only in part: it keeps the config the app sets up; with no feed service no content is loaded. */
package com.yandex.zenkit;

import android.content.Context;

import com.yandex.zenkit.config.ZenConfig;

public class Zen {
    private static ZenConfig config;

    public static boolean isInitialized() {
        return config != null;
    }

    public static void initialize(Context context, ZenConfig zenConfig) {
        config = zenConfig;
    }

    /** No feed is loading, so there is nothing to resume or pause. */
    public static void resume() {
    }

    public static void pause() {
    }
}
