/*
 * One-shot pre-draw listener that, on a view's first pre-draw, unregisters itself and schedules
 * two actions on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OnPreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PendingAction postDrawAction;
    public final PendingAction preDrawAction;
    public final AtomicReference viewRef;


    public OnPreDrawDispatcher(View view, PendingAction preDrawAction, PendingAction postDrawAction) {
        viewRef = new AtomicReference(view);
        this.preDrawAction = preDrawAction;
        this.postDrawAction = postDrawAction;
    }


    @Override
    public final boolean onPreDraw() {
        // getAndSet(null) lets only the first call proceed; later or concurrent calls see null and
        // just let drawing continue.
        View view = (View) this.viewRef.getAndSet(null);
        if (view == null) {
            return true;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        PendingAction action = this.preDrawAction;
        Handler handler = this.handler;
        handler.post(action);
        // postAtFrontOfQueue places postDrawAction ahead of preDrawAction and other queued
        // messages, so it runs first even though it is posted second.
        handler.postAtFrontOfQueue(this.postDrawAction);
        // Returning true lets the frame draw.
        return true;
    }
}
