/*
 * Manages the app language. It offers a fixed list of selectable locales keyed by
 * "language;country" codes plus "auto", and persists the chosen key through MMKV under
 * key_language. getCurrentLocale combines the stored key with the system locale, and
 * setLocale(Context) applies that result to the default Locale and to the context's resource
 * configuration. getUserLanguage maps the stored key back to its display title.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

  /**
   * Each key is language and country joined by ';', which getCurrentLocale splits. List order is
   * display order, with "auto" first.
   */
  public static List<UserLocale> getLocaleList(Context context) {
    List<UserLocale> locales = new ArrayList<>();
    locales.add(new UserLocale("auto", context.getString(R.string.Auto)));
    locales.add(new UserLocale("de;DE", context.getString(R.string.Germany)));
    locales.add(new UserLocale("en;US", context.getString(R.string.English)));
    locales.add(new UserLocale("es;ES", context.getString(R.string.Spanish)));
    locales.add(new UserLocale("fr;FR", context.getString(R.string.French)));
    locales.add(new UserLocale("it;IT", context.getString(R.string.Italian)));
    locales.add(new UserLocale("nl;NL", context.getString(R.string.Dutch)));
    locales.add(new UserLocale("pt;PT", context.getString(R.string.Portuguese)));
    locales.add(new UserLocale("ru;RU", context.getString(R.string.Russian)));
    locales.add(new UserLocale("ar;EG", context.getString(R.string.Arabic)));
    locales.add(new UserLocale("zh;CN", context.getString(R.string.Simple_Chinese)));
    locales.add(new UserLocale("zh;TW", context.getString(R.string.Traditional_Chinese)));
    locales.add(new UserLocale("ja;JP", context.getString(R.string.Japanese)));
    locales.add(new UserLocale("ko;KR", context.getString(R.string.Korean)));
    locales.add(new UserLocale("hi;IN", context.getString(R.string.Hindi)));
    locales.add(new UserLocale("tr;TR", context.getString(R.string.Turkish)));
    locales.add(new UserLocale("vi;VI", context.getString(R.string.Vietnamese)));
    locales.add(new UserLocale("id;ID", context.getString(R.string.Bahasa_Indonesia)));
    return locales;
  }

  public static void saveUserLocale(String locale) {
    MMKVUtils.setString("key_language", locale);
  }

  /**
   * Returns "auto" when nothing has been saved, which getCurrentLocale treats as following the
   * system.
   */
  public static String loadUserLocale() {
    return MMKVUtils.getString("key_language", "auto");
  }

  public static void setLocale(Context context) {
    setLocale(context, getCurrentLocale());
  }

  public static void setLocale(Context context, Locale targetLocale) {
    final Resources resources = context.getResources();
    final DisplayMetrics metrics = resources.getDisplayMetrics();
    final Configuration config = resources.getConfiguration();

    // setDefault changes the process-wide default Locale, so formatting outside these resources
    // changes too.
    Locale.setDefault(targetLocale);
    // LocaleList and setLocales require API 24, so older releases fall back to the single-locale
    // setter.
    if (SdkUtils.hasN()) {
      config.setLocales(new LocaleList(targetLocale));
    } else {
      config.setLocale(targetLocale);
    }
    // Layout direction follows the locale, so "ar;EG" gives right-to-left layouts.
    config.setLayoutDirection(targetLocale);
    // Applying the changed configuration with the current metrics makes later lookups through
    // these Resources use the new locale.
    resources.updateConfiguration(config, metrics);
  }

  public static Locale getCurrentLocale() {
    // Get system locale
    Locale systemLocale = getSystemLocale();

    // Get user selected locale
    String userLocale = loadUserLocale();

    // If user not set, use system default
    if (!userLocale.equals("auto")) {
      // Indexing data[1] relies on the ';' present in every non-auto key of getLocaleList; a
      // stored value without one would throw ArrayIndexOutOfBoundsException.
      String[] data = userLocale.split(";");
      // The country starts from the system region, so choosing "fr;FR" on a device set to Canada
      // yields fr_CA.
      String locale = systemLocale.getCountry();
      if ("CN".equals(data[1])) {
        // zh;CN chosen on a device in SG keeps SG; chosen on a device in US it becomes CN.
        if (!"CN".equals(locale) && !"SG".equals(locale)) {
          // Simplified Chinese must be in CN, SG
          locale = "CN";
        }
      } else if ("TW".equals(data[1])) {
        if (!"TW".equals(locale) && !"HK".equals(locale) && !"MO".equals(locale)) {
          // Traditional Chinese must be in TW, HK, MO
          locale = "TW";
        }
      }
      // Only the language and the adjusted country are used; the stored key's country otherwise
      // has no effect.
      systemLocale = new Locale(data[0], locale);
    }

    return systemLocale;
  }

  public static Locale getSystemLocale() {
    Configuration systemConfig = Resources.getSystem().getConfiguration();
    // Reads from Resources.getSystem, so a locale applied by setLocale to app resources does not
    // feed back into this value.
    return SdkUtils.hasN() ? systemConfig.getLocales().get(0) : systemConfig.locale;
  }

  public static String getUserLanguage(Context context) {
    List<UserLocale> userLocales = LanguageUtil.getLocaleList(context);
    String userLocale = LanguageUtil.loadUserLocale();
    for (UserLocale locale : userLocales) {
      if (TextUtils.equals(locale.getLocale(), userLocale)) {
        return locale.getLanguage();
      }
    }
    // Empty string when the stored key matches no entry in the list.
    return "";
  }

  /**
   * Pairs a stored key with its display title; getLanguage returns the title, not a language code.
   */
  public static class UserLocale {
    public String mLocale;
    public String mTitle;

    public UserLocale(String locale, String title) {
      mLocale = locale;
      mTitle = title;
    }

    public String getLocale() {
      return mLocale;
    }

    public String getLanguage() {
      return mTitle;
    }
  }
}
