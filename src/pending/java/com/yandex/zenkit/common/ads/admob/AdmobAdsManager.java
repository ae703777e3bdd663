/*
 * Loads native ads through the Google Mobile Ads AdLoader and passes each result to the
 * BaseAdsManager it extends. loadAd builds one loader registered for both app-install and content
 * formats, with this object as the format callback and an AdmobAdLoaderListener as the general
 * listener, and reuses it while the placement id stays the same. Whichever format arrives,
 * onAppInstallAdLoaded or onContentAdLoaded wraps it in AdmobAdData tagged with the last requested
 * placement id and hands it to onAdLoaded. Failures reach the base class through the static
 * notifyAdFailedToLoad, and create is the factory entry point.
 */
package com.yandex.zenkit.common.ads.admob;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import zen.Logger;
import zen.ZenChecks;
import zen.AdmobAdLoaderListener;
import zen.AdmobAdData;
import zen.AdsConfig;
import zen.AdsManager;
import zen.AdsContext;
import zen.AdsSettings;

public class AdmobAdsManager extends BaseAdsManager implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    private static final Logger LOG = Logger.create("AdmobAdsManager");

    private String adUnitId;

    @SuppressWarnings("FieldCanBeLocal")
    private final AdListener adLoaderListener;
    private final Context appContext;

    private AdLoader adLoader;
    private String placementId;

    public AdmobAdsManager(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        super(context, config, adsContext);
        this.adLoader = null;
        // The listener is built with a reference to this manager and kept in a field; loadAd
        // attaches it to each loader it builds.
        this.adLoaderListener = new AdmobAdLoaderListener(this);
        this.appContext = context;
        // A configured ad unit id takes precedence over the given one
        this.adUnitId = AdsSettings.getAdmobAdUnitId();
        if (TextUtils.isEmpty(this.adUnitId)) {
            this.adUnitId = adUnitId;
        }
    }

    @Override
    protected void loadAd(String placementId, Bundle bundle) {
        // appContext is checked first because the loader builder below needs it.
        ZenChecks.check(this.appContext);
        // The loader is built for the requested placement id and rebuilt whenever a later call
        // asks for another placement.
        if (this.adLoader == null || !TextUtils.equals(placementId, this.placementId)) {
            // The placement id, not the adUnitId field, is what the builder is given as the unit
            // to request from.
            AdLoader.Builder builder = new AdLoader.Builder(this.appContext, placementId);
            // Both formats are registered with this object, so one request can complete through
            // either onAppInstallAdLoaded or onContentAdLoaded.
            builder.forAppInstallAd(this);
            builder.forContentAd(this);
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
            optionsBuilder.b = 2;
            optionsBuilder.a = true;
            builder.withNativeAdOptions(optionsBuilder.build());
            this.adLoader = builder.withAdListener(this.adLoaderListener).build();
        }
        // Stored after the rebuild check, so the comparison above sees the previous placement. For
        // example, loadAd("a") twice reuses one loader, while a following loadAd("b") builds a new
        // one. The callbacks tag results with this value.
        this.placementId = placementId;
        // Every call sends a new default request, even when the loader was reused.
        this.adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns the placement id of the latest loadAd call, or null before the first call.
     */
    public static String getPlacementId(AdmobAdsManager manager) {
        return manager.placementId;
    }

    public static Logger getLogger() {
        return LOG;
    }

    /**
     * Forwards to the inherited onAdFailedToLoad with the retry delay unchanged.
     */
    public static void notifyAdFailedToLoad(AdmobAdsManager manager, String placementId, long retryDelayMs) {
        manager.onAdFailedToLoad(placementId, retryDelayMs);
    }

    public static AdsManager create(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        return new AdmobAdsManager(context, adUnitId, config, adsContext);
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        ZenChecks.check(this.appContext);
        // Only the b() call is guarded; a null ad is still wrapped and passed to onAdLoaded.
        if (appInstallAd != null) {
            appInstallAd.b();
        }
        onAdLoaded(new AdmobAdData(appInstallAd, this.placementId));
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAd) {
        ZenChecks.check(this.appContext);
        if (contentAd != null) {
            contentAd.b();
        }
        onAdLoaded(new AdmobAdData(contentAd, this.placementId));
    }
}
