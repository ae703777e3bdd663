/*
 * Click listener that sends a ScopedRequest for its target through the callback, with a request
 * code picked by index.
 */
package unnamed;

import android.view.View;

public final class ClickHandler
        implements View.OnClickListener {
    public final int index;
    public final EventSink callback;
    public final PopupController target;

    public ClickHandler(EventSink callbackRef, PopupController targetRef, int indexRef) {
        index = indexRef;
        callback = callbackRef;
        target = targetRef;
    }

    /**
     * Indexes 0 to 3 send codes 2 to 5 (index plus 2, so index 2 sends 4); any other index sends
     * 6.
     */
    @Override
    public final void onClick(View view) { if (index == 0) { callback.send(new ScopedRequest(target, 2, null)); } else if (index == 1) { callback.send(new ScopedRequest(target, 3, null)); } else if (index == 2) { callback.send(new ScopedRequest(target, 4, null)); } else if (index == 3) { callback.send(new ScopedRequest(target, 5, null)); } else { ScopedRequest request = new ScopedRequest(target, 6, null); callback.send(request); } }
}
