/*
 * Helpers for theme attributes. They check whether a context's theme carries an AppCompat
 * attribute, resolve an attribute to a color or a ColorStateList, and derive a disabled color.
 * resolveDisabledColor prefers the disabled entry of a stateful list; otherwise it scales the
 * plain color's alpha by a float from the theme. Both resolvers write the attribute into the
 * shared TEMP_ARRAY, and each always recycles its attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public abstract class ThemeUtils2 {
    /**
     * A negative id in a state set requires that state to be absent, so this set matches only when
     * that state is off.
     */
    public static final int[] DISABLED_STATE_SET = {-16842910};
    public static final int[] FOCUSED_STATE_SET = {16842908};
    public static final int[] PRESSED_STATE_SET = {16842919};
    public static final int[] CHECKED_STATE_SET = {16842912};
    public static final int[] EMPTY_STATE_SET = new int[0];
    /**
     * Holds one TypedValue per thread, created by resolveDisabledColor on first use and reused on
     * later calls from that thread.
     */
    public static final ThreadLocal TYPED_VALUE_CACHE = new ThreadLocal();
    /**
     * One-slot attribute array shared by both resolvers; the attribute goes into index 0, so
     * results are read from index 0.
     */
    public static final int[] TEMP_ARRAY = new int[1];

    public static void checkAppCompatTheme(Context context, View view) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(AttributeIds.themeAttrs);
        try {
            // A missing attribute is only logged and the view is not rejected. The finally block
            // recycles the array even if the check throws.
            if (!obtainStyledAttributes.hasValue(117)) {
                Log.e("ThemeUtils", "View " + String.valueOf(view.getClass())
                        + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static int resolveColor(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        IncludedLayouts attrs = IncludedLayouts.obtainStyledAttributes(context, null, iArr);
        try {
            // Returns 0, which is transparent black, when the attribute has no color.
            return ((TypedArray) attrs.wrapped).getColor(0, 0);
        } finally {
            attrs.recycle();
        }
    }

    public static int resolveDisabledColor(Context context, int i) {
        ColorStateList resolveColorStateList = resolveColorStateList(context, i);
        // A stateful list answers with its disabled-state color, falling back to its default color
        // when no entry matches.
        if (resolveColorStateList != null && resolveColorStateList.isStateful()) {
            return resolveColorStateList.getColorForState(DISABLED_STATE_SET, resolveColorStateList.getDefaultColor());
        }
        ThreadLocal threadLocal = TYPED_VALUE_CACHE;
        TypedValue typedValue = (TypedValue) threadLocal.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            threadLocal.set(typedValue);
        }
        context.getTheme().resolveAttribute(16842803, typedValue, true);
        float f = typedValue.getFloat();
        int resolveColor = resolveColor(context, i);
        // For example, with a factor of 0.5, a color alpha of 255 becomes Math.round(127.5) = 128.
        int round = Math.round(((float) Color.alpha(resolveColor)) * f);
        return ColorHelper.setAlpha(resolveColor, round);
    }

    public static ColorStateList resolveColorStateList(Context context, int i) {
        int[] iArr = TEMP_ARRAY;
        iArr[0] = i;
        IncludedLayouts attrs = IncludedLayouts.obtainStyledAttributes(context, null, iArr);
        try {
            // The result may be null, and resolveDisabledColor checks for that before taking the
            // alpha path.
            return attrs.getColorStateList(0);
        } finally {
            attrs.recycle();
        }
    }
}
