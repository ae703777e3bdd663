package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;

/**
 * The decor view's hierarchy listener of the API 31-32 splash (androidx core-splashscreen's
 * Impl31): once the platform's splash view has been added, it stops listening.
 */
public final class DecorHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    public final SplashScreenDelegate delegate;
    public final Activity activity;

    public DecorHierarchyListener(SplashScreenDelegate delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only the platform splash view ends the listening; other children leave the listener in
        // place. Clearing it drops whatever listener the decor view holds.
        if (child instanceof SplashScreenView) {
            ((ViewGroup) activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
        }
    }

    /**
     * Removals are ignored; the listener is cleared on addition only.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
