/*
 * Delegate that pairs a DragState2 handler with a ConnectivityHolder created when a bind target
 * arrives. Release, detach and messages are not handled inline: each is submitted as a task to the
 * GlReleaseQueue given at construction, which BaseDelegate keeps in queue and each method casts
 * back. onBind must run before onDetach, because onDetach reads connectivityHolder; onStart and
 * onStop do nothing.
 */
package unnamed;

import java.util.Objects;

public final class BitmapTask extends BaseDelegate {
    public ConnectivityHolder connectivityHolder;
    public final DragState2 eventHandler;

    public BitmapTask(DragState2 dragState2, GlReleaseQueue taskRunner) {
        super(taskRunner, 11);
        this.eventHandler = dragState2;
    }

    @Override // unnamed.BaseDelegate
    public final void onBind(BindTarget target) {
        GlReleaseQueue taskRunner = (GlReleaseQueue) queue;
        // The holder is rebuilt on every bind, so any earlier one is dropped from this field.
        this.connectivityHolder = new ConnectivityHolder(this.eventHandler, target, taskRunner);
    }

    @Override // unnamed.BaseDelegate
    public final void onStart() {
    }

    @Override // unnamed.BaseDelegate
    public final void onStop(StopSource owner, boolean localId) {
    }

    @Override // unnamed.BaseDelegate
    public final void onRelease() {
        ((GlReleaseQueue) queue).submitTask(new TaskRunnable6(this, 1), true);
    }

    @Override // unnamed.BaseDelegate
    public final void onDetach() {
        // Throws NullPointerException here if onBind has not yet set the holder.
        this.connectivityHolder.getClass();
        GlReleaseQueue taskRunner = (GlReleaseQueue) queue;
        ConnectivityHolder connectivityHolder = this.connectivityHolder;
        Objects.requireNonNull(connectivityHolder);
        // The task receives the holder read at this moment, so a later rebind that replaces the
        // field does not change which holder this task gets.
        taskRunner.submitTask(new TaskRunnable6(connectivityHolder, 2), true);
    }

    @Override // unnamed.BaseDelegate
    public final void onMessage(DelegateMessage event) {
        ((GlReleaseQueue) queue).submitTask(new MessageTask(), true);
    }
}
