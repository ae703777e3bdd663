/* Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is not served: no ad is ever loaded; each load reports "no fill" through the callback the app gave. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * The answer of every load here, no ad to show for this ad unit; it comes later, on the main
     * thread, as from the service.
     */
    public static void postNoFill(String adUnitId, Callback callback) {
        post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No ad to show for " + adUnitId + ": this build has no ad service", MobileAds.ERROR_DOMAIN)));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface Callback {
        void onAdFailedToLoad(LoadAdError error);
    }
}
