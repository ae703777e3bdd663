package com.zenrimex.cyvabex.ui.usercenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppDelegates;
import unnamed.AppEvents;
import unnamed.AppIcons;
import unnamed.AppearanceAction;
import unnamed.BasePreferenceNavFragment;
import unnamed.DotChangedEvent;
import unnamed.EventSubscriber;
import unnamed.HintStates;
import unnamed.NightModes;
import unnamed.ObjectChecks;
import unnamed.PreferenceChangeHandler;
import unnamed.PreferenceHelpers;
import unnamed.PreferenceTrees;
import unnamed.Prefs;

/**
 * Holds the theme, dark mode and app icon settings. It stays registered on the event bus from
 * initPreferences until onDestroy.
 */
public final class JTAppearanceNavFragment extends BasePreferenceNavFragment implements PreferenceChangeHandler {

    @NonNull
    @Override
    public final String getTitle() {
        return getString(2132017255);
    }

    public CustomGeneralPreference preferenceTheme;
    public CustomGeneralPreference appIconPreference;

    @Override
    public final void initPreferences() {
        Y(2132213762);
        PreferenceScreen preferenceScreen = (PreferenceScreen) Z("appearance_screen");
        preferenceTheme = (CustomGeneralPreference) Z("appearance_theme");
        PreferenceHelpers.setClickAction(this, preferenceTheme, new AppearanceAction(this, 0));
        CustomGeneralListPreference listPreferenceDarkMode = (CustomGeneralListPreference) Z("appearance_dark_mode");
        Context context = listPreferenceDarkMode.a_2;
        CharSequence[] entries = context.getResources().getTextArray(2130903040);
        listPreferenceDarkMode.T = entries;
        // Entries and entry values read the same array, so the value stored is the displayed
        // label. That is why onPreferenceChange compares newValue against localized strings.
        CharSequence[] entryValues = context.getResources().getTextArray(2130903040);
        listPreferenceDarkMode.U = entryValues;
        int nightMode = Prefs.getInt("dayNight", NightModes.defaultMode());
        String item;
        // 1 and 2 have their own labels. Any other saved mode, including the default, shows the
        // third label.
        if (nightMode == 1) {
            item = getString(2132017928);
        } else if (nightMode == 2) {
            item = getString(2132017930);
        } else {
            item = getString(2132017544);
        }
        listPreferenceDarkMode.x(item);
        listPreferenceDarkMode.D(item);
        listPreferenceDarkMode.e = this;
        // The icon preference stays null when icons are unsupported. Every later use checks for
        // null first.
        if (!AppIcons.isSupported()) {
            PreferenceTrees.removeByKey(preferenceScreen, "appearance_app_icon");
        } else {
            appIconPreference = (CustomGeneralPreference) Z("appearance_app_icon");
            PreferenceHelpers.setClickAction(this, appIconPreference, new AppearanceAction(this, 1));
        }
        preferenceTheme.D(HintStates.hasNewTheme(getContext()) ? 2131232277 : 0);
        if (appIconPreference != null) {
            appIconPreference.D(HintStates.hasNewAppIcon(getContext()) ? 2131232277 : 0);
        }
        AppEvents.bus().register(this);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (ObjectChecks.areEqual(preference.l, "appearance_dark_mode")) {
            int mode;
            // Maps the label back to a mode. An unmatched label falls back to the default mode.
            if (((String) newValue).equals(getString(2132017930))) {
                mode = 2;
            } else if (((String) newValue).equals(getString(2132017928))) {
                mode = 1;
            } else {
                mode = NightModes.defaultMode();
            }
            // The summary, preference and night mode are written only when the mode changes, which
            // avoids recreating the activity for a no-op. It still returns true, so the list
            // accepts the value.
            if (mode != Prefs.getInt("dayNight", NightModes.defaultMode())) {
                preference.x((String) newValue);
                Prefs.putInt(mode, "dayNight");
                AppDelegates.setNightMode(mode);
            }
            return true;
        } else {
            return false;
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(DotChangedEvent event) {
        // Type 1 refreshes the theme dot and type 4 refreshes the icon dot. Other types are
        // ignored.
        if (event.type == 1) {
            preferenceTheme.D(HintStates.hasNewTheme(getContext()) ? 2131232277 : 0);
        }

        if (event.type == 4 && appIconPreference != null) {
            appIconPreference.D(HintStates.hasNewAppIcon(getContext()) ? 2131232277 : 0);
        }
    }

    @Override
    public final String getClassName() {
        return "JTAppearanceNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "appearance";
    }

    @Override
    public final void onDestroy() {
        AppEvents.bus().unregister(this);
        super.onDestroy();
    }
}
