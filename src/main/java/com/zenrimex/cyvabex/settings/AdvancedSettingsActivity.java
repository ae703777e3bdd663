package com.zenrimex.cyvabex.settings;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

/**
 * The developers' advanced settings. Only their values are read in the program; the screen that
 * sets them is not reachable from it.
 */
public final class AdvancedSettingsActivity {

    /** A setting that holds no value. */
    public static final int NO_VALUE = -1;

    /**
     * Only static reads of stored settings live here, so the class is never instantiated.
     */
    private AdvancedSettingsActivity() {
    }

    /** Test mode: the app's servers are asked in their test form, and logs are printed. */
    public static boolean isTestMode() {
        return MMKVUtils.getBoolean("version_advanced_test_mode");
    }
}
