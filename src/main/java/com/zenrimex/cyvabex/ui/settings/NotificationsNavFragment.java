/*
 * Builds the notification settings page and keeps its rows in step with the system's notification
 * state. When CameraUtils.checkFeature returns false, only the row that leads to the system
 * notification settings is shown. When it returns true, that row is hidden and the problems row is
 * shown, plus, from API 26, one row per notification channel, each drawn in normal or warning
 * style by setPreferenceState. updatePreferenceStates runs on every resume and after each
 * permission result, so changes made in system settings show up on return. Row taps start the
 * permission flow, open a channel's system settings, or open a help page.
 */
package com.zenrimex.cyvabex.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.cyvabex.view.CustomGeneralPreference;
import com.cyvabex.view.CustomGeneralPreferenceCategory;

import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.settings.NotificationsEnabledUtils;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;

import unnamed.AppSettingsUtil;
import unnamed.CameraUtils;
import unnamed.NotificationChannelManager;
import kotlin.jvm.internal.Intrinsics;
import com.cyvabex.R;

public final class NotificationsNavFragment extends BasePreferenceNavFragment implements Preference.OnPreferenceClickListener {
    public CustomGeneralPreference mPreferenceNotifications;
    /**
     * This field and the three channel-row fields are assigned only from API 26. Below that they
     * stay null, and updatePreferenceStates returns before reading them.
     */
    public CustomGeneralPreferenceCategory mPreferenceSoundAndVibrations;
    public CustomGeneralPreference mPreferenceMessages;
    public CustomGeneralPreference mPreferenceIncomingCalls;
    public CustomGeneralPreference mPreferenceOngoingCalls;
    public CustomGeneralPreference mPreferenceProblems;

    /**
     * z is true when the user taps the notifications row. The call from onCreatePreferences passes
     * false, so it never opens settings and only refreshes rows.
     */
    public final void handleNotificationsToggle(boolean z) {
        if (Build.VERSION.SDK_INT >= 33) {
            FragmentActivity requireActivity = requireActivity();
            // The grant state is captured before the request, so the callback can tell a
            // permission that was already granted from one granted just now. 0 is
            // PackageManager.PERMISSION_GRANTED.
            boolean permissionState = ContextCompat.checkSelfPermission(requireActivity, "android.permission.POST_NOTIFICATIONS") == 0;
            RxPermissions permissionRequester = new RxPermissions(this);
            String[] permissions = {"android.permission.POST_NOTIFICATIONS"};
            // PermissionResultCallback #2 (body lost; written from its site): a toggle whose
            // permission was already granted, or is refused, opens the system's settings; then the
            // rows show the state.
            permissionRequester.requestEachCombined(permissions)
                    .doOnNext(result -> {
                        if (z && (permissionState || !result.granted)) {
                            NotificationsEnabledUtils.startNotificationsSettings(requireContext());
                        }
                        updatePreferenceStates();
                    })
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
            return;
        }
        // Below API 33 there is no runtime notification permission, so a tap goes straight to the
        // system settings.
        if (z) {
            NotificationsEnabledUtils.startNotificationsSettings(requireContext());
        }
    }

    /**
     * Maps a channel index to a channel id: 0 is the default IM channel, 1 the default call
     * channel, and any other value, such as 3 from the ongoing-calls row, uses the ongoing-call id
     * literal. The intent opens the system settings for that channel of this package.
     */
    public final void openChannelSettings(int i) {
        Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", requireContext().getPackageName());
        String str = "com.zenrimex.cyvabex.ongoing.call";
        if (i == 0) {
            str = NotificationChannelManager.getDefaultImChannelId();
        } else if (i == 1) {
            str = NotificationChannelManager.getDefaultCallChannelId();
        }
        intent.putExtra("android.provider.extra.CHANNEL_ID", str);
        // The page's tracking path is attached as an extra before launch.
        startActivity(intent.putExtra("arg_from_path", getTrackFromPath()), null);
    }

    /**
     * z true draws the normal state: no icon, primary text color and 12dp icon padding. False
     * draws the theme's warning icon, the alternate color attribute and 18dp. A null str clears
     * the summary.
     */
    public final void setPreferenceState(CustomGeneralPreference customGeneralPreference, boolean z, String str) {
        // The warning icon is the theme's (0 where the theme has none: no icon).
        int icon = z ? 0 : ExtendFragmentKt.getAttrResId(this, R.attr.attr_profile_preferences_edit_phone_nav_fragment);
        customGeneralPreference.setIcon(icon == 0 ? null : ContextCompat.getDrawable(requireContext(), icon));
        customGeneralPreference.setTitleColor(ExtendFragmentKt.getAttrColor(this, z ? android.R.attr.textColorPrimary : R.attr.attr_profile_preferences_social_accounts_setting_nav_fragment));
        customGeneralPreference.setSummary(str);
        // dp to px, rounded
        customGeneralPreference.iconPadding = (int) ((z ? 12 : 18) * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    public final void updatePreferenceStates() {
        // False branch: only the notifications row is visible, the sound category is hidden from
        // API 26, and the channel rows keep whatever state they had.
        if (!CameraUtils.checkFeature(requireContext())) {
            CustomGeneralPreference customGeneralPreference = this.mPreferenceNotifications;
            if (customGeneralPreference == null) {
                Intrinsics.throwUninitializedProperty("mPreferenceNotifications");
                throw null;
            }
            customGeneralPreference.setVisible(true);
            CustomGeneralPreference customGeneralPreference2 = this.mPreferenceProblems;
            if (customGeneralPreference2 == null) {
                Intrinsics.throwUninitializedProperty("mPreferenceProblems");
                throw null;
            }
            customGeneralPreference2.setVisible(false);
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            CustomGeneralPreferenceCategory customGeneralPreferenceCategory = this.mPreferenceSoundAndVibrations;
            if (customGeneralPreferenceCategory != null) {
                customGeneralPreferenceCategory.setVisible(false);
                return;
            } else {
                Intrinsics.throwUninitializedProperty("mPreferenceSoundAndVibrations");
                throw null;
            }
        }
        CustomGeneralPreference customGeneralPreference3 = this.mPreferenceNotifications;
        if (customGeneralPreference3 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceNotifications");
            throw null;
        }
        // True branch: the problems row is shown, and from API 26 each channel row is filled in
        // below.
        customGeneralPreference3.setVisible(false);
        CustomGeneralPreference customGeneralPreference4 = this.mPreferenceProblems;
        if (customGeneralPreference4 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceProblems");
            throw null;
        }
        customGeneralPreference4.setVisible(true);
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        CustomGeneralPreferenceCategory customGeneralPreferenceCategory2 = this.mPreferenceSoundAndVibrations;
        if (customGeneralPreferenceCategory2 == null) {
            Intrinsics.throwUninitializedProperty("mPreferenceSoundAndVibrations");
            throw null;
        }
        customGeneralPreferenceCategory2.setVisible(true);
        // Messages use channel 0. A disabled channel shows the _2 summary, an enabled channel that
        // is not noticeable shows the _3 summary, and otherwise the row is normal with no summary.
        if (NotificationChannelManager.isChannelEnabled(requireContext(), 0)) {
            if (NotificationChannelManager.isChannelNoticeable(requireContext(), 0)) {
                CustomGeneralPreference customGeneralPreference5 = this.mPreferenceMessages;
                if (customGeneralPreference5 == null) {
                    Intrinsics.throwUninitializedProperty("mPreferenceMessages");
                    throw null;
                }
                setPreferenceState(customGeneralPreference5, true, null);
            } else {
                CustomGeneralPreference customGeneralPreference6 = this.mPreferenceMessages;
                if (customGeneralPreference6 == null) {
                    Intrinsics.throwUninitializedProperty("mPreferenceMessages");
                    throw null;
                }
                setPreferenceState(customGeneralPreference6, false, getString(R.string.preference_states_notifications_nav_fragment_3));
            }
        } else {
            CustomGeneralPreference customGeneralPreference7 = this.mPreferenceMessages;
            if (customGeneralPreference7 == null) {
                Intrinsics.throwUninitializedProperty("mPreferenceMessages");
                throw null;
            }
            setPreferenceState(customGeneralPreference7, false, getString(R.string.preference_states_notifications_nav_fragment_2));
        }
        // Incoming calls use channel 1 with the same two checks, but a disabled channel shows the
        // unsuffixed summary.
        if (NotificationChannelManager.isChannelEnabled(requireContext(), 1)) {
            if (NotificationChannelManager.isChannelNoticeable(requireContext(), 1)) {
                CustomGeneralPreference customGeneralPreference8 = this.mPreferenceIncomingCalls;
                if (customGeneralPreference8 == null) {
                    Intrinsics.throwUninitializedProperty("mPreferenceIncomingCalls");
                    throw null;
                }
                setPreferenceState(customGeneralPreference8, true, null);
            } else {
                CustomGeneralPreference customGeneralPreference9 = this.mPreferenceIncomingCalls;
                if (customGeneralPreference9 == null) {
                    Intrinsics.throwUninitializedProperty("mPreferenceIncomingCalls");
                    throw null;
                }
                setPreferenceState(customGeneralPreference9, false, getString(R.string.preference_states_notifications_nav_fragment_3));
            }
        } else {
            CustomGeneralPreference customGeneralPreference10 = this.mPreferenceIncomingCalls;
            if (customGeneralPreference10 == null) {
                Intrinsics.throwUninitializedProperty("mPreferenceIncomingCalls");
                throw null;
            }
            setPreferenceState(customGeneralPreference10, false, getString(R.string.preference_states_notifications_nav_fragment));
        }
        // Ongoing calls use channel 3 and check only whether it is enabled; a disabled channel
        // shows the _4 summary.
        if (NotificationChannelManager.isChannelEnabled(requireContext(), 3)) {
            CustomGeneralPreference customGeneralPreference11 = this.mPreferenceOngoingCalls;
            if (customGeneralPreference11 != null) {
                setPreferenceState(customGeneralPreference11, true, null);
                return;
            } else {
                Intrinsics.throwUninitializedProperty("mPreferenceOngoingCalls");
                throw null;
            }
        }
        CustomGeneralPreference customGeneralPreference12 = this.mPreferenceOngoingCalls;
        if (customGeneralPreference12 != null) {
            setPreferenceState(customGeneralPreference12, false, getString(R.string.preference_states_notifications_nav_fragment_4));
        } else {
            Intrinsics.throwUninitializedProperty("mPreferenceOngoingCalls");
            throw null;
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_notifications);
        Preference findPreference = findPreference("settings_notifications");
        CustomGeneralPreference customGeneralPreference = (CustomGeneralPreference) findPreference;
        customGeneralPreference.setOnPreferenceClickListener(this);
        this.mPreferenceNotifications = customGeneralPreference;
        // The notifications row starts in warning style with its create summary;
        // updatePreferenceStates may hide it later.
        setPreferenceState(customGeneralPreference, false, getString(R.string.create_preferences_notifications_nav_fragment));
        Preference findPreference2 = findPreference("settings_notification_problems");
        CustomGeneralPreference customGeneralPreference2 = (CustomGeneralPreference) findPreference2;
        customGeneralPreference2.setOnPreferenceClickListener(this);
        this.mPreferenceProblems = customGeneralPreference2;
        // Channel rows are looked up and wired to the click listener only where channels exist.
        if (Build.VERSION.SDK_INT >= 26) {
            Preference findPreference3 = findPreference("settings_sounds_and_vibrations");
            this.mPreferenceSoundAndVibrations = (CustomGeneralPreferenceCategory) findPreference3;
            Preference findPreference4 = findPreference("settings_messages");
            CustomGeneralPreference customGeneralPreference3 = (CustomGeneralPreference) findPreference4;
            customGeneralPreference3.setOnPreferenceClickListener(this);
            this.mPreferenceMessages = customGeneralPreference3;
            Preference findPreference5 = findPreference("settings_incoming_calls");
            CustomGeneralPreference customGeneralPreference4 = (CustomGeneralPreference) findPreference5;
            customGeneralPreference4.setOnPreferenceClickListener(this);
            this.mPreferenceIncomingCalls = customGeneralPreference4;
            Preference findPreference6 = findPreference("settings_ongoing_calls");
            CustomGeneralPreference customGeneralPreference5 = (CustomGeneralPreference) findPreference6;
            customGeneralPreference5.setOnPreferenceClickListener(this);
            this.mPreferenceOngoingCalls = customGeneralPreference5;
        } else {
            // Notification channels only exist from API 26 on
            Preference findPreference7 = findPreference("settings_notifications_screen");
            ((PreferenceGroup) findPreference7).removePreferenceRecursively("settings_sounds_and_vibrations");
        }
        // On API 33 and up, handleNotificationsToggle(false) still requests the permission, and
        // its callback refreshes the rows again once the result arrives.
        if (!CameraUtils.checkFeature(requireContext())) {
            handleNotificationsToggle(false);
            updatePreferenceStates();
        }
    }

    @Override
    public final String getClassName() {
        return "NotificationsNavFragment";
    }

    @Override
    public final String getToolbarTitle() {
        String string = getString(R.string.title_notifications_nav_fragment);
        return string;
    }

    /**
     * Dispatches on the key's hash, then confirms with equals so a colliding key does nothing. The
     * channel rows act only from API 26. Every key, known or not, returns true and marks the click
     * as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String str = preference.getKey();
        switch (str == null ? -1 : str.hashCode()) {
            case -1232484107:
                if (str.equals("settings_ongoing_calls")) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        openChannelSettings(3);
                        break;
                    }
                }
                break;
            case -71995928:
                if (str.equals("settings_messages")) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        openChannelSettings(0);
                        break;
                    }
                }
                break;
            case 304982476:
                if (str.equals("settings_notifications")) {
                    handleNotificationsToggle(true);
                    break;
                }
                break;
            case 337870872:
                if (str.equals("settings_incoming_calls")) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        openChannelSettings(1);
                        break;
                    }
                }
                break;
            case 397411180:
                if (str.equals("settings_notification_problems")) {
                    Context requireContext = requireContext();
                    // The help page address is read from a string resource.
                    String string = getString(R.string.preference_click);
                    // HelpNavigator (lost): the help page, as the settings' help row opens its page.
                    WebViewActivity.launch(requireContext, string);
                    break;
                }
                break;
        }
        return true;
    }

    @Override
    public final void onDestroyView() {
        // AppSettingsUtil.syncNotificationSetting runs once the view is torn down, after the user
        // may have changed notification settings from this page.
        super.onDestroyView();
        AppSettingsUtil.syncNotificationSetting(requireContext());
    }

    @Override
    public final void onResume() {
        // Rows are refreshed before super.onResume, which picks up changes made in the system
        // settings screens this page opens.
        updatePreferenceStates();
        super.onResume();
    }

    @Override
    public final String getTrackFrom() {
        return "notification";
    }
}
