/*
 * Classifies the build from manifest metadata into an app channel number and a store channel
 * string, then derives the sCnPro flag from both. init must run before any query, because every
 * getter only reads the static fields it fills. Until then sAppChannel is 0 and sStoreChannel is
 * null, so the store checks and isKids return false.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.cyvabex.ui.MtcUtils;

import java.util.Locale;

public class ChannelHelper {

    /**
     * 0 when no known APP_CHANNEL value or package matched, otherwise 1, 2 or 3; 2 is also chosen
     * from the package name when the metadata matches none of the three values.
     */
    public static int sAppChannel;
    public static String sStoreChannel;
    public static boolean sCnPro;

    public static void init(@NonNull Context context) {
        String appChannel = MtcUtils.getMeta(context, "APP_CHANNEL");
        if ("justalc".equals(appChannel)) {
            sAppChannel = 1;
        } else if ("CyvaBexKids".equals(appChannel)) {
            sAppChannel = 2;
        } else if ("JusTalcKids".equals(appChannel)) {
            sAppChannel = 3;
        } else if ("com.cyvabex.kids.android".equals(JTUtilsKt.getPackageName(context))) {
            sAppChannel = 2;
        }

        // Must be set before the flag logic below, because isSamsung and isHuawei read this field.
        sStoreChannel = MtcUtils.getMeta(context, "STORE_CHANNEL");

        boolean isOsPro = sAppChannel == 0 || sAppChannel == 2;
        if (!TextUtils.isEmpty(sStoreChannel) && sStoreChannel.endsWith("Os")) {
            isOsPro = true;
        }

        boolean isCnProTmp = isOsPro;
        if (!isCnProTmp && (isSamsung() || isHuawei())) {
            // For Samsung and Huawei, decide by the SIM country, falling back to the locale.
            String simCountryIso = MtcUtils.getSimCountryIso(context);
            if (TextUtils.isEmpty(simCountryIso)) {
                simCountryIso = Locale.getDefault().getCountry();
            }
            if (!"cn".equalsIgnoreCase(simCountryIso)) {
                isCnProTmp = true;
            }
        }
        // Example: channel 1 from a "samsung" store with SIM country "us" gives isCnProTmp true
        // and sCnPro false; the same build with SIM "cn" keeps sCnPro true.
        sCnPro = !isCnProTmp;
    }

    @Nullable
    public static String getStoreChannel() {
        return sStoreChannel;
    }

    public static boolean isKids() {
        // justtalk 0; CyvaBex Kids 2
        return sAppChannel == 2 || sAppChannel == 3;
    }

    public static boolean isCnPro() {
        return sCnPro;
    }

    public static boolean isAmazon() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("amazon");
    }

    public static boolean isHuawei() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("huawei");
    }

    public static boolean isSamsung() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("samsung");
    }

    public static boolean isGooglePlay() {
        return !TextUtils.isEmpty(sStoreChannel) && sStoreChannel.startsWith("googleplay");
    }
}
