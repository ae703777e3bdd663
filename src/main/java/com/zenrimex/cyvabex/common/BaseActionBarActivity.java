package com.zenrimex.cyvabex.common;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseSupportActivity;

/**
 * An activity with the app's action bar: a subclass picks its theme (getThemeStyle), how it turns
 * with the device (getSensorStyle) and its action bar (getActionBarStyle); getPageName names it.
 */
public class BaseActionBarActivity<B> extends BaseSupportActivity<B> {

    public enum ThemeStyle {
        STYLE_NONE,
        STYLE_DIALOG,
        STYLE_MEDIA
    }

    public enum SensorStyle {
        /** Portrait only. */
        STYLE_NONE,
        /** Turns with the device in all four directions. */
        STYLE_FULL
    }

    public enum ActionBarStyle {
        STYLE_NONE,
        STYLE_MEDIA
    }

    public ThemeStyle getThemeStyle() {
        return ThemeStyle.STYLE_NONE;
    }

    public SensorStyle getSensorStyle() {
        return SensorStyle.STYLE_NONE;
    }

    public ActionBarStyle getActionBarStyle() {
        return ActionBarStyle.STYLE_NONE;
    }

    /**
     * Defaults to the class tag. Override it to give the page another name.
     */
    public String getPageName() {
        return getClassTag();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme must come before super.onCreate, while no views exist yet. Set later, it would
        // not style this window.
        switch (getThemeStyle()) {
            case STYLE_DIALOG:
                setTheme(R.style.AppThemeDialog);
                break;
            case STYLE_MEDIA:
                setTheme(R.style.AppTheme_Transparent_Media);
                break;
            default:
                break;
        }
        // Every non-FULL style locks the screen to portrait.
        setRequestedOrientation(getSensorStyle() == SensorStyle.STYLE_FULL
                ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // The action bar exists only after super.onCreate, and themes without one return null.
        if (getActionBarStyle() == ActionBarStyle.STYLE_MEDIA && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
