/*
 * Runnable that performs one of two deferred actions on its owner, chosen by kind. Kind 0 runs the
 * owner's pending work; any other value lazily creates the owner's context-bound helper and
 * registers the owner with it.
 */
package unnamed;

import android.content.Context;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final DeferredTaskOwner owner;

    public DeferredTask(DeferredTaskOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int index = this.kind;
        DeferredTaskOwner deferredTaskOwner = this.owner;
        switch(index) {
            case 0:
                deferredTaskOwner.runPending();
                break;
            default:
                LazyHolder2 holder = deferredTaskOwner.helperHolder;
                // The helper is obtained once from the holder's context and cached on the holder;
                // if obtain returns null, registration is skipped and a later run tries again.
                if(((ContextBoundHelper)holder.instance) == null) {
                    holder.instance = ContextBoundHelper.obtain((Context) holder.context);
                }
                ContextBoundHelper acbHelper2 = (ContextBoundHelper) holder.instance;
                if(acbHelper2 != null) {
                    acbHelper2.register(deferredTaskOwner);
                }
                break;
        }
    }
}
