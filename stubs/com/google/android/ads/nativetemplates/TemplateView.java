/* Stand-in for the Google Mobile Ads native templates (com.google.android.ads.nativetemplates), which are not served: a plain frame holding a NativeAdView. */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplateView extends FrameLayout {
    private final NativeAdView nativeAdView;
    private NativeTemplateStyle styles;

    public TemplateView(Context context) {
        super(context);
        nativeAdView = new NativeAdView(context);
        addView(nativeAdView);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    /**
     * Only the background applies here; the template also colours its texts.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        if (styles.mainBackgroundColor != null) {
            setBackground(styles.mainBackgroundColor);
        }
    }

    public void setNativeAd(NativeAd nativeAd) {
        nativeAdView.setNativeAd(nativeAd);
    }
}
