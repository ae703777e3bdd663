/*
 * For each requested placement, creates a new `i` object, attaches a FacebookAdListener bound to
 * this manager and that placement id, calls its b(), and records the object in activeAds. The
 * static notify methods forward to the inherited onAdLoaded and onAdFailedToLoad, and create is
 * the factory entry point.
 */
package com.yandex.zenkit.common.ads.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.ads.i;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import java.util.HashSet;
import java.util.Set;

import zen.AdCardData;
import zen.Logger;
import zen.AdsManager;
import zen.AdsConfig;
import zen.AdsContext;
import zen.FacebookAdListener;

public class FacebookAdsManager extends BaseAdsManager {
    private static final Logger LOG = Logger.create("FacebookAdsManager");

    /**
     * Holds every object created by loadAd. getActiveAds returns this same set, so changes made
     * through that reference affect this manager.
     */
    private final Set<i> activeAds = new HashSet();

    private FacebookAdsManager(Context context, AdsConfig config, AdsContext adsContext) {
        super(context, config, adsContext);
    }

    @Override
    protected void loadAd(String placementId, Bundle bundle) {
        Object[] logArgs = {placementId, bundle};
        i ad = new i(this.context, placementId);
        ad.a = new FacebookAdListener(this, placementId);
        ad.b();
        this.activeAds.add(ad);
    }

    public static Set<i> getActiveAds(FacebookAdsManager manager) {
        return manager.activeAds;
    }

    public static Logger getLogger() {
        return LOG;
    }

    /**
     * Forwards to the inherited onAdFailedToLoad with the retry delay unchanged.
     */
    public static void notifyAdFailedToLoad(FacebookAdsManager manager, String placementId, long retryDelayMs) {
        manager.onAdFailedToLoad(placementId, retryDelayMs);
    }

    public static void notifyAdLoaded(FacebookAdsManager manager, AdCardData adData) {
        manager.onAdLoaded(adData);
    }

    /**
     * Does the same forwarding as notifyAdFailedToLoad, as does notifyAdLoadFailure below.
     */
    public static void notifyAdLoadError(FacebookAdsManager manager, String placementId, long retryDelayMs) {
        manager.onAdFailedToLoad(placementId, retryDelayMs);
    }

    public static void notifyAdLoadFailure(FacebookAdsManager manager, String placementId, long retryDelayMs) {
        manager.onAdFailedToLoad(placementId, retryDelayMs);
    }

    /**
     * The adUnitId argument is ignored, and since the constructor is private this method is the
     * way to build an instance.
     */
    public static AdsManager create(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        return new FacebookAdsManager(context, config, adsContext);
    }
}
