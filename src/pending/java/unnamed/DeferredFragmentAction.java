/*
 * Runs a deferred activity action, with kind choosing it: 0 rebuilds the options menu, and any
 * other value runs the activity's default back handling. Back handling tolerates two failures,
 * matched by exact message: running after instance state is saved, and a null fragment host. Any
 * other exception is rethrown.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredFragmentAction implements Runnable
{
    public final int kind;
    public final BaseComponentActivity host;

    public DeferredFragmentAction(final BaseComponentActivity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.invalidateMenu();
                return;
            default:
                try {
                    // Runs the activity's default back handling through its generated accessor
                    BaseComponentActivity.access$onBackPressed$s1027565324(this.host);
                }
                catch (IllegalStateException ex) {
                    // Only this exact message is swallowed. An IllegalStateException with any
                    // other message, or with none, propagates.
                    if (!Intrinsics.areEqual(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex;
                    }
                }
                catch (NullPointerException ex2) {
                    // The match is on the full platform message text, so a differently worded null
                    // dereference is rethrown.
                    if (!Intrinsics.areEqual(ex2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw ex2;
                    }
                }
                return;
        }
    }
}
