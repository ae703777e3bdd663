/*
 * Shows a radio list of app languages, works out which option matches the app's current per-app
 * locale, and applies the user's pick when the toolbar's done item is pressed. onCreatePreferences
 * fills mLanguagePreferences in the same order as the list from
 * ContactLocaleUtils.buildLanguageOptions, so a row's index is also its option's index, and every
 * later lookup relies on that pairing. mUserLocale keeps the code that was active on entry and
 * mSelectedLocale the current pick. onModeSelected updates the pick, and onPrepareOptionsMenuNav
 * enables the done item only while the two differ. The done handler pops the enclosing fragment
 * and turns the pick into a locale list for the platform.
 */
package com.zenrimex.cyvabex.ui.settings;

import kotlin.Unit;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import androidx.core.os.LocaleListCompat;
import androidx.appcompat.app.AppCompatDelegate;
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.view.CustomGeneralRadioButtonPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.zenrimex.cyvabex.base.BasePreferenceNavFragment;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import unnamed.ContactLocaleUtils;
import unnamed.LanguageOption;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RadioSelectionListener;
import kotlin.text.StringsKt;
import com.cyvabex.R;

public final class LanguageNavFragment extends BasePreferenceNavFragment implements RadioSelectionListener {
    /**
     * Options in display order, read by index in onModeSelected; it must be set in
     * onCreatePreferences before any row is tapped, or the uninitialized-property check throws.
     */
    public ArrayList<LanguageOption> mLocaleList;
    /**
     * Code of the option that matched the app locale when the page was built; it is the baseline
     * that decides whether the done item is enabled.
     */
    public String mUserLocale;
    /**
     * Code of the option currently checked. It starts equal to mUserLocale, and it is the value
     * the done handler applies.
     */
    public String mSelectedLocale;
    /**
     * Filled once in onCreatePreferences with eighteen rows; the row at index i belongs to option
     * i of mLocaleList.
     */
    public final ArrayList<CustomGeneralRadioButtonPreference> mLanguagePreferences = new ArrayList<>();

    /**
     * Makes the rows act as a single-choice group: it checks only the tapped row, then records
     * that row's code and re-prepares the menu if the changed state flipped.
     */
    @Override
    public final void onModeSelected(CustomGeneralRadioButtonPreference selectedPreference) {
        ArrayList<CustomGeneralRadioButtonPreference> arrayList = this.mLanguagePreferences;
        Iterator it = arrayList.iterator();
        // Each pass unchecks every row except the tapped one; the bookkeeping inside the
        // exhausted-iterator branch runs once at the end and then returns.
        while (true) {
            boolean z = true;
            if (!it.hasNext()) {
                String str2 = this.mUserLocale;
                if (str2 == null) {
                    Intrinsics.throwUninitializedProperty("mUserLocale");
                    throw null;
                }
                String str3 = this.mSelectedLocale;
                if (str3 == null) {
                    Intrinsics.throwUninitializedProperty("mSelectedLocale");
                    throw null;
                }
                // z2 is whether the old pick differed from the starting locale. For example, with
                // both fields at "auto", tapping any other row makes the new state true against an
                // old false, so z stays true and the menu is re-prepared; tapping a third row
                // after that leaves both true and skips the refresh.
                boolean z2 = !str2.equals(str3);
                String str4 = this.mUserLocale;
                if (str4 == null) {
                    Intrinsics.throwUninitializedProperty("mUserLocale");
                    throw null;
                }
                ArrayList<LanguageOption> arrayList2 = mLocaleList;
                if (arrayList2 == null) {
                    Intrinsics.throwUninitializedProperty("sLocaleList");
                    throw null;
                }
                // The menu only needs refreshing when the "changed" state flips
                if (z2 == (true ^ str4.equals(arrayList2.get(arrayList.indexOf(selectedPreference)).code))) {
                    z = false;
                }
                ArrayList<LanguageOption> arrayList3 = mLocaleList;
                if (arrayList3 == null) {
                    Intrinsics.throwUninitializedProperty("sLocaleList");
                    throw null;
                }
                // indexOf gives the tapped row's position, which is also its option's position. A
                // row that is not in the list would give -1, and get would throw.
                this.mSelectedLocale = arrayList3.get(arrayList.indexOf(selectedPreference)).code;
                if (z) {
                    Toolbar toolbar = this.toolbarNav;
                    if (toolbar != null) {
                        // Re-preparing the toolbar's menu recomputes whether the done item is
                        // enabled; any failure there is swallowed so the tap still completes.
                        try {
                            Menu menu = toolbar.getMenu();
                            onPrepareOptionsMenuNav(menu);
                        } catch (Throwable unused) {
                        }
                    }
                }
                return;
            }
            Object next = it.next();
            CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference = (CustomGeneralRadioButtonPreference) next;
            if (customGeneralRadioButtonPreference != selectedPreference) {
                z = false;
            }
            customGeneralRadioButtonPreference.setChecked(z);
        }
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_language);
        mLocaleList = ContactLocaleUtils.buildLanguageOptions(requireContext());
        // The rows are looked up in a fixed order that must match the order of
        // buildLanguageOptions, because rows and options are paired by index. A key missing from
        // the resource adds null, and later calls on that row would fail.
        Preference findPreference = findPreference("language_auto");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference);
        Preference findPreference2 = findPreference("language_germany");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference2);
        Preference findPreference3 = findPreference("language_english");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference3);
        Preference findPreference4 = findPreference("language_spanish");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference4);
        Preference findPreference5 = findPreference("language_french");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference5);
        Preference findPreference6 = findPreference("language_italian");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference6);
        Preference findPreference7 = findPreference("language_dutch");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference7);
        Preference findPreference8 = findPreference("language_portuguese");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference8);
        Preference findPreference9 = findPreference("language_russian");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference9);
        Preference findPreference10 = findPreference("language_arabic");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference10);
        Preference findPreference11 = findPreference("language_simple_chinese");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference11);
        Preference findPreference12 = findPreference("language_traditional_chinese");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference12);
        Preference findPreference13 = findPreference("language_japanese");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference13);
        Preference findPreference14 = findPreference("language_korean");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference14);
        Preference findPreference15 = findPreference("language_hindi");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference15);
        Preference findPreference16 = findPreference("language_turkey");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference16);
        Preference findPreference17 = findPreference("language_vietnam");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference17);
        Preference findPreference18 = findPreference("language_Indonesia");
        this.mLanguagePreferences.add((CustomGeneralRadioButtonPreference) findPreference18);
        ArrayList<CustomGeneralRadioButtonPreference> arrayList = this.mLanguagePreferences;
        Iterator it = arrayList.iterator();
        // Sends every row's taps to onModeSelected.
        while (it.hasNext()) {
            Object next = it.next();
            ((CustomGeneralRadioButtonPreference) next).selectionListener = this;
        }
        // Finds the option that describes the app's current locale. With no per-app locale, option
        // 0 is used. Otherwise the first locale is matched by language and then by country.
        ArrayList<LanguageOption> buildLanguageOptions = ContactLocaleUtils.buildLanguageOptions(requireContext());
        LocaleListCompat localeSource = getApplicationLocales();
        LanguageOption localeEntry;
        if (localeSource.isEmpty()) {
            localeEntry = buildLanguageOptions.get(0);
        } else {
            Locale locale = localeSource.get(0);
            // Options are encoded as "language;country"; keep those matching the locale's language
            List<LanguageOption> matchingOptions = new ArrayList<>();
            int optionCount = buildLanguageOptions.size();
            for (int i = 0; i < optionCount; i++) {
                LanguageOption option = buildLanguageOptions.get(i);
                List parts = StringsKt.split(option.code, new String[]{";"}, false, 0);
                // Options without a ";" separator never match. An option matches when its language
                // equals the locale's, ignoring case.
                if (parts.size() > 1 && StringsKt.equals(locale.getLanguage(), (String) parts.get(0), true)) {
                    matchingOptions.add(option);
                }
            }
            // A single language match is taken as it is; several matches are told apart by the
            // locale's country.
            if (matchingOptions.size() == 1) {
                localeEntry = matchingOptions.get(0);
            } else if (matchingOptions.size() > 1) {
                localeEntry = null;
                int matchCount = matchingOptions.size();
                for (int i = 0; i < matchCount; i++) {
                    LanguageOption localeEntry2 = matchingOptions.get(i);
                    List T = StringsKt.split(localeEntry2.code, new String[]{";"}, false, 0);
                    // The country is the part after ';'. Every option in matchingOptions already
                    // has at least two parts, so get(1) is in range.
                    if (StringsKt.equals(locale.getCountry(), (String) T.get(1), true)) {
                        localeEntry = localeEntry2;
                        break;
                    }
                }
                // When no matching option has the locale's country, the option at index 1 of the
                // matches is chosen.
                if (localeEntry == null) {
                    localeEntry = matchingOptions.get(1);
                }
            } else {
                localeEntry = buildLanguageOptions.get(0);
            }
        }
        // The resolved code seeds both fields, so the done item starts out disabled.
        String str = localeEntry.code;
        this.mUserLocale = str;
        this.mSelectedLocale = str;
        // Checks the row at the same index as the resolved option and unchecks all others. If no
        // option's code equals the resolved code, no row's checked state is changed here.
        ArrayList<LanguageOption> buildLanguageOptions2 = ContactLocaleUtils.buildLanguageOptions(requireContext());
        int size = buildLanguageOptions2.size();
        for (int i = 0; i < size; i++) {
            if (buildLanguageOptions2.get(i).code.equals(str)) {
                Object obj = this.mLanguagePreferences.get(i);
                CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference = (CustomGeneralRadioButtonPreference) obj;
                ArrayList<CustomGeneralRadioButtonPreference> arrayList2 = this.mLanguagePreferences;
                Iterator it3 = arrayList2.iterator();
                while (it3.hasNext()) {
                    Object next3 = it3.next();
                    CustomGeneralRadioButtonPreference customGeneralRadioButtonPreference2 = (CustomGeneralRadioButtonPreference) next3;
                    customGeneralRadioButtonPreference2.setChecked(customGeneralRadioButtonPreference2 == customGeneralRadioButtonPreference);
                }
                return;
            }
        }
    }

    @Override
    public final String getClassName() {
        return "LanguageNavFragment";
    }

    @Override
    public final String getToolbarTitle() {
        String string = getString(R.string.title_language_nav_fragment);
        return string;
    }

    @Override
    public final String getTrackFrom() {
        return "language";
    }

    /**
     * Inflates the done menu into this fragment's own toolbar, then wires the done item found in
     * the menu passed in; with no toolbar, nothing is inflated and findItem may return null.
     */
    @Override
    public final void onCreateOptionsMenuNav(Menu menu) {
        Toolbar toolbar = this.toolbarNav;
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_done);
        }
        MenuItem findItem = menu.findItem(R.id.action_done);
        if (findItem != null) {
            // Clicks on the menu item are throttled to one per second, for the fragment's life
            ExtendFragmentKt.clicksMenuItem(this, findItem, () -> {
                // Clears the cache so the next read reflects the newly chosen locale.
                // (LanguageCache.cached, a cache no other file reads, exists in no form: nothing to
                // clear.)

                androidx.fragment.app.Fragment parent = requireParentFragment().requireParentFragment();
                // The fragment two levels up is popped first, and the new locale is applied after
                // that pop.
                parent.getClass();
                ((BaseSupportFragmentKt) parent).pop();
                String selectedLocale = this.mSelectedLocale;
                if (selectedLocale == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mSelectedLocale");
                    throw null;
                }
                LocaleListCompat locales;
                // "auto" maps to an empty list, which clears the per-app locale. Every other code
                // must contain ';', or parts[1] throws.
                if ("auto".equals(selectedLocale)) {
                    locales = LocaleListCompat.getEmptyLocaleList();
                } else {
                    String[] parts = selectedLocale.split(";");
                    // For example, a code "xx;YY" becomes a Locale with language "xx" and country
                    // "YY", and its language tag is what the list is built from.
                    locales = LocaleListCompat.forLanguageTags(new Locale(parts[0], parts[1]).toLanguageTag());
                }
                setApplicationLocales(locales);
                return Unit.INSTANCE;
            });
        }
        // The base class's menu setup runs only after the done item is wired.
        super.onCreateOptionsMenuNav(menu);
    }

    /**
     * Enables the done item only while the current pick differs from the starting locale. Both
     * fields must already be set, which onCreatePreferences ensures.
     */
    @Override
    public final void onPrepareOptionsMenuNav(Menu menu) {
        ProHelper instance = ProHelper.getInstance();
        Context requireContext = requireContext();
        MenuItem findItem = menu.findItem(R.id.action_done);
        String str = this.mUserLocale;
        if (str == null) {
            Intrinsics.throwUninitializedProperty("mUserLocale");
            throw null;
        }
        String str2 = this.mSelectedLocale;
        if (str2 != null) {
            instance.enableMenuItem(requireContext, findItem, !str.equals(str2));
        } else {
            Intrinsics.throwUninitializedProperty("mSelectedLocale");
            throw null;
        }
    }

    // AppCompatDelegate.getApplicationLocales/setApplicationLocales (appcompat 1.6) are not in the served appcompat
    // 1.3.1: the platform's per-app locales (API 33 on) stand in, as ContactLocaleUtils.getAppLocale reads them;
    // below API 33 the list is empty and the choice is not applied.
    private LocaleListCompat getApplicationLocales() {
        // LocaleManager and its per-app locale list exist only from API 33.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            android.app.LocaleManager localeManager = requireContext().getSystemService(android.app.LocaleManager.class);
            return LocaleListCompat.wrap(localeManager.getApplicationLocales());
        }
        return LocaleListCompat.getEmptyLocaleList();
    }

    private void setApplicationLocales(LocaleListCompat locales) {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            android.app.LocaleManager localeManager = requireContext().getSystemService(android.app.LocaleManager.class);
            // The compat list goes through its language-tag string to build the platform
            // LocaleList; an empty compat list gives an empty platform list.
            localeManager.setApplicationLocales(android.os.LocaleList.forLanguageTags(locales.toLanguageTags()));
        }
    }
}
