/*
 * Click listener that forwards every click to an ImageViewerController. The kind number picks a
 * switch branch, but each branch, including the default, makes the same trigger() call, so kind
 * never changes the outcome.
 */
package unnamed;

import android.view.View;

public final class ClickActionRunner implements View.OnClickListener {
    public final int kind;
    public final ImageViewerController action;

    public ClickActionRunner(ImageViewerController action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int kind = this.kind;
        ImageViewerController action = this.action;
        switch (kind) {
            case 0:
                action.trigger();
                return;
            case 1:
                action.trigger();
                return;
            case 2:
                action.trigger();
                return;
            default:
                action.trigger();
                return;
        }
    }
}
