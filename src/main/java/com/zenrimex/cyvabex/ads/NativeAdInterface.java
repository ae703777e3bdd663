package com.zenrimex.cyvabex.ads;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

/**
 * Holds placement, source and timing state for one native ad load.
 */
public abstract class NativeAdInterface {

    public String placementId;
    public String trackFrom;

    /**
     * Timestamps in milliseconds for the load start and the load success.
     */
    public long loadStartTimeInMillis;
    public long loadOkTimeInMillis;

    public boolean displayed;

    public NativeAdInterface(String placementId, String trackFrom) {
        this.placementId = placementId;
        this.trackFrom = trackFrom;
    }

    /** Loads the ad; emits whether it loaded. */
    public abstract Observable<Boolean> loadAd(Context context);

    /** The loaded ad as the view of a list or page. */
    public abstract Observable<View> adToView(Context context, String from);

    public abstract Observable<View> adToCustomView(Context context, String from);

    public abstract Observable<View> adToSplashView(Context context, String from);

    /** Whether a loaded ad is kept and still usable. */
    public abstract Observable<Boolean> cached(String from);

    public abstract Observable<Boolean> destroy(String reason);

    public abstract Observable<Boolean> release(String from);
}
