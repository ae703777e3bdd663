/*
 * Loads native ads through the Yandex Mobile Ads SDK, keeping one DirectAdHolder for each distinct
 * combination of placement id and request options. loadAd builds a DirectAdKey from the placement
 * id and the extras bundle. For a new key it creates and caches a holder with this manager as its
 * listener, then asks the holder's loader for an ad. Loaded ads come back through
 * onAppInstallAdLoaded or onContentAdLoaded and are wrapped in DirectAdData. Errors come back
 * through onAdFailedToLoad, which turns the error code into a retry delay, and deinit and
 * destroyPlacementId destroy holders and drop them from the map.
 */
package com.yandex.zenkit.common.ads.direct;

import android.content.Context;
import android.os.Bundle;

import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAppInstallAd;
import com.yandex.mobile.ads.nativeads.NativeContentAd;
import com.yandex.zenkit.common.ads.BaseAdsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import zen.AdCardData;
import zen.AdsConfig;
import zen.ZenChecks;
import zen.AdsManager;
import zen.AdsContext;
import zen.DirectAdHolder;
import zen.DirectAdKey;
import zen.DirectAdData;

public class DirectAdsManager extends BaseAdsManager implements AdCardData {

    /**
     * A key maps to one holder until deinit or destroyPlacementId removes it.
     */
    private Map<DirectAdKey, DirectAdHolder> adsByKey = new HashMap<>();

    private DirectAdsManager(Context context, AdsConfig config, AdsContext adsContext) {
        super(context, config, adsContext);
    }

    public static AdsManager create(Context context, String adUnitId, AdsConfig config, AdsContext adsContext) {
        return new DirectAdsManager(context, config, adsContext);
    }

    @Override
    public void loadAd(String placementId, Bundle extra) {
        ZenChecks.check(context);

        // Each option defaults to false, and distr-id to null, when the bundle is null or lacks
        // the key; two calls with the same placement and options build equal keys and share a
        // holder.
        boolean anyImages = extra != null && extra.getBoolean("any_images", false);
        boolean onlyApps  = extra != null && extra.getBoolean("only_apps", false);
        boolean preloadimages = extra != null && extra.getBoolean("preload_image", false);
        String distrId = extra != null ? extra.getString("distr-id") : null;
        DirectAdKey directAdKey = new DirectAdKey(placementId, distrId, anyImages, onlyApps, preloadimages);

        if (!adsByKey.containsKey(directAdKey)) {
            DirectAdHolder adHolder = DirectAdHolder.create(this.context, directAdKey);
            // When create returns null nothing is stored, so the lookup below finds no holder and
            // no request is sent; the next call with that key tries create again.
            if (adHolder != null) {
                adHolder.listener = this;
                adsByKey.put(directAdKey, adHolder);
            }
        }

        DirectAdHolder adHolder= adsByKey.get(directAdKey);
        if (adHolder != null) {
            Map<String, String> params = new HashMap<>();

            // The distr-id parameter comes from the holder's config, and the map stays empty when
            // that value is null.
            String configDistrId = adHolder.config.distrId;
            if (configDistrId != null) {
                params.put("distr-id", configDistrId);
            }

            AdRequest adRequest = AdRequest.builder()
                    .withParameters(params)
                    .build();
            adHolder.adLoader.loadAd(adRequest);
        }
    }

    @Override
    public void deinit() {
        super.deinit();

        // Each holder is destroyed before the map is cleared, so no holder stays cached after
        // deinit.
        for (DirectAdHolder adHolder : adsByKey.values()) {
            adHolder.destroy();
        }

        adsByKey.clear();
    }

    @Override
    public void destroyPlacementId(String placementId) {
        super.destroyPlacementId(placementId);

        // A null placement id runs only the base cleanup. Otherwise every key with that placement
        // is removed, whatever its other options, and removal goes through the iterator so the map
        // can shrink while it is being walked.
        if (placementId != null) {
            for (Iterator<Map.Entry<DirectAdKey, DirectAdHolder>> i = adsByKey.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<DirectAdKey, DirectAdHolder> entry = i.next();
                if (placementId.equals(entry.getKey().placementId)) {
                    DirectAdHolder adHolder = entry.getValue();
                    adHolder.destroy();
                    i.remove();
                }
            }
        }
    }

    public void onAdFailedToLoad(String placementId, AdRequestError adError) {
        Object[] logArgs = {adError.getCode(), adError.getDescription()};
        // The delay before the next request depends on the error code
        long nextRequest;
        // Worked values: codes 1 and 2 give 600000 ms, code 3 gives 0, code 4 gives 3600000 ms,
        // and any other code gives 1800000 ms.
        switch (adError.getCode()) {
            case 1:
            case 2:
                nextRequest = TimeUnit.MINUTES.toMillis(10);
                break;

            case 3:
                nextRequest = 0;
                break;

            case 4:
                nextRequest = TimeUnit.HOURS.toMillis(1);
                break;

            default:
                nextRequest = TimeUnit.MINUTES.toMillis(30);
        }
        onAdFailedToLoad(placementId, nextRequest);
    }

    /**
     * The placement id comes from the caller and is stored with the ad.
     */
    public void onAppInstallAdLoaded(String placementId, NativeAppInstallAd ad) {
        onAdLoaded(new DirectAdData(ad, placementId));
    }

    public void onContentAdLoaded(String placementId, NativeContentAd ad) {
        onAdLoaded(new DirectAdData(ad, placementId));
    }
}
