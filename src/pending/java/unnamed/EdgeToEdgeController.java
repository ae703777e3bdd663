package unnamed;

import android.view.Window;

public final class EdgeToEdgeController extends WindowBarController {
    public EdgeToEdgeController(Window window, MultiTypeHolder2 multiTypeHolder2) {
        super(window, multiTypeHolder2);
    }

    @Override
    public final void setLightNavigationBars(boolean z) {
        // Clearing only drops the light-icon flag; the window flags set earlier stay as they are.
        if (!z) {
            unsetSystemUiFlag(16);
            return;
        }
        // Drop the translucent navigation flag, let the window draw the bar background, then request light icons.
        Window window = this.window;
        window.clearFlags(134217728);
        window.addFlags(Integer.MIN_VALUE);
        setSystemUiFlag(16);
    }
}
