/*
 * Splash overlay backed by the platform SplashScreenView. Attaching does nothing, and the overlay
 * view is platformView. Detaching removes it and, below API 33, reapplies the system bar
 * appearance from the activity theme to the decor view.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;

public final class SplashPlatformDelegate extends TaggedDispatcher {
    public SplashScreenView platformView;

    public SplashPlatformDelegate(SplashActivity activity) {
        super(activity);
    }

    @Override
    public void attachOverlayToRoot() {
    }

    @Override
    public ViewGroup getOverlayView() {
        return platformView;
    }

    @Override
    public void detachOverlayView() {
        SplashActivity activity = (SplashActivity) target;
        // platformView must be set before detach is called, because it is dereferenced here
        // without a check.
        platformView.remove();
        if (Build.VERSION.SDK_INT < 33) {
            // below API 33 the theme's system bar appearance is applied to the decor view again
            Resources.Theme theme = activity.getTheme();
            View decorView = activity.getWindow().getDecorView();
            SplashThemeUtils.applySystemBarAppearance(theme, decorView, new TypedValue());
        }
    }
}
