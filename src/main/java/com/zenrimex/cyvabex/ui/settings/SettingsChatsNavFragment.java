/*
 * Builds the chat settings page. Two switches mirror AppPrefs keys through onPreferenceChange. A
 * speech-to-text row is kept only when the device runs API 26 or higher in a 64-bit process whose
 * preferred ABI is arm64-v8a; otherwise its whole section is removed. In onResume, the row's title
 * color depends on whether the model page flag is stored. onResume also launches a coroutine on
 * the view lifecycle scope that fills in the row's summary.
 */
package com.zenrimex.cyvabex.ui.settings;

import androidx.lifecycle.LifecycleOwnerKt;
import android.os.Build;
import android.os.Process;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;

import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import unnamed.AppPrefs;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.cyvabex.R;
import kotlinx.coroutines.BuildersKt;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsChatsNavFragment extends BasePreferenceNavFragment
        implements Preference.OnPreferenceChangeListener {

    @Override
    public String getTrackFrom() {
        return "settingsChats";
    }

    @Override
    public String getToolbarTitle() {
        String title = this.getString(R.string.chats);
        return title;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_settings_chats);
        // Each lookup is null-checked, so the page still builds if the XML lacks a row.
        CustomGeneralSwitchPreference enterButtonPreference = (CustomGeneralSwitchPreference) this.findPreference("settings_enter_button");
        if (enterButtonPreference != null) {
            // With nothing stored, the enter-to-send switch starts off, while the voice stream
            // switch below starts on.
            enterButtonPreference.setChecked(AppPrefs.getBoolean("key_enter_button_to_send_message", false));
            enterButtonPreference.setOnPreferenceChangeListener(this);
        }
        CustomGeneralSwitchPreference streamPreference = (CustomGeneralSwitchPreference) this.findPreference("settings_voice_stream_type");
        if (streamPreference != null) {
            streamPreference.setChecked(AppPrefs.getBoolean("key_auto_switch_voice_stream_type", true));
            streamPreference.setOnPreferenceChangeListener(this);
        }

        CustomGeneralPreference speechToTextPreference = (CustomGeneralPreference) this.findPreference("settings_speech_to_text");
        if (speechToTextPreference != null) {
            // Speech to text is only offered on 64-bit arm devices
            boolean isSupported = false;
            // SUPPORTED_ABIS lists ABIs in order of preference, so only the first entry counts.
            // For example, "arm64-v8a", "armeabi-v7a" qualifies, but an x86_64 device does not.
            if (Build.VERSION.SDK_INT >= 26 && Process.is64Bit()) {
                String[] abis = Build.SUPPORTED_ABIS;
                String preferredAbi = abis.length == 0 ? null : abis[0];
                isSupported = Intrinsics.areEqual(preferredAbi, "arm64-v8a");
            }

            if (isSupported) {
                // (CallbackRouter #13, R8-merged, as its own listener.)
                speechToTextPreference.setOnPreferenceClickListener(preference -> {
                    navigate(R.id.j_t_speech_to_text_model_management_nav_fragment, null);
                    return true;
                });
            } else {
                // The whole category is removed, header included. If the category is missing, the
                // row stays visible without a click listener.
                PreferenceCategory speechToTextSection = (PreferenceCategory) this.findPreference("settings_speech_to_text_section");
                if (speechToTextSection != null) {
                    PreferenceScreen preferenceScreen = this.getPreferenceScreen();
                    preferenceScreen.removePreference(speechToTextSection);
                }
            }
        }

    }

    @Override
    public String getClassName() {
        return "SettingsChatsNavFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the API level is checked here. When the section was removed in onCreatePreferences,
        // findPreference returns null and the block is skipped.
        if (Build.VERSION.SDK_INT >= 26) {
            CustomGeneralPreference speechToTextPreference = (CustomGeneralPreference) this.findPreference("settings_speech_to_text");
            if (speechToTextPreference != null) {
                // Only the presence of the key matters, not its value: a stored key gives the
                // primary text color, and a missing one gives the themed attribute color.
                boolean pageShown = AppPrefs.containsKey("speech_to_text_model_page_shown");
                int tintAttr = pageShown ? android.R.attr.textColorPrimary : R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment;
                int color = ExtendFragmentKt.getAttrColor(this, tintAttr);
                speechToTextPreference.setTitleColor(color);
                LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();

                // The coroutine is tied to the view lifecycle scope, so it is cancelled when the
                // view is destroyed. Each resume starts a new one.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> SettingsChatsSummaryKt.showSpeechToTextSummary(speechToTextPreference, this, continuation));
            }
        }

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Intrinsics.areEqual accepts a null key, so keys that are null or unknown store nothing,
        // and the method still returns true.
        String key = preference.getKey();
        if (Intrinsics.areEqual(key, "settings_enter_button")) {
            AppPrefs.putBoolean("key_enter_button_to_send_message", (Boolean) newValue);
        } else if (Intrinsics.areEqual(key, "settings_voice_stream_type")) {
            AppPrefs.putBoolean("key_auto_switch_voice_stream_type", (Boolean) newValue);
        }

        return true;
    }
}
