/* Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served: there is no config service to fetch from, so a fetch fails and each value comes from the defaults the app set. */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    /** Twelve hours. */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
}
