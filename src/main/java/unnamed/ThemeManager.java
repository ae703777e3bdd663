/*
 * Maps string theme keys to style resource ids in one static table, stores the chosen key through
 * AppPrefs, and builds StyleAttributes from it. resolveTheme reads the stored key for the
 * logged-in user and uses DEFAULT_THEME_KEY when the stored key is not in the table. getTheme
 * keeps its result in one of two fields, depending on whether the context resolves to an activity.
 * selectTheme fills both fields and saves the key, and reset clears both so the next getTheme
 * reads preferences again. The two create methods build fixed lists of StyleAttributes, one for
 * each style in their group.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.helpers.ProHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import com.cyvabex.R;

public final class ThemeManager {
    /**
     * Chosen once at class load from the build flag: the bubbles key when pro is enabled, the
     * classic red key otherwise.
     */
    public static final String DEFAULT_THEME_KEY = BuildFlags.proEnabled ? ThemeManager.KEY_PRO_THEME_BUBBLES : ThemeManager.KEY_CLASSIC_RED;
    private static final String KEY_CLASSIC_RED = "classicRed";
    private static final String KEY_LOCAL_PINK = "localPink";
    private static final String KEY_LOCAL_DEEP_PINK = "localDeepPink";
    private static final String KEY_LOCAL_ORANGE = "localOrange";
    private static final String KEY_LOCAL_DEEP_ORANGE = "localDeepOrange";
    private static final String KEY_LOCAL_AMBER = "localAmber";
    private static final String KEY_LOCAL_GREEN = "localGreen";
    private static final String KEY_LOCAL_DEEP_GREEN = "localDeepGreen";
    private static final String KEY_LOCAL_LIGHT_BLUE = "localLightBlue";
    private static final String KEY_LOCAL_BLUE = "localBlue";
    private static final String KEY_LOCAL_INDIGO = "localIndigo";
    private static final String KEY_LOCAL_PURPLE = "localPurple";
    private static final String KEY_LOCAL_LIGHT_PURPLE = "localLightPurple";
    private static final String KEY_LOCAL_DELICATE_PURPLE = "localdelicatePurple";
    private static final String KEY_PRO_THEME_PURE = "pure";
    private static final String KEY_PRO_THEME_BLUE_WHALE = "blueWhale";
    private static final String KEY_PRO_THEME_CHASE = "chase";
    private static final String KEY_PRO_THEME_YEAR_OF_RAT = "yearOfRat";
    private static final String KEY_PRO_THEME_CHRISTMAS = "christmas";
    private static final String KEY_PRO_THEME_MERRY_CHRISTMAS = "merryChristmas";
    private static final String KEY_PRO_THEME_SANTA = "santa";
    private static final String KEY_PRO_THEME_SPOOKY_NIGHT = "spookyNight";
    private static final String KEY_PRO_THEME_BUBBLES = "bubbles";
    /**
     * Raw map from theme key string to style resource id, filled only in the static block;
     * resolveTheme casts each value to Integer, so any other value type would fail there.
     */
    public static final HashMap THEME_RES_MAP = new HashMap<>();
    /**
     * Used by getTheme when the context has no activity; selectTheme also sets it.
     */
    public StyleAttributes cachedTheme;
    /**
     * Used by getTheme when the context resolves to an activity; once set, getTheme returns it for
     * every context.
     */
    public StyleAttributes currentTheme;

    static {
        // Each call takes its arguments in this order: first style id, the map, first key, second
        // style id, second key; keep that order when adding themes.
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_RoseRed, THEME_RES_MAP, KEY_CLASSIC_RED, R.style.AppTheme_Pure_DeepOrange, KEY_LOCAL_DEEP_ORANGE);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_Orange, THEME_RES_MAP, KEY_LOCAL_ORANGE, R.style.AppTheme_Pure_Yellow, KEY_LOCAL_AMBER);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_LightGreen, THEME_RES_MAP, KEY_LOCAL_GREEN, R.style.AppTheme_Pure_Green, KEY_LOCAL_DEEP_GREEN);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_LightBlue, THEME_RES_MAP, KEY_LOCAL_LIGHT_BLUE, R.style.AppTheme_Pure_Blue, KEY_LOCAL_BLUE);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_Indigo, THEME_RES_MAP, KEY_LOCAL_INDIGO, R.style.AppTheme_Pure_Mint, KEY_LOCAL_PURPLE);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_LightPurple, THEME_RES_MAP, KEY_LOCAL_LIGHT_PURPLE, R.style.AppTheme_Pure_Lavender, KEY_LOCAL_DELICATE_PURPLE);
        CameraUtils.putTwoEntries(R.style.AppTheme_Pure_Pink, THEME_RES_MAP, KEY_LOCAL_PINK, R.style.AppTheme_Pure_Magenta, KEY_LOCAL_DEEP_PINK);
        CameraUtils.putTwoEntries(R.style.AppTheme_Personality_Material, THEME_RES_MAP, KEY_PRO_THEME_PURE, R.style.AppTheme_Personality_Sea, KEY_PRO_THEME_BLUE_WHALE);
        CameraUtils.putTwoEntries(R.style.AppTheme_Personality_Happiness, THEME_RES_MAP, KEY_PRO_THEME_CHASE, R.style.AppTheme_Personality_Christmas, KEY_PRO_THEME_CHRISTMAS);
        CameraUtils.putTwoEntries(R.style.AppTheme_Personality_Rats, THEME_RES_MAP, KEY_PRO_THEME_YEAR_OF_RAT, R.style.AppTheme_Personality_ChristmasRat, KEY_PRO_THEME_MERRY_CHRISTMAS);
        CameraUtils.putTwoEntries(R.style.AppTheme_Personality_ChristmasSpecial, THEME_RES_MAP, KEY_PRO_THEME_SANTA, R.style.AppTheme_Personality_Halloween2026, KEY_PRO_THEME_SPOOKY_NIGHT);
        // Runs after the fixed entries, so putAll replaces the style id for any key that also
        // comes back from ProHelper.
        if (BuildFlags.proEnabled) THEME_RES_MAP.putAll(ProHelper.getInstance().getCuteThemeResMap());
    }

    /**
     * Ignores a theme whose label is not a key in THEME_RES_MAP. It skips the write only when both
     * cached fields already carry this label. For example, if currentTheme is "localBlue" and
     * cachedTheme is null, selecting "localBlue" still sets both fields and saves the key.
     */
    public final void selectTheme(StyleAttributes th) {
        String key = th.label;
        if (!THEME_RES_MAP.containsKey(key))
            return;
        if (currentTheme != null && TextUtils.equals(currentTheme.label, key)) {
            if (cachedTheme != null && TextUtils.equals(cachedTheme.label, key))
                return;
        }
        this.currentTheme = th;
        this.cachedTheme = th;
        AppPrefs.setThemeKey(th.label);
    }

    /**
     * The preference key is suffixed with the login uid, so each user keeps a separate theme.
     * requireNonNull throws NullPointerException if even the fallback key has no entry in the map.
     */
    public static StyleAttributes resolveTheme(Context ctx) {
        String key = AppPrefs.getStringOr("key_theme_key@" + AppPrefs.getLoginUid(), DEFAULT_THEME_KEY);
        if (!THEME_RES_MAP.containsKey(key)) {
            LogUtils.e("JTTheme", "not valid theme " + key);
            key = DEFAULT_THEME_KEY;
            // Overwrites the stored invalid key; this call still returns the default theme.
            AppPrefs.setThemeKey("");
        }
        Object res = THEME_RES_MAP.get(key);
        Objects.requireNonNull(res);
        int resId = (Integer) res;
        StyleAttributes th = new StyleAttributes(ctx, resId);
        LogUtils.printLog(3, "JTTheme", "theme is " + key);
        return th;
    }

    /**
     * With no current theme, a context that has no activity gets a cachedTheme that is resolved
     * once and then reused. A context that has an activity triggers a fresh resolveTheme, and the
     * result is stored as currentTheme.
     */
    public final StyleAttributes getTheme(Context context) {
        StyleAttributes st = this.currentTheme;
        if (st == null) {
            if (ActivityUtils.findActivity(context) == null) {
                if (this.cachedTheme == null) {
                    this.cachedTheme = resolveTheme(context);
                }
                st = this.cachedTheme;
            }
            else {
                this.currentTheme = resolveTheme(context);
                st = this.currentTheme;
            }
        }
        return st;
    }

    /**
     * Makes the next getTheme read the stored key again.
     */
    public final void reset() {
        currentTheme = null;
        cachedTheme = null;
    }

    public static ArrayList createSeasonalThemes(Context ctx) {
        // Reads ThemeManagerHolder.DEFAULT only for its side effects: this loads the holder class
        // and throws NullPointerException if DEFAULT is null. The result is discarded.
        ThemeManagerHolder.DEFAULT.getClass();
        // Eight fresh StyleAttributes, one for each personality style mapped in the static block,
        // in this display order.
        return CollectionsKt.arrayListOf(
                new StyleAttributes[] { new StyleAttributes(ctx, R.style.AppTheme_Personality_Halloween2026),
                new StyleAttributes(ctx, R.style.AppTheme_Personality_ChristmasSpecial), new StyleAttributes(ctx, R.style.AppTheme_Personality_ChristmasRat),
                new StyleAttributes(ctx, R.style.AppTheme_Personality_Christmas), new StyleAttributes(ctx, R.style.AppTheme_Personality_Sea),
                new StyleAttributes(ctx, R.style.AppTheme_Personality_Rats), new StyleAttributes(ctx, R.style.AppTheme_Personality_Material),
                new StyleAttributes(ctx, R.style.AppTheme_Personality_Happiness) });
    }

    public static ArrayList createLocalThemes(Context ctx) {
        // Fourteen fresh StyleAttributes, one for each Pure style mapped in the static block; the
        // list order here differs from the order of the map entries.
        return CollectionsKt.arrayListOf(
                new StyleAttributes[] { new StyleAttributes(ctx, R.style.AppTheme_Pure_RoseRed),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_DeepOrange), new StyleAttributes(ctx, R.style.AppTheme_Pure_Mint),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_LightPurple), new StyleAttributes(ctx, R.style.AppTheme_Pure_Lavender),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_Pink), new StyleAttributes(ctx, R.style.AppTheme_Pure_Magenta),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_LightBlue), new StyleAttributes(ctx, R.style.AppTheme_Pure_Blue),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_Indigo), new StyleAttributes(ctx, R.style.AppTheme_Pure_LightGreen),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_Green), new StyleAttributes(ctx, R.style.AppTheme_Pure_Yellow),
                new StyleAttributes(ctx, R.style.AppTheme_Pure_Orange) });
    }
}
