/*
 * Media item holding a Uri and an optional icon; both may start unset.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class MediaPreviewItem extends MediaItemBase {

    public Drawable icon;
    public Uri uri;

    public MediaPreviewItem(Uri uri) {
        this.uri = uri;
    }

    public MediaPreviewItem() {
    }
}
