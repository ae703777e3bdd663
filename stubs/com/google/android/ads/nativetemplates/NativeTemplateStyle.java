/* Stand-in for the Google Mobile Ads native templates (com.google.android.ads.nativetemplates), which are not served: a plain frame holding a NativeAdView. */
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;
    int primaryTextTypefaceColor;
    int secondaryTextTypefaceColor;
    int tertiaryTextTypefaceColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            style.primaryTextTypefaceColor = color;
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int color) {
            style.secondaryTextTypefaceColor = color;
            return this;
        }

        public Builder withTertiaryTextTypefaceColor(int color) {
            style.tertiaryTextTypefaceColor = color;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
