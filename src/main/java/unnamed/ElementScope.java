package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.window.SplashScreenView;

import com.cyvabex.R;

/**
 * androidx core-splashscreen's SplashScreenViewProvider under its R8 name: the splash's view, and
 * its removal. Before API 31 the view is inflated and put on the window's root; from API 31 it is
 * the platform's SplashScreenView, handed in by the exit animation.
 */
public final class ElementScope {

    private final View view;

    public ElementScope(Activity activity) {
        // Inflated without a parent, then added to the root view so that it covers the whole
        // window, content included.
        view = View.inflate(activity, R.layout.layout_void_action, null);
        ((ViewGroup) activity.findViewById(android.R.id.content).getRootView()).addView(view);
    }

    public ElementScope(SplashScreenView platformView) {
        view = platformView;
    }

    public View getView() {
        return view;
    }

    public void remove() {
        // The platform view removes itself. An inflated view is detached from its parent; one
        // without a parent is left as it is.
        if (view instanceof SplashScreenView) {
            ((SplashScreenView) view).remove();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
