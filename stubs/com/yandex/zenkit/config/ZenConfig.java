/* Stand-in for the Yandex Zen SDK (com.yandex.zenkit), which is not served and came into the sources only in part: it keeps the config the app sets up; with no feed service no content is loaded. */
package com.yandex.zenkit.config;

import android.content.Context;

/** The settings a feed is shown with, as the app's builder set them. */
public class ZenConfig {
    public final Context context;
    public final boolean openTeaserAsCard;
    public final boolean showZenHeader;
    public final boolean showWelcomeScreen;
    public final boolean openCardInWebView;
    public final AutoPlayMode videoAutoPlayMode;
    public final String zenCountry;
    public final ZenTheme zenTheme;
    public final String zenClid;

    public ZenConfig(Context context, boolean openTeaserAsCard, boolean showZenHeader, boolean showWelcomeScreen,
            boolean openCardInWebView, AutoPlayMode videoAutoPlayMode, String zenCountry, ZenTheme zenTheme, String zenClid) {
        this.context = context;
        this.openTeaserAsCard = openTeaserAsCard;
        this.showZenHeader = showZenHeader;
        this.showWelcomeScreen = showWelcomeScreen;
        this.openCardInWebView = openCardInWebView;
        this.videoAutoPlayMode = videoAutoPlayMode;
        this.zenCountry = zenCountry;
        this.zenTheme = zenTheme;
        this.zenClid = zenClid;
    }
}
