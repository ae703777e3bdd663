/*
 * Validates phone numbers and picks a default region. normalizePhoneNumber drops one leading zero
 * and joins the country code with the number. It checks +86 numbers by length and prefix and all
 * others with libphonenumber, then returns the joined number or throws ApiException with code 1.
 * resolveRegion chooses a country ISO from the device or the locale and builds a CountryInfo with
 * its calling code and name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;
import kotlin.text.StringsKt;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public abstract class PhoneNumberHelper {
    public static final String normalizePhoneNumber(String countryCode, String number) {
        String localNumber;
        // Only a single leading zero is removed, so "0123" becomes "123". hadLeadingZero is kept
        // for the retry further down.
        boolean hadLeadingZero = StringsKt.startsWith(number, "0", false);
        if (hadLeadingZero) {
            localNumber = number.substring(1);
        } else {
            localNumber = number;
        }
        String fullNumber = PhoneNumberFormatter.join(countryCode, localNumber);
        int length = fullNumber.length();
        if (countryCode.equals("+86")) {
            // +86 numbers: 14 chars starting "+861", 13 chars starting "+86574", 12 chars starting "+8610"
            if (length < 12 || length > 14 || (length == 14 && !StringsKt.startsWith(fullNumber, "+861", false)) || ((length == 13 && !StringsKt.startsWith(fullNumber, "+86574", false)) || (length == 12 && !StringsKt.startsWith(fullNumber, "+8610", false)))) {
                throw new ApiException(1, null);
            }
        } else {
            try {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                // CN is the default region, which only matters for input that does not start with
                // +.
                Phonenumber.PhoneNumber parsed = phoneNumberUtil.parse(fullNumber, "CN");
                if (!phoneNumberUtil.isValidNumber(parsed) || !phoneNumberUtil.isPossibleNumber(parsed)) {
                    if (!hadLeadingZero) {
                        throw new ApiException(1, null);
                    } else {
                        // If the number fails and a zero was dropped, a second candidate is built
                        // from the country code plus the original number. That candidate becomes
                        // the returned value if it validates.
                        fullNumber = PhoneNumberFormatter.join(countryCode, countryCode.concat(number));
                        Phonenumber.PhoneNumber reparsed = phoneNumberUtil.parse(fullNumber, "CN");
                        if (!phoneNumberUtil.isValidNumber(reparsed) || !phoneNumberUtil.isPossibleNumber(reparsed)) {
                            throw new ApiException(1, null);
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception raised here, including parse errors and the ApiExceptions thrown
                // above, ends up as ApiException code 1.
                throw new ApiException(1, null);
            }
        }
        return fullNumber;
    }

    public static final ConcurrentQueue lazyCache = new ConcurrentQueue(3);

    public static final CountryInfo resolveRegion(Context context) {
        String country = "";
        String countryFromPreference;
        if (!TextUtils.isEmpty("") || (countryFromPreference = ScreenUtils.getCountryIso(context)) == null) {
            countryFromPreference = "";
        }
        // A blank country falls back to the locale's country in upper case, or to US when the
        // locale's country is blank too.
        if (StringsKt.isBlank(countryFromPreference)) {
            Locale locale = ContactLocaleUtils.getLocale();
            String localeCountry = locale.getCountry();
            if (StringsKt.isBlank(localeCountry)) {
                countryFromPreference = "US";
            } else {
                countryFromPreference = localeCountry.toUpperCase(Locale.ROOT);
            }
        }

        String countryCode = CountryCodeUtils.getCallingCode(countryFromPreference);
        if (StringsKt.isBlank("")) {
            country = CountryCodeUtils.getCountryName(context, countryFromPreference);
        }
        // requireNonNull makes a region with no known calling code fail with a
        // NullPointerException.
        return new CountryInfo(countryFromPreference, Objects.requireNonNull(countryCode), country);
    }
}
