/*
 * Click listener that sends a Signal to an observer for each click until disposed; disposing
 * detaches it from the view.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceClickListener extends DisposableListener implements View.OnClickListener {
    public final View view;
    public final ClickObserver observer;

    public OnceClickListener(View view, ClickObserver observer) {
        super(1);
        this.view = view;
        this.observer = observer;
    }

    @Override public final void onDispose() {
        view.setOnClickListener(null);
    }

    @Override public final void onClick(View v) {
        // The flag check drops clicks that arrive after disposal but before the listener is
        // detached.
        if (!((AtomicBoolean) disposed).get()) {
            observer.emit(Signal.INSTANCE);
        }
    }
}
