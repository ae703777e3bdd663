/*
 * Keeps at most one back callback registered on a view's OnBackInvokedDispatcher, holding it in a
 * field so repeated register calls do nothing and unregister removes that same instance.
 */
package unnamed;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public class BackNavigationHelper {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackCallbackTarget target) {
        Objects.requireNonNull(target);
        return target::handleBackInvoked;
    }

    public void register(BackCallbackTarget target, View view, boolean highPriority) {
        if (callback == null) {
            var dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                // Overlay priority runs ahead of default-priority callbacks; the field is set only
                // when a dispatcher is found, so a view without one leaves nothing registered.
                dispatcher.registerOnBackInvokedCallback(highPriority
                        ? OnBackInvokedDispatcher.PRIORITY_OVERLAY : OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        callback = createCallback(target));
            }
        }
    }

    public void unregister(View view) {
        if (callback != null) {
            var dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                dispatcher.unregisterOnBackInvokedCallback(callback);
                callback = null;
            }
        }
    }
}
