/*
 * Context helpers for layout direction, display rotation and launching an activity through a
 * PendingIntent.
 */
package com.zenrimex.cyvabex.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;

import androidx.core.text.TextUtilsCompat;

import com.cyvabex.ui.MtcUtils;

public class ContextUtils {

    public static boolean isRtl(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // On N and later the first configured locale that the app's assets support decides the
        // direction; older releases use the single configuration locale.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(SdkUtils.hasN() ? configuration.getLocales().getFirstMatch(context.getResources().getAssets().getLocales()) : configuration.locale);
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    public static int getRotation(Context context) {
        final WindowManager windowManager = context != null ? ServiceUtilKt.getWindowManager(context) : null;

        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            return windowManager.getDefaultDisplay().getRotation();
        }
        // Falls back to rotation 0 when the context is null or no window manager or display is
        // available.
        return 0;
    }

    public static void fastLaunchActivity(Context context, Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent with
        // this intent's extras; if sending is canceled, the intent is started directly.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(intent);
        }
    }
}
