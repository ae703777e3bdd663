/*
 * Callbacks for one ad request: one method for each loaded ad kind (banner, custom native, the ads
 * SDK's NativeAd), plus methods for failure and for completion.
 */
package unnamed;


import com.google.android.gms.ads.nativead.NativeAd;
public abstract interface NativeAdListener {
    public abstract void onAdFailedToLoad(Listener2 param1);
    public abstract void onAdLoadingCompleted();
    public abstract void onBannerAdLoaded(BannerAd param1);
    public abstract void onCustomNativeAdLoaded(CustomNativeAd param1);
    public abstract void onNativeAdLoaded(NativeAd param1);
}
