package com.zenrimex.cyvabex.manager;

/**
 * The application's settings holder as JApplication.getSettingsManager() hands it out: one instance.
 * The first commit names only getInstance(); no caller reads a setting through it (the settings
 * live in MMKVUtils and the profile).
 */
public class SettingsManager {

    /**
     * Created with the class. The private constructor keeps it the only instance.
     */
    private static final SettingsManager INSTANCE = new SettingsManager();

    private SettingsManager() {
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }
}
