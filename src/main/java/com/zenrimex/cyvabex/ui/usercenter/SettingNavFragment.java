/*
 * Builds the main settings screen from a preference XML, removing rows that this build or platform
 * does not offer and wiring each remaining row to a navigation destination, an activity launch,
 * the feedback page or an update check. Two rows can turn their title to a warning colour
 * attribute: the account row at creation and on each relevant ProfileChangedEvent, and the chats
 * row on every onResume, which also refreshes the notifications row's icon and colour. The
 * language row's summary comes from matching the app's locale against the options built by
 * ContactLocaleUtils. Event subscription starts in onCreatePreferences and ends in onDestroy.
 */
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

import android.content.Context;
import android.os.Bundle;
import androidx.core.os.LocaleListCompat;
import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.settings.AboutNavActivity;
import com.zenrimex.cyvabex.ui.settings.NotificationsActivity;
import com.zenrimex.cyvabex.ui.settings.PrivacyNavActivity;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import com.zenrimex.cyvabex.WebViewActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AppInfo;
import unnamed.AppPrefs;
import unnamed.AppSettingsUtil;
import unnamed.ContactLocaleUtils;
import unnamed.LanguageOption;
import unnamed.BuildFlags;
import unnamed.VersionChecker;

public final class SettingNavFragment extends BasePreferenceNavFragment {
    @NonNull
    @Override
    public final String getToolbarTitle() {
        return getString(R.string.menu_item3);
    }

    /**
     * Kept as a field because onUserProfileChangedEvent recolours this row after the screen is
     * built.
     */
    public CustomGeneralPreference mPreferenceAccount;
    /**
     * May be null when the layout has no notifications row; both onCreatePreferences and onResume
     * check for that.
     */
    public CustomGeneralPreference notificationsPreference;
    public PreferenceScreen mPreferenceScreen;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_setting);
        mPreferenceScreen = (PreferenceScreen) findPreference("general_screen");
        // Only the family build keeps the parent-only row, with a summary chosen by ProHelper;
        // other builds remove it from the screen.
        if (BuildFlags.familyBuild) {
            CustomGeneralPreference preferenceParenting = (CustomGeneralPreference) findPreference("settings_parent_only");
            preferenceParenting.setSummary(ProHelper.getInstance().getParentalControlSummaryResId());
            // PreferenceAction (R8-merged, this case in no source): the parent-only row is the family build's.
        } else {
            mPreferenceScreen.removePreferenceRecursively("settings_parent_only");
        }

        // These two rows are removed in every build.
        mPreferenceScreen.removePreferenceRecursively("privacy_check_list");
        mPreferenceScreen.removePreferenceRecursively("third_sdk_list");

        mPreferenceAccount = (CustomGeneralPreference) findPreference("settings_account");
        // SettingNavAction #2 (R8's dispatcher; its destination ids are in no source): the account page.
        ExtendFragmentKt.clicksPreference(this, mPreferenceAccount, () -> { navigate(R.id.account_nav_fragment); return Unit.INSTANCE; });

        // The language row exists only from API 24 upward; below that it is removed and no
        // language lookup runs.
        if (Build.VERSION.SDK_INT >= 24) {
            CustomGeneralPreference languagePreference = (CustomGeneralPreference) findPreference("settings_language");

            ArrayList<LanguageOption> data = ContactLocaleUtils.buildLanguageOptions(requireContext());
            // AppCompatDelegate.getApplicationLocales (appcompat 1.6) is not in the served 1.3.1: the
            // platform's per-app locales (API 33 on) stand in, as LanguageNavFragment reads them.
            LocaleListCompat localeList = Build.VERSION.SDK_INT >= 33
                    ? LocaleListCompat.wrap(requireContext().getSystemService(android.app.LocaleManager.class).getApplicationLocales())
                    : LocaleListCompat.getEmptyLocaleList();
            LanguageOption languageCurrent;
            // With no per-app locale set, the first option is shown.
            if (localeList.isEmpty()) {
                languageCurrent = data.get(0);
            } else {
                Locale locale = localeList.get(0);
                // Options are coded as "language;country"; keep those matching the app locale.
                List<LanguageOption> matches = new ArrayList<>();
                for (LanguageOption option : data) {
                    // Codes split on ";" into language and country; only options with at least two
                    // parts can match, and the language is compared ignoring case.
                    List<String> parts = StringsKt.split(option.code, new String[]{";"}, false, 0);
                    if (parts.size() > 1 && StringsKt.equals(locale.getLanguage(), parts.get(0), true)) {
                        matches.add(option);
                    }
                }
                // A single language match is taken directly.
                if (matches.size() == 1) {
                    languageCurrent = matches.get(0);
                } else if (matches.size() > 1) {
                    languageCurrent = null;
                    for (LanguageOption option : matches) {
                        List<String> parts = StringsKt.split(option.code, new String[]{";"}, false, 0);
                        if (StringsKt.equals(locale.getCountry(), parts.get(1), true)) {
                            languageCurrent = option;
                            break;
                        }
                    }
                    if (languageCurrent == null) {
                        languageCurrent = matches.get(1);
                    }
                } else {
                    // A locale whose language matches no option falls back to the first option.
                    languageCurrent = data.get(0);
                }
            }
            languagePreference.setSummary(languageCurrent.name);

            // PreferenceAction (R8-merged; its case is in no source): the language page.
            ExtendFragmentKt.clicksPreference(this, languagePreference, () -> { navigate(R.id.language_nav_fragment); return Unit.INSTANCE; });
        } else {
            mPreferenceScreen.removePreferenceRecursively("settings_language");
        }

        notificationsPreference = (CustomGeneralPreference) findPreference("settings_notifications");
        Preference preferencePrivacy = findPreference("settings_privacy");
        Preference preferenceChats = findPreference("settings_chats");
        Preference preferenceCall = findPreference("settings_call");
        Preference preferenceFeedback = findPreference("me_help_feedback");
        Preference preferenceCheckForUpdate = findPreference("settings_check_update");
        Preference preferenceAbout = findPreference("me_about");

        // The notifications entry may be missing from the screen, so it is checked for null here
        // and in onResume.
        // SettingNavAction's cases (R8's dispatcher, un-merged here: its destination ids are names no
        // graph holds), each to the page of the row's name: notifications and privacy are screens of
        // their own (NotificationsActivity, PrivacyNavActivity), chats and calls pages of the graph.
        if (notificationsPreference != null) {
            ExtendFragmentKt.clicksPreference(this, notificationsPreference, () -> { BaseActivity.launch(requireContext(), NotificationsActivity.class); return Unit.INSTANCE; });
        }
        ExtendFragmentKt.clicksPreference(this, preferencePrivacy, () -> { BaseActivity.launch(requireContext(), PrivacyNavActivity.class); return Unit.INSTANCE; });
        ExtendFragmentKt.clicksPreference(this, preferenceChats, () -> { navigate(R.id.settings_chats_nav_fragment); return Unit.INSTANCE; });
        ExtendFragmentKt.clicksPreference(this, preferenceCall, () -> { navigate(R.id.settings_call_nav_fragment); return Unit.INSTANCE; });
        ExtendFragmentKt.clicksPreference(this, preferenceFeedback, () -> { openFeedback(); return Unit.INSTANCE; });
        ExtendFragmentKt.clicksPreference(this, preferenceCheckForUpdate, () -> { checkForUpdate(); return Unit.INSTANCE; });
        ExtendFragmentKt.clicksPreference(this, preferenceAbout, () -> { BaseActivity.launch(requireContext(), AboutNavActivity.class); return Unit.INSTANCE; });

        // The account title uses the theme's primary text colour unless AppSettingsUtil reports a
        // settings warning, in which case the warning attribute's colour is used.
        int id = android.R.attr.textColorPrimary;
        if (AppSettingsUtil.hasSettingsWarning(true)) {
            id = R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment;
        }
        mPreferenceAccount.setTitleColor(ExtendFragmentKt.getAttrColor(this, id));
        // Subscribes for ProfileChangedEvent posts; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume so changes made on the notifications screen show up on return.
        boolean syncEnabled = AppSettingsUtil.syncNotificationSetting(requireContext());
        if (notificationsPreference != null) {
            // The warning icon is the theme's (0 where the theme has none: no icon).
            int icon = syncEnabled ? 0 : ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment);
            notificationsPreference.setIcon(icon == 0 ? null : androidx.core.content.ContextCompat.getDrawable(requireContext(), icon));
            notificationsPreference
                    .setTitleColor(ExtendFragmentKt.getAttrColor(this, syncEnabled ? android.R.attr.textColorPrimary : R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
        }

        // Looked up again here instead of reusing the plain Preference from onCreatePreferences,
        // because setTitleColor needs the CustomGeneralPreference type.
        CustomGeneralPreference preferenceChats = (CustomGeneralPreference) findPreference("settings_chats");
        if (preferenceChats != null) {
            int id = android.R.attr.textColorPrimary;
            // Highlighted on 64-bit arm64 devices until the speech-to-text model page has been shown.
            if (Build.VERSION.SDK_INT >= 26 && android.os.Process.is64Bit()) {
                String[] abis = Build.SUPPORTED_ABIS;
                // The first entry of SUPPORTED_ABIS is the preferred ABI; an empty array yields
                // null, which never equals "arm64-v8a".
                String primaryAbi = abis.length == 0 ? null : abis[0];
                if (Intrinsics.areEqual(primaryAbi, "arm64-v8a") && !AppPrefs.getBoolean("speech_to_text_model_page_shown", false)) {
                    id = R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment;
                }
            }
            preferenceChats.setTitleColor(ExtendFragmentKt.getAttrColor(this, id));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onUserProfileChangedEvent(ProfileManager.ProfileChangedEvent userProfileChangedEvent) {
        // Only keys that can change the account warning trigger a recolour; the family-membership
        // keys count only in the family build, because && binds tighter than the || chain around
        // it.
        if (userProfileChangedEvent.data.has("Basic.NickName")
            || userProfileChangedEvent.data.has("Ue.Google")
            || userProfileChangedEvent.data.has("Ue.Huawei")
            || userProfileChangedEvent.data.has("parentPhone")
            || BuildFlags.familyBuild && (
            userProfileChangedEvent.data.has("familyMemberDue")
            || userProfileChangedEvent.data.has("platinumFamilyMemberDue")
            || userProfileChangedEvent.data.has("kidsVipDue"))) {

            // Same colour rule as at creation, so the account title follows warnings that appear
            // or clear while the screen is open.
            int id = android.R.attr.textColorPrimary;
            if (AppSettingsUtil.hasSettingsWarning(true)) {
                id = R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment;
            }
            mPreferenceAccount.setTitleColor(ExtendFragmentKt.getAttrColor(this, id));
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
        // Balances the registration in onCreatePreferences before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * SettingNavAction #7 (the dispatcher's default case): the help and feedback page, the feedback
     * URL with the app's version, under the row's title.
     */
    public final void openFeedback() {
        // Example: a feedback_url of "…/help" with version name 1.2.3 opens
        // "…/help?app_version=1.2.3"; the page title is the feedback_action string.
        String url = getString(R.string.feedback_url) + "?app_version=" + AppInfo.getVersionName(requireContext());
        WebViewActivity.launch(requireContext(), url, getString(R.string.feedback_action));
    }

    /**
     * SettingNavAction #0: a newer version offers the update (its version, Update and Later),
     * else the app's name and version are shown as up to date.
     */
    public final void checkForUpdate() {
        Context context = requireContext();
        // A null or empty result means no newer version is known, and the else branch shows the
        // up-to-date dialog instead.
        String newerVersion = VersionChecker.getNewerVersion(context);
        RxBasicConfirmDialog.Builder builder = new RxBasicConfirmDialog.Builder(this);
        if (newerVersion != null && newerVersion.length() != 0) {
            builder.message = getString(R.string.version) + " " + newerVersion;
            builder.confirmText = getString(R.string.Update);
            builder.cancelText = getString(R.string.negative_text_group_delete_message_function);
            // The filter passes only a true (confirm) result, so the market opens only when the
            // user taps Update; cancelling emits false and does nothing.
            builder.build().request().filter(update -> update)
                    .doOnNext(update -> com.zenrimex.cyvabex.utils.ThirdPartAppUtils.jump2CyvaBexMarket(context))
                    .subscribe();
        } else {
            // The up-to-date dialog has a single confirm button, and its result is ignored.
            builder.title = context.getString(R.string.app_name) + " " + AppInfo.getVersionName(context);
            builder.message = getString(R.string.later_text);
            builder.confirmText = getString(R.string.positive_text_feedback_nav_fragment);
            builder.build().request().subscribe();
        }
    }
}
