/*
 * Static helpers that wrap raw flag bits in the typed flag objects taken by the newer
 * PackageManager query overloads. One more helper registers a back-invoked callback with its
 * dispatcher at priority 0.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.window.OnBackInvokedDispatcher;

public abstract class PackageFlagsCompat {
    public static PackageManager.ApplicationInfoFlags appInfoFullFlags() {
        // Application and package queries share the value 128, resolve queries use 64, and the
        // NoFlags helpers pass 0.
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    public static PackageManager.PackageInfoFlags packageInfoFullFlags() {
        return PackageManager.PackageInfoFlags.of(128L);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFullFlags() {
        return PackageManager.ResolveInfoFlags.of(64L);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, com.facebook.ads.c callback) {
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }

    public static PackageManager.PackageInfoFlags packageInfoNoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoNoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }
}
