/*
 * Sponsored card view for the "facebook" provider that supplies its three face layouts. On each
 * bind it builds a view of type b from adContainer and the first card's native ad, inserts it at
 * the front of the card_choices container and removes it again in stopTracking. The multi header
 * is shown only in multi face mode.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.b;
import com.facebook.ads.i;
import com.cyvabex.R;

import java.util.List;

import zen.AdCardData;

public class FacebookCardView extends SponsoredCardView {
    private b adChoicesView;
    private FrameLayout choicesContainer;
    private View headerMulti;

    public FacebookCardView(final Context context) {
        this(context, null);
    }

    public FacebookCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void onBindAds(List cards) {
        super.onBindAds(cards);

        // Only the first card is used, so cards must contain at least one element, and its native
        // ad must be of type i for the cast.
        i ad = (i) ((AdCardData) cards.get(0)).getNativeAd();

        // A new instance is created on every bind and added at index 0; stopTracking removes it.
        adChoicesView = new b(adContainer, ad, false);
        choicesContainer.addView(adChoicesView, 0);

        if (headerMulti != null) {
            headerMulti.setVisibility(faceMode == FACE_MULTI ? VISIBLE : GONE);
        }
    }

    @Override
    protected String getProvider() {
        return "facebook";
    }

    @Override
    protected int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_small;
    }

    @Override
    protected int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_single;
    }

    @Override
    protected int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_facebook_multi;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // card_choices must exist in the inflated layout, because onBindAds and stopTracking use
        // this container without a null check.
        choicesContainer = (FrameLayout) findViewById(R.id.card_choices);
        headerMulti = findViewById(R.id.sponsored_header_multi);
    }

    @Override
    protected final void stopTracking() {
        super.stopTracking();

        // Only the most recently created instance is removed from the container.
        if (adChoicesView != null) {
            choicesContainer.removeView(adChoicesView);
        }
    }
}
