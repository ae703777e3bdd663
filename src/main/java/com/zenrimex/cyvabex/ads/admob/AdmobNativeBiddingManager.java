/*
 * Loads native ads, keeps each loaded one in a static list, and later finds, renders or releases
 * them by placement id. load skips loading when cached("") finds a stored ad; otherwise one
 * AdmobNativeAd load is shared, through sEmitterList, by every subscriber that arrives while it
 * runs. cached, release and the three view builders all go through getNativeAd, so they fail or
 * return false until a load has stored an ad.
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

public class AdmobNativeBiddingManager extends AdmobManager {

    /**
     * Loaded ads shared by every call in this class; release removes one only when that ad's own
     * release reports true.
     */
    public static final List<AdmobNativeAd> sNativeAdList = Lists.newArrayList();
    /**
     * Subscribers of the running load; a non-empty list means a load is in flight, and it is
     * cleared when that load ends either way.
     */
    public static final List<ObservableEmitter<Boolean>> sEmitterList = Lists.newArrayList();

    public static Observable<Boolean> load(Context context, String placementId, String track) {
        return Observable.just(new RxParameter<>(context.getApplicationContext(), new RxParameter<>(placementId, track)))
                .zipWith(cached(""), (rx, v) -> new RxParameter<>(new RxParameter<>(rx.getParamX(), v), rx.getParamY()))
                .flatMap(rx -> {
                    // When any stored ad answers cached(""), true is returned with no new load,
                    // whatever placementId was passed.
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
                                    // Adding before the size check lets the first subscriber see
                                    // size 1 and start the load, while the second and third, at
                                    // sizes 2 and 3, only wait.
                                    sEmitterList.add(e);
                                    // a load is already running; this emitter is served when it finishes
                                    if (sEmitterList.size() > 1) {
                                        return;
                                    }
                                    // The unit id comes from getGoogleId with the "nativeBidding"
                                    // key and placementId; the track and the constant 3 go to the
                                    // ad as given.
                                    AdmobNativeAd admobNativeAd = new AdmobNativeAd(getGoogleId("nativeBidding", getParamX()), getParamY(), 3);
                                    // The ad is stored before any emitter is told, so a subscriber
                                    // that calls getNativeAd on receiving true finds it; doFinally
                                    // empties the list after success or failure so the next load
                                    // starts afresh.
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
                                                    // The error is repeated once per waiting emitter and
                                                    // zipped with them, so three emitters give three
                                                    // pairs and each one not disposed gets the same
                                                    // throwable.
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
     * With createWhenNotExist false the lookup passes "" to each ad's cached check; the found ad
     * then builds the view from the caller's context and placementId. The cast is needed because
     * the middle slot was created as null.
     */
    public static Observable<View> adToView(Context context, @NonNull String placementId, boolean createWhenNotExist) {
        return getNativeAd(createWhenNotExist ? placementId : "")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * Always looks up with an empty id; a lookup error reaches the caller unchanged.
     */
    public static Observable<View> adToCustomView(Context context, @NonNull String placementId) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToCustomView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * Same lookup as adToCustomView, but the found ad builds a splash view.
     */
    public static Observable<View> adToSplashView(Context context, @NonNull String placementId) {
        return getNativeAd("")
                .zipWith(Observable.just(new RxSource<>(context, null, placementId)), (ad, src) -> src.setParamY(ad))
                .flatMap(rx -> ((AdmobNativeAd) rx.getParamY()).adToSplashView(rx.getParamX(), rx.getParamZ()));
    }

    /**
     * False covers every lookup error, including an empty list.
     */
    public static Observable<Boolean> cached(@NonNull String placementId) {
        return getNativeAd(placementId).map(admobNativeAd -> true).onErrorReturnItem(false);
    }

    /**
     * Each ad is paired with placementId and kept only if its cached check emits true; the first
     * to arrive wins. An empty list gives repeat(0), so firstOrError fails at once, and that or no
     * match becomes an MtcException naming the id.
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
     * The ad leaves the list only when its release emits true; no ad or any error gives false.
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
