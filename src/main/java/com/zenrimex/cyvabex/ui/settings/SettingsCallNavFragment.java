/*
 * Builds the call settings page from the call preference XML and fills every row from stored
 * values: the Wi-Fi and cellular traffic modes, the audio input source and sampling rate lists,
 * the mobile data prompt switch and the chosen video format. The traffic mode and video format
 * rows open other navigation destinations, where those values are changed. onResume therefore
 * recomputes those three summaries when the user comes back. onResume reads fields that
 * onCreatePreferences assigns, so it depends on that call having run first. List and switch edits
 * return through onPreferenceChange, which writes them to AppPrefs and refreshes the summary where
 * there is one.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.content.Context;
import android.content.res.Resources;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.cyvabex.view.CustomGeneralListPreference;
import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import java.util.List;

import com.cyvabex.R;
import unnamed.AppPrefs;
import unnamed.AudioInputHelper;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import unnamed.DrawableUtils2;
import unnamed.TrafficModeHelper;

public final class SettingsCallNavFragment extends BasePreferenceNavFragment
        implements Preference.OnPreferenceChangeListener {

    /**
     * Whether a video call over mobile data asks first: the switch this page stores.
     */
    public static boolean mobileNetPromptForVideoCall() {
        // Reads the same key that onPreferenceChange writes when the switch flips, so the page and
        // any caller of this method see one value.
        return AppPrefs.getBoolean("settings_mobile_net_prompt_for_video_call", false);
    }

    /**
     * Assigned in onCreatePreferences and read again in onResume to refresh the summaries; both
     * stay null until onCreatePreferences has run.
     */
    public CustomGeneralPreference mPreferenceWifiTrafficMode;
    public CustomGeneralPreference mPreferenceCellularTrafficMode;
    /**
     * Only used while onCreatePreferences wires the lists; later changes reach them through the
     * Preference passed to onPreferenceChange.
     */
    public CustomGeneralListPreference mPreferenceAudioInputSources;
    public CustomGeneralListPreference mPreferenceAudioSamplingRates;
    public CustomGeneralPreference mPreferenceVideoFormats;

    @Override
    public String getTrackFrom() {
        return "settingsCall";
    }

    @Override
    public String getToolbarTitle() {
        String string = getString(R.string.hd_settings_call_nav_fragment);
        return string;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // The XML has to be inflated before any findPreference call, because findPreference
        // returns null for keys not yet on the screen and the casts and calls below would then
        // fail.
        addPreferencesFromResource(R.xml.pref_settings_call);
        Preference wmp = findPreference("settings_wifi_traffic_mode");
        mPreferenceWifiTrafficMode = (CustomGeneralPreference) wmp;
        List arr = TrafficModeNavFragment.TRAFFIC_MODE_NAMES;
        Context context = requireContext();
        // The stored mode is used directly as an index into the traffic_mode string array, so it
        // has to lie inside that array; for example, mode 2 shows the third label.
        String summary = context.getResources().getStringArray(R.array.traffic_mode)[TrafficModeHelper.getWifiTrafficMode(context)];
        mPreferenceWifiTrafficMode.setSummary(summary);
        // Callback index 0 identifies the Wi-Fi traffic mode row to the shared callback; indices 1
        // to 3 below identify the other rows.
        // (IndexedCallback #0, body lost, written from its site: the row opens the traffic mode page
        // for Wi-Fi, TrafficModeNavFragment's arg_type 1.)
        mPreferenceWifiTrafficMode.setOnPreferenceClickListener(p -> openTrafficMode(1));
        // The cellular row repeats the Wi-Fi lookup with the cellular mode, and its click passes
        // arg_type 0, which TrafficModeNavFragment treats as not Wi-Fi.
        Preference cmp = findPreference("settings_cellular_traffic_mode");
        mPreferenceCellularTrafficMode = (CustomGeneralPreference) cmp;
        Context context1 = requireContext();
        String summary1 = context1.getResources().getStringArray(R.array.traffic_mode)[TrafficModeHelper.getCellularTrafficMode(context1)];
        mPreferenceCellularTrafficMode.setSummary(summary1);
        // (IndexedCallback #1, written from its site: the same page for the cellular network, any other arg_type.)
        mPreferenceCellularTrafficMode.setOnPreferenceClickListener(p -> openTrafficMode(0));
        Preference is = findPreference("settings_audio_input_sources");
        mPreferenceAudioInputSources = (CustomGeneralListPreference) is;
        Preference sr = findPreference("settings_audio_sampling_rates");
        mPreferenceAudioSamplingRates = (CustomGeneralListPreference) sr;
        // Both lists report to this fragment, and onPreferenceChange tells them apart by key.
        mPreferenceAudioInputSources.setOnPreferenceChangeListener(this);
        mPreferenceAudioSamplingRates.setOnPreferenceChangeListener(this);
        // Labels and values come from paired arrays, and ListPreference matches them by position,
        // so both arrays need the same order and length.
        mPreferenceAudioInputSources.setEntries(
                mPreferenceAudioInputSources.getContext().getResources().getTextArray(R.array.audio_input_sources_array_name));
        mPreferenceAudioInputSources.setEntryValues(
                mPreferenceAudioInputSources.getContext().getResources().getTextArray(R.array.audio_input_sources_array_value));
        // The stored int becomes the list value as a string. With nothing stored, the default is
        // the length of AudioInputHelper.inputSources, and getLabelForCode gives its fallback
        // label for any code other than "0", "1" or "2".
        mPreferenceAudioInputSources.setValue(
                String.valueOf(AppPrefs.getIntOr("key_audio_input_source_strategy", AudioInputHelper.inputSources.length)));
        ListPreference inputSourcesPreference = mPreferenceAudioInputSources;
        Context inputSourcesContext = requireContext();
        String inputSourceValue = mPreferenceAudioInputSources.getValue();
        // The summary is built from the value set just above, so it always reflects what is stored
        // rather than what the XML declares.
        inputSourcesPreference.setSummary(getLabelForCode(inputSourcesContext, inputSourceValue));
        mPreferenceAudioSamplingRates.setEntries(
                mPreferenceAudioSamplingRates.getContext().getResources().getTextArray(R.array.audio_sampling_rates_array_name));
        mPreferenceAudioSamplingRates.setEntryValues(
                mPreferenceAudioSamplingRates.getContext().getResources().getTextArray(R.array.audio_sampling_rates_array_value));
        // The same scheme applies to sampling. The default is the length of
        // AudioInputHelper.sampleRates, and getSampleRateLabel maps "0" to "16000", "1" to "44100"
        // and anything else to the fallback label.
        mPreferenceAudioSamplingRates.setValue(
                String.valueOf(AppPrefs.getIntOr("key_audio_sampling_strategy", AudioInputHelper.sampleRates.length)));
        ListPreference samplingRatesPreference = mPreferenceAudioSamplingRates;
        Context samplingRatesContext = requireContext();
        String samplingRateValue = mPreferenceAudioSamplingRates.getValue();
        samplingRatesPreference.setSummary(getSampleRateLabel(samplingRatesContext, samplingRateValue));
        // The cast expects the XML row under this key to be a CustomGeneralSwitchPreference.
        CustomGeneralSwitchPreference audioSessionSwitch = (CustomGeneralSwitchPreference) findPreference("settings_mobile_net_prompt_for_video_call");
        // The switch shows the boolean stored under the key, off when nothing is stored.
        audioSessionSwitch.setChecked(mobileNetPromptForVideoCall());
        // The new state is written by onPreferenceChange, and returning true there lets the switch
        // keep it.
        audioSessionSwitch.setOnPreferenceChangeListener(this);

        Preference vp = findPreference("settings_video_formats");
        CustomGeneralPreference videoFormatsPref = (CustomGeneralPreference) vp;

        Context context5 = requireContext();
        // The codec index is the one VideoFormatsNavFragment stores: 1 and 2 get their own labels,
        // while 0 or any other value gets the app_factories label. onResume repeats this mapping,
        // so the two must change together.
        int codecIndex = AppPrefs.getIntOr("call_video_codec", 0);
        String label;
        switch (codecIndex) {
            case 1:
                label = context5.getString(R.string.create_preferences_settings_call_nav_fragment_2);
                break;
            case 2:
                label = context5.getString(R.string.create_preferences_settings_call_nav_fragment);
                break;
            default:
                label = context5.getString(R.string.app_factories);
                break;
        }
        String summary5 = label;
        videoFormatsPref.setSummary(summary5);
        // (IndexedCallback #2, written from its site: the row opens the video formats page.)
        videoFormatsPref.setOnPreferenceClickListener(p -> {
            navigate(R.id.video_formats_nav_fragment, null);
            return true;
        });
        // The field is kept so onResume can refresh this summary after the user returns from the
        // video formats page.
        mPreferenceVideoFormats = videoFormatsPref;
        Preference vfx = findPreference("settings_video_effects");
        CustomGeneralPreference videoEffectsPref = (CustomGeneralPreference) vfx;
        // The system display density is used rather than the fragment's context. Adding 0.5 rounds
        // to the nearest pixel before truncation: at density 2.75, 20 × 2.75 + 0.5 = 55.5, which
        // gives 55 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // 20dp converted to pixels
        int sz = (int) (20.0f * density + 0.5f);
        videoEffectsPref.iconDrawable = DrawableUtils2.createScaledDrawable(this.requireContext(), R.drawable.ic_icon_drawable, sz, sz);
        videoEffectsPref.iconPadding = 0;
        // The icon fields are assigned directly, so notifyChanged is what makes the row redraw
        // with them.
        videoEffectsPref.notifyChanged();
        // (LifecycleCheck.bindPreference with IndexedCallback #3: Body lost: in no source; the video
        // effects screen the row opens (JTVideoEffectsFragment) exists in no form, so the click is left
        // unhandled.)
        videoEffectsPref.setOnPreferenceClickListener(p -> false);
    }

    /**
     * TrafficModeNavFragment reads arg_type through requireArguments, so a bundle is always passed
     * here. Returning true marks the click as handled.
     */
    public final boolean openTrafficMode(int type) {
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("arg_type", type);
        navigate(R.id.traffic_mode_nav_fragment, args);
        return true;
    }

    @Override
    public String getClassName() {
        return "SettingsCallNavFragment";
    }

    @Override
    public void onResume() {
        super.onResume();
        // The summaries are recomputed here because the traffic mode and video format pages change
        // these values while this page is in the background.
        Preference wmp = mPreferenceWifiTrafficMode;
        List arr = TrafficModeNavFragment.TRAFFIC_MODE_NAMES;
        Context context = requireContext();
        String summary = context.getResources().getStringArray(R.array.traffic_mode)[TrafficModeHelper.getWifiTrafficMode(context)];
        wmp.setSummary(summary);
        Preference cmp = mPreferenceCellularTrafficMode;
        String cellularSummary;

        Context context1 = requireContext();

        cellularSummary = context1.getResources().getStringArray(R.array.traffic_mode)[TrafficModeHelper.getCellularTrafficMode(context1)];

        cmp.setSummary(cellularSummary);
        Preference vp = mPreferenceVideoFormats;
        Context ctx = requireContext();
        int codecIndex = AppPrefs.getIntOr("call_video_codec", 0);
        String label;

        switch (codecIndex) {
            case 1:
                label = ctx.getString(R.string.create_preferences_settings_call_nav_fragment_2);
                break;
            case 2:
                label = ctx.getString(R.string.create_preferences_settings_call_nav_fragment);
                break;
            default:
                label = ctx.getString(R.string.app_factories);
                break;
        }
        String videoFormatSummary = label;
        vp.setSummary(videoFormatSummary);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null key falls through and nothing is stored. The hash code narrows the match to one
        // candidate key, and equals confirms it, so an unrelated key with a colliding hash is
        // ignored.
        String key = preference.getKey();
        if (key != null) {
            switch (key.hashCode()) {
                case 1179580208:
                    if (key.equals("settings_mobile_net_prompt_for_video_call")) {
                        // A switch delivers its new state as a Boolean.
                        AppPrefs.putBoolean("settings_mobile_net_prompt_for_video_call", (Boolean) newValue);
                    }
                    break;
                case 1381304160:
                    if (key.equals("settings_audio_sampling_rates")) {
                        // List values arrive as strings, so the entry value arrays must hold
                        // integer strings, or parseInt throws NumberFormatException.
                        // AppPrefs.putInt takes the value first and the key second.
                        int audioSamplingCode = Integer.parseInt((String) newValue);
                        AppPrefs.putInt(audioSamplingCode, "key_audio_sampling_strategy");
                        Context samplingContext = this.requireContext();
                        // The summary uses the raw string value; for example, "1" shows "44100".
                        preference.setSummary(getSampleRateLabel(samplingContext, (String) newValue));
                    }
                    break;
                case 1147144574:
                    if (key.equals("settings_audio_input_sources")) {
                        int inputSourceCode = Integer.parseInt((String) newValue);
                        AppPrefs.putInt(inputSourceCode, "key_audio_input_source_strategy");
                        Context inputContext = this.requireContext();
                        preference.setSummary(getLabelForCode(inputContext, (String) newValue));
                    }
                    break;
            }
        }

        // Returns true for every key, including unhandled ones, so the preference always accepts
        // the new value.
        return true;
    }

    /**
     * The audio input source's label (R8 had moved this helper into unnamed.AppFactories; its lines
     * as they are). Codes other than "0", "1" and "2" keep the first resource id as the fallback label.
     */
    private static String getLabelForCode(Context context, String code) {
        // The resource id starts at the fallback and is replaced only for codes "0", "1" and "2";
        // for example, "1" gives label_for_code_app_factories_2. A null code would make the string
        // switch throw NullPointerException.
        int resId = R.string.app_factories;
        switch (code) {
            case "0":
                resId = R.string.Voice_communication;
                break;
            case "1":
                resId = R.string.label_for_code_app_factories_2;
                break;
            case "2":
                resId = R.string.label_for_code_app_factories;
                break;
        }
        String label = context.getString(resId);
        // getClass() throws if getString returned null, and its result is otherwise unused.
        label.getClass();
        return label;
    }

    /**
     * The sampling rate's label (from unnamed.AppFactories, as above). Only codes "0" and "1" map to
     * fixed rates; anything else gets the same fallback label.
     */
    private static String getSampleRateLabel(Context context, String code) {
        // These two labels are literal numbers, not resources. A null code skips both checks,
        // because "0".equals(null) is false, and gets the fallback.
        if ("0".equals(code)) {
            return "16000";
        }
        if ("1".equals(code)) {
            return "44100";
        }
        String label = context.getString(R.string.app_factories);
        label.getClass();
        return label;
    }
}
