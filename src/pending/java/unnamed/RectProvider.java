/*
 * Supplies a Rect for an Activity; SUPPORT exposes the shared PlatformSupport.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface RectProvider {

    PlatformSupport SUPPORT = PlatformSupport.INSTANCE;

    public Rect getRect(Activity activity);
}
