/*
 * Reads and writes key-value settings in the default MMKV instance through typed getters and
 * setters, all guarded by the static ready flag. While ready is false, reads return the caller's
 * default (or 0, null or false), and writes and removals do nothing. Helpers built on these handle
 * the app icon component, login uid, auto login, soft input height, push token with its timestamp,
 * and a per-user theme key. openMMKV is the only member that skips the flag and goes straight to
 * MMKV.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.tencent.mmkv.MMKV;


/**
 * Preference helpers backed by the default MMKV instance. (The app icon picker's composables, which
 * R8 had merged into this class, stand in AppIconPicker.)
 */
public abstract class AppPrefs {
    /**
     * Every accessor except openMMKV checks this flag first, so it must be true before stored
     * values can be read or changed.
     */
    public static boolean ready;

    public static String getAppIconComponent() {
        return getStringOr("key_app_icon_component", ProHelper.getInstance().getDefaultAppIconComponent());
    }
    public static boolean containsKey(String key) {
        return ready ? MMKV.defaultMMKV().containsKey(key) : false;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return ready ? MMKV.defaultMMKV().decodeBool(key, defValue) : defValue;
    }
    public static int getInt(String key) {
        return ready ? MMKV.defaultMMKV().decodeInt(key) : 0;
    }
    public static int getIntOr(String key, int defValue) {
        return ready ? MMKV.defaultMMKV().decodeInt(key, defValue) : defValue;
    }
    public static String getAutoLogin() {
        return getStringOr("auto_login", "");
    }
    public static String getLoginUid() {
        return getStringOr("key_login_uid", "");
    }
    public static long getLong(String key) {
        return ready ? MMKV.defaultMMKV().decodeLong(key) : 0L;
    }
    public static int getSoftInputHeight(Context context) {
        // A missing key yields -1; any stored value of zero or less is also treated as missing and
        // falls through to a fallback height.
        int inputHeight = getIntOr("soft_input_height", -1);
        if (inputHeight <= 0) {
            // Example: a screen height of 2000 gives 1000, which is above 787, so the result is
            // 787; a screen height of 1400 gives 700, so the result is 431.
            return (MtcUtils.getScreenHeight(context) / 2 > 787) ? 787 : 431;
        }
        return inputHeight;
    }
    public static String getString(String key) {
        return ready ? MMKV.defaultMMKV().decodeString(key) : null;
    }
    public static String getStringOr(String key, String defValue) {
        return ready ? MMKV.defaultMMKV().decodeString(key, defValue) : defValue;
    }
    public static void remove(String key) {
        if (!ready) {
            return;
        }
        MMKV.defaultMMKV().removeValueForKey(key);
    }

    public static void putBoolean(String key, boolean value) {
        if (ready) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }
    /**
     * The value comes before the key here and in putLong, unlike putString and putBoolean.
     */
    public static void putInt(int value, String key) {
        if (ready) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }
    public static void putLong(long value, String key) {
        if (ready) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }

    public static void setPushToken(String pushToken) {
        // Returning on an unchanged token keeps the stored timestamp from being refreshed.
        if (getStringOr("key_push_token", "").equals(pushToken)) {
            return;
        }
        // A null or empty token clears both the token and its timestamp instead of storing an
        // empty value.
        if (TextUtils.isEmpty(pushToken)) {
            remove("key_push_token");
            remove("key_push_token_timestamp");
            return;
        }
        putString("key_push_token", pushToken);
        // The timestamp comes from the server-synced clock, not the device clock.
        putLong(ServerTimeSync.getServerTimeMillis(), "key_push_token_timestamp");
    }
    public static void putString(String key, String value) {
        if (ready) {
            MMKV.defaultMMKV().encode(key, value);
        }
    }
    public static void setThemeKey(String themeKey) {
        // The login uid is appended after '@', so each logged-in user keeps a separate theme key.
        putString("key_theme_key@" + getLoginUid(), themeKey);
    }

    /**
     * This does not check ready, unlike the accessors above.
     */
    public static MMKV openMMKV(String instance) {
        // Throws IllegalStateException ("You should Call MMKV.initialize() first.") when MMKV has
        // not been initialized.
        return MMKV.mmkvWithID(instance);
    }
}
