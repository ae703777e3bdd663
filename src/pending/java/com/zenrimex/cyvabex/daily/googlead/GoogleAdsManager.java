/*
 * Loads a batch of native ads in parallel and reports once the whole batch has settled. loadAds
 * creates onceLoadCount ads from one shared request and counts each load or error callback. When
 * the count reaches the batch size it passes the loaded list to the listener. setListener must be
 * called before loadAds for results to be delivered. destroy releases every requested ad and
 * clears both lists.
 */
package com.zenrimex.cyvabex.daily.googlead;

import android.content.Context;

import com.zenrimex.cyvabex.adevent.AdEventListener;
import com.zenrimex.cyvabex.ads.AdRequest;
import com.zenrimex.cyvabex.ads.NativeAd;
import com.zenrimex.cyvabex.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdsManager {

    public interface AdsLoadListener {
        void onAdsLoaded(List<NativeAd> nativeAds);
    }

    private static final int ONCE_LOAD_COUNT = 3;

    /**
     * Loaded ads build up across loadAds calls, because only destroy clears this list.
     */
    private final List<NativeAd> loadedNativeAds = new ArrayList<>();
    private final List<NativeAd> requestedNativeAds = new ArrayList<>();
    private final Context appContext;
    private final int onceLoadCount;
    private int finishedCount;
    private AdsLoadListener adsLoadListener;

    public GoogleAdsManager(Context context, int onceLoadCount) {
        appContext = context.getApplicationContext();
        this.onceLoadCount = onceLoadCount;
    }

    public GoogleAdsManager(Context context) {
        this(context, ONCE_LOAD_COUNT);
    }

    public void loadAds() {
        this.finishedCount = 0;
        AdRequest adRequest = new AdRequest.AdRequestBuilder().setAdType(2).withMedia().withTitle().setAutoLoad(false).withIcon().setPosition("daily").setDeviceId(DeviceInfo.getDeviceId()).build().request;
        for (int i = 0; i < onceLoadCount; i++) {
            final NativeAd nativeAd = NativeAd.create(1002, appContext, adRequest);
            // If create returns EMPTY, the loop stops and the listener gets the ads loaded so far.
            // For example, EMPTY on the first create reports an empty list right away.
            if (NativeAd.EMPTY == nativeAd) {
                notifyLoaded();
                break;
            }
            nativeAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    loadedNativeAds.add(nativeAd);
                    finishedCount++;
                    // With a batch of 3, two loads and one error bring finishedCount to 3, which
                    // notifies with two ads.
                    if (finishedCount >= onceLoadCount) {
                        notifyLoaded();
                    }
                }

                @Override
                public void onAdError() {
                    // An error counts toward the batch like a load, so one failed ad does not
                    // stall notification.
                    finishedCount++;
                    if (finishedCount >= onceLoadCount) {
                        notifyLoaded();
                    }
                }

                @Override
                public void onAdClicked() {
                }
            });
            requestedNativeAds.add(nativeAd);
            nativeAd.load();
        }
    }

    public void setListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }

    /**
     * The live list is passed as is, so a later destroy empties what the listener received.
     */
    private void notifyLoaded() {
        if (adsLoadListener != null) {
            adsLoadListener.onAdsLoaded(loadedNativeAds);
        }
    }

    public void destroy() {
        // Destroys every ad requested since the last destroy, whether it loaded or not.
        for (NativeAd nativeAd : requestedNativeAds) {
            nativeAd.destroy();
        }
        requestedNativeAds.clear();
        loadedNativeAds.clear();
    }

}
