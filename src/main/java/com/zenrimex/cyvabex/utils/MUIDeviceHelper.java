/*
 * Records lowercase device identifiers when the class loads, and reads the MIUI and display-ID
 * system properties once in the static initializer. Below Android O it first parses the system
 * build.prop file. Any key not found there is looked up through a reflective call to
 * SystemProperties.get. The results stay in static fields.
 */
package com.zenrimex.cyvabex.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class MUIDeviceHelper {
    public static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
    public static final String MODEL = Build.MODEL.toLowerCase();
    public static final String BRAND = Build.BRAND.toLowerCase();
    public static final String BOARD = Build.BOARD.toLowerCase();
    public static String sMiuiVersionName;
    public static String sFlymeVersionName;
    public static boolean sIsTabletChecked = false;
    public static boolean sIsTabletValue = false;

    public static final String[] MEIZUBOARD = new String[]{"m9", "mx"};

    static {
        Properties props = new Properties();
        // On Android O and later, props stays empty, so every lookup goes through the reflective
        // call.
        if (!SdkUtils.hasO()) {
            File propFile = new File(Environment.getRootDirectory(), "build.prop");
            try (FileInputStream inputStream = new FileInputStream(propFile)) {
                props.load(inputStream);
            } catch (Exception e) {
                LogUtils.e("MUIDeviceHelper", "Read file error:" + e.getMessage());
            }
        }
        try {
            Method get = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            sMiuiVersionName = getLowerCaseName(props, get, "ro.miui.ui.version.name");
            sFlymeVersionName = getLowerCaseName(props, get, "ro.build.display.id");
        } catch (Exception e) {
            LogUtils.e("MUIDeviceHelper", "Read SystemProperties error:" + e.getMessage());
        }
        LogUtils.d("MUIDeviceHelper", "MANUFACTURER=" + MANUFACTURER + ", MODEL=" + MODEL + ", BRAND=" + BRAND + ", BOARD=" + BOARD + ".");
    }

    /**
     * The properties file takes priority, and reflection is used only when the key is absent. A
     * failed reflective call leaves the result null.
     */
    public static String getLowerCaseName(Properties p, Method get, String key) {
        String name = p.getProperty(key);
        if (name == null) {
            try {
                name = (String) get.invoke(null, key);
            } catch (Exception ignored) {
            }
        }
        if (name != null) {
            name = name.toLowerCase();
        }
        return name;
    }

    public static boolean isSamsungFold() {
        // The brand must be Samsung and the model must contain one of the two fold patterns.
        // contains is used, so a match anywhere in the model string counts.
        return BRAND.contains("samsung") && (MODEL.contains("sm-f9") || MODEL.contains("sm-w202"));
    }

    public static boolean isOppo() {
        return BRAND.contains("oppo");
    }
}
