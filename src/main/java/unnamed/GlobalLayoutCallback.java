/*
 * One-shot global layout listener: on the first layout pass it unregisters itself from the view's
 * tree observer, then passes the view to the callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

public final class GlobalLayoutCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final Function1 callback;

    public GlobalLayoutCallback(View view, Function1 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback.invoke(view);
    }
}
