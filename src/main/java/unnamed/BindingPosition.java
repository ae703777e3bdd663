package unnamed;

import android.view.View;

/**
 * Posted on the app's RxBus by a chat message's click that the view holder doesn't handle itself:
 * the clicked view and the holder's binding-adapter position, for the chat screen to handle.
 */
public final class BindingPosition {
    public final View view;
    /**
     * Taken at click time; the list may shift before the post is handled.
     */
    public final int position;

    public BindingPosition(View view, int position) {
        this.view = view;
        this.position = position;
    }
}
