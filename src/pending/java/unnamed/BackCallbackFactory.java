/*
 * Makes the platform OnBackInvokedCallback for a target by wrapping the target, together with this
 * factory, in a BackCallbackAdapter.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory extends BackNavigationHelper {
    @Override
    public final OnBackInvokedCallback createCallback(BackCallbackTarget target) {
        return new BackCallbackAdapter(this, target);
    }
}
