package com.zenrimex.cyvabex.utils;

import android.content.Context;

/** Density-independent pixels to pixels. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** Rounds to the nearest pixel: 10dp at density 2.75 gives 28. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
