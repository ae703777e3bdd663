/*
 * Wraps a KeyListener so that delete and forward-delete key-downs are first offered to
 * TextKeyHelper. If the helper handles one, meta key state is adjusted and the event is reported
 * as consumed without reaching the delegate. All other events, and delete keys the helper
 * declines, go straight to the wrapped listener.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
   public final KeyListener delegate;

   public DelegatingKeyListener(KeyListener delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final void clearMetaKeyState(View view, Editable text, int states) {
      this.delegate.clearMetaKeyState(view, text, states);
   }

   @Override
   public final int getInputType() {
      return this.delegate.getInputType();
   }

   @Override
   public final boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
      boolean handled;
      // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL.
      switch(keyCode) {
         case 67:
            // The false flag asks for backward deletion; the forward-delete case passes true.
            handled = TextKeyHelper.handleDeleteKey(text, event, false);
            break;
         case 112:
            handled = TextKeyHelper.handleDeleteKey(text, event, true);
            break;
         default:
            handled = false;
      }

      if (handled) {
         // Resets one-shot meta states, such as a latched shift, after the edit, as platform key
         // listeners do after handling a keypress.
         MetaKeyKeyListener.adjustMetaAfterKeypress(text);
      }

      KeyListener delegate = this.delegate;
      // Starts as true, so a handled delete reports consumed; for example, keyCode 67 handled by
      // the helper returns true without calling the delegate. Only an unhandled key takes the
      // delegate's answer.
      boolean result = true;
      if (!handled) {
         result = delegate.onKeyDown(view, text, keyCode, event);
      }

      return result;
   }

   @Override
   public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
      return this.delegate.onKeyOther(view, text, event);
   }

   @Override
   public final boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
      return this.delegate.onKeyUp(view, text, keyCode, event);
   }
}
