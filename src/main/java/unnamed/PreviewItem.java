package unnamed;

import android.view.View;

/**
 * A media item shown where the preview is opened from: its media id and the view that shows it
 * (MediaPickActivity's visible rows; the chat's share panel builds the same pair as VisibleMedia).
 */
public final class PreviewItem {
    public final long id;
    /**
     * Holds the view itself, so an item should not outlive the screen that view belongs to.
     */
    public final View view;

    public PreviewItem(long id, View view) {
        this.id = id;
        this.view = view;
    }
}
