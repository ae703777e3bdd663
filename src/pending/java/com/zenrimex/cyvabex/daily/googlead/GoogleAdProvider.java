/*
 * Provides Google native ads as daily items through an RxJava Observable. The constructor reads
 * the batch size from online config and builds a GoogleAdsManager with it. Each subscription
 * installs a listener on that manager and starts a load. The loaded ads are converted into
 * GoogleAd items and emitted as one list before completing. If nothing loaded, it completes
 * without emitting.
 */
package com.zenrimex.cyvabex.daily.googlead;

import android.content.Context;

import com.google.android.exoplayer2.k.a_2;
import com.zenrimex.cyvabex.ads.NativeAd;
import com.zenrimex.cyvabex.daily.DailyItem;
import com.zenrimex.cyvabex.daily.DailyItemProvider;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdProvider implements DailyItemProvider<DailyItem> {

    private final GoogleAdsManager nativeAdsManager;
    private int onceLoadCount;

    public GoogleAdProvider(Context context) {
        a_2.a(context);
        String countKey = "daily_admob_once_load_ads_count";
        String count = OnlineConfigAgent.getInstance().getConfigParams(context, countKey);
        try {
            this.onceLoadCount = Integer.valueOf(count);
        } catch (Exception e) {
            this.onceLoadCount = 3;
        }
        nativeAdsManager = new GoogleAdsManager(context.getApplicationContext(), onceLoadCount);
    }

    @Override
    public Observable<List<DailyItem>> requestDailyItems() {
        return Observable.<List<DailyItem>>create(e -> {
            // The listener is replaced on every subscription, so only the latest subscriber gets
            // results from the shared manager.
            nativeAdsManager.setListener(nativeAds -> {
                if (nativeAds.isEmpty()) {
                    e.onComplete();
                } else {
                    List<DailyItem> ads = new ArrayList<>();
                    for (NativeAd nativeAd : nativeAds) {
                        // Ads whose platform object is not a NativeAd are skipped, so the emitted
                        // list can still be empty.
                        if (nativeAd.platformAd.getAdObject() instanceof com.zenrimex.cyvabex.ads.NativeAd) {
                            ads.add(new GoogleAd((com.zenrimex.cyvabex.ads.NativeAd) nativeAd.platformAd.getAdObject()));
                        }
                    }
                    e.onNext(ads);
                    e.onComplete();
                }
            });
            nativeAdsManager.loadAds();
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void destroy() {
        if (nativeAdsManager != null) {
            nativeAdsManager.destroy();
        }
    }

}
