package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The countries a phone number can belong to: ISO code, calling code and name, from the phone
 * number library's regions, named in the user's language and indexed by initial letter.
 */
public final class CountryManager {

    /**
     * Built once, on first call. The language then fixes the names and the order, and a later
     * language change does not rebuild them.
     */
    private static List<Country> countries;
    private static String[] sections = new String[0];
    private static int[] fstSectPos = new int[0];

    private CountryManager() {
    }

    /** Every country, by name; getSections and getFstSectPos index this list. */
    public static synchronized List<Country> getCountryList(Context context) {
        if (countries == null) {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            Locale locale = Locale.getDefault();
            List<Country> list = new ArrayList<>();
            for (String iso : util.getSupportedRegions()) {
                Country country = new Country();
                country.mCountryIso = iso;
                country.mCountryCode = String.valueOf(util.getCountryCodeForRegion(iso));
                // A region the locale cannot name may give an empty name. Such names fall under
                // "#".
                country.mCountryName = new Locale("", iso).getDisplayCountry(locale);
                list.add(country);
            }
            Collator collator = Collator.getInstance(locale);
            // Collator order follows the user's language rather than plain char order.
            Collections.sort(list, (a, b) -> collator.compare(a.mCountryName, b.mCountryName));
            List<String> letters = new ArrayList<>();
            List<Integer> firsts = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                String name = list.get(i).mCountryName;
                // A section starts wherever the uppercased initial changes: "Chad, Chile, Denmark"
                // gives sections C, D at positions 0 and 2.
                String letter = name.isEmpty() ? "#" : name.substring(0, 1).toUpperCase(locale);
                if (letters.isEmpty() || !letters.get(letters.size() - 1).equals(letter)) {
                    letters.add(letter);
                    firsts.add(i);
                }
            }
            // sections and fstSectPos have the same length and are index-aligned.
            sections = letters.toArray(new String[0]);
            fstSectPos = new int[firsts.size()];
            for (int i = 0; i < fstSectPos.length; i++) {
                fstSectPos[i] = firsts.get(i);
            }
            countries = Collections.unmodifiableList(list);
        }
        return countries;
    }

    /** The initial letters of the country names, in list order. */
    public static synchronized String[] getSections() {
        // A copy, so callers cannot change the shared arrays. Both are empty until getCountryList
        // has run.
        return sections.clone();
    }

    /** Where each section starts in the country list. */
    public static synchronized int[] getFstSectPos() {
        return fstSectPos.clone();
    }

    /** The ISO code of a calling code ("86" gives "CN"), or "" when there is none. */
    public static String getCountryIso(Context context, String countryCode) {
        try {
            // "+86" becomes 86. A non-number gives "", and so do "ZZ" (unknown) and the
            // non-geographic region.
            String iso = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(countryCode.replace("+", "")));
            return PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(iso) || "ZZ".equals(iso) ? "" : iso;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The calling code of an ISO code ("CN" gives "86"), or "" when there is none. */
    public static String getCountryCode(Context context, String iso) {
        // Lower-case input is accepted. An unknown region gives code 0, returned as "".
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase(Locale.ROOT));
        return code == 0 ? "" : String.valueOf(code);
    }

    /** The calling code of an international phone number ("+8613812345678" gives "86"), or "". */
    public static String getCountryCodeByNumberUseSdk(String number) {
        try {
            // With no default region, the number must start with '+'. Otherwise it fails to parse
            // and gives "".
            return String.valueOf(PhoneNumberUtil.getInstance().parse(number, null).getCountryCode());
        } catch (NumberParseException e) {
            return "";
        }
    }

    /** One country of the list, as the country picker hands it back. */
    public static class Country implements Parcelable {

        public String mCountryIso;
        /** The calling code, digits only. */
        public String mCountryCode;
        public String mCountryName;
        /** The country's flag (SecondPhoneSelectCountryNavFragment, SecondPhonePurchaseNumberNavFragment). Value lost: in no source (no flag drawables), so 0: no image. */
        public int mFlagResId;

        public Country() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCountryIso);
            dest.writeString(mCountryCode);
            dest.writeString(mCountryName);
        }

        public static final Creator<Country> CREATOR = new Creator<Country>() {
            @Override
            public Country createFromParcel(Parcel in) {
                Country country = new Country();
                // Must read in the order writeToParcel writes: ISO, code, name.
                country.mCountryIso = in.readString();
                country.mCountryCode = in.readString();
                country.mCountryName = in.readString();
                return country;
            }

            @Override
            public Country[] newArray(int size) {
                return new Country[size];
            }
        };
    }
}
