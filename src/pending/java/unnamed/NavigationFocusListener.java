/*
 * Saves the focused view when its navigation drawer opens or starts to show, and gives focus back
 * to that view when the drawer closes. Events for any other drawer view are ignored. The saved
 * view is held only weakly, so it can still be garbage collected.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;

public final class NavigationFocusListener extends DrawerListenerBase {
    public final NavigationView navigationView;
    public WeakReference<View> previousFocus = null;

    public NavigationFocusListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView != navigationView) {
            return;
        }
        saveFocus();
        // Focus moves into the drawer only when the view is attached and not in touch mode, which
        // means keyboard or D-pad navigation.
        if (drawerView.isAttachedToWindow() && !drawerView.isInTouchMode()) {
            drawerView.requestFocus();
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        if (drawerView != navigationView) {
            return;
        }
        if (previousFocus != null) {
            View focusView = previousFocus.get();
            if (focusView != null && focusView.isAttachedToWindow() && !focusView.isInTouchMode()) {
                focusView.requestFocus();
            }
            // Clearing the reference lets the next open or show save focus again.
            previousFocus = null;
        }
    }

    @Override
    public final void onDrawerVisible(View drawerView) {
        if (drawerView != navigationView) {
            return;
        }

        if (drawerView.getParent() instanceof DrawerLayout) {
            if (DrawerLayout.j(drawerView)) {
                return;
            }
        }
        saveFocus();
    }

    /**
     * Saves at most once per open and close cycle. If the drawer already has focus, a reference to
     * null is stored, which still blocks later saves but restores nothing on close.
     */
    public final void saveFocus() {
        if (previousFocus != null) {
            return;
        }
        View focusView = null;
        if (!navigationView.hasFocus()) {
            Activity activity = ActivityUtils.findActivity(navigationView.getContext());
            if (activity != null) {
                focusView = activity.getCurrentFocus();
            }
        }
        previousFocus = new WeakReference<>(focusView);
    }
}
