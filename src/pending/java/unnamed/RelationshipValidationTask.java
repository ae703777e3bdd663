/*
 * A Runnable that delivers a stored relationship-validation result, with its relation, origin URI
 * and extras, to the wrapper's callback. This lets the delivery be queued as a task and run later.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public final class RelationshipValidationTask implements Runnable {
    public final int relation;
    public final Uri requestedOrigin;
    public final Bundle extras;
    public final TabsCallbackWrapper wrapper;
    public final boolean result;

    public RelationshipValidationTask(TabsCallbackWrapper wrapper, int relation, Uri uri, boolean result, Bundle bundle) {
        this.wrapper = wrapper;
        this.relation = relation;
        this.requestedOrigin = uri;
        this.result = result;
        this.extras = bundle;
    }

    @Override
    public void run() {
        TabsCallback callback;
        // The callback is read when the task runs, not when it is built. A null callback at that
        // point throws NullPointerException.
        callback = this.wrapper.callback;
        callback.onRelationshipValidationResult(this.relation, this.requestedOrigin, this.result, this.extras);
    }
}
