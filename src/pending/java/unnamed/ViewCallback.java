/*
 * Function1 with two behaviours chosen by kind. Kind 0 forwards an AccessibilityEvent for the
 * owner's view d to that view's parent and returns whether the parent accepted it; a detached view
 * fails at getParent. Any other kind checks whether node.b still contains the tz9 node. If it
 * does, it passes the node, the owner's M callback and a new pi to snapshotObserver.a.e, and it
 * always returns nhb.a.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.functions.Function1;

public final class ViewCallback extends hj6 implements Function1 {
   public final int kind;
   public final bj owner;

   public ViewCallback(bj owner, int kind) {
      super(1);
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.kind) {
         default:
            tz9 node = (tz9) arg;
            if (node.b.contains(node)) {
               oh8 snapshotObserver = this.owner.d.getSnapshotObserver();
               ViewCallback callback = this.owner.M;
               pi observer = new pi(2, node, this.owner);
               snapshotObserver.a.e(node, callback, observer);
            }

            return nhb.a;
         case 0:
            AccessibilityEvent event = (AccessibilityEvent) arg;
            View view = this.owner.d;
            return view.getParent().requestSendAccessibilityEvent(view, event);
      }
   }
}
