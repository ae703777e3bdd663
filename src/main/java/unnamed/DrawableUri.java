/*
 * Immutable pair holding a drawable and a URI, both set once in the constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class DrawableUri {
    public final Drawable drawable;

    public final Uri uri;

    public DrawableUri(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
    }
}
