/*
 * Holds a one-entry attribute array naming only the elevation theme attribute.
 */
package unnamed;

import com.cyvabex.R;

public abstract class ThemeAttrs {

    public static final int[] THEME_ATTRS = {R.attr.elevation};
}
