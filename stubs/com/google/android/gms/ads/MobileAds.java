/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served: no ad is ever loaded; each load reports "no fill" through the callback the app gave. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /** Completes at once, with no mediation adapter set up. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            LoadAdError.post(() -> listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
        }
    }
}
