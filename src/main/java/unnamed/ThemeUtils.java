/*
 * Static helpers that read values from the context's theme through TypedValue, and device-shape
 * flags from boolean and integer resources. The foldable check combines a build flag with a theme
 * attribute.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeUtils {
    public static final int resolveThemeInt(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        // The boolean result of resolveAttribute is ignored. An attribute that does not resolve
        // therefore leaves the fresh TypedValue as it is, and data comes back as 0.
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.data;
    }

    public static final float resolveThemeDimension(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        // getDimension converts the resolved dimension to pixels using the current display
        // metrics.
        return typedValue.getDimension(context.getResources().getDisplayMetrics());
    }

    public static final int resolveThemeData(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.data;
    }

    public static final int resolveThemeResourceId(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(i, typedValue, true);
        return typedValue.resourceId;
    }

    public static final boolean isFoldableMode(Context context) {
        // The short-circuit means the theme is read only when BuildFlags.foldableEnabled is true.
        // The attribute must resolve to exactly 3.
        return BuildFlags.foldableEnabled && resolveThemeData(context, R.attr.appDeviceType) == 3;
    }

    public static final boolean isTabletPortrait(Context context) {
        return context.getResources().getBoolean(R.bool.tablet_portrait);
    }

    public static final boolean isTabletLandscape(Context context) {
        return context.getResources().getBoolean(R.bool.tablet_landscape);
    }

    public static final boolean isWideScreen(Context context) {
        // The threshold is inclusive, so a configured value of 600 counts as wide.
        return context.getResources().getInteger(R.integer.widescreen_config) >= 600;
    }
}
