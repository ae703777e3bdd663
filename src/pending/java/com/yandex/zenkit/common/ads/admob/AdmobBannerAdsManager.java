/*
 * Requests banner ads through a Google Mobile Ads AdView and passes results to the BaseAdsManager
 * it extends. Each loadAd call replaces the stored AdView with a new one, sized from the optional
 * "ad_width" extra, and sets its unit id, layout and listener before starting a load. An
 * AdmobBannerListener built with this manager receives the view's events. The static accessors and
 * notify methods expose the current view and placement id and forward to the inherited onAdLoaded
 * and onAdFailedToLoad.
 */
package com.yandex.zenkit.common.ads.admob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import zen.AdCardData;
import zen.AdmobBannerListener;
import zen.Logger;
import zen.ZenChecks;
import zen.AdsConfig;
import zen.AdsManager;
import zen.AdsContext;

public class AdmobBannerAdsManager extends BaseAdsManager {
    private static final Logger LOG = Logger.create("AdmobBannerAdsManager");

    private String adUnitId;

    private AdView adView;

    private String placementId;
    public boolean loading = false;

    /**
     * Shared by every banner: full parent width, height of its content, centred in a FrameLayout
     * parent.
     */
    private static final FrameLayout.LayoutParams BANNER_LAYOUT_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    private final AdListener adListener;
    /**
     * Built once and reused for every load.
     */
    private static final AdRequest adRequest = new AdRequest.Builder().build();

    public AdmobBannerAdsManager(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        super(context, config, adsContext);
        new Handler();
        this.adListener = new AdmobBannerListener(this);
        // The field has no value yet at this point, so the given ad unit id is always stored.
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = adUnitId;
        }
    }

    @Override
    public void loadAd(String placementId, Bundle bundle) {
        ZenChecks.check(this.context);
        this.placementId = placementId;
        // A new view is created on every call, and the previous one is no longer referenced by
        // this manager.
        this.adView = new AdView(this.context);

        // A missing bundle and a missing key both give 0, which selects the default size.
        int width = bundle != null ? bundle.getInt("ad_width", 0) : 0;
        AdView adView = this.adView;
        AdSize size;
        if (width == 0) {
            size = AdSize.e;
        } else {
            // Keep the default size's aspect ratio for the requested width
            size = new AdSize(width, Math.round(AdSize.e.l * width / AdSize.e.k));
        }
        adView.setAdSize(size);
        this.adView.setAdUnitId(this.adUnitId);
        this.adView.setLayoutParams(BANNER_LAYOUT_PARAMS);
        this.adView.setAdListener(this.adListener);
        this.adView.loadAd(adRequest);

        // Cleared right after the load is started; no other line in this class assigns it.
        this.loading = false;
    }

    /**
     * Returns the view from the latest loadAd, or null before the first call.
     */
    public static AdView getAdView(AdmobBannerAdsManager manager) {
        return manager.adView;
    }

    public static String getPlacementId(AdmobBannerAdsManager manager) {
        return manager.placementId;
    }

    public static Logger getLogger() {
        return LOG;
    }

    public static void notifyAdFailedToLoad(AdmobBannerAdsManager manager, String placementId, long retryDelayMs) {
        manager.onAdFailedToLoad(placementId, retryDelayMs);
    }

    public static void notifyAdLoaded(AdmobBannerAdsManager manager, AdCardData adData) {
        manager.onAdLoaded(adData);
    }

    public static AdsManager create(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        return new AdmobBannerAdsManager(context, adUnitId, config, adsContext);
    }
}
