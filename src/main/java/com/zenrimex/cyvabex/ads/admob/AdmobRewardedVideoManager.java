/*
 * Keeps a single AdMob rewarded ad in static fields and exposes preload, show, cached and destroy
 * as RxJava Observables. preload returns at once when an unshown ad is held. Otherwise it destroys
 * the old ad, records the placement id and starts one RewardedAd.load that all concurrent
 * subscribers share through sEmitterList. show needs a loaded, unshown ad, attaches full-screen
 * and reward callbacks that report to AdTracker and RxBus, then marks the ad displayed. cached is
 * true only from a successful load until the next show or destroy, and all tracked durations are
 * SystemClock.elapsedRealtime differences.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zenrimex.cyvabex.ads.AdEvent;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;

import java.util.List;

public class AdmobRewardedVideoManager extends AdmobManager {

    /**
     * The loaded ad, set in onAdLoaded and cleared by destroy. show dereferences it only after its
     * cached check passes.
     */
    public static RewardedAd sRewardedAd;
    /**
     * Placement id of the latest preload, set before the load starts and used by show's tracking
     * calls.
     */
    public static String sPlacementId;
    /**
     * Set by show. While it is true cached reports false, so the next preload destroys this ad and
     * loads another.
     */
    public static boolean sDisplayed;
    /**
     * elapsedRealtime recorded when a load is requested. onAdLoaded subtracts it to report the
     * load duration.
     */
    public static long sLoadStartTimeInMillis;
    /**
     * elapsedRealtime of the last successful load, which show subtracts to report how long the ad
     * waited. For example, loaded at 10,000 ms and shown at 25,000 ms gives 15,000.
     */
    public static long sLoadOkTimeInMillis;
    /**
     * Subscribers waiting on the load in flight. The load callbacks notify them and then empty the
     * list.
     */
    public final static List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();

    public static Observable<Boolean> preload(Context context, final String placementId, final String track) {
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, track)))
                .zipWith(cached(), (parameter, cached)
                        -> new RxParameter<>(new RxParameter<>(parameter.getParamX(), cached), parameter.getParamY()))
                .flatMap(params -> {
                    // cached() is true while an ad is held and not yet displayed, and then no new
                    // load is made.
                    if (params.getParamX().getParamY()) {
                        return Observable.just(true);
                    } else if (TextUtils.isEmpty(params.getParamY().getParamX())) {
                        return Observable.error(new MtcException("empty placement id"));
                    } else {
                        // destroy drops any previous ad before loading. Its single item, true or
                        // false, is zipped only to pass params on. sPlacementId is updated before
                        // the load subscribes.
                        return destroy()
                                .zipWith(Observable.just(params), (d, params1) -> params1)
                                .doOnNext(p -> sPlacementId = p.getParamY().getParamX())
                                .flatMap(params1 -> Observable.create(new RxObservableOnSubscribe<Boolean, String, String>(params1.getParamX().getParamX(), params1.getParamY().getParamX(), params1.getParamY().getParamY()) {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                        sEmitterList.add(e);
                                        // Only the first subscriber starts a load; the others wait for its result
                                        if (sEmitterList.size() > 1) {
                                            return;
                                        }
                                        // Both callbacks finish every queued emitter and then
                                        // clear sEmitterList, which lets the next preload start
                                        // its own load.
                                        final RewardedAdLoadCallback callback = new RewardedAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                                // Storing the ad here lets cached() report true
                                                // while sDisplayed is false.
                                                sRewardedAd = rewardedAd;
                                                long loadOkTimeInMillis = SystemClock.elapsedRealtime();
                                                sLoadOkTimeInMillis = loadOkTimeInMillis;
                                                // The load duration in ms is the success time minus
                                                // sLoadStartTimeInMillis, which is set just after
                                                // RewardedAd.load is called.
                                                AdTracker.adLoadOk("video", "google", getParamX(), getParamY(), loadOkTimeInMillis - sLoadStartTimeInMillis);
                                                for (ObservableEmitter<Boolean> emitter : sEmitterList) {
                                                    emitter.onNext(true);
                                                    emitter.onComplete();
                                                }
                                                sEmitterList.clear();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                AdTracker.adLoadFail("video", "google", getParamX(), getParamY(), loadAdError.getMessage());
                                                for (ObservableEmitter<Boolean> emitter : sEmitterList) {
                                                    // Emitters already disposed are skipped. Each live
                                                    // one gets its own MtcException carrying the SDK
                                                    // error code and message.
                                                    if (!emitter.isDisposed()) {
                                                        emitter.onError(new MtcException(loadAdError.getCode(), loadAdError.getMessage()));
                                                    }
                                                }
                                                sEmitterList.clear();
                                            }
                                        };
                                        // The ad unit id is derived from the "video" type and
                                        // placementId, and the request is a default AdRequest.
                                        String googleId = getGoogleId("video", getParamX());
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        RewardedAd.load(getContext(), googleId, adRequest, callback);
                                        AdTracker.adLoad("video", "google", getParamX(), getParamY());
                                        // Set after the load and tracking calls, so the duration
                                        // reported in onAdLoaded is measured from here.
                                        sLoadStartTimeInMillis = SystemClock.elapsedRealtime();
                                    }
                                }));
                    }
                });
    }

    public static Observable<Boolean> show(Activity activity, String track) {
        // cached() reads its flag when show is called, not when the result is subscribed. Without
        // a ready ad the stream errors with MtcException and nothing is shown.
        return cached()
                .map(cached -> {
                    if (!cached) {
                        throw Exceptions.propagate(new MtcException("No cache ad, please preload first"));
                    }
                    return true;
                })
                .zipWith(Observable.just(activity), ((cached, activity1) -> activity1))
                .doOnNext(activity1 -> {
                    // The callback is attached before show is called. Failures to show are only
                    // logged, impressions are tracked, and dismissal posts AdEvent(3) on RxBus.
                    sRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError e) {
                            LogUtils.e("JusAdTracker", "onAdFailedToShowFullScreenContent:" + e.getCode() + ", " + e.getMessage());
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            RxBus.getInstance().post(new AdEvent(3));
                        }

                        @Override
                        public void onAdImpression() {
                            AdTracker.adImpression("video", "google", sPlacementId, track);
                        }
                    });
                })
                .doOnNext(a -> {
                    // The reward listener tracks the reward with sPlacementId and this show's
                    // track, then posts AdEvent(2) on RxBus.
                    sRewardedAd.show(a, item -> {
                        AdTracker.adRewarded("video", "google", sPlacementId, track);
                        RxBus.getInstance().post(new AdEvent(2));
                    });
                })
                .zipWith(Observable.just(track), RxSource::new)
                .doOnNext(s -> AdTracker.adShowOk("video", "google", sPlacementId, s.getParamY(), SystemClock.elapsedRealtime() - sLoadOkTimeInMillis))
                .doOnNext(s -> sDisplayed = true)
                .map(s -> true);
    }

    public static Observable<Boolean> cached() {
        // Observable.just captures the flag when cached() is called, so a later subscription does
        // not re-read the fields.
        return Observable.just(sRewardedAd != null && !sDisplayed);
    }

    public static Observable<Boolean> destroy() {
        // With no ad there is nothing to clear: false is emitted and sDisplayed is left as it is.
        if (sRewardedAd == null) {
            return Observable.just(false);
        }
        // The clearing steps run only on subscription. They remove the callback, drop the
        // reference and reset sDisplayed, so the next loaded ad starts unshown.
        return Observable.just(sRewardedAd)
                .doOnNext(rewardedAd -> rewardedAd.setFullScreenContentCallback(null))
                .doOnNext(rewardedAd -> sRewardedAd = null)
                .doOnNext(rewardedAd -> sDisplayed = false)
                .map(rewardedAd -> true);
    }

}
