/*
 * Moves a TextFieldEndLayout's text watcher from its old edit text to the edit text the
 * TextInputLayout now holds, then lets the end icon delegate react and re-applies it. Nothing
 * happens when the edit text has not changed.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {
   public final TextFieldEndLayout endLayout;

   public final void attachEditText(TextInputLayout layout) {
      TextFieldEndLayout endLayout = this.endLayout;
      FieldTextWatcher textWatcher = endLayout.textWatcher;
      if (endLayout.editText != layout.getEditText()) {
         TextView oldEditText = endLayout.editText;
         if (oldEditText != null) {
            oldEditText.removeTextChangedListener(textWatcher);
            // The focus listener is cleared only when it is the delegate's own, so a listener set
            // elsewhere stays in place.
            if (endLayout.editText.getOnFocusChangeListener() == endLayout.getEndIconDelegate().getFocusListener()) {
               endLayout.editText.setOnFocusChangeListener(null);
            }
         }

         EditText newEditText = layout.getEditText();
         endLayout.editText = newEditText;
         if (newEditText != null) {
            newEditText.addTextChangedListener(textWatcher);
         }

         // Runs even when the new edit text is null, so the delegate also learns about a detach.
         endLayout.getEndIconDelegate().onEditTextAttached(endLayout.editText);
         endLayout.applyDelegate(endLayout.getEndIconDelegate());
      }

   }

   public EditTextAttacher(TextFieldEndLayout endLayout) {
      this.endLayout = endLayout;
   }
}
