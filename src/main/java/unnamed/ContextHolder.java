/*
 * Holds the application Context together with a volatile flag, so every thread sees when it is
 * marked initialized.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    public final Context appContext;
    public volatile boolean initialized;

    public ContextHolder(Context appContext) {
        this.appContext = appContext;
    }
}
