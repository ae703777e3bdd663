/*
 * Shows and hides the soft keyboard through a WindowInsetsController, taken from the controller
 * field or else from the view, alongside DoodleStateHolder's own handling. Both fields are public
 * and may be null; with neither set, hideIme only calls the superclass.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImeController extends DoodleStateHolder {
    public WindowInsetsController controller;
    public View view;

    public ImeController(Object target, int index) {
        super(target, index);
    }

    @Override
    public final void hideIme() {
        View view = this.view;
        WindowInsetsController controller = this.controller;
        if(controller == null && view != null) {
            controller = view.getWindowInsetsController();
        }

        if(controller != null) {
            AtomicBoolean controllable = new AtomicBoolean(false);
            ImeControlListener listener = new ImeControlListener(controllable);
            controller.addOnControllableInsetsChangedListener(listener);
            // The flag is read right after the listener is added, so it reflects only updates
            // delivered during that call; while it stays false and a view exists,
            // InputMethodManager hides the keyboard as well.
            if(!controllable.get() && view != null) {
                ((InputMethodManager)view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Removing the listener before hide means later changes never touch the flag.
            controller.removeOnControllableInsetsChangedListener(listener);
            controller.hide(WindowInsets.Type.ime());
        } else {
            super.hideIme();
        }
    }

    @Override
    public final void showIme() {
        View view = this.view;
        if(view != null && Build.VERSION.SDK_INT < 33) {
            // Only the call is needed; the result is ignored.
            ((InputMethodManager)view.getContext().getSystemService("input_method")).isActive();
        }

        WindowInsetsController controller = this.controller;
        if(controller == null && view != null) {
            controller = view.getWindowInsetsController();
        }

        if(controller != null) {
            controller.show(WindowInsets.Type.ime());
        }

        // Unlike hideIme, the superclass runs even when a controller was found.
        super.showIme();
    }
}
