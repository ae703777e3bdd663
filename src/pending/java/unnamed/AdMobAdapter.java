/*
 * Wraps Google Mobile Ads work in reactive Single chains. Each load method starts from a Single of
 * the ad unit id and passes it through AdMobTask steps built with different numbers. It combines
 * that with a Single of the Context, casts the result to NativeAdView and wraps more steps around
 * it. checkAdapterMatch and getVersionString read the ad field. loadSignals releases the held
 * native ad and clears nativeAd and loaded, state that the load methods also read.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.MediaContent;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.google.android.gms.ads.VideoController;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.Objects;

public final class AdMobAdapter extends NamedEntry {
    public dramerex.hr1 ad;
    /**
     * When this is zero, getVersionString returns the plain "google" tag even after
     * initialization; any other value adds the response info suffix.
     */
    public final int versionFlag;

    public AdMobAdapter(String str, String str2, int i) {
        super(str, str2);
        this.versionFlag = i;
    }

    /**
     * The steps are nested, not listed: the task built with 6 wraps the id Single, 7 joins it with
     * the context, and the result is wrapped in turn by 8 and then 9. Reordering the constructors
     * changes the order in which the steps apply.
     */
    public final Single loadInterstitial(Context context, String adUnitId) {
        CallObservable singleJust = Single.v(adUnitId);
        AdMobTask taskRunnable = new AdMobTask(this, 6);
        OnSubscribeConsumer consumer = RxCallbacks.defaultConsumer;
        ActionHolder action = RxCallbacks.defaultAction;
        // The combined value is cast to NativeAdView, so any other value type fails with a
        // ClassCastException when the chain runs.
        MappedSingle mapped = Single.R(new DeferredTaskAction(singleJust, taskRunnable, consumer, action), Single.v(context), new AdMobTask(this, 7)).w((io.reactivex.functions.Function<Object, Object>) argument -> (NativeAdView) argument); // AdTaskFunction#0, un-merged here
        DeferredTaskAction loaded = new DeferredTaskAction(mapped, new AdMobTask(this, 8), consumer, action);
        return new DeferredTaskAction(loaded, new AdMobTask(this, 9), consumer, action);
    }

    /**
     * Same shape as loadInterstitial, with tasks 0 and 3 at the front. A video check sits between
     * the cast and the tasks built with 4 and 5.
     */
    public final Single loadRewarded(Context context, String adUnitId) {
        CallObservable singleJust = Single.v(adUnitId);
        AdMobTask adMobAdapterTaskRunnable = new AdMobTask(this, 0);
        OnSubscribeConsumer consumer = RxCallbacks.defaultConsumer;
        ActionHolder action = RxCallbacks.defaultAction;
        MappedSingle mapped = Single.R(new DeferredTaskAction(singleJust, adMobAdapterTaskRunnable, consumer, action), Single.v(context), new AdMobTask(this, 3)).w((io.reactivex.functions.Function<Object, Object>) argument -> (NativeAdView) argument); // AdTaskFunction#0, un-merged here
        // DispatchWrapper#0, un-merged here: a native ad with video gets its view tagged
        // and video lifecycle callbacks.
        io.reactivex.functions.Consumer<Object> videoCheck = value -> {
            // The media content is read from the held nativeAd, not from the emitted value; the
            // value serves only as the View to tag.
            View view = (View) value;
            MediaContent mediaContent = this.nativeAd.getMediaContent();
            boolean hasVideoContent = mediaContent.hasVideoContent();
            LogUtils.printLog(3, "JTAdTracker", "admob native ad hasVideoContent=" + hasVideoContent);
            if (hasVideoContent) {
                VideoController videoController = mediaContent.getVideoController();
                if (videoController != null) {
                    // The "VIDEO" tag is set only when the ad has video and a controller exists;
                    // otherwise the view stays untagged.
                    view.setTag("VIDEO");
                    // The callbacks object overrides nothing, so it only registers the default,
                    // empty lifecycle handlers.
                    videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    });
                }
            }
        };
        DeferredTaskAction dispatched = new DeferredTaskAction(mapped, videoCheck, consumer, action);
        DeferredTaskAction loaded = new DeferredTaskAction(dispatched, new AdMobTask(this, 4), consumer, action);
        return new DeferredTaskAction(loaded, new AdMobTask(this, 5), consumer, action);
    }

    /**
     * Emits false when no ad is held. With a null or empty name it emits the inverse of active;
     * otherwise it emits whether the name equals label.
     */
    public final CallObservable checkAdapterMatch(String str) {
        if (this.ad == null) {
            return Single.v(Boolean.FALSE);
        }
        if (TextUtils.isEmpty(str)) {
            return Single.v(Boolean.valueOf(!this.active));
        }
        return Single.v(Boolean.valueOf(str.equals(this.label)));
    }

    /**
     * Returns "google" unless isInited is true and versionFlag is nonzero. In that case it appends
     * a dot and the response info's b() value, giving "google." followed by that value.
     */
    public final String getVersionString(boolean isInited) {
        if (isInited && this.versionFlag != 0) {
            // On this path ad must be set. A null response info throws NullPointerException from
            // requireNonNull instead of falling back to the plain tag.
            ResponseCallback responseInfo = this.ad.getResponseInfo();
            Objects.requireNonNull(responseInfo);
            return "google." + responseInfo.b();
        }
        return "google";
    }

    public final Single initialize(Context context) {
        // The init task is built from the context plus this entry's key and label, wrapped in a
        // DeferredSingle, and then passed through the step built with 10.
        AdMobInitTask taskRunnable = new AdMobInitTask(this, context, key, label);
        DeferredSingle deferred = new DeferredSingle(taskRunnable, 6);
        return new ReactiveSourceSubscription(deferred, new AdMobTask(this, 10), RxCallbacks.defaultAction, 2);
    }

    public final Single loadSignals(String adUnitId) {
        CallObservable singleJust = Single.v(adUnitId);
        AdMobTask taskRunnable = new AdMobTask(this, 1);

        // After the steps built with 1 and 2, the final function releases any held native ad. It
        // emits false when none is held; otherwise it destroys the ad and emits true.
        return new ObservableCallable(new ObservableCallable(singleJust, taskRunnable, 3), new AdMobTask(this, 2), 3).q(object -> {
            String str2 = this.source;
            if (this.nativeAd == null) {
                AsyncResult v = AsyncValues.just(Boolean.FALSE);
                return v;
            }
            // An empty source logs a plain destroy message, while a nonempty one logs where the
            // release came from.
            if (TextUtils.isEmpty(str2)) {
                AppLog.log(3, "JTAdTracker", "destroy admob native ad");
            } else {
                AlertShower.log(3, "release admob native ad, from=", str2, "JTAdTracker");
            }
            this.nativeAd.destroy();
            // Clearing the reference after destroy sends a second call down the false branch, so
            // the ad is not destroyed twice.
            this.nativeAd = null;
            this.loaded = false;
            AsyncResult v2 = AsyncValues.just(Boolean.TRUE);
            return v2;
        });
    }
}
