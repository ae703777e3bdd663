/*
 * A Runnable with two uses chosen by kind. Kind 0 hands one fragment lifecycle event to a tracker,
 * at most once. Kind 1 keeps a swipe-dismiss settle animation running by reposting itself each
 * animation frame. When settling ends it calls the dismiss listener if the flag given at
 * construction is set.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class OneShotTask implements Runnable {
    public final Object view;
    public final Object target;
    public final int kind;
    /**
     * For kind 0 this records that the event was delivered. For kind 1 it is the constructor flag
     * that decides whether the listener is called.
     */
    public boolean done;

    public OneShotTask(LifecycleTracker lifecycleRegistry, FragmentEvent lifecycleEvent) {
        this.kind = 0;
        lifecycleRegistry.getClass();
        lifecycleEvent.getClass();
        this.view = lifecycleRegistry;
        this.target = lifecycleEvent;
    }

    public OneShotTask(SwipeDismissBehavior swipeDismissBehavior, View view, boolean bl) {
        this.kind = 1;
        this.target = swipeDismissBehavior;
        this.view = view;
        this.done = bl;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Later runs after the first delivery do nothing.
                if (this.done) return;
                LifecycleTracker lifecycleRegistry = (LifecycleTracker) view;
                FragmentEvent lifecycleEvent = (FragmentEvent) target;
                lifecycleRegistry.handleEvent(lifecycleEvent);
                this.done = true;
                return;
            }
        }
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        DragHelper dragHelper = behavior.viewDragHelper;
        // While the drag helper is still settling, the task reschedules itself on the view's next
        // animation frame and checks again.
        if (dragHelper != null && dragHelper.continueSettling()) {
            ((View) view).postOnAnimation(this);
            return;
        }
        if (this.done) {
            DismissListener listener = behavior.listener;
            if (listener != null) {
                listener.onDismiss((View) view);
            }
        }
    }
}
