package com.zenrimex.cyvabex.ui.usercenter;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.view.CustomGeneralPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppDelegates;
import unnamed.AppEvents;
import unnamed.AppLocales;
import unnamed.BasePreferenceNavFragment;
import unnamed.EventSubscriber;
import unnamed.HintStates;
import unnamed.LanguageOption;
import unnamed.LanguageOptions;
import unnamed.LocaleListView;
import unnamed.ObjectChecks;
import unnamed.PreferenceAction;
import unnamed.PreferenceHelpers;
import unnamed.PreferenceTrees;
import unnamed.Prefs;
import unnamed.SdkVersions;
import unnamed.SettingNavAction;
import unnamed.TextCompare;
import unnamed.TextSplit;
import unnamed.UserProfileChangedEvent;
import unnamed.FeatureFlags3;

/**
 * The top settings list. Entries that do not apply to this build or device are removed, so the
 * code null-checks preferences that may be gone.
 */
public final class SettingNavFragment extends BasePreferenceNavFragment {
    @NonNull
    @Override
    public final String getTitle() {
        return getString(2132018248);
    }

    public CustomGeneralPreference mPreferenceAccount;
    public CustomGeneralPreference notificationsPreference;
    public PreferenceScreen mPreferenceScreen;

    @Override
    public final void initPreferences() {
        Y(2132213769);
        mPreferenceScreen = (PreferenceScreen) Z("general_screen");
        if (FeatureFlags3.familyBuild) {
            CustomGeneralPreference preferenceParenting = (CustomGeneralPreference) Z("settings_parent_only");
            preferenceParenting.w(ProHelper.getInstance().getParentalControlSummaryResId());
            PreferenceHelpers.setClickAction(this, preferenceParenting, new PreferenceAction(this, preferenceParenting));
        } else {
            PreferenceTrees.removeByKey(mPreferenceScreen, "settings_parent_only");
        }

        // These two entries are always removed.
        PreferenceTrees.removeByKey(mPreferenceScreen, "privacy_check_list");
        PreferenceTrees.removeByKey(mPreferenceScreen, "third_sdk_list");

        mPreferenceAccount = (CustomGeneralPreference) Z("settings_account");
        PreferenceHelpers.setClickAction(this, mPreferenceAccount, new SettingNavAction(this, 2));

        if (SdkVersions.atLeast(24)) {
            CustomGeneralPreference languagePreference = (CustomGeneralPreference) Z("settings_language");

            ArrayList<LanguageOption> data = LanguageOptions.buildLanguageOptions(requireContext());
            AppLocales languages = AppDelegates.getAppLocales();
            LocaleListView localeList = languages.list;
            LanguageOption languageCurrent;
            // With no app locale set, the first option is shown.
            if (localeList.isEmpty()) {
                languageCurrent = data.get(0);
            } else {
                Locale locale = localeList.get(0);
                // Options are coded as "language;country"; keep those matching the app locale.
                List<LanguageOption> matches = new ArrayList<>();
                for (LanguageOption option : data) {
                    // With a limit of 6, the code is split on ";". Codes without a country part
                    // are skipped by the size check, and that check is also what makes
                    // parts.get(1) below safe.
                    List<String> parts = TextSplit.split(option.code, new String[]{";"}, 6);
                    if (parts.size() > 1 && (TextCompare.matches(locale.getLanguage(), parts.get(0), true)
                            || TextCompare.matches(locale.getCountry(), parts.get(1), true))) {
                        matches.add(option);
                    }
                }
                if (matches.size() == 1) {
                    languageCurrent = matches.get(0);
                } else if (matches.size() > 1) {
                    languageCurrent = null;
                    for (LanguageOption option : matches) {
                        List<String> parts = TextSplit.split(option.code, new String[]{";"}, 6);
                        if (TextCompare.matches(locale.getCountry(), parts.get(1), true)) {
                            languageCurrent = option;
                            break;
                        }
                    }
                    if (languageCurrent == null) {
                        // When several options match but none on country, the second match is
                        // chosen, not the first.
                        languageCurrent = matches.get(1);
                    }
                } else {
                    languageCurrent = data.get(0);
                }
            }
            languagePreference.x(languageCurrent.name);

            PreferenceHelpers.setClickAction(this, languagePreference, new PreferenceAction(languagePreference, this));
        } else {
            PreferenceTrees.removeByKey(mPreferenceScreen, "settings_language");
        }

        notificationsPreference = (CustomGeneralPreference) Z("settings_notifications");
        Preference preferencePrivacy = Z("settings_privacy");
        Preference preferenceChats = Z("settings_chats");
        Preference preferenceCall = Z("settings_call");
        Preference preferenceFeedback = Z("me_help_feedback");
        Preference preferenceCheckForUpdate = Z("settings_check_update");
        Preference preferenceAbout = Z("me_about");

        // The notifications entry may be missing from the screen, so it is checked for null here
        // and in onResume.
        if (notificationsPreference != null) {
            PreferenceHelpers.setClickAction(this, notificationsPreference, new SettingNavAction(this, 3));
        }
        PreferenceHelpers.setClickAction(this, preferencePrivacy, new SettingNavAction(this, 4));
        PreferenceHelpers.setClickAction(this, preferenceChats, new SettingNavAction(this, 5));
        PreferenceHelpers.setClickAction(this, preferenceCall, new SettingNavAction(this, 6));
        PreferenceHelpers.setClickAction(this, preferenceFeedback, new SettingNavAction(this, 7));
        PreferenceHelpers.setClickAction(this, preferenceCheckForUpdate, new SettingNavAction(this, 0));
        PreferenceHelpers.setClickAction(this, preferenceAbout, new SettingNavAction(this, 1));

        int id = android.R.attr.textColorPrimary;
        // The account title turns to the attention color when the account needs attention. The
        // same rule repeats on profile events.
        if (HintStates.accountNeedsAttention(true)) {
            id = 2130969396;
        }
        mPreferenceAccount.F(PreferenceHelpers.resolveColor(this, id));
        AppEvents.bus().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecked on every resume, since the permission can change while the app is away. When
        // notifications are disabled, the row gets an icon and the attention color.
        boolean syncEnabled = HintStates.isNotificationEnabled(requireContext());
        if (notificationsPreference != null) {
            notificationsPreference
                    .D(syncEnabled ? 0 : PreferenceHelpers.resolveResource(this, 2130969868));
            notificationsPreference
                    .F(PreferenceHelpers.resolveColor(this, syncEnabled ? android.R.attr.textColorPrimary : 2130969396));
        }

        CustomGeneralPreference preferenceChats = (CustomGeneralPreference) Z("settings_chats");
        if (preferenceChats != null) {
            int id = android.R.attr.textColorPrimary;
            // Highlighted on 64-bit arm64 devices until the speech-to-text model page has been shown.
            if (SdkVersions.atLeast(26) && android.os.Process.is64Bit()) {
                String[] abis = Build.SUPPORTED_ABIS;
                // Only the first ABI is the primary one. An empty list yields null, which never
                // equals "arm64-v8a".
                String primaryAbi = abis.length == 0 ? null : abis[0];
                if (ObjectChecks.areEqual(primaryAbi, "arm64-v8a") && !Prefs.getBoolean("speech_to_text_model_page_shown")) {
                    id = 2130969396;
                }
            }
            preferenceChats.F(PreferenceHelpers.resolveColor(this, id));
        }
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(UserProfileChangedEvent userProfileChangedEvent) {
        // Only recolors when a field that affects the account's attention state changes. The
        // due-date keys count only in the family flavor.
        if (userProfileChangedEvent.changes.has("Basic.NickName")
            || userProfileChangedEvent.changes.has("Ue.Google")
            || userProfileChangedEvent.changes.has("Ue.Huawei")
            || userProfileChangedEvent.changes.has("parentPhone")
            || FeatureFlags3.familyBuild && (
            userProfileChangedEvent.changes.has("familyMemberDue")
            || userProfileChangedEvent.changes.has("platinumFamilyMemberDue")
            || userProfileChangedEvent.changes.has("kidsVipDue"))) {

            int id = android.R.attr.textColorPrimary;
            if (HintStates.accountNeedsAttention(true)) {
                id = 2130969396;
            }
            mPreferenceAccount.F(PreferenceHelpers.resolveColor(this, id));
        }
    }

    @Override
    public final String getClassName() {
        return "SettingNavFragment";
    }

    @Override
    public final String getTrackFrom() {
        return "setting";
    }

    @Override
    public final void onDestroy() {
        AppEvents.bus().unregister(this);
        super.onDestroy();
    }
}
