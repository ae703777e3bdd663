/*
 * Runnable with two behaviours, chosen by a kind that each constructor fixes. Kind 0 sets a
 * BottomAppBar's ActionMenuView translation X to the value the bar's D method returns for the
 * stored code and flag. Kind 1 asks processor by8 to stop work for a token and logs whether that
 * succeeded.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class DeferredAction implements Runnable {
   public final int kind;
   public final Object first;
   public final Object second;
   public final boolean flag;
   public final int code;

   public DeferredAction(BottomAppBar bar, ActionMenuView menuView, int code, boolean flag) {
      this.kind = 0;
      this.second = bar;
      this.first = menuView;
      this.code = code;
      this.flag = flag;
   }

   public DeferredAction(by8 processor, una token, boolean flag, int code) {
      this.kind = 1;
      // The getClass calls reject a null processor or token at construction with
      // NullPointerException, instead of failing later in run.
      processor.getClass();
      token.getClass();
      this.first = processor;
      this.second = token;
      this.flag = flag;
      this.code = code;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ActionMenuView menuView = (ActionMenuView) this.first;
         menuView.setTranslationX(((BottomAppBar) this.second).D(menuView, this.code, this.flag));
         return;
      default:
         by8 processor = (by8) this.first;
         una token = (una) this.second;
         boolean stopped;
         // With flag set, the wrapper is looked up under the processor's k lock and passed to
         // by8.e, with code as the reason. Otherwise h receives the token and code directly.
         if (this.flag) {
            int reason = this.code;
            processor.getClass();
            String workSpecId = token.a.a;
            q5c wrapper;
            synchronized (processor.k) {
               wrapper = processor.b(workSpecId);
            }
            stopped = by8.e(workSpecId, wrapper, reason);
         } else {
            stopped = processor.h(token, this.code);
         }
         hy3.i().b(hy3.l("StopWorkRunnable"),
               "StopWorkRunnable for " + ((una) this.second).a.a + "; Processor.stopWork = " + stopped);
         return;
      }
   }
}
