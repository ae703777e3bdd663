/*
 * Loads AdMob native ads into a shared static list and hands them out as views, all through RxJava
 * Observables. load does nothing when cached already finds a usable ad. Otherwise the first
 * subscriber starts an AdmobNativeAd load, and any later subscribers queue in sEmitterList and
 * receive that same outcome. getNativeAd searches sNativeAdList for an ad whose own cached check
 * passes, and cached, the three view methods and release are all built on it. release removes an
 * ad from the list only when the ad reports a successful release.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.util.List;

public class AdmobNativeManager extends AdmobManager {
    /**
     * Ads that finished loading: load appends them, getNativeAd scans them and release removes
     * them.
     */
    public final static List<AdmobNativeAd> sNativeAdList = Lists.newArrayList();
    /**
     * Subscribers waiting on the load in flight. The one that finds the list empty starts the
     * load, and doFinally empties the list once that load ends.
     */
    public final static List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();

    public static Observable<Boolean> load(Context context, final String placementId, final String track) {
        // After the zip the parameters are nested as ((application context, cached flag),
        // (placementId, track)), which the getParamX/getParamY chains below unpack.
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, track)))
                .zipWith(cached(""), (parameter, cached)
                        -> new RxParameter<>(new RxParameter<>(parameter.getParamX(), cached), parameter.getParamY()))
                .flatMap(params -> {
                    // The cached flag comes from cached(""), not from the given placementId. When
                    // it is true nothing is loaded and true is emitted at once.
                    if (params.getParamX().getParamY()) {
                        return Observable.just(true);
                    } else if (TextUtils.isEmpty(params.getParamY().getParamX())) {
                        // Reached only when nothing is cached and placementId is null or empty,
                        // since TextUtils.isEmpty covers both.
                        return Observable.error(new MtcException("empty placement id"));
                    } else {
                        return Observable.just(params)
                                .flatMap(params1 -> Observable.create(new RxObservableOnSubscribe<Boolean, String, String>(params1.getParamX().getParamX(), params1.getParamY().getParamX(), params1.getParamY().getParamY()) {
                                    @Override
                                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                        sEmitterList.add(e);
                                        // Only the first subscriber starts a load; the others wait for its result
                                        if (sEmitterList.size() > 1) {
                                            return;
                                        }
                                        // The Google ad unit id is resolved from the "native" type
                                        // and placementId, and track is handed to the ad.
                                        AdmobNativeAd nativeAd = new AdmobNativeAd(getGoogleId("native", getParamX()), getParamY(), 0);
                                        // On success the loaded ad is paired with its
                                        // AdmobNativeAd and stored in sNativeAdList. Every emitter
                                        // queued by then, including ones added during the load,
                                        // then gets true and completion. Only the first item of
                                        // loadAd is used, because the zip with a one-item
                                        // Observable ends after one pair. After success or failure
                                        // doFinally clears sEmitterList, so the next subscriber
                                        // starts a fresh load.
                                        nativeAd.loadAd(getContext())
                                                .zipWith(Observable.just(nativeAd), (params2, nativeAd1) -> nativeAd1)
                                                .doOnNext(sNativeAdList::add)
                                                .zipWith(Observable.just(sEmitterList), (nativeAd1, emitterList) -> emitterList)
                                                .flatMap(Observable::fromIterable)
                                                .doOnNext(emitter -> emitter.onNext(true))
                                                .doOnNext(Emitter::onComplete)
                                                .map(params3 -> true)
                                                .onErrorResumeNext(new RxFunction<List<ObservableEmitter<Boolean>>, Void, Throwable, ObservableSource<Boolean>>(sEmitterList) {
                                                    @Override
                                                    public ObservableSource<Boolean> apply(@NonNull Throwable throwable) throws Exception {
                                                        // The throwable is repeated once per queued emitter
                                                        // and zipped with the emitters, so with 3 waiting
                                                        // subscribers each one receives the same error.
                                                        // Emitters already disposed are skipped.
                                                        return Observable.just(throwable)
                                                                .repeat(getParamX().size())
                                                                .zipWith(Observable.fromIterable(getParamX()), (t, emitter) -> new RxSource<>(emitter, t))
                                                                .filter(s -> !s.getParamX().isDisposed())
                                                                .doOnNext(s -> s.getParamX().onError(s.getParamY()))
                                                                .map(s -> true);
                                                    }
                                                })
                                                .doFinally(sEmitterList::clear)
                                                .subscribe();
                                    }
                                }));
                    }
                });
    }

    public static Observable<View> adToView(Context context, @NonNull String placementId, boolean cached) {
        // When cached is false the ad is looked up with an empty id instead of placementId. Either
        // way placementId is still passed to the ad's adToView, and a lookup error reaches the
        // subscriber unchanged.
        return getNativeAd(cached ? placementId : "")
                .zipWith(Observable.just(new RxSource<Context, AdmobNativeAd, String>(context, null, placementId)), (nativeAd, params)
                        -> params.setParamY(nativeAd))
                .flatMap(params -> params.getParamY().adToView(params.getParamX(), params.getParamZ()));
    }

    public static Observable<View> adToCustomView(Context context, @NonNull String placementId) {
        // Same lookup and pairing as adToView with cached false, but the ad renders through
        // adToCustomView.
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<Context, AdmobNativeAd, String>(context, null, placementId)), (nativeAd, params)
                        -> params.setParamY(nativeAd))
                .flatMap(params -> params.getParamY().adToCustomView(params.getParamX(), params.getParamZ()));
    }

    public static Observable<View> adToSplashView(Context context, @NonNull String placementId) {
        // Same as adToCustomView, but the ad renders through adToSplashView.
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<Context, AdmobNativeAd, String>(context, null, placementId)), (nativeAd, params)
                        -> params.setParamY(nativeAd))
                .flatMap(params -> params.getParamY().adToSplashView(params.getParamX(), params.getParamZ()));
    }

    public static Observable<Boolean> cached(@NonNull String placementId) {
        // Any error from getNativeAd, including no ad passing the check, becomes false, so this
        // emits one boolean instead of failing.
        return getNativeAd(placementId)
                .map(nativeAd -> true)
                .onErrorReturnItem(false);
    }

    public static Observable<AdmobNativeAd> getNativeAd(@NonNull String placementId) {
        // size is read when getNativeAd is called, while fromIterable reads the list at
        // subscription. Because zip stops at the shorter source, ads added in between are not
        // checked. With an empty list repeat(0) emits nothing, so firstOrError fails and the error
        // below is returned.
        int size = sNativeAdList.size();
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(placementId).repeat(size), RxSource::new)
                .flatMap(params -> params.getParamX().cached(params.getParamY())
                        .filter(cached -> cached)
                        .zipWith(Observable.just(params.getParamX()), (cached, nativeAd) -> nativeAd))
                .firstOrError()
                .toObservable()
                .onErrorResumeNext(new RxFunction<String, Void, Throwable, ObservableSource<AdmobNativeAd>>(placementId) {
                    @Override
                    public ObservableSource<AdmobNativeAd> apply(@NonNull Throwable throwable) throws Exception {
                        // Any failure, whether no match or an error from an ad's cached call, is
                        // replaced by this MtcException naming the requested id.
                        return Observable.error(new MtcException("can't get native ad with this track(" + getParamX() + ")"));
                    }
                });
    }

    public static boolean isNativeCustomView(View view) {
        // True for a NativeAdView or a subclass of it, false for null or any other view.
        return view instanceof NativeAdView;
    }

    public static Observable<Boolean> release(String placementId) {
        // The ad found by getNativeAd releases itself and is taken out of sNativeAdList only if
        // its release emits true. That flag is what this method emits, and a missing ad or any
        // error gives false.
        return getNativeAd(placementId)
                .zipWith(Observable.just(placementId), RxSource::new)
                .flatMap(params -> params.getParamX().release(params.getParamY())
                        .zipWith(Observable.just(params.getParamX()), (success, nativeAd) -> new RxSource<>(nativeAd, success))
                        .doOnNext(s -> {
                            if (s.getParamY()) {
                                sNativeAdList.remove(s.getParamX());
                            }
                        })
                        .map(RxSource::getParamY))
                .onErrorReturnItem(false);
    }
}
