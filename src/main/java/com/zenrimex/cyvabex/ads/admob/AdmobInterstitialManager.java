/*
 * Keeps one AdMob interstitial ad in static fields shared by the whole process, and offers
 * preload, show, cached and destroy as RxJava observables. preload first asks cached(). When no
 * unshown ad is held, it calls destroy() and starts a single load; every concurrent subscriber
 * waits in sEmitterList for that one result. show needs a cached ad: it records the caller's
 * source, displays the ad and marks it displayed, which makes cached() false so the next preload
 * replaces it. Load, load-ok, show-ok and impression events, with their timings and sources, go to
 * AdTracker.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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

public class AdmobInterstitialManager extends AdmobManager {

    /**
     * Emitters of subscribers waiting on the load in flight. The first entry starts the load, and
     * both load callbacks answer every entry and then empty the list so the next preload starts a
     * fresh load.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();
    /**
     * The loaded ad, or null when none is held; set in onAdLoaded and cleared by destroy().
     */
    public static InterstitialAd sInterstitialAd;
    /**
     * Elapsed-realtime stamps: the load start feeds the load-ok duration, and the load-ok time
     * feeds the show-ok duration reported by show().
     */
    public static long sLoadStartTimeInMillis;
    public static long sLoadOkTimeInMillis;
    public static String sPlacementId;
    /**
     * Source of the latest load or show. The impression callback reads it, so show() updates it
     * before displaying.
     */
    public static String sTrackFrom;
    /**
     * Set once show() has displayed the ad; cached() treats a displayed ad as absent, and
     * destroy() resets the flag.
     */
    public static boolean sDisplayed;

    public static Observable<Boolean> preload(Context context, String placementId, String trackFrom) {
        // Builds the pair ((application context, cached flag), (placement id, trackFrom)). The zip
        // with cached() supplies the flag, which is computed when preload is called, not when it
        // is subscribed.
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, trackFrom)))
                .zipWith(cached(), (one, two) -> new RxParameter<>(new RxParameter<>(one.getParamX(), two), one.getParamY()))
                .flatMap(one -> {
                    // An unshown ad is already held, so emit true without loading; for example, a
                    // second preload after a load and before show() returns at once.
                    if (one.getParamX().getParamY()) {
                        return Observable.just(true);
                    } else {
                        if (TextUtils.isEmpty(one.getParamY().getParamX())) {
                            // A load is only attempted with a non-empty placement id; otherwise
                            // the stream fails with an MtcException.
                            return Observable.error(new MtcException("empty placement id"));
                        }
                        // destroy() first drops any displayed ad and its callback. Its result is
                        // discarded and only the parameters pass on to the load.
                        return destroy().zipWith(Observable.just(one), (a, b) -> b).flatMap(two -> Observable.create(
                                new RxObservableOnSubscribe<Boolean, String, String>(two.getParamX().getParamX(),
                                        two.getParamY().getParamX(), two.getParamY().getParamY()) {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> e) {
                                        // Preload may be called several times at once; only the first one loads
                                        sEmitterList.add(e);
                                        // Later callers only wait: with two concurrent preloads,
                                        // the second emitter joins the list and receives the
                                        // outcome of the first load.
                                        if (sEmitterList.size() > 1) {
                                            return;
                                        }
                                        // The resolved ad unit id is kept in a static field
                                        // because show() reports it with show-ok.
                                        sPlacementId = getGoogleId("interstitial", getParamX());
                                        final AdRequest request = new AdRequest.Builder().build();
                                        InterstitialAd.load(getContext(), sPlacementId, request, new InterstitialAdLoadCallback() {
                                            @Override
                                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                                sInterstitialAd = interstitialAd;
                                                // The content callback is attached before
                                                // subscribers hear the ad is ready, so the events of
                                                // any later show are caught.
                                                sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                    @Override
                                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                        LogUtils.e("JusAdTracker", "onAdFailedToShowFullScreenContent"
                                                                + adError.getCode() + ", " + adError.getMessage());
                                                    }

                                                    @Override
                                                    public void onAdDismissedFullScreenContent() {
                                                        // Dismissal is announced on the RxBus for other
                                                        // parts of the app to react to.
                                                        RxBus.getInstance().post(new AdEvent(5));
                                                    }

                                                    @Override
                                                    public void onAdImpression() {
                                                        AdTracker.adImpression("interstitial", "google",
                                                                getParamX(), sTrackFrom);
                                                    }
                                                });
                                                // Load duration is ok time minus start time; for
                                                // example, a start at 1000 ms and ok at 1800 ms
                                                // report 800 ms.
                                                sLoadOkTimeInMillis = SystemClock.elapsedRealtime();
                                                AdTracker.adLoadOk("interstitial", "google", getParamX(), getParamY(),
                                                        sLoadOkTimeInMillis - sLoadStartTimeInMillis);
                                                // Every waiting subscriber gets true and completes,
                                                // then the list is cleared for the next load.
                                                for (ObservableEmitter<Boolean> e : sEmitterList) {
                                                    e.onNext(true);
                                                    e.onComplete();
                                                }
                                                sEmitterList.clear();
                                            }

                                            @Override
                                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                                AdTracker.adLoadFail("interstitial", "google", getParamX(), getParamY(),
                                                        loadAdError.getMessage());
                                                // Only subscribers still listening get the error
                                                // with the AdMob code and message; the list is
                                                // cleared either way.
                                                for (ObservableEmitter<Boolean> e : sEmitterList) {
                                                    if (!e.isDisposed()) {
                                                        e.onError(new MtcException(loadAdError.getCode(),
                                                                loadAdError.getMessage()));
                                                    }
                                                }
                                                sEmitterList.clear();
                                            }
                                        });
                                        // The assignment inside the call stores the load's source
                                        // in sTrackFrom; the start time is stamped right after the
                                        // load request.
                                        AdTracker.adLoad("interstitial", "google", getParamX(), sTrackFrom = getParamY());
                                        sLoadStartTimeInMillis = SystemClock.elapsedRealtime();
                                    }
                                }));
                    }
                });
    }

    /**
     * Fails when nothing is cached. Otherwise it sets sTrackFrom before calling show() so the
     * impression callback reports this source, tracks show-ok with the time since load, and
     * finally marks the ad displayed.
     */
    public static Observable<Boolean> show(Activity activity, String from) {
        // For example, a second show() right after the first, with no preload between them, ends
        // here with an MtcException.
        return cached().map(cached -> {
            if (!cached) {
                throw Exceptions.propagate(new MtcException("No cache ad, please preload first"));
            }
            return true;
        }).zipWith(Observable.just(new RxSource<>(activity, from)), (a, b) -> b)
                .doOnNext(one -> sTrackFrom = one.getParamY())
                .doOnNext(one -> sInterstitialAd.show(one.getParamX()))
                .doOnNext(one -> AdTracker.adShowOk("interstitial", "google", sPlacementId, one.getParamY(),
                        SystemClock.elapsedRealtime() - sLoadOkTimeInMillis))
                .map(one -> true).doOnNext(have -> sDisplayed = true);
    }

    public static Observable<Boolean> cached() {
        // The flag is computed when cached() is called, so a stream built earlier keeps the value
        // from that moment.
        return Observable.just(sInterstitialAd != null && !sDisplayed);
    }

    public static Observable<Boolean> destroy() {
        // Also decided at call time. With no ad held it emits false; otherwise it emits true after
        // removing the content callback and clearing the ad and the displayed flag.
        if (sInterstitialAd == null) {
            return Observable.just(false);
        } else {
            return Observable.just(sInterstitialAd)
                    .doOnNext(one -> one.setFullScreenContentCallback(null))
                    .doOnNext(one -> sInterstitialAd = null)
                    .doOnNext(have -> sDisplayed = false)
                    .map(one -> true);
        }
    }
}
