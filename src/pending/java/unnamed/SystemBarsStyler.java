/*
 * Lays a window out edge to edge. The decor no longer fits system windows, the status bar takes
 * the dark or light scrim of its style, and the navigation bar takes its style's dark scrim. A
 * version-specific controller then sets light status-bar icons only when the status bar is not
 * dark.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class SystemBarsStyler extends EdgeToEdgeBase {
    @Override // unnamed.EdgeToEdgeBase
    public void apply(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        WindowDecorCompat.setDecorFitsSystemWindows(window, false);
        // Only statusBarIsDark picks a scrim here; the navigation colour is always darkScrim.
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.darkScrim : statusBarStyle.lightScrim);
        window.setNavigationBarColor(navigationBarStyle.darkScrim);
        EdgeToEdgeController controller = new EdgeToEdgeController(view);
        // For example, API 33 falls to EdgeToEdgeApi30, and API 25 to EdgeToEdgeLegacy.
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the insets controller matching the platform version.
        (sdkInt >= 35 ? new EdgeToEdgeApi35(window, controller)
                : sdkInt >= 30 ? new EdgeToEdgeApi30(window, controller)
                : sdkInt >= 26 ? new EdgeToEdgeApi26(window, controller) : new EdgeToEdgeLegacy(window, controller))
                .setLightStatusBars(!statusBarIsDark);
    }
}
