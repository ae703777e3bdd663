/*
 * A support screen with an action-bar title built from the app name. Its preference fragment wires
 * the rate, share, survey and translation entries to a single click handler. It removes the rate
 * entry on the xiaomi channel and the advertisement category when ads are hidden. shouldShowRateUs
 * compares a stored integer with the settings_rate_version resource; clicking rate stores the
 * current version, which hides the rate dot until that resource is raised.
 */
package com.zenrimex.cyvabex.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.common.BasePreferenceFragment;
import com.zenrimex.cyvabex.common.BaseTrackFacebookShareActivity;
import com.zenrimex.cyvabex.stats.StatsHelper;
import com.zenrimex.cyvabex.utils.EventTracker;
import com.zenrimex.cyvabex.utils.ShareHelper;
import com.cyvabex.R;
import com.cyvabex.ui.ActionBarHelper;
import com.cyvabex.ui.AppInfo;
import com.cyvabex.view.DotWidgetPreference;

public class SupportActivity extends BaseTrackFacebookShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);
        ActionBarHelper.setupActionBar(this, getString(R.string.Support) + " " + AppInfo.getAppName());

        // Adds the fragment only on first creation, so a restored instance is not duplicated.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().a(R.id.content, new SupportPreferenceFragment()).b();
        }
    }

    public static final class SupportPreferenceFragment extends BasePreferenceFragment
            implements Preference.OnPreferenceClickListener {

        private DotWidgetPreference rateUsPref;

        @Override
        public final void initPreferences() {
            addPreferencesFromResource(R.xml.support);

            rateUsPref = (DotWidgetPreference) findPreference("settings_rate_us_a_five");
            rateUsPref.n_3 = this;
            // When the UMENG_CHANNEL meta-data equals xiaomi, the rate entry is removed.
            // shouldShowRateUs is false for that channel too, so the dot is not turned on for it
            // either.
            if (TextUtils.equals(ActionBarHelper.getMetaData(getActivity(),
                    "UMENG_CHANNEL"), "xiaomi")) {
                PreferenceScreen screen = (PreferenceScreen) findPreference("settings_screen");
                screen.c(rateUsPref);
            }
            // The dot is only ever turned on here and off in the click handler, so the XML default
            // decides its state otherwise.
            if (shouldShowRateUs(getActivity())) {
                rateUsPref.setDotVisible(true);
            }

            Preference sharePref = findPreference("settings_share");
            sharePref.n_3 = this;

            Preference surveyPref = findPreference("settings_survey");
            surveyPref.n_3 = this;

            Preference translationPref = findPreference("settings_translation_correction");
            translationPref.n_3 = this;

            PreferenceCategory adPref = (PreferenceCategory) findPreference("settings_advertisement");
            // Removing the whole category hides every advertisement entry it contains at once.
            if (JApplication.shouldHideAdvertisement()) {
                PreferenceScreen screen = (PreferenceScreen) findPreference("settings_screen");
                screen.c(adPref);
            }
        }

        @Override
        public final boolean onPreferenceClick(Preference preference) {
            // Every click counts as support_select, including keys that later return false.
            EventTracker.trackEvent(getActivity(), "support_select", null);
            String key = preference.q_3;
            if (key.equals("settings_rate_us_a_five")) {
                EventTracker.trackEvent(getActivity(), "settings_select_rate", null);
                StatsHelper.trackRate(getActivity());
                // Storing the current version makes shouldShowRateUs false until the resource
                // grows. For example, with version 2 and a stored 0 the dot shows; after this
                // click 2 < 2 is false.
                PreferenceManager.getDefaultSharedPreferences(getActivity())
                        .edit()
                        .putInt("settings_rate_us_a_five", getResources().getInteger(R.integer.settings_rate_version))
                        .apply();
                // The dot is cleared before the market is launched, so it stays off even when no
                // market app exists.
                rateUsPref.setDotVisible(false);
                // startActivity throws when nothing handles market: URIs; the catch turns that
                // into a toast instead of a crash.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.Please_install_app_market_first, Toast.LENGTH_SHORT).show();
                }
            } else if (key.equals("settings_share")) {
                StatsHelper.trackShare(getActivity(), "me_support");
                // Passes three empty strings and the value 1 to ShareHelper, with no share content
                // of its own.
                ShareHelper.share(getActivity(), "", "", "", 1);
            } else if (key.equals("settings_survey")) {
                WebViewActivity.start(getActivity(), getString(R.string.survey_url), R.string.Take_survey);
            } else if (key.equals("settings_translation_correction")) {
                EventTracker.trackEvent(getActivity(), "settings_translation_correction", null);
                startActivity(new Intent(getActivity(), TranslationCorrectionActivity.class));
            } else {
                // Keys with no branch here are reported as not handled.
                return false;
            }
            return true;
        }
    }

    /**
     * Reading with a default of 0 means a fresh install shows the dot whenever
     * settings_rate_version is above 0.
     */
    public static boolean shouldShowRateUs(Context context) {
        return !TextUtils.equals(ActionBarHelper.getMetaData(context,
                "UMENG_CHANNEL"), "xiaomi")
                && PreferenceManager.getDefaultSharedPreferences(context).getInt("settings_rate_us_a_five", 0)
                < context.getResources().getInteger(R.integer.settings_rate_version);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home acts as back, and the item is still passed on to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
