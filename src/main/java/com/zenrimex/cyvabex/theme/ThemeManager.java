package com.zenrimex.cyvabex.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

/**
 * The themes in effect: an activity's (its own context's theme) and the application's. A theme's
 * colour is its themeColor attribute; a theme is dark when the resources are not the light ones,
 * and custom when it is one of the cute themes.
 */
public class ThemeManager {

    /**
     * Made eagerly; the manager has no fields, so the one instance is shared freely.
     */
    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** A theme, read from the theme of the context it was made with. */
    public static class Theme {
        private final Context context;

        Theme(Context context) {
            this.context = context;
        }

        public int getColor() {
            TypedValue value = new TypedValue();
            // References are followed to the final value. If the theme lacks the attribute, value
            // keeps its initial data and 0 is returned.
            context.getTheme().resolveAttribute(R.attr.themeColor, value, true);
            return value.data;
        }

        /** The theme's window background colour (android:colorBackground). */
        public int getBackgroundColor() {
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
            return value.data;
        }

        public Drawable getCallBackgroundDrawable(Context context) {
            return new ColorDrawable(getColor());
        }
    }

    public Theme getActivityTheme(Context context) {
        // A new Theme each call, which reads the context's theme when asked; nothing is cached.
        return new Theme(context);
    }

    /** The theme of the context itself (an activity's when it is one). */
    public Theme getTheme(Context context) {
        return new Theme(context);
    }

    public Theme getApplicationTheme(Context context) {
        // The application's theme, without any theme an activity sets for itself.
        return new Theme(context.getApplicationContext());
    }

    public boolean isDarkTheme(Context context) {
        // Read from resources, so the answer follows the configuration the context's resources
        // were loaded for.
        return !context.getResources().getBoolean(R.bool.isLight);
    }

    public boolean isCustomTheme(Context context) {
        return ExtendContextKt.isCuteTheme(context);
    }
}
