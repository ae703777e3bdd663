/*
 * Declares three abstract reads on an InputMethodManager, returning an Object, a View and a
 * boolean; subclasses supply how each is obtained.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodAccessor {
    public abstract Object getClientObject(InputMethodManager param1);
    public abstract View getServedView(InputMethodManager param1);
    public abstract boolean isActive(InputMethodManager param1);
}
