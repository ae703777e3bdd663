package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's profile settings (native Mtc_ProfDb* functions), kept in the
 * open profile's in-memory provision.
 */
public class MtcProfDb {

    public static String Mtc_ProfDbGetCountryCode() {
        return Lemon.str("Prof.CountryCode");
    }

    public static int Mtc_ProfDbSetCountryCode(String countryCode) {
        return Lemon.put("Prof.CountryCode", countryCode);
    }

    public static String Mtc_ProfDbGetAppVer() {
        return Lemon.str("Prof.AppVer");
    }

    public static int Mtc_ProfDbSetAppVer(String appVer) {
        return Lemon.put("Prof.AppVer", appVer);
    }

    public static String Mtc_ProfDbGetExtParm(String name) {
        return Lemon.str("Prof.Ext." + name);
    }

    public static int Mtc_ProfDbSetExtParm(String name, String value) {
        return Lemon.put("Prof.Ext." + name, value);
    }
}
