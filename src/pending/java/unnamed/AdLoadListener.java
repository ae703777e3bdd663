/*
 * Passes ad-loading results to a ResultEmitter by posting an AdCallbackTask to IoScheduler's
 * scheduler. The task is marked 1 for a loaded native ad and 2 for a load failure. The completion,
 * banner and custom-native callbacks do nothing.
 */
package unnamed;


import com.google.android.gms.ads.AdLoader;
public final class AdLoadListener implements NativeAdListener {

    public final AdLoader loader;
    public final ResultEmitter callback;

    public AdLoadListener(
        AdLoader adLoader,
        ResultEmitter callback) {
        this.loader = adLoader;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(AdLoadFailure error) {
        TaskDispatcher dispatcher = DispatcherHolder.main;
        // The emitter is called from the posted task, not directly from this callback.
        IoScheduler.getScheduler().post(new AdCallbackTask(this, error, callback, 2));
    }

    @Override
    public final void onAdLoadingCompleted() {
    }

    @Override
    public final void onBannerAdLoaded(LoadedBannerAd banner) {
    }

    @Override
    public final void onCustomNativeAdLoaded(LoadedCustomNativeAd customAd) {
    }

    @Override
    public final void onNativeAdLoaded(LoadedNativeAd ad) {
        TaskDispatcher dispatcher = DispatcherHolder.main;
        IoScheduler.getScheduler().post(new AdCallbackTask(this, (dramerex.hr1) ad, callback, 1));
    }
}
