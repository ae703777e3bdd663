/*
 * Ties a composition to an AndroidComposeView and a lifecycle. ON_DESTROY disposes it, and
 * ON_CREATE applies the last content again unless it is already disposed.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class WrappedComposition implements CompositionHandle, LifecycleEventListener {
    public final AndroidComposeView owner;
    public final BaseComposition original;
    public boolean disposed;
    public Lifecycle lifecycle;
    public Combiner lastContent = DefaultContent.DEFAULT;

    public WrappedComposition(AndroidComposeView view, BaseComposition original) {
        this.owner = view;
        this.original = original;
    }

    public final void dispose() {
        // View and lifecycle cleanup runs only once, but original.dispose() below runs on every
        // call.
        if (!this.disposed) {
            this.disposed = true;
            this.owner.getView().setTag(2131364444, null);
            Lifecycle lifecycle = this.lifecycle;
            if (lifecycle != null) {
                lifecycle.removeObserver(this);
            }
            this.lifecycle = null;
        }
        original.dispose();
    }

    public final void setContent(final Combiner combiner) {
        AndroidComposeView ownerView =  owner;
        DispatchLambda wrapped = new DispatchLambda(7, this, combiner);
        ownerView.setOnReadyForComposition(wrapped);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            dispose();
            return;
        }
        // The disposed check stops a late ON_CREATE from installing content again after teardown.
        if (event == LifecycleEvent.ON_CREATE && !disposed) {
            setContent(lastContent);
        }
    }
}
