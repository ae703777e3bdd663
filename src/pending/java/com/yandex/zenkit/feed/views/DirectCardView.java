/*
 * Sponsored card view for the "direct" provider. It supplies the three face layouts, routes card
 * clicks to HeaderClickListener and shows the multi header only in multi face mode. It accepts an
 * ad list only when the base check passes and the first ad's image is tall enough.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeGenericAd;
import com.cyvabex.R;

import java.util.List;

import zen.AdCardData;
import zen.HeaderClickListener;

public class DirectCardView extends SponsoredCardView {
    private View headerMulti;

    public DirectCardView(final Context context) {
        this(context, null);
    }

    public DirectCardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectCardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected String getProvider() {
        return "direct";
    }

    @Override
    protected int getSmallFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_small;
    }


    @Override
    protected int getSingleFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_single;
    }


    @Override
    protected int getMultiFaceLayoutID() {
        return R.layout.yandex_zen_feed_face_ad_direct_multi;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

       // Looked up once after inflation. A layout without this header leaves the field null, and
       // onBindAds checks for that.
       headerMulti = findViewById(R.id.sponsored_header_multi);
        setOnClickListener(new HeaderClickListener(this));
    }

    @Override
    protected final void onBindAds(List cards) {
        super.onBindAds(cards);

        if (headerMulti != null) {
            // The header is visible only in FACE_MULTI mode and GONE, taking no space, in any
            // other mode.
            headerMulti.setVisibility(faceMode == FACE_MULTI ? VISIBLE : GONE);
        }
    }

    @Override
    protected final boolean isValidAd(List ads) {
        // Only the first ad in the list is inspected. An empty list, an ad that is not a
        // NativeGenericAd or a missing image leaves this false, so the list is rejected.
        boolean validImageSize = false;
        NativeAdImage image;

        if (!ads.isEmpty()) {
            Object o = ((AdCardData) ads.get(0)).getNativeAd();
            if (o instanceof NativeGenericAd) {
                NativeGenericAd ad = (NativeGenericAd) o;
                image = ad.getAdAssets().getImage();
                int height = image != null ? image.getHeight() : 0;
                Object[] sizeLogArgs = {height, 250};
                // The image must be at least 250 high. A height of 250 passes; 249, or a missing
                // image counted as 0, fails.
                validImageSize = height >= 250;

            }
        }

        // Both the base validation and the image-height check must pass.
        final boolean result = super.isValidAd(ads) && validImageSize;

        Object[] resultLogArgs = {result,
                ads.isEmpty() ? "ads is empty" : ((AdCardData) ads.get(0)).getDescription(),
                debugInfo.name,
                validImageSize};

        return result;
    }
}
