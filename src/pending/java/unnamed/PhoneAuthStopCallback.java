/*
 * Lifecycle callback that registers itself with its host under "PhoneAuthActivityStopCallback"
 * when constructed. On stop it empties the callbacks list it was given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PhoneAuthStopCallback extends LifecycleCallbackBase {
    public final List callbacks;

    public PhoneAuthStopCallback(LifecycleHost fragment, ArrayList callbacks) {
        super(fragment);
        this.mLifecycleFragment.addCallback("PhoneAuthActivityStopCallback", this);
        this.callbacks = callbacks;
    }

    @Override
    public final void onStop() {
        // Locks the list object itself, so the clear cannot interleave with other code that
        // synchronizes on the same list.
        synchronized (this.callbacks) {
            this.callbacks.clear();
        }
    }
}
