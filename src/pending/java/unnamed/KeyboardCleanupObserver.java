/*
 * On the host's ON_DESTROY event, fetches the InputMethodManager and uses the shared
 * InputMethodAccessor to read its client object and, under that object's lock, its served view.
 * Only a served view no longer attached to a window leads to reading the active flag; other
 * lifecycle events do nothing.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class KeyboardCleanupObserver implements LifecycleStateObserver {
    /**
     * Created on first use and shared by every observer instance.
     */
    public static final Lazy helper = LazyKt.lazy(LocalDefaults.INPUT_METHOD_FIELDS);
    public final HostActivity host;

    public KeyboardCleanupObserver(HostActivity hostActivity) {
        this.host = hostActivity;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            Object systemService = host.getSystemService("input_method");
            // A null system service throws NullPointerException here.
            systemService.getClass();
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            InputMethodAccessor inputMethodAccessor = (InputMethodAccessor) helper.getValue();
            boolean active = false;
            Object value = inputMethodAccessor.getClientObject(inputMethodManager);
            if (value != null) {
                // The served-view read and the active read both happen while holding the client
                // object's monitor.
                synchronized (value) {
                    View view = inputMethodAccessor.getServedView(inputMethodManager);
                    if (view != null && !view.isAttachedToWindow()) {
                        active = inputMethodAccessor.isActive(inputMethodManager);
                    }
                }
                if (active) {
                    // Runs after the lock is released, and only when the detached-view check found
                    // the manager active.
                    inputMethodManager.isActive();
                }
            }
        }
    }
}
