/*
 * Normalizes phone numbers to a "+<country code><digits>" form and formats them for display.
 * formatNumber(Context, String) resolves the user's country code through getCountryCode and passes
 * it to formatNumberWithCountryCode, which rewrites the number's prefix and drops non-digits.
 * formatNumber(String, String) runs the digits through a libphonenumber AsYouTypeFormatter, and
 * getDisplayPhone combines parsing with that formatter to give "+cc national" text.
 */
package com.zenrimex.cyvabex.contact;

import android.content.Context;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.PhoneNumberFormattingTextWatcher;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

public class Utils {

    public static String formatNumber(Context context, String number) {
        return formatNumberWithCountryCode(getCountryCode(context), number);
    }

    /**
     * Example with country code "+86": "013812345678" has no international prefix, so "+86" is
     * written and the leading 0 skipped, giving "+8613812345678"; "0044 20 1234" gives
     * "+44201234".
     */
    public static String formatNumberWithCountryCode(String countryCode, String number) {
        // Short all-digit numbers (service codes) are kept as they are
        if (number == null || (number.length() <= 4 && allDialable(number))) {
            return number;
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        } else if (countryCode.startsWith("+")) {
            countryCode = countryCode.substring(1);
        }
        int index = 0;
        StringBuilder sb = new StringBuilder();
        // A leading "00" international prefix is rewritten as "+".
        if (number.startsWith("00")) {
            sb.append("+");
            index = 2;
        } else if (number.startsWith("+")) {
            sb.append("+");
            index = 1;
        } else {
            if (countryCode.length() > 0) {
                sb.append("+");
                sb.append(countryCode);
                // With country code 1, a number already starting with 1 skips that digit, so
                // "16505550100" becomes "+16505550100" and not "+116505550100".
                if ("1".equals(countryCode) && number.startsWith("1")) {
                    index = 1;
                }
            }
            // A leading 0 is skipped as a trunk prefix even when no country code is known, in
            // which case the result carries no '+'.
            if (number.startsWith("0")) {
                index = 1;
            }
        }
        // Spaces, dashes, brackets and any later '+' are dropped; only ASCII digits are copied.
        for (int i = index; i < number.length(); i ++) {
            if (isDialable(number.charAt(i))) {
                sb.append(number.charAt(i));
            }
        }
        number = sb.toString();
        // Drop a country code that was prepended to a number already containing it
        if (!MtcUtils.isValidNumber(number)) {
            // Example: country code "86" and input "8613812345678" first build "+868613812345678";
            // if that fails validation it becomes "+8613812345678".
            if (number.startsWith("+" + countryCode + countryCode)) {
                number = "+" + number.substring(countryCode.length() + 1);
            }
        }
        return number;
    }

    /**
     * Keeps only the digits and feeds them one by one to the formatter, whose last output is the
     * formatted text. For regions where needZeroBeforeFormat holds, a '0' is fed first so national
     * formatting applies, and the first character of the result is removed afterwards. A null
     * number throws inside the try and returns null.
     */
    public static String formatNumber(String region, String number) {
        try {
            AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(region);
            boolean needZeroBeforeFormat = PhoneNumberFormattingTextWatcher.needZeroBeforeFormat(region);
            if (needZeroBeforeFormat) {
                formatter.inputDigit('0');
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) >= '0' && number.charAt(i) <= '9') {
                    sb.append(number.charAt(i));
                }
            }
            number = sb.toString();

            // With no digits the formatter is never called and "" is returned.
            String s = "";
            for (int i = 0; i < number.length(); i++) {
                s = formatter.inputDigit(number.charAt(i));
            }
            if (!TextUtils.isEmpty(s)) {
                if (needZeroBeforeFormat) {
                    s = s.substring(1);
                }
                // The formatter can leave a trailing space after the last group; it is trimmed so
                // the text ends on a digit.
                if (s.endsWith(" ")) {
                    s = s.substring(0, s.length() - 1);
                }
            }
            return s;
        } catch (Exception e) {
        }
        return number;
    }

    /**
     * Only numbers in international form parse with a null region; anything else is returned
     * unchanged. The country calling code is mapped to an ISO region so the national part is
     * grouped by that region's rules.
     */
    public static String getDisplayPhone(Context context, String phoneNumber) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber id;
        try {
            id = phoneUtil.parse(phoneNumber, null);
        } catch (NumberParseException ignored) {
            return phoneNumber;
        }
        String country = CountryManager.getCountryIso(
                context, String.valueOf(id.getCountryCode()));
        String s = formatNumber(country, phoneUtil.getNationalSignificantNumber(id));
        return "+" + id.getCountryCode() + " " + s;
    }

    /**
     * Keeps digits and a '+' only when it is the first character kept: "+1 (650) 555" gives
     * "+1650555", while "1+2" gives "12".
     */
    public static String getDialable(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length(); i ++) {
            if (isDialable(number.charAt(i))) {
                sb.append(number.charAt(i));
            } else if (sb.length() == 0 && number.charAt(i) == '+') {
                sb.append(number.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Returns false for null but true for "", since the loop finds no offending character.
     */
    public static boolean allDialable(String number) {
        if (number == null) {
            return false;
        }
        for (int i = 0; i < number.length(); i ++) {
            if (!isDialable(number.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only '0' to '9' count; '*', '#' and '+' are not dialable here.
     */
    public static boolean isDialable(char c) {
        return (c >= '0' && c <= '9');
    }

    /**
     * Order of preference: the profile's country code when the profile has a phone number, then
     * the login country, then the current locale's country, converted to a calling code by
     * CountryManager. A leading '+' in the result is stripped by formatNumberWithCountryCode.
     */
    public static String getCountryCode(Context context) {
        if (!TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())) {
            String countryCode = JTProfileManager.getInstance().getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                return countryCode;
            }
        }
        String c = JTProfileManager.getInstance().getLoginCountry();
        if (TextUtils.isEmpty(c)) {
            c = LanguageUtil.getCurrentLocale().getCountry();
        }
        return CountryManager.getCountryCode(context, c);
    }
}
