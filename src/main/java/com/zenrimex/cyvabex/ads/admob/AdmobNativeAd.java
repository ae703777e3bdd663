/*
 * Wraps one AdMob native ad for the NativeAdInterface contract. loadAd fetches it with an AdLoader
 * into nativeAd, and three methods build different views around it: a template view, a
 * message-style custom view and a full-screen splash view. Each of these sets trackFrom, reports
 * show-ok and marks the ad displayed. cached decides whether a caller may reuse the ad, release
 * destroys it once the caller that showed it lets go, and destroy frees it and resets state. The
 * view methods read nativeAd directly, so loadAd must have succeeded first.
 */
package com.zenrimex.cyvabex.ads.admob;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.ads.NativeAdInterface;
import com.zenrimex.cyvabex.ads.NativeAdVideoCompleteEvent;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.TintUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public class AdmobNativeAd extends NativeAdInterface {

    /**
     * Set by the load callback and cleared by destroy; null means nothing is loaded.
     */
    public NativeAd nativeAd;
    /**
     * Zero makes getTrackSource report plain google; 1 stops Facebook-mediated ads from
     * registering their advertiser, icon and body views.
     */
    public final int biddingType;

    public AdmobNativeAd(String placementId, String from, int biddingType) {
        super(placementId, from);
        this.biddingType = biddingType;
    }

    @Override
    public Observable<Boolean> loadAd(Context context) {
        // Inside the subscriber, getParamX serves as the ad unit id and getParamY as the tracking
        // source.
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, String>(context, placementId, trackFrom) {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                // The loader emits true and completes once a native ad arrives; a failure ends the
                // stream with an MtcException holding the AdMob code and message.
                AdLoader adLoader = new AdLoader.Builder(getContext(), getParamX())
                        .forNativeAd(ad -> {
                            nativeAd = ad;
                            // The load-ok time is stored for later show-ok durations; the elapsed
                            // value is ok minus start, so 5200 minus 5000 gives 200 ms.
                            AdTracker.adLoadOk("native", getTrackSource(true), getParamX(), getParamY(),
                                    (loadOkTimeInMillis = SystemClock.elapsedRealtime()) - loadStartTimeInMillis);
                            e.onNext(true);
                            e.onComplete();
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                // Click and impression events read the instance's current
                                // trackFrom, which the view methods overwrite, so they report the
                                // source that displayed the ad.
                                AdTracker.adClicked("native", getTrackSource(true), getParamX(), AdmobNativeAd.this.trackFrom);
                            }

                            @Override
                            public void onAdImpression() {
                                AdTracker.adImpression("native", getTrackSource(true), getParamX(), AdmobNativeAd.this.trackFrom);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // getTrackSource(false) never touches nativeAd, which may still be
                                // null on a failed load.
                                AdTracker.adLoadFail("native", getTrackSource(false), getParamX(), getParamY(),
                                        adError.getMessage());
                                // The error goes only to a subscriber still listening.
                                if (!e.isDisposed()) {
                                    e.onError(new MtcException(adError.getCode(), adError.getMessage()));
                                }
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setAdChoicesPlacement(ContextUtils.isRtl(getContext()) ? 2 : 3)
                                .build())
                        .build();
                // The doOnSubscribe below runs before this subscribe body, so
                // loadStartTimeInMillis is stamped before the load request.
                adLoader.loadAd(new AdRequest.Builder().build());
                AdTracker.adLoad("native", getTrackSource(false), getParamX(), getParamY());
            }
        }).doOnSubscribe(one -> loadStartTimeInMillis = SystemClock.elapsedRealtime());
    }

    @Override
    public Observable<View> adToView(Context context, String from) {
        // Stores from as trackFrom first, then swaps the value for the context; the custom and
        // splash view methods open the same way.
        return Observable.just(from).doOnNext(one -> this.trackFrom = one).zipWith(Observable.just(context), (a, b) -> b)
                .map(one -> {
                    // Set different color for admob template native view
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                            .withMainBackgroundColor(new ColorDrawable(ContextCompat.getColor(one,
                                    R.color.background)))
                            .withPrimaryTextTypefaceColor(ContextCompat.getColor(one,
                                    R.color.text_color_primary))
                            .withSecondaryTextTypefaceColor(ContextCompat.getColor(one,
                                    R.color.text_color_secondary))
                            .withTertiaryTextTypefaceColor(ContextCompat.getColor(one,
                                    R.color.text_color_secondary))
                            .build();
                    // The template gets a fixed id, a transparent ad view background, and full
                    // width with wrapped height, centered in a FrameLayout parent.
                    TemplateView template = new TemplateView(one);
                    template.setId(R.id.nativeAdView);
                    template.getNativeAdView().setBackgroundColor(
                            ContextCompat.getColor(one, android.R.color.transparent));
                    template.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                    return template;
                })
                .map(one -> (View) one)
                .doOnNext(new Consumer<View>() {
                    @Override
                    public void accept(View one) {
                        // A video ad tags the view with VIDEO and posts a
                        // NativeAdVideoCompleteEvent on the RxBus when playback ends; without
                        // media content or video, the check is only logged.
                        MediaContent mediaContent = nativeAd.getMediaContent();
                        boolean hasVideoContent = mediaContent != null && mediaContent.hasVideoContent();
                        LogUtils.d("JusAdTracker", "admob native ad hasVideoContent=" + hasVideoContent);
                        if (!hasVideoContent) {
                            return;
                        }
                        one.setTag("VIDEO");
                        mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                LogUtils.d("JusAdTracker", "admob native ad video end");
                                RxBus.getInstance().post(new NativeAdVideoCompleteEvent());
                                super.onVideoEnd();
                            }
                        });
                    }
                })
                .doOnNext(one -> {
                    // Show-ok is reported only on the first display, so a second adToView on a
                    // displayed ad skips it; the custom and splash views report on every call.
                    if (!displayed) {
                        AdTracker.adShowOk("native", getTrackSource(true), placementId, trackFrom,
                                SystemClock.elapsedRealtime() - loadOkTimeInMillis);
                    }
                })
                .doOnNext(one -> displayed = true)
                .doOnError(e -> {
                    // MtcException errors pass through unlogged; any other error, such as a
                    // failure while building the view, is logged and posted.
                    if (e instanceof MtcException) {
                        return;
                    }
                    LogUtils.e("JusAdTracker", "admob native ad to view fail", e);
                    LogUtils.post("admob native ad to view fail");
                });
    }

    @Override
    public Observable<View> adToCustomView(Context context, String from) {
        return Observable.just(from).doOnNext(one -> this.trackFrom = one).zipWith(Observable.just(context), (a, b) -> b)
                .map(one -> {
                    // The layout depends on content: video media inflates the video message
                    // layout, anything else the image one.
                    View itemView = View.inflate(one,
                            nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent() ?
                                    R.layout.layout_admob_native_video_messages : R.layout.layout_admob_native_image_messages, null);
                    ImageView adIcon = itemView.findViewById(R.id.native_ad_icon_view);
                    TextView adHeadline = itemView.findViewById(R.id.native_ad_title);
                    TextView adBody = itemView.findViewById(R.id.native_ad_body);
                    MediaView adMedia = itemView.findViewById(R.id.native_ad_media);
                    TextView adCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);

                    // The icon is optional, so the image view keeps its layout default when the ad
                    // has none.
                    if (nativeAd.getIcon() != null) {
                        adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    }
                    boolean isFbAd = isFacebookAd();
                    // Facebook-mediated ads show the advertiser name in the headline slot; others
                    // show the headline.
                    adHeadline.setText(isFbAd ? nativeAd.getAdvertiser() : nativeAd.getHeadline());
                    adBody.setText(nativeAd.getBody());
                    adMedia.setMediaContent(nativeAd.getMediaContent());
                    adCallToAction.setText(nativeAd.getCallToAction());
                    adCallToAction.setTextColor(MtcThemeColor.getThemeColor(one));
                    NativeAdView adView = new NativeAdView(one);
                    // For Facebook ads with biddingType 1, only media and call to action are
                    // registered with the NativeAdView; every other case also registers headline
                    // or advertiser, icon and body.
                    if (isFbAd) {
                        if (biddingType != 1) {
                            adView.setAdvertiserView(adHeadline);
                            adView.setIconView(adIcon);
                            adView.setBodyView(adBody);
                        }
                    } else {
                        adView.setHeadlineView(adHeadline);
                        adView.setIconView(adIcon);
                        adView.setBodyView(adBody);
                    }
                    adView.setMediaView(adMedia);
                    adView.setCallToActionView(adCallToAction);
                    adView.setNativeAd(nativeAd);
                    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The inflated layout is added inside the NativeAdView, so the registered
                    // child views are its descendants when it is returned.
                    adView.addView(itemView);
                    return adView;
                })
                .map(one -> (View) one)
                .doOnNext(one -> AdTracker.adShowOk("native", getTrackSource(true), placementId, trackFrom,
                        SystemClock.elapsedRealtime() - loadOkTimeInMillis))
                .doOnNext(one -> displayed = true)
                .doOnError(e -> {
                    if (e instanceof MtcException) {
                        return;
                    }
                    LogUtils.e("JusAdTracker", "admob native ad to custom view fail", e);
                    LogUtils.post("admob native ad to custom view fail");
                });
    }

    @Override
    public Observable<View> adToSplashView(Context context, String from) {
        return Observable.just(from).doOnNext(one -> this.trackFrom = one).zipWith(Observable.just(context), (a, b) -> b)
                .map(one -> {
                    View itemView = View.inflate(one, R.layout.layout_admob_native_splash, null);
                    MediaView adMedia = itemView.findViewById(R.id.native_ad_media);
                    ImageView adIcon = itemView.findViewById(R.id.native_ad_icon);
                    TextView adHeadline = itemView.findViewById(R.id.native_ad_title);
                    TextView adBody = itemView.findViewById(R.id.native_ad_body);
                    TextView adCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
                    if (nativeAd.getIcon() != null) {
                        adIcon.setImageDrawable(nativeAd.getIcon().getDrawable());
                    }
                    boolean isFbAd = isFacebookAd();
                    // The splash view needs media content. A null one throws a
                    // NullPointerException, which reaches doOnError and is logged and posted
                    // because it is not an MtcException.
                    adMedia.setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));
                    adHeadline.setText(isFbAd ? nativeAd.getAdvertiser() : nativeAd.getHeadline());
                    adBody.setText(nativeAd.getBody());
                    adCallToAction.setText(nativeAd.getCallToAction());
                    TintUtils.drawFillRoundView(adCallToAction);
                    NativeAdView adView = new NativeAdView(one);
                    if (isFbAd) {
                        if (biddingType != 1) {
                            adView.setAdvertiserView(adHeadline);
                            adView.setIconView(adIcon);
                            adView.setBodyView(adBody);
                        }
                    } else {
                        adView.setHeadlineView(adHeadline);
                        adView.setIconView(adIcon);
                        adView.setBodyView(adBody);
                    }
                    adView.setMediaView(adMedia);
                    adView.setCallToActionView(adCallToAction);
                    adView.setNativeAd(nativeAd);
                    // The splash ad fills its parent in both directions, while the custom view
                    // wraps its height.
                    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    adView.addView(itemView);
                    return adView;
                })
                .map(one -> (View) one)
                .doOnNext(new Consumer<View>() {
                    @Override
                    public void accept(View one) {
                        // Same video handling as adToView: tag the view and announce the end of
                        // playback.
                        MediaContent mediaContent = nativeAd.getMediaContent();
                        boolean hasVideoContent = mediaContent != null && mediaContent.hasVideoContent();
                        LogUtils.d("JusAdTracker", "admob native ad hasVideoContent=" + hasVideoContent);
                        if (!hasVideoContent) {
                            return;
                        }
                        one.setTag("VIDEO");
                        mediaContent.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                LogUtils.d("JusAdTracker", "admob native ad video end");
                                RxBus.getInstance().post(new NativeAdVideoCompleteEvent());
                                super.onVideoEnd();
                            }
                        });
                    }
                })
                .doOnNext(one -> AdTracker.adShowOk("native", getTrackSource(true), placementId, trackFrom,
                        SystemClock.elapsedRealtime() - loadOkTimeInMillis))
                .doOnNext(one -> displayed = true)
                .doOnError(e -> {
                    if (e instanceof MtcException) {
                        return;
                    }
                    LogUtils.e("JusAdTracker", "admob native ad to splash view fail", e);
                    LogUtils.post("admob native ad to splash view fail");
                });
    }

    @Override
    public Observable<Boolean> cached(String from) {
        // displayed is read when cached is called. With an ad loaded and displayed, an empty from
        // gives false, while from equal to the stored trackFrom gives true, so the caller that
        // showed the ad can reuse it.
        return Observable.just(new RxSource<NativeAd, Boolean, String>(nativeAd, displayed, from))
                .map(one -> {
                    // Without a loaded ad the answer is false, whatever from is.
                    if (one.getParamX() == null) {
                        return false;
                    }
                    if (TextUtils.isEmpty(one.getParamZ())) {
                        return !one.getParamY();
                    } else {
                        return one.getParamZ().equals(trackFrom);
                    }
                });
    }

    @Override
    public Observable<Boolean> destroy(String reason) {
        // Emits false when nothing is loaded. nativeAd is cleared after it is destroyed, so later
        // cached() calls see no ad, with displayed reset to false.
        if (nativeAd == null) {
            return Observable.just(false);
        } else {
            return Observable.just(nativeAd)
                    .doOnNext(NativeAd::destroy)
                    .doOnNext(adView -> {
                        nativeAd = null;
                    })
                    .doOnNext(have -> displayed = false)
                    .map(adView -> true)
                    .doOnSubscribe(new RxConsumer<String, Void, Disposable>(reason) {
                        @Override
                        public void accept(Disposable disposable) {
                            if (TextUtils.isEmpty(getParamX())) {
                                LogUtils.d("JusAdTracker", "destroy admob native ad");
                            } else {
                                LogUtils.d("JusAdTracker", "release admob native ad, from=" + getParamX());
                            }
                        }
                    });
        }
    }

    @Override
    public Observable<Boolean> release(String from) {
        // Emits nothing unless the ad has been displayed and from matches the source that last
        // showed it; only then is the ad destroyed. For example, release("a") after a display from
        // "b" completes without destroying.
        return Observable.just(from)
                .filter(one -> displayed)
                .filter(one -> one.equals(trackFrom))
                .flatMap(one -> destroy(trackFrom));
    }

    public final boolean isFacebookAd() {
        // Reads the mediation adapter class name from the response info and throws a
        // NullPointerException when there is none; an empty or null name counts as not Facebook.
        String adapterClassName = Objects.requireNonNull(nativeAd.getResponseInfo()).getMediationAdapterClassName();
        if (TextUtils.isEmpty(adapterClassName)) {
            return false;
        }
        return adapterClassName.contains("FacebookMediationAdapter") || adapterClassName.contains("FacebookAdapter");
    }

    public final String getTrackSource(boolean bidOk) {
        // With bidOk and a non-zero biddingType, the source is "google." plus the adapter class
        // name, and a null name gives google.null. Otherwise, for example with biddingType 0 or
        // after a failed load, it is plain google.
        if (bidOk && biddingType != 0) {
            String adapterClassName = Objects.requireNonNull(nativeAd.getResponseInfo()).getMediationAdapterClassName();
            return "google." + adapterClassName;
        } else {
            return "google";
        }
    }
}
