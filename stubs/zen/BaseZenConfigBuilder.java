/* Stand-in for the Yandex Zen SDK (com.yandex.zenkit), which is not served and came into the sources only in part: it keeps the config the app sets up; with no feed service no content is loaded. */
package zen;

import android.content.Context;

import com.yandex.zenkit.config.AutoPlayMode;
import com.yandex.zenkit.config.ZenConfig;
import com.yandex.zenkit.config.ZenTheme;

/** The builder part of the SDK that the app's ZenConfigBuilder extends. */
public abstract class BaseZenConfigBuilder {
    private Context context;
    private boolean openTeaserAsCard;
    private boolean showZenHeader = true;
    private boolean showWelcomeScreen = true;
    private boolean openCardInWebView;
    private AutoPlayMode videoAutoPlayMode = AutoPlayMode.AUTOPLAY_WIFI_ONLY;
    private String zenCountry;
    private ZenTheme zenTheme = ZenTheme.LIGHT;
    private String zenClid;

    public BaseZenConfigBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public BaseZenConfigBuilder setOpenTeaserAsCard(boolean value) {
        openTeaserAsCard = value;
        return this;
    }

    public BaseZenConfigBuilder setShowZenHeader(boolean value) {
        showZenHeader = value;
        return this;
    }

    public BaseZenConfigBuilder setShowWelcomeScreen(boolean value) {
        showWelcomeScreen = value;
        return this;
    }

    public BaseZenConfigBuilder setOpenCardInWebView(boolean value) {
        openCardInWebView = value;
        return this;
    }

    public BaseZenConfigBuilder setVideoAutoPlayMode(AutoPlayMode mode) {
        videoAutoPlayMode = mode;
        return this;
    }

    public BaseZenConfigBuilder setZenCountry(String country) {
        zenCountry = country;
        return this;
    }

    public BaseZenConfigBuilder setZenTheme(ZenTheme theme) {
        zenTheme = theme;
        return this;
    }

    public BaseZenConfigBuilder setZenClid(String clid) {
        zenClid = clid;
        return this;
    }

    public abstract BaseZenConfigBuilder setTwoColumnMode();

    public ZenConfig build() {
        return new ZenConfig(context, openTeaserAsCard, showZenHeader, showWelcomeScreen, openCardInWebView,
                videoAutoPlayMode, zenCountry, zenTheme, zenClid);
    }
}
