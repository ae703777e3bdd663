/*
 * Switches the launcher icon by enabling one activity-alias component and disabling the previous
 * one through PackageManager, then records the enabled alias under "key_app_icon_component" in
 * AppPrefs. It also holds a lazily created, initially empty set of manufacturer names for other
 * code to fill and read.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.LinkedHashSet;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The launcher icon switch (body lost, written from its sites): the icons are the launcher aliases
 * ProHelper lists, the chosen one is kept under AppPrefs' "key_app_icon_component".
 */
public final class AppIconManager {

    /**
     * Manufacturers (lowercase) whose launchers can't switch the icon; filled from the config's
     * "appIconUnSupportManufacturer" (StartupConfigApplier), read by DeviceChecks.
     */
    public static final Lazy unsupportedManufacturers = LazyKt.lazy(LinkedHashSet::new);

    private AppIconManager() {
    }

    /** Enables the alias {@code to}, disables {@code from}, and keeps {@code to} as the current icon. */
    public static void changeIcon(Context context, String from, String to) {
        PackageManager pm = context.getPackageManager();
        // The new alias is enabled before the old one is disabled, so between the two calls there
        // is never a moment with neither enabled. DONT_KILL_APP keeps the running process alive
        // through the change.
        pm.setComponentEnabledSetting(new ComponentName(context, to),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        // A null or identical from skips the disable step. For example, from == to leaves that
        // alias enabled and just records it again.
        if (from != null && !from.equals(to)) {
            pm.setComponentEnabledSetting(new ComponentName(context, from),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
        // The alias is recorded whether or not an old one was disabled.
        AppPrefs.putString("key_app_icon_component", to);
    }
}
