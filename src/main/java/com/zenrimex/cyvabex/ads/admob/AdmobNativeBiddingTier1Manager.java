/*
 * Loads native ads, stores each loaded one in a static list, and later looks them up by placement
 * id to build views or release them. load returns true straight away when cached("") finds a
 * stored ad; otherwise a single AdmobNativeAd load runs and every subscriber arriving meanwhile
 * waits on it in sEmitterList. cached, release and the view builders all depend on getNativeAd, so
 * they fail or give false until a load has stored an ad.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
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

public class AdmobNativeBiddingTier1Manager extends AdmobManager {

    /**
     * Loaded ads shared by all calls here; an ad is removed only when its own release reports
     * true.
     */
    public static final List<AdmobNativeAd> sNativeAdList = Lists.newArrayList();
    /**
     * Subscribers waiting on the current load; non-empty means a load is running, and it is
     * cleared once that load succeeds or fails.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();

    public static Observable<Boolean> load(Context context, String placementId, String track) {
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, track)))
                .zipWith(cached(""), (rx, v) -> new RxParameter<>(new RxParameter<>(rx.getParamX(), v), rx.getParamY()))
                .flatMap(rx -> {
                    // A stored ad answering cached("") ends the call with true and starts no load,
                    // whatever placementId was given.
                    boolean cached = rx.getParamX().getParamY();
                    if (cached) {
                        return Observable.just(true);
                    } else if (TextUtils.isEmpty(rx.getParamY().getParamX())) {
                        return Observable.error(new MtcException("empty placement id"));
                    }
                    return Observable.just(rx)
                            .flatMap(r -> Observable.create(new RxObservableOnSubscribe<Boolean, String, String>(r.getParamX().getParamX(), r.getParamY().getParamX(), r.getParamY().getParamY()) {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> e) {
                                    // The emitter joins the list before the size check, so the
                                    // first subscriber sees size 1 and starts the load while later
                                    // ones, at sizes 2, 3 and so on, just wait.
                                    sEmitterList.add(e);
                                    // a load is already running; this emitter is served when it finishes
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }
                                    // getGoogleId builds the unit id from the "nativeBidding" key
                                    // and placementId; the track and the constant 1 are handed to
                                    // the ad unchanged.
                                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(getGoogleId("nativeBidding", getParamX()), getParamY(), 1);
                                    // The ad is added to the list before the emitters hear true,
                                    // so any of them calling getNativeAd then finds it; doFinally
                                    // clears the emitter list on both outcomes so a later load
                                    // starts fresh.
                                    admobNativeAd.loadAd(getContext())
                                            .zipWith(Observable.just(admobNativeAd), (v, ad) -> ad)
                                            .doOnNext(sNativeAdList::add)
                                            .zipWith(Observable.just(sEmitterList), (ad, emitList) -> emitList)
                                            .flatMap(Observable::fromIterable)
                                            .doOnNext(emitter -> emitter.onNext(true))
                                            .doOnNext(Emitter::onComplete)
                                            .map(emitter -> true)
                                            .onErrorResumeNext(new RxFunction<List<ObservableEmitter<Boolean>>, Void, Throwable, ObservableSource<Boolean>>(sEmitterList) {
                                                @Override
                                                public ObservableSource<Boolean> apply(@NonNull Throwable throwable) {
                                                    // Repeating the error once per waiting emitter and
                                                    // zipping gives one pair each, e.g. two emitters
                                                    // give two pairs, and every emitter still not
                                                    // disposed receives that throwable.
                                                    return Observable.just(throwable)
                                                            .repeat(getParamX().size())
                                                            .zipWith(Observable.fromIterable(getParamX()), (t, emitter) -> new RxSource<>(emitter, t))
                                                            .filter(src -> !src.getParamX().isDisposed())
                                                            .doOnNext(src -> src.getParamX().onError(src.getParamY()))
                                                            .map(src -> true);
                                                }
                                            })
                                            .doFinally(sEmitterList::clear)
                                            .subscribe();
                                }
                            }));
                });
    }

    /**
     * With createWhenNotExist false each ad's cached check gets "" instead of placementId; the
     * found ad builds the view from the caller's context and placementId. The cast is needed since
     * the middle slot started as null.
     */
    public static Observable<View> adToView(Context context, @NonNull String placementId, boolean createWhenNotExist) {
        return getNativeAd(createWhenNotExist ? placementId : "")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * Always looks up with an empty id; the lookup's MtcException passes to the caller.
     */
    public static Observable<View> adToCustomView(Context context, @NonNull String placementId) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToCustomView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * Same lookup as adToCustomView; the found ad builds a splash view instead.
     */
    public static Observable<View> adToSplashView(Context context, @NonNull String placementId) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToSplashView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * Any lookup error, an empty list included, becomes false.
     */
    public static Observable<Boolean> cached(@NonNull String placementId) {
        return getNativeAd(placementId).map(admobNativeAd -> true).onErrorReturnItem(false);
    }

    /**
     * Each ad is paired with placementId and kept only if its cached check emits true; the first
     * to arrive is taken. An empty list gives repeat(0) and firstOrError fails at once; that or no
     * match turns into an MtcException naming the id.
     */
    public static Observable<AdmobNativeAd> getNativeAd(@NonNull String placementId) {
        return Observable.fromIterable(sNativeAdList)
                .zipWith(Observable.just(placementId).repeat(sNativeAdList.size()), RxSource::new)
                .flatMap(src -> src.getParamX().cached(src.getParamY()).filter(has -> has)
                        .zipWith(Observable.just(src.getParamX()), (has, admobNativeAd) -> admobNativeAd))
                .firstOrError().toObservable()
                .onErrorResumeNext(new RxFunction<String, Void, Throwable, ObservableSource<AdmobNativeAd>>(placementId) {
                    @Override
                    public ObservableSource<AdmobNativeAd> apply(@NonNull Throwable throwable) {
                        return Observable.error(new MtcException("can't get native ad with this track(" + getParamX() + ")"));
                    }
                });
    }

    /**
     * The ad is dropped from the list only when its release emits true; a missing ad or any error
     * yields false.
     */
    public static Observable<Boolean> release(String placementId) {
        return getNativeAd(placementId)
                .zipWith(Observable.just(placementId), RxSource::new)
                .flatMap(src -> src.getParamX().release(src.getParamY())
                        .zipWith(Observable.just(src.getParamX()), (bool, ad) -> new RxSource<>(ad, bool)))
                .doOnNext(src -> {
                    if (src.getParamY()) {
                        sNativeAdList.remove(src.getParamX());
                    }
                })
                .map(RxSource::getParamY)
                .onErrorReturnItem(false);
    }
}
