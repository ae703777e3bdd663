package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.zenrimex.cyvabex.utils.GoogleApi;

import io.reactivex.Observable;
import unnamed.ActivityThreadHelper;

/**
 * Base of the AdMob managers (interstitial, rewarded video, native): whether AdMob can be used,
 * its one-time set-up, and the ad unit id of a placement.
 */
public class AdmobManager {

    /** Set once MobileAds has finished its set-up. */
    public static volatile boolean sInitialized;

    /** AdMob runs over Google Play services: without them no ad can be asked for. */
    public static boolean isAvailable() {
        // Any other result, such as missing, outdated or disabled services, counts as unavailable.
        return GoogleApi.getAvailableCode(ActivityThreadHelper.getApplication()) == ConnectionResult.SUCCESS;
    }

    /** Sets up MobileAds once; emits true when it has finished (at once when it already had). */
    public static Observable<Boolean> initialize(Context context) {
        // The flag is volatile, so a set-up finished on another thread is seen here.
        if (sInitialized) {
            return Observable.just(true);
        }
        // The application context is passed so the set-up does not hold the calling activity.
        Context app = context.getApplicationContext();
        // The emitter completes only from MobileAds' callback. Each subscription made before the
        // flag is set calls initialize again.
        return Observable.create(emitter -> MobileAds.initialize(app, status -> {
            sInitialized = true;
            emitter.onNext(true);
            emitter.onComplete();
        }));
    }

    /**
     * The AdMob unit id that a placement of the given format ("interstitial", "video", "native",
     * "nativeBidding") loads: the pages and screens hand over the unit id itself.
     */
    public static String getGoogleId(String type, String placementId) {
        return placementId;
    }
}
