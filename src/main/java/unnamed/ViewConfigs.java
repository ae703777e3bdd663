/*
 * Reads the platform scroll friction once, at class initialization, into a constant.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class ViewConfigs {

    public static final float SCROLL_FRICTION = ViewConfiguration.getScrollFriction();

}
