/*
 * Shows an AdMob banner ad inside a feed card. The environment supplies the ads manager. Each bind
 * first unbinds the previous banner, then asks the manager for "admob_banner" ads for the item.
 * When the item also carries banner ads info, the first ad's AdView is attached to this card and
 * the ad is told it was bound. Unbinding calls the ad view's b() and detaches it from the card.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b;

import java.util.List;

import zen.AdCardData;
import zen.AdsInfo;
import zen.AdsManager;
import zen.CardData;
import zen.FeedItem;

public class AdmobBannerCardView extends CardViewStub {
    private static final FrameLayout.LayoutParams bannerLayoutParams;

    private AdView adView;

    private AdsInfo bannerData;

    private AdsManager adManager;

    static {
        // Builds an ad request once; the result is not kept.
        new b.a_2().a();
        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT and gravity 17 is center; the same
        // params object is shared by every banner added.
        bannerLayoutParams = new FrameLayout.LayoutParams(-1, -2, 17);
    }

    public AdmobBannerCardView(Context context) {
        super(context);
    }

    public AdmobBannerCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdmobBannerCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final void bindEnvironment(CardData environment) {
        adManager = environment.adsManager;
    }

    @Override
    protected final void onBindItem(FeedItem feedItem) {
        Object[] objArr = new Object[]{this, feedItem};
        // Clears any banner left from the previous item before a new one is attached.
        onUnbind();
        List ads = adManager.getAds("admob_banner", feedItem);
        if (ads != null) {
            bannerData = feedItem.getAdsInfo("admob_banner");
            if (bannerData != null) {
                // Only the first ad in the returned list is shown.
                AdCardData adCardData = (AdCardData) ads.get(0);
                if (adCardData != null) {
                    adView = (AdView) adCardData.getAd();
                    ViewParent parent = adView.getParent();
                    // An AdView that already has another parent is neither moved nor added; one
                    // that already sits in this card only gets a() again.
                    if (parent != null) {
                        if (parent == this) {
                            adView.a();
                        }
                    } else {
                        adView.a();
                        adView.setLayoutParams(bannerLayoutParams);
                        addView(adView);
                    }
                    adCardData.notifyBound();
                }
            }
        }
    }

    @Override
    protected final void onUnbind() {
        Object[] objArr = new Object[]{this, item};
        if (adView != null) {
            adView.b();
            removeView(adView);
            adView = null;
        }
    }
}
