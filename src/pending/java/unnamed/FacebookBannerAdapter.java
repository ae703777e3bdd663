/*
 * Connects Facebook Audience Network banner events to a mediation callback. onAdLoaded reports
 * success and keeps the returned object in mediationAd. Clicks and impressions are forwarded
 * through that object afterwards, and are dropped if they arrive before the load. Errors are
 * converted by FacebookMediationAdapter, logged with its tag and reported as a failure.
 */
package unnamed;

import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;

public final class FacebookBannerAdapter implements BannerAdProvider, AdListener {

    public final BannerLoadCallback adLoadCallback;
    public AdView adView;
    public FrameLayout container;
    public dramerex.sl1 mediationAd;

    public FacebookBannerAdapter(
        BannerLoadCallback fbLoadCallback,
        BannerAdConfig bannerAdConfiguration) {
        this.adLoadCallback = fbLoadCallback;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        BannerAdEvents events = mediationAd;
        if (events != null) {
            events.reportAdClicked();
            // A click is reported as a click, then as the ad opening, then as the user leaving the
            // app, in that order.
            mediationAd.onAdOpened();
            mediationAd.onAdLeftApplication();
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        mediationAd = (dramerex.sl1) adLoadCallback.onSuccess(this);
    }

    @Override
    public final void onError(Ad ad, AdError error) {
        MediationError adError = FacebookMediationAdapter.getAdError(error);
        Log.w(FacebookMediationAdapter.TAG, adError.message);
        adLoadCallback.onFailure(adError);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        BannerAdEvents events = mediationAd;
        if (events != null) {
            events.reportAdImpression();
        }
    }
}
