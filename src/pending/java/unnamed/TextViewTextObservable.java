/*
 * Turns a TextView's text into observable values, with kind choosing the form. getValue reads the
 * view's current text. subscribeActual gives each observer its own watcher and registers it on the
 * view. Kind 0 pairs TextChangeEvent values with a TextViewWatcher; every other kind pairs the
 * plain text with a TextChangeWatcher.
 */
package unnamed;

import android.widget.TextView;
import io.reactivex.Observer;

public final class TextViewTextObservable
extends ValueObservable {
    /**
     * Only 0 is tested, so every other value behaves the same way.
     */
    public final int kind;
    public final TextView textView;

    public TextViewTextObservable(TextView textView, int kind) {
        super();
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final Object getValue() {
        switch (kind) {
            case 0: {
                TextView textView = this.textView;
                CharSequence text = textView.getText();
                // Builds an event from the current text, with start, before and count all 0.
                return new TextChangeEvent(textView, text, 0, 0, 0);
            }
            // Any kind other than 0 returns the text itself, without an event wrapper.
            default:
                return this.textView.getText();
        }
    }

    /**
     * The watcher is passed to onSubscribe before it is registered, so disposing it can remove the
     * listener.
     */
    @Override
    public final void subscribeActual(Observer observer) {
        int kind = this.kind;
        TextView textView = this.textView;
        switch (kind) {
            case 0: {
                TextViewWatcher textViewWatcher = new TextViewWatcher(textView, observer);
                observer.onSubscribe(textViewWatcher);
                // Each subscription adds another listener, so three subscribers put three watchers
                // on the same view.
                textView.addTextChangedListener(textViewWatcher);
                return;
            }
            default: {
                TextChangeWatcher textChangeWatcher = new TextChangeWatcher(textView, observer);
                observer.onSubscribe(textChangeWatcher);
                textView.addTextChangedListener(textChangeWatcher);
                return;
            }
        }
    }
}
