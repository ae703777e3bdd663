package com.zenrimex.conf.jccomponent.multicall.manager;

import android.content.Context;

/**
 * The multi-party call component's manager: a singleton that the application initializes with
 * its context (JApplication.initApp). Only the members the app calls are here.
 */
public final class MultiCallManager {

    private static final MultiCallManager INSTANCE = new MultiCallManager();

    private Context context;

    private MultiCallManager() {
    }

    public static MultiCallManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context for the component. */
    public void init(Context context) {
        // Keeps the application context, never the one given, so an activity passed in isn't held
        // beyond its life.
        this.context = context.getApplicationContext();
    }
}
