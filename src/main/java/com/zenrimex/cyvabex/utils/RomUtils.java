/*
 * Identifies the device's vendor system build and its version string. check detects once and
 * caches: it uses sName if set, then a name saved through MMKVUtils, and otherwise probes vendor
 * system properties with getprop in a fixed order before falling back to Build.DISPLAY and
 * Build.MANUFACTURER, saving the name it picks. The is* helpers compare against that cached name,
 * except isSamsung, which reads Build.MANUFACTURER directly. getName and getVersion run detection
 * through check("") while their field is still null.
 */
package com.zenrimex.cyvabex.utils;

import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_EMUI = "EMUI";
    private static final String ROM_FLYME = "FLYME";
    private static final String ROM_OPPO = "OPPO";
    private static final String ROM_SMARTISAN = "SMARTISAN";
    private static final String ROM_VIVO = "VIVO";
    private static final String ROM_QIKU = "QIKU";
    private static final String ROM_SAMSUNG = "SAMSUNG";

    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * Null means detection has not yet run in this process.
     */
    public static String sName;
    /**
     * Set only when check runs the probes below; restoring the name from storage leaves it as it
     * is.
     */
    public static String sVersion;

    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isVivo() {
        return check(ROM_VIVO);
    }

    public static boolean isOppo() {
        return check(ROM_OPPO);
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static boolean isQiku() {
        // The probes never assign "QIKU" or "360", so these match only a stored or
        // manufacturer-derived name, e.g. a manufacturer "360" uppercases to "360".
        return check(ROM_QIKU) || check("360");
    }

    public static boolean isSmartisan() {
        return check(ROM_SMARTISAN);
    }

    public static boolean isSamsung() {
        return ROM_SAMSUNG.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getName() {
        if (null == sName) {
            // No name equals the empty string; the call is made only to fill the fields.
            check("");
        }
        return sName;
    }

    public static String getVersion() {
        if (null == sVersion) {
            check("");
        }
        return sVersion;
    }

    public static boolean check(String rom) {
        if (null != sName) {
            // Comparison is case-sensitive; every name chosen below is uppercase.
            return sName.equals(rom);
        }

        // A stored name skips every property probe, so detection effectively runs once per
        // installation.
        if (!TextUtils.isEmpty(MMKVUtils.getRom())) {
            sName = MMKVUtils.getRom();
            return sName.equals(rom);
        }

        // Each branch assigns sVersion while testing it, so the version kept belongs to the first
        // non-empty property, and the order decides when several exist.
        if (!TextUtils.isEmpty(sVersion = getSystemProp(KEY_VERSION_MIUI))) {
            sName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp(KEY_VERSION_EMUI))) {
            sName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp(KEY_VERSION_OPPO))) {
            sName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp(KEY_VERSION_VIVO))) {
            sName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp(KEY_VERSION_SMARTISAN))) {
            sName = ROM_SMARTISAN;
        } else if (!TextUtils.isEmpty(sVersion = getSystemProp("ro.build.version.ota"))) {
            sName = "ONEPLUS";
        } else {
            // Flyme is found in the display build string, which then serves as the version;
            // otherwise the version is "unknown" and the name is the uppercased manufacturer, e.g.
            // "samsung" becomes "SAMSUNG".
            sVersion = Build.DISPLAY;
            if (sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sVersion = "unknown";
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        MMKVUtils.setRom(sName);
        return sName.equals(rom);
    }

    /**
     * Runs "getprop <name>" as a process and returns its first output line, or null on any
     * exception; callers treat null and empty alike via TextUtils.isEmpty.
     */
    public static String getSystemProp(String propName) {
        String line;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return line;
    }
}
