/*
 * Weak reference to a data binding, registered with a reference queue, that also holds a strong
 * target and a listener. cleanup takes the listener out of the target's registry when a target is
 * set, then clears the target.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import androidx.databinding.ViewDataBinding;

public final class WeakCallbackRef extends WeakReference {
    public Object target;
    public final ReferenceListener listener;

    public WeakCallbackRef(ViewDataBinding binding, ReferenceListener listener, ReferenceQueue queue) {
        super(binding, queue);
        this.listener = listener;
    }

    public final boolean cleanup() {
      boolean hadTarget;
      Object target = this.target;
      if (target != null) {
         ReferenceListener listener = this.listener;
         ListenerHost host = (ListenerHost)target;
         ListenerRegistry registry;
         // Only the read of host.registry is synchronized on the host; unregister runs outside
         // that lock.
         synchronized (host) {
            registry = host.registry;
         }
         if (registry != null) {
            registry.unregister(listener);
         }
         hadTarget = true;
      } else {
         hadTarget = false;
      }

      // The target is cleared in both branches, so a second cleanup call returns false.
      this.target = null;
      return hadTarget;
   }
}
