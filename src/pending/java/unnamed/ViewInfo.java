/*
 * Ties a view, held through a ViewReference, to its class's name and a listener.
 */
package unnamed;

import android.view.View;

public final class ViewInfo {
    public final ViewReference wrapper;
    public final String viewClassName;

    public final ViewListener callback;

    public ViewInfo(View view, ViewListener callback) {
        this.wrapper = new ViewReference(view);
        // getCanonicalName returns null for anonymous and local classes.
        this.viewClassName = view.getClass().getCanonicalName();
        this.callback = callback;
    }
}
