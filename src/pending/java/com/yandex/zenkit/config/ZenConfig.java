/*
 * Abstract contract for feed settings that subclasses supply: mostly read-only getters for
 * display, loading, cache and identity options, a smaller set of update methods, and registration
 * of config and theme listeners. It holds no state itself, so every value and every listener list
 * lives in the subclass.
 */
package com.yandex.zenkit.config;

import android.content.Intent;

import zen.ZenUserInfo;

public abstract class ZenConfig {
    public abstract boolean getEnableImages();

    public abstract boolean getEnableTextOnlyTeasers();

    public abstract String getCustomUserId();

    public abstract long getFeedReloadTimeout();

    public abstract long getFeedStoreTimeout();

    /**
     * Of the settings here, only custom user id, images, autoplay mode, theme, user info,
     * open-in-webview, teasers count, device id and country can be changed through this type; the
     * rest have getters only.
     */
    public abstract void updateCustomUserId(String str);

    public abstract void updateEnableImages(boolean z);

    public abstract void updateAutoplayMode(AutoPlayMode mode);

    public abstract void updateZenTheme(ZenTheme zenTheme);

    public abstract void updateZenUserInfo(ZenUserInfo userInfo);

    public abstract boolean getForceServerAutoPlay();

    public abstract AutoPlayMode getAutoPlayMode();

    public abstract boolean getDelayImageLoaders();

    public abstract boolean getDelayFeedLoaders();

    public abstract boolean getShowUpButton();

    public abstract String getZenClientName();

    public abstract String getZenClid();

    public abstract boolean getShowIceboadingBackground();

    public abstract boolean getShowZenHeader();

    public abstract boolean getShowZenFooter();

    public abstract boolean getShowOpenCardInWebViewOption();

    public abstract boolean getShowEnableImagesOption();

    public abstract boolean getOpenBrowserInNewTask();

    public abstract boolean getPauseWebViewTimersOnHide();

    public abstract boolean getUseSquareImagesForTeasers();

    public abstract boolean getOpenCardInWebView();

    public abstract void updateOpenCardInWebView(boolean z);

    public abstract boolean getShowWelcomeScreen();

    public abstract boolean getOpenTeaserAsCard();

    public abstract boolean getWebVideoEnabled();

    public abstract boolean getShowEula();

    public abstract boolean getOpenMenuInActivity();

    public abstract boolean getClearCachedCountryOnStart();

    public abstract int getImagesMemCacheByteSize();

    public abstract int getIconsMemCacheByteSize();

    public abstract int getTeasersCount();

    public abstract void updateTeasersCount(int i);

    public abstract void setZenDeviceId(String str);

    public abstract String getZenDeviceId();

    public abstract String getZenCountry();

    public abstract ZenTheme getZenTheme();

    public abstract String getZenUUID();

    public abstract ZenUserInfo getZenUserInfo();

    public abstract boolean getNewPostsOnTop();

    public abstract boolean getTwoColumnMode();

    public abstract int getPreLoadingImagesCount();

    public abstract int getPreLoadingOnScrollImagesCount();

    public abstract Intent getOpenUrlIntent();

    public abstract void resetZenCountry(String str);

    /**
     * IZenConfigListener callbacks cover config, country, teaser count and history-sending
     * changes; country and teaser count match resetZenCountry and updateTeasersCount here.
     */
    public abstract void addListener(IZenConfigListener iZenConfigListener);

    public abstract void removeListener(IZenConfigListener iZenConfigListener);

    /**
     * Theme listeners are registered apart from config listeners and receive the new ZenTheme, the
     * same type that updateZenTheme takes.
     */
    public abstract void addThemeListener(IZenThemeListener iZenThemeListener);

    public abstract void removeThemeListener(IZenThemeListener iZenThemeListener);
}
