/*
 * Reads one boolean and three colors from the theme, plus the screen density, once at
 * construction; every later call reuses them. compositeOverlay tints a background only when the
 * overlay is enabled and the background, compared at full alpha, equals the elevation base color.
 * The tint strength comes from calculateOverlayAlphaFraction, a logarithmic curve of elevation in
 * dp that is capped at 1. The background's original alpha is restored on the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

public final class ElevationOverlayHelper {

    /**
     * Math.round(5.1) is 5. This value becomes the alpha applied to overlayColor before it is
     * composited.
     */
    public static final int OVERLAY_RANGE = (int) Math.round(5.1000000000000005);

    public final boolean overlayEnabled;
    public final int surfaceColor;
    public final int overlayColor;
    public final int elevationBaseColor;
    public final float displayDensity;

    public ElevationOverlayHelper(Context context) {
        boolean elevationOverlayEnabled =
                ThemeAttributes.resolveBoolean(
                        context, 2130969578, false);
        Integer surfaceColor =
                ThemeColorUtils.resolveThemeColor(context, 2130969577);
        // A theme color that resolves to null falls back to 0. The same rule applies to the
        // overlay and elevation base colors.
        int surfaceColorValue = surfaceColor != null ? surfaceColor : 0;
        Integer overlayColor =
                ThemeColorUtils.resolveThemeColor(context, 2130969576);
        int overlayColorValue = overlayColor != null ? overlayColor : 0;
        Integer elevationBaseColor =
                ThemeColorUtils.resolveThemeColor(context, 2130969379);
        int elevationBaseColorValue = elevationBaseColor != null ? elevationBaseColor : 0;
        float density = context.getResources().getDisplayMetrics().density;

        this.overlayEnabled = elevationOverlayEnabled;
        this.surfaceColor = surfaceColorValue;
        this.overlayColor = overlayColorValue;
        this.elevationBaseColor = elevationBaseColorValue;
        this.displayDensity = density;
    }

    public int compositeOverlay(float elevation, int backgroundColor) {
        // Both sides are compared with alpha forced to 255, so a translucent background with the
        // base RGB still matches. For example, 0x80FFFFFF matches a base of 0xFFFFFFFF.
        if (overlayEnabled && ColorMath.withAlpha(backgroundColor, 255) == elevationBaseColor) {
            float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation, displayDensity);

            // Get the alpha from the backgroundColor and set it to be 255 since if we end up blending
            // the color with the overlay, the composite color will have an alpha channel of 1 but we
            // want the composited color (overlay + surface) to have the same alpha as
            // the original backgroundColor without the overlay.
            int originalAlpha = Color.alpha(backgroundColor);
            backgroundColor = ColorMath.withAlpha(backgroundColor, 255);
            int compositeBackgroundColor =
                    ThemeColorUtils.blendColor(backgroundColor, overlayAlphaFraction, surfaceColor);

            // The extra overlay layer is skipped at fraction 0 and when overlayColor is fully
            // transparent.
            if (overlayAlphaFraction > 0.0f && overlayColor != Color.TRANSPARENT) {
                compositeBackgroundColor =
                        ColorMath.composite(
                                ColorMath.withAlpha(overlayColor, OVERLAY_RANGE),
                                compositeBackgroundColor);
            }

            return ColorMath.withAlpha(compositeBackgroundColor, originalAlpha);
        } else {
            return backgroundColor;
        }
    }

    private static float calculateOverlayAlphaFraction(float elevation, float displayDensity) {
        // A density or elevation of zero or less gives 0, which also avoids dividing by a zero
        // density.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }
        // Elevation arrives in pixels and is converted to dp here. For example, 8 px at density 2
        // gives dp 4; log1p(4) is about 1.609, so alphaPercent is 4.5 * 1.609 + 2, about 9.24, and
        // the method returns about 0.0924.
        float dp = elevation / displayDensity;
        // This is defined by a logarithmic curve.
        float alphaPercent =
                (4.5f * (float) Math.log1p(dp) + 2);
        return Math.min(alphaPercent / 100, 1);
    }
}
