/* Stand-in for the Places SDK (com.google.android.libraries.places:places), which is not served: there is no place service here, so the autocomplete search finds nothing and ends with RESULT_ERROR. */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static volatile String apiKey;

    private Places() {
    }

    /** Keeps the API key, as the SDK does before any place request. */
    public static void initialize(Context context, String apiKey) {
        Places.apiKey = apiKey;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
