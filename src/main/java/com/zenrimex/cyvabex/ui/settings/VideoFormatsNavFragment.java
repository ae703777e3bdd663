/*
 * Shows three radio rows for the call video codec: automatic, H.264 and AV1. Their positions 0, 1
 * and 2 are the index stored under call_video_codec, which SettingsCallNavFragment also reads for
 * its summary. Picking a row reconfigures AV1 in MtcCallDb and saves the provisioning. It also
 * records the resulting AV1 flag in TrafficModeHelper and finally stores the index.
 */
package com.zenrimex.cyvabex.ui.settings;

import androidx.preference.Preference;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppPrefs;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.config.ConfigManager;
import unnamed.RadioSelectionListener;
import unnamed.TrafficModeHelper;
import com.cyvabex.R;

public final class VideoFormatsNavFragment extends BasePreferenceNavFragment
        implements RadioSelectionListener {

    /**
     * The order in which rows are added defines the stored index.
     */
    public final ArrayList codecPreferences;

    @Override
    public String getTrackFrom() {
        // This page has an empty track-from name.
        return "";
    }

    @Override
    public String getToolbarTitle() {
        String title = this.getString(R.string.title_video_formats_nav_fragment);
        return title;
    }

    @Override
    public void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_video_formats);
        // The automatic row keeps the summary from the XML; only the other two rows get one here.
        Preference auto = this.findPreference("call_video_auto");
        CustomGeneralRadioButtonPreference radioPreference = (CustomGeneralRadioButtonPreference) auto;
        radioPreference.selectionListener = this;
        this.codecPreferences.add(radioPreference);
        Preference h264 = this.findPreference("call_video_h264");
        radioPreference = (CustomGeneralRadioButtonPreference) h264;
        radioPreference.selectionListener = this;
        radioPreference.setSummary(R.string.create_preferences_video_formats_nav_fragment_2);
        this.codecPreferences.add(radioPreference);
        Preference av1 = this.findPreference("call_video_av1");
        radioPreference = (CustomGeneralRadioButtonPreference) av1;
        radioPreference.selectionListener = this;
        radioPreference.setSummary(R.string.create_preferences_video_formats_nav_fragment);
        // Once this last row is added, the stored index chooses which row starts checked, so a
        // stored value outside 0 to 2 would throw IndexOutOfBoundsException.
        this.codecPreferences.add(radioPreference);
        ((CustomGeneralRadioButtonPreference) this.codecPreferences.get(AppPrefs.getIntOr("call_video_codec", 0))).setChecked(true);
    }

    @Override
    public void onModeSelected(CustomGeneralRadioButtonPreference preference) {
        // Tapping the row that is already checked does nothing, and every other row is unchecked
        // so only the tapped one stays checked.
        if (!preference.checked) {
            Iterator iterator = this.codecPreferences.iterator();
            while (iterator.hasNext()) {
                CustomGeneralRadioButtonPreference it = (CustomGeneralRadioButtonPreference) iterator.next();
                it.setChecked(it == preference);
            }

            int index = this.codecPreferences.indexOf(preference);
            boolean enable;
            String codecName;
            // 0 = automatic (server config), 1 = H.264 only, 2 = AV1 preferred
            switch (index) {
                // For H.264 only, AV1 is disabled and the fallback type is set to 0.
                case 1:
                    enable = false;
                    codecName = "AV1";
                    MtcCallDb.Mtc_CallDbSetVideoCodecEnable(codecName, enable);
                    MtcCallDb.Mtc_CallDbSetVideoFallbackType(0L);
                    break;
                // For AV1 preferred, AV1 is enabled, moved to priority 0 and given fallback type
                // 1.
                case 2:
                    enable = true;
                    codecName = "AV1";
                    MtcCallDb.Mtc_CallDbSetVideoCodecEnable(codecName, enable);
                    MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("AV1", (short) 0);
                    MtcCallDb.Mtc_CallDbSetVideoFallbackType(1L);
                    break;
                default:
                    // For automatic, the ConfigManager value decides, defaulting to true when the
                    // key is absent. The codec setup then follows the enabled or disabled branch
                    // used by the explicit choices.
                    enable = ConfigManager.getInstance().getBoolByKey("callAV1Enabled", true);
                    codecName = "AV1";
                    MtcCallDb.Mtc_CallDbSetVideoCodecEnable(codecName, enable);
                    if (enable) {
                        MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("AV1", (short) 0);
                        MtcCallDb.Mtc_CallDbSetVideoFallbackType(1L);
                    } else {
                        MtcCallDb.Mtc_CallDbSetVideoFallbackType(0L);
                    }
            }

            // The flag mirrors what was just configured, the same flag applyTrafficMode derives
            // from the priority-0 codec.
            TrafficModeHelper.setAv1Enabled(enable);
            MtcProf.Mtc_ProfSaveProvision();
            // The index is stored last; AppPrefs.putInt takes the value first and the key second.
            AppPrefs.putInt(index, "call_video_codec");
        }
    }

    @Override
    public String getClassName() {
        return "VideoFormatsNavFragment";
    }

    public VideoFormatsNavFragment() {
        // The list starts empty, and onCreatePreferences fills it before any selection can arrive.
        this.codecPreferences = new ArrayList<>();
    }
}
