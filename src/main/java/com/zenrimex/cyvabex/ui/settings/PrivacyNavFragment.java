/*
 * Shows the privacy switches and mirrors each one into ProfileManager settings.
 * onCreatePreferences looks up the read-receipts, block-strangers and personalization switches,
 * registers this fragment as their change listener, sets their visibility and starting checked
 * state from stored settings and server config, and wires the block-list row. onPreferenceChange
 * then writes each toggle back as "1" or "0" under its setting key. The block-list row runs a
 * parental-control request and navigates only once it succeeds.
 */
package com.zenrimex.cyvabex.ui.settings;

import com.cyvabex.R;
import androidx.preference.Preference;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.view.CustomGeneralSwitchPreference;

import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;

public final class PrivacyNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceChangeListener {
    /**
     * Each of the three fields is set in onCreatePreferences; a lookup that finds nothing leaves
     * null, and the following checks throw.
     */
    public CustomGeneralSwitchPreference mPreferenceReadReceipts;
    public CustomGeneralSwitchPreference mPreferenceBlockStrangers;
    public CustomGeneralSwitchPreference mPreferencePersonalization;

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_privacy);
        Preference findPreference = findPreference("read_receipts");
        this.mPreferenceReadReceipts = (CustomGeneralSwitchPreference) findPreference;
        Preference findPreference2 = findPreference("privacy_block_strangers");
        this.mPreferenceBlockStrangers = (CustomGeneralSwitchPreference) findPreference2;
        Preference findPreference3 = findPreference("privacy_personalization");
        this.mPreferencePersonalization = (CustomGeneralSwitchPreference) findPreference3;
        CustomGeneralSwitchPreference customGeneralSwitchPreference = this.mPreferenceReadReceipts;
        if (customGeneralSwitchPreference == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceReadReceipts");
            throw null;
        }
        customGeneralSwitchPreference.setOnPreferenceChangeListener(this);
        CustomGeneralSwitchPreference customGeneralSwitchPreference2 = this.mPreferenceBlockStrangers;
        if (customGeneralSwitchPreference2 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceBlockStrangers");
            throw null;
        }
        customGeneralSwitchPreference2.setOnPreferenceChangeListener(this);
        CustomGeneralSwitchPreference customGeneralSwitchPreference3 = this.mPreferencePersonalization;
        if (customGeneralSwitchPreference3 == null) {
            Intrinsics.throwUninitializedProperty("mPreferencePersonalization");
            throw null;
        }
        customGeneralSwitchPreference3.setOnPreferenceChangeListener(this);
        Preference findPreference4 = findPreference("privacy_block_list");
        // The block-list row's taps go through the click helper, and navigation to nav_main
        // happens only from the request's success callback.
        ExtendFragmentKt.clicksPreference(this, findPreference4, () -> {
            // The block list opens once the parental control request answers.
            ProHelper.getInstance()
                    .requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.Blocklist)
                    .doOnSuccess(it -> navigate(R.id.nav_main, null))
                    .subscribe();
            return Unit.INSTANCE;
        });
        CustomGeneralSwitchPreference customGeneralSwitchPreference4 = this.mPreferenceBlockStrangers;
        if (customGeneralSwitchPreference4 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceBlockStrangers");
            throw null;
        }
        // Block strangers is shown only when the server config enables it, and personalization is
        // always hidden.
        customGeneralSwitchPreference4.setVisible(isBlockStrangersSupported());
        CustomGeneralSwitchPreference customGeneralSwitchPreference5 = this.mPreferencePersonalization;
        if (customGeneralSwitchPreference5 == null) {
            Intrinsics.throwUninitializedProperty("mPreferencePersonalization");
            throw null;
        }
        customGeneralSwitchPreference5.setVisible(false);
        CustomGeneralSwitchPreference customGeneralSwitchPreference6 = this.mPreferenceReadReceipts;
        if (customGeneralSwitchPreference6 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceReadReceipts");
            throw null;
        }
        customGeneralSwitchPreference6.setChecked(ProfileManager.getInstance().isReadReceiptsEnabled());
        CustomGeneralSwitchPreference customGeneralSwitchPreference7 = this.mPreferenceBlockStrangers;
        if (customGeneralSwitchPreference7 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceBlockStrangers");
            throw null;
        }
        // When block strangers is unsupported, the switch reads as on. When it is supported, the
        // switch is on only if the stored setting is "1", and an unset value defaults to "0".
        ProfileManager profileManager = ProfileManager.getInstance();
        boolean blockStrangers = false;
        if (isBlockStrangersSupported()) {
            if ("1".equals(profileManager.getSetting("blockStrangers", "0"))) {
                blockStrangers = true;
            }
        } else {
            blockStrangers = true;
        }
        customGeneralSwitchPreference7.setChecked(blockStrangers);
        CustomGeneralSwitchPreference customGeneralSwitchPreference8 = this.mPreferencePersonalization;
        if (customGeneralSwitchPreference8 != null) {
            // Personalization reads the settings object directly with default "1", so an unset
            // value shows the switch on.
            customGeneralSwitchPreference8.setChecked("1".equals(ProfileManager.getInstance().settings.optString("personalizationOff", "1")));
        } else {
            Intrinsics.throwUninitializedProperty("mPreferencePersonalization");
            throw null;
        }
    }

    @Override
    public final String getClassName() {
        return "PrivacyNavFragment";
    }

    @Override
    public final String getToolbarTitle() {
        String string = getString(R.string.title_privacy_nav_fragment);
        return string;
    }

    /**
     * putSetting takes the value first and the key second, and each switch stores "1" for on and
     * "0" for off. Every path returns true, so the switch always accepts its new state, and
     * unknown keys write nothing.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String str2 = preference.getKey();
        switch (str2 == null ? -1 : str2.hashCode()) {
            case -336063036:
                if (str2.equals("read_receipts")) {
                    // A switch preference delivers its new value as a Boolean, so the cast holds
                    // for these three keys.
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    ProfileManager.getInstance().putSetting(booleanValue ? "1" : "0", "readReceipts");
                    return true;
                }
                return true;
            case -235554092:
                if (str2.equals("privacy_block_strangers")) {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    ProfileManager.getInstance().putSetting(booleanValue ? "1" : "0", "blockStrangers");
                    return true;
                }
                return true;
            case 997162861:
                if (str2.equals("privacy_personalization")) {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    // The stored key is "personalizationOff", so a checked switch writes "1" under
                    // that name.
                    ProfileManager.getInstance().putSetting(booleanValue ? "1" : "0", "personalizationOff");
                    return true;
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public final String getTrackFrom() {
        return "privacy";
    }

    /**
     * Body lost; written from its sites (this page's block-strangers switch: shown only when supported, read as on
     * when not): the server config's "blockStrangers" switch (ConfigManager.getBlockStrangers, "1" unless the
     * server says otherwise), which nothing else reads.
     */
    private static boolean isBlockStrangersSupported() {
        return "1".equals(ConfigManager.getInstance().getBlockStrangers());
    }
}
