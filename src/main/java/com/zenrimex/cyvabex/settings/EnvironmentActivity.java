package com.zenrimex.cyvabex.settings;

import android.content.Context;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

/**
 * The developers' server environment settings. Only their values are read in the program; the
 * screen that sets them is not reachable from it.
 */
public final class EnvironmentActivity {

    /**
     * Only static reads; neither this class nor the fragment class is ever instantiated.
     */
    private EnvironmentActivity() {
    }

    public static final class EnvironmentFragment {

        private EnvironmentFragment() {
        }

        /** The chosen environment: 0 production (the default), 1 development, 2 lab, 3 test. */
        public static int getEnvironmentType(Context context) {
            return MMKVUtils.getInt("environment_type");
        }

        /** A value set for one environment, or "" when none is set. */
        public static String getStoredValue(int environmentType, String key) {
            // Each environment keeps its own copy of a key, stored as the key, an underscore and
            // the type: environment_router under type 1 is read from environment_router_1.
            return MMKVUtils.getString(key + "_" + environmentType, "");
        }

        /** The calling engine's router of the chosen environment. */
        public static String getCurrentRouter(Context context) {
            return getStoredValue(getEnvironmentType(context), "environment_router");
        }

        /** The calling engine's app key of the chosen environment. */
        public static String getCurrentAppKey(Context context) {
            return getStoredValue(getEnvironmentType(context), "environment_app_key");
        }

        /** The calling engine's access entry of the chosen environment. */
        public static String getCurrentAccessEntry(Context context) {
            return getStoredValue(getEnvironmentType(context), "environment_access_entry");
        }
    }
}
