package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.res.Resources;

/** Density-independent pixels to pixels. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** Rounds to the nearest pixel: 10dp at density 2.75 gives 28. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same on the system's display, for code without a context at hand. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Pixels to dp on the system's display, rounded to the nearest (WebUtils' status bar height). */
    public static int pxToDp(float px) {
        // 84px at density 2.75 is about 30.55dp, plus 0.5 and cut to 31.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
