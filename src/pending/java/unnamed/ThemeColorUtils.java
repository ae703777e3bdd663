/*
 * Resolves theme color attributes to ARGB ints and scales, tests and blends colors through
 * ColorMath.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public abstract class ThemeColorUtils
{
	public static int withAlpha(int colorInt, int alpha)
	{
		// Scales the existing alpha by alpha / 255 with integer division: alpha 200 and 128 give
		// 100.
		return ColorMath.setAlpha(colorInt, (Color.alpha(colorInt) * alpha) / 255);
	}

	public static int getThemeColor(Context context, int attributeResId, int fallbackColor)
	{
		Integer color = resolveThemeColor(context, attributeResId);
		// The fallback is used when the attribute does not resolve in the theme.
		return color != null ? color : fallbackColor;
	}

	public static Integer resolveThemeColor(Context context, int attributeResId)
	{
		TypedValue value = ThemeAttributes.resolve(context.getTheme(), attributeResId);
		if (value != null)
		{
			return resolveColorValue(context, value);
		}
		return null;
	}

	public static int resolveColorValue(Context context, TypedValue value)
	{
		// A nonzero resourceId points to a color resource, read through the context; otherwise
		// data holds the color itself.
		if (value.resourceId != 0)
		{
			return context.getColor(value.resourceId);
		}
		else
		{
			return value.data;
		}
	}

	public static boolean isLightColor(int color)
	{
		// The int 0 is never counted as light, whatever ColorMath reports.
		return color != 0 && ColorMath.luminance(color) > 0.5;
	}

	public static int blendColor(int colorInt1, float alpha1, int colorInt2)
	{
		// colorInt2's alpha is scaled by alpha1 and rounded, and the result is combined with
		// colorInt1 by ColorMath.composite.
		return ColorMath.composite(ColorMath.setAlpha(colorInt2, Math.round(Color.alpha(colorInt2) * alpha1)), colorInt1);
	}
}
