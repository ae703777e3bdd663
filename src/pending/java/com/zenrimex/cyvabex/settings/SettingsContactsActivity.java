/*
 * A contacts settings screen. The activity puts ContactsPreferenceFragment into the
 * single-fragment layout. The fragment loads settings_contacts, then either wires the
 * show-in-system-contacts checkbox to itself or removes it when system contacts are unsupported,
 * and wires the blacklist entry for clicks. A checkbox change is saved to default shared
 * preferences before ContactsSyncHelper.updateSystemContacts runs, and a blacklist click opens
 * BlacklistActivity.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.view.MenuItem;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.accountsync.ContactsSyncHelper;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.cyvabex.R;
import com.cyvabex.ui.ActionBarHelper;
import com.cyvabex.ui.AppInfo;

public class SettingsContactsActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);
        ActionBarHelper.setupActionBar(this, getString(R.string.Contacts));

        // Only on first creation; after recreation the restored fragment is reused, so a second
        // one is not added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().a(R.id.content, new ContactsPreferenceFragment()).b();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back, and the item is still passed to super for its return value.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class ContactsPreferenceFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

        /**
         * Stays set even when the checkbox is taken off the screen, but it is only wired to this
         * fragment in the supported case.
         */
        private CheckBoxPreference showInSystemContactsPref;

        @Override
        public final void initPreferences() {
            addPreferencesFromResource(R.xml.settings_contacts);

            showInSystemContactsPref = (CheckBoxPreference) findPreference(
                    "settings_show_in_system_contacts");
            ContactsSyncHelper.getInstance();
            if (ContactsSyncHelper.isSystemContactsSupported()) {
                // The fragment is assigned to field m only here, so only the supported path wires
                // the checkbox to this fragment.
                showInSystemContactsPref.m = this;
                // The label is formatted with the current app name, so it follows
                // AppInfo.getAppName.
                showInSystemContactsPref.b(getString(
                        R.string.Show_app_label_in_system_contacts, AppInfo.getAppName()));
            } else {
                PreferenceScreen screen = (PreferenceScreen) findPreference("settings_screen");
                // On devices without system contact support the checkbox is taken off the
                // settings_screen, so the user never sees it.
                screen.c(showInSystemContactsPref);
            }

            Preference blacklistPref = findPreference("blacklist_contact");
            blacklistPref.n_3 = this;
        }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object o) {
            if ("settings_show_in_system_contacts".equals(preference.q_3)) {
                // A checkbox preference supplies a Boolean here, so the cast and unboxing hold for
                // this key.
                boolean show = (Boolean)o;
                // The new value is written before updateSystemContacts is called; apply() saves
                // asynchronously.
                PreferenceManager.getDefaultSharedPreferences(JApplication.instance)
                        .edit().putBoolean("settings_show_in_system_contacts", show).apply();
                ContactsSyncHelper.getInstance();
                ContactsSyncHelper.updateSystemContacts();
                // Returning true accepts the change so the checkbox shows the new state; any other
                // key returns false, which rejects the change.
                return true;
            }

            return false;
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            if ("blacklist_contact".equals(preference.q_3)) {
                // Opens the blacklist screen on top of this one; returning true marks the click as
                // handled.
                startActivity(new Intent(getActivity(), BlacklistActivity.class));
                return true;
            }

            return false;
        }
    }
}
