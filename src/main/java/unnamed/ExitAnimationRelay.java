package unnamed;

import android.window.SplashScreen;
import android.window.SplashScreenView;

import androidx.core.util.Consumer;

/**
 * The API 31+ splash's exit listener (androidx core-splashscreen's Impl31): hands the platform's
 * splash view to the app's listener as an ElementScope.
 */
public final class ExitAnimationRelay implements SplashScreen.OnExitAnimationListener {

    public final SplashScreenDelegate delegate;
    public final Consumer<ElementScope> listener;

    public ExitAnimationRelay(SplashScreenDelegate delegate, Consumer<ElementScope> listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public void onSplashScreenExit(SplashScreenView view) {
        // Wraps the platform view anew on each exit; the listener must call remove, or the splash
        // stays on screen.
        listener.accept(new ElementScope(view));
    }
}
