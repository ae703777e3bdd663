/*
 * Builds the appearance settings screen from a preference XML, wiring a theme row, a dark-mode
 * list and, on devices that pass DeviceChecks, an app-icon row. The dark-mode choice is kept under
 * the "dayNight" key as an AppCompat night mode and applied in onPreferenceChange, while the theme
 * and icon rows show a dot when AppSettingsUtil reports something new. The fragment registers with
 * EventBus at the end of onCreatePreferences and unregisters in onDestroy, so DotChangedEvent
 * posts refresh those dots only while it lives.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import unnamed.ThemeGuideFragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;

import org.greenrobot.eventbus.ThreadMode;

import androidx.appcompat.app.AppCompatDelegate;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.DarkModeUtils;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.AppSettingsUtil;
import unnamed.DeviceChecks;
import unnamed.DotChangedEvent;
import com.cyvabex.R;

public final class JTAppearanceNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceChangeListener {

    @NonNull
    @Override
    public final String getToolbarTitle() {
        return getString(R.string.title_jt_appearance_nav_fragment);
    }

    /**
     * Read again by onDotChangedEvent, so it must be assigned in onCreatePreferences before the
     * EventBus registration that lets events arrive.
     */
    public CustomGeneralPreference preferenceTheme;
    /**
     * Stays null when the app-icon row is removed from the screen, which is why each later use
     * checks it first.
     */
    public CustomGeneralPreference appIconPreference;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_appearance);
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("appearance_screen");
        preferenceTheme = (CustomGeneralPreference) findPreference("appearance_theme");
        // (AppearanceAction #0, R8-merged; body lost: written from the app link of the same name,
        // AppLinkUtils' /theme: the row opens the theme chooser, ThemeGuideFragment.)
        ExtendFragmentKt.clicksPreference(this, preferenceTheme, () -> {
            PlaceholderSupportActivity.Companion.loadFragment(requireActivity(), ThemeGuideFragment.class);
            return Unit.INSTANCE;
        });
        CustomGeneralListPreference listPreferenceDarkMode = (CustomGeneralListPreference) findPreference("appearance_dark_mode");
        Context context = listPreferenceDarkMode.getContext();
        CharSequence[] entries = context.getResources().getTextArray(R.array.appearance_dark_mode_array);
        listPreferenceDarkMode.setEntries(entries);
        // Entries and entry values come from the same array, so the list's stored value is the
        // visible text itself and onPreferenceChange must map that text back to a mode.
        CharSequence[] entryValues = context.getResources().getTextArray(R.array.appearance_dark_mode_array);
        listPreferenceDarkMode.setEntryValues(entryValues);
        // Modes follow AppCompatDelegate, where 1 turns night mode off and 2 turns it on; any
        // other value is shown as the auto entry, and the same text is set as both summary and
        // current value.
        int nightMode = MMKVUtils.getInt("dayNight", DarkModeUtils.getDefaultNightMode());
        String item;
        if (nightMode == 1) {
            item = getString(R.string.preferences_jt_appearance_nav_fragment);
        } else if (nightMode == 2) {
            item = getString(R.string.preferences_jt_appearance_nav_fragment_2);
        } else {
            item = getString(R.string.auto);
        }
        listPreferenceDarkMode.setSummary(item);
        listPreferenceDarkMode.setValue(item);
        listPreferenceDarkMode.setOnPreferenceChangeListener(this);
        // When the device check fails, the row is dropped from the screen and appIconPreference is
        // never assigned.
        if (!DeviceChecks.isNotBlockedManufacturer()) {
            preferenceScreen.removePreferenceRecursively("appearance_app_icon");
        } else {
            appIconPreference = (CustomGeneralPreference) findPreference("appearance_app_icon");
            // (AppearanceAction #1, R8-merged; body lost: no file shows how the icon page is opened from here.)
            ExtendFragmentKt.clicksPreference(this, appIconPreference, () -> Unit.INSTANCE);
        }
        preferenceTheme.showDot(AppSettingsUtil.hasNewThemes(getContext()));
        if (appIconPreference != null) {
            appIconPreference.showDot(AppSettingsUtil.hasNewAppIcons(getContext()));
        }
        // Registered last, after both dot preferences exist, so an early event never reaches an
        // unset field.
        EventBus.getDefault().register(this);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the dark-mode list is handled; returning false for any other key makes that
        // preference reject the change.
        if (Intrinsics.areEqual(preference.getKey(), "appearance_dark_mode")) {
            int mode;
            // Example: picking the text of preferences_jt_appearance_nav_fragment_2 gives mode 2;
            // if "dayNight" already holds 2 nothing is written, otherwise the summary, the stored
            // value and AppCompat's default night mode are all updated.
            if (((String) newValue).equals(getString(R.string.preferences_jt_appearance_nav_fragment_2))) {
                mode = 2;
            } else if (((String) newValue).equals(getString(R.string.preferences_jt_appearance_nav_fragment))) {
                mode = 1;
            } else {
                mode = DarkModeUtils.getDefaultNightMode();
            }
            if (mode != MMKVUtils.getInt("dayNight", DarkModeUtils.getDefaultNightMode())) {
                preference.setSummary((String) newValue);
                MMKVUtils.setInt("dayNight", mode);
                AppCompatDelegate.setDefaultNightMode(mode);
            }
            // True lets the list keep the chosen text as its value even when the mode did not
            // change.
            return true;
        } else {
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDotChangedEvent(DotChangedEvent event) {
        // Type 1 refreshes the theme dot and type 4 the app-icon dot; any other type is ignored.
        if (event.type == 1) {
            preferenceTheme.showDot(AppSettingsUtil.hasNewThemes(getContext()));
        }

        if (event.type == 4 && appIconPreference != null) {
            appIconPreference.showDot(AppSettingsUtil.hasNewAppIcons(getContext()));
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
        // Balances the registration in onCreatePreferences so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
