/*
 * Identifies the device's vendor ROM family and version, and answers yes/no checks such as isMiui.
 * isRom resolves the family once and caches it in the static romName and in AppPrefs under
 * "key_rom", so later calls, even in a new process, compare against the cached name without
 * probing again. Detection maps Build.MANUFACTURER to a family and reads the version from a vendor
 * system property through getSystemProperty. That method tries the hidden SystemProperties API by
 * reflection and falls back to the getprop command.
 */
package unnamed;

import android.media.ImageWriter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class RomUtils {
    public static String romName;
    public static String romVersion;

    public static boolean isRom(String name) {
        // Fastest path: the name already resolved in this process.
        if (romName != null) {
            return romName.equals(name);
        }
        // A name stored by an earlier run is reused; romVersion is not filled on this path.
        if (!TextUtils.isEmpty(AppPrefs.getString("key_rom"))) {
            romName = AppPrefs.getString("key_rom");
            return romName.equals(name);
        }
        // Example: manufacturer "Redmi" becomes "REDMI", which gives romName "MIUI" and the
        // version from ro.miui.ui.version.name.
        String upperCase = Build.MANUFACTURER.toUpperCase();
        switch (upperCase) {
            case "LENOVO":
            case "ZUK":
                romName = "LENOVO";
                romVersion = getSystemProperty("ro.lenovo.lvp.version");
                break;
            case "REALME":
            case "OPPO":
                romName = "OPPO";
                romVersion = getSystemProperty("ro.build.version.opporom");
                break;
            case "SAMSUNG":
                romName = "SAMSUNG";
                romVersion = Build.DISPLAY;
                break;
            case "XIAOMI":
            case "REDMI":
                romName = "MIUI";
                romVersion = getSystemProperty("ro.miui.ui.version.name");
                break;
            case "360":
            case "QIKU":
                romName = "QIKU";
                romVersion = Build.DISPLAY;
                break;
            case "IQOO":
            case "VIVO":
                romName = "VIVO";
                romVersion = getSystemProperty("ro.vivo.os.version");
                break;
            case "HONOR":
            case "HUAWEI":
                romName = "EMUI";
                romVersion = getSystemProperty("ro.build.version.emui");
                break;
            case "MEIZU":
                romName = "FLYME";
                romVersion = Build.DISPLAY;
                break;
            // For an unlisted manufacturer each vendor property is probed in turn, and the first
            // non-empty one picks the family; Flyme is recognized only from Build.DISPLAY.
            default:
                romVersion = getSystemProperty("ro.miui.ui.version.name");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "MIUI";
                    break;
                }
                romVersion = getSystemProperty("ro.build.version.emui");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "EMUI";
                    break;
                }
                romVersion = getSystemProperty("ro.build.version.opporom");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "OPPO";
                    break;
                }
                romVersion = getSystemProperty("ro.vivo.os.version");
                if (!TextUtils.isEmpty(romVersion)) {
                    romName = "VIVO";
                    break;
                }
                romVersion = Build.DISPLAY;
                if (romVersion.toUpperCase().contains("FLYME")) {
                    romName = "FLYME";
                    break;
                }
                break;
        }
        // With no match, the upper-cased manufacturer becomes the name itself; for example "FOO"
        // gives romName "FOO" with the build display string as the version.
        if (romName == null) {
            romName = upperCase;
            romVersion = Build.DISPLAY;
        }
        AppPrefs.putString("key_rom", romName);
        return romName.equals(name);
    }

    // createImageWriter (CameraX camera-pipe's ImageWriter factory, an R8-moved library static that
    // nothing calls) is moved to ImageWriters, outside the group.


    public static String getSystemProperty(final String key) {
        BufferedReader bufferedReader = null;
        String result = null;
        try {
            // Any failure of the reflective lookup, including a missing class, is swallowed so the
            // shell fallback runs; an empty value also falls through to it.
            String value = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (Throwable ignored) {
        }
        // Fall back to the getprop shell command
        String line;
        try {
            // Only the first line of the command's output is taken as the value.
            bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ".concat(key)).getInputStream()), 1024);
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Exception e) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            // An ordinary exception from starting the process or reading its output yields null
            // once the reader is closed.
            return result;
        } catch (Throwable t) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
            // Errors that are not Exceptions close the reader and then propagate to the caller.
            throw t;
        }
        try {
            bufferedReader.close();
        } catch (IOException ignored) {
        }
        result = line;
        return result;
    }

    public static boolean isEmui() {
        return isRom("EMUI");
    }

    public static boolean isMiui() {
        return isRom("MIUI");
    }

    public static boolean isVivo() {
        return isRom("VIVO");
    }

    public static boolean isOppo() {
        return isRom("OPPO");
    }
}
