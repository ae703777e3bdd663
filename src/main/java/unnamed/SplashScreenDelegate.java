/*
 * Controls the splash screen of a SplashActivity. install switches the activity to the theme its
 * current theme names under R.attr.attr_install. Below API 33 it also hooks the decor view's
 * hierarchy changes with the listener built in the constructor. Exit-animation listeners are
 * wrapped in ExitAnimationRelay and handed to the activity's splash screen.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.R;

public final class SplashScreenDelegate extends SplashThemeController {
    public final DecorHierarchyListener hierarchyListener;
    public boolean firstRun;

    public SplashScreenDelegate(SplashActivity splashActivity) {
        super(splashActivity);
        this.firstRun = true;
        this.hierarchyListener = new DecorHierarchyListener(this, splashActivity);
    }

    @Override  // unnamed.SplashThemeController
    public final void install() {
        SplashActivity splashActivity = (SplashActivity)this.target;
        Resources.Theme theme = splashActivity.getTheme();
        theme.getClass();
        TypedValue value = new TypedValue();
        // With resolveRefs set to true, references are followed. A resourceId of 0 means no
        // resource was found, and the current theme is then kept.
        if(theme.resolveAttribute(R.attr.attr_install, value, true)) {
            int resourceId = value.resourceId;
            if(resourceId != 0) {
                splashActivity.setTheme(resourceId);
            }
        }

        // On API 33 and later no hierarchy listener is installed. The decor view is cast to
        // ViewGroup to accept one.
        if(Build.VERSION.SDK_INT < 33) {
            View decorView = splashActivity.getWindow().getDecorView();
            decorView.getClass();
            ((ViewGroup)decorView).setOnHierarchyChangeListener(this.hierarchyListener);
        }
    }

    @Override  // unnamed.SplashThemeController
    public final void setOnExitAnimationListener(Consumer<ElementScope> listener) {
        ((SplashActivity)this.target).getSplashScreen().setOnExitAnimationListener(new ExitAnimationRelay(this, listener));
    }
}
