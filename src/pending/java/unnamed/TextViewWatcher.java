/*
 * Forwards text changes from a TextView to a listener as TextChangeEvent objects holding the view,
 * text and change indices. Only onTextChanged forwards anything, and before and after changes are
 * ignored. The constructor does not register the watcher, and unbind removes it from the view. The
 * inherited flag is checked on each change, so events are dropped once it is set.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicBoolean;

// Text-change watcher on a TextView that forwards text-change events to a listener until it is unbound from the view.
public final class TextViewWatcher extends BindableBase implements TextWatcher {
  public final TextView view;
  public final TextChangeObserver listener;

  public TextViewWatcher(TextView view, TextChangeObserver listener) {
    super(1);
    this.view = view;
    this.listener = listener;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
  }

  @Override
  public final void unbind() {
    view.removeTextChangedListener(this);
  }

  @Override
  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    // Checked on every change, so a change that comes in after the flag is set never reaches the
    // listener.
    boolean unbound = ((AtomicBoolean) flag).get();
    if (!unbound) {
      TextChangeEvent event = new TextChangeEvent(view, text, start, before, count);
      // Runs on the thread delivering the text change, inside the TextView's own callback.
      listener.onEvent(event);
    }
  }
}
