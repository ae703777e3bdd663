/*
 * Renders one native AdMob ad as a card face. bindNativeAd hides both the install and the content
 * ad containers, wraps the ad in a holder that matches its type, binds it and reports the holder's
 * views to the face listener. buildFaceParams then reads those holder views to configure the face,
 * so it depends on a bind having produced a holder. getCardColors picks a stored color set from
 * the ad's extras according to the card style, and clearAd destroys the holder.
 */
package com.yandex.zenkit.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.cyvabex.R;

import zen.AdCardData;
import zen.AdmobAdHolder;
import zen.AdmobContentAdHolder;
import zen.AdmobInstallAdHolder;
import zen.CardColors;
import zen.FaceConfig;
import zen.FaceConfigBuilder;

public class AdmobCardFace extends SponsoredCardFace {
    private AdCardData adData;

    public AdmobCardFace(Context context) {
        super(context);
    }

    public AdmobCardFace(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AdmobCardFace(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected final CardColors getCardColors(AdCardData adCardData) {
        // Icon colors serve a small card showing an app install ad and every multi card; any other
        // case, including a small card with a content ad, takes the cover colors from the extras
        // bundle.
        return ("small".equals(cardStyle) && (adCardData.getAd() instanceof NativeAppInstallAd)) ? (CardColors) adCardData.getExtras().getSerializable("ICON_CARD_COLORS") : "multi".equals(cardStyle) ? (CardColors) adCardData.getExtras().getSerializable("ICON_CARD_COLORS") : (CardColors) adCardData.getExtras().getSerializable("COVER_CARD_COLORS");
    }

    @Override
    protected final FaceConfig buildFaceParams() {
        FaceConfig config;
        AdmobAdHolder holder = (AdmobAdHolder) adData;
        // In multi style only the image view is configured, with no root, text, action, gradient
        // or header views.
        if ("multi".equals(cardStyle)) {
            FaceConfigBuilder faceConfigBuilder = new FaceConfigBuilder();
            faceConfigBuilder.imageView = holder.imageView;
            config = faceConfigBuilder.build();
        } else {
            FaceConfigBuilder faceConfigBuilder2 = new FaceConfigBuilder();
            faceConfigBuilder2.rootView = this;
            faceConfigBuilder2.imageView = holder.imageView;
            faceConfigBuilder2.bodyView = holder.bodyView;
            faceConfigBuilder2.titleView = holder.titleView;
            faceConfigBuilder2.actionView = holder.actionView;
            // The gradient and the header are looked up inside the holder's root view, not inside
            // this face.
            faceConfigBuilder2.gradientView = (ImageView) holder.rootView.findViewById(R.id.card_photo_gradient);
            faceConfigBuilder2.headerView = (TextView) holder.rootView.findViewById(R.id.sponsored_header);
            config = faceConfigBuilder2.build();
        }
        return config;
    }

    @Override
    protected final void clearAd() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
    }

    @Override
    protected final void bindNativeAd(AdCardData adCardData) {
        if (adCardData != null) {
            View findViewById = findViewById(R.id.admob_install_parent);
            View findViewById2 = findViewById(R.id.admob_content_parent);
            // 8 is View.GONE, so both containers start hidden; only the container that matches the
            // ad type is handed to the holder below.
            findViewById.setVisibility(8);
            findViewById2.setVisibility(8);
            Object ad = adCardData.getAd();
            if (ad instanceof NativeAppInstallAd) {
                adData = new AdmobInstallAdHolder(this, (NativeAppInstallAd) ad, (NativeAppInstallAdView) findViewById);
            } else if (ad instanceof NativeContentAd) {
                adData = new AdmobContentAdHolder(this, (NativeContentAd) ad, (NativeContentAdView) findViewById2);
            } else {
                // An ad of any other type leaves no holder and skips both binding and the bound
                // notification.
                adData = null;
                return;
            }
            adData.bind(adCardData);
            // The listener hears about the views only while the sponsor is visible, and its first
            // argument is always null.
            if (sponsorVisible && faceListener != null) {
                AdmobAdHolder holder = (AdmobAdHolder) adData;
                faceListener.onAdViewsBound(null, holder.imageView, holder.titleView, holder.actionView, holder.bodyView);
            }
            adCardData.notifyBound();
        }
    }
}
