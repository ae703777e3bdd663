/*
 * Wraps a listener as an EventListenerStub: each onEvent call is passed on unchanged, and the
 * listener's identity hash serves as the id.
 */
package unnamed;

import android.os.Bundle;

public final class CallbackWrapper extends EventListenerStub {
   public final EventCallback listener;

   public CallbackWrapper(ListenerBridge listener) {
      this.listener = listener;
   }

   @Override
   public final void onEvent(String s, String s1, Bundle bundle, long l) {
      ((EventForwarder) this.listener).onEvent(s, s1, bundle, l);
   }

   @Override
   public final int listenerId() {
      // Two wrappers around the same listener report the same id.
      return System.identityHashCode(this.listener);
   }
}
