/*
 * Decides whether to ask the user for a store rating and shows the prompt. needRating combines
 * several checks: an in-memory flag set by callers, a channel meta value, whether a market app
 * exists, and two persisted markers. The markers record whether the user ever chose the rate
 * option and which app version last showed the dialog. showRateDialog marks the current version as
 * shown before it displays, so the prompt appears at most once per version, whatever the user
 * picks.
 */
package com.zenrimex.cyvabex.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zenrimex.cyvabex.FeedbackActivity;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.util.List;

public class Rating {

    private static final String KEY_RATE_A_FIVE_CLICKED = "key_rate_a_five_clicked";
    private static final String KEY_RATE_VERSION = "key_rate_version";

    /**
     * Not persisted: it is false after every process start until setCallAdviceRating sets it.
     */
    private static boolean sCallAdviceRating = false;

    public static boolean needRating(Context context) {
        // One particular value of the "UMENG_CHANNEL" manifest meta turns rating off entirely.
        boolean isXiaomi = TextUtils.equals(MtcUtils.getMeta(context, "UMENG_CHANNEL"), "xiaomi");
        // All five conditions must hold. A user who once picked the rate option is never asked
        // again, whatever the version.
        return !isXiaomi && sCallAdviceRating && hasMarketApp(context) && !rateAFiveEverClicked(context) && !rateDialogShowedThisVersion(context);
    }

    public static void setCallAdviceRating(boolean b) {
        sCallAdviceRating = b;
    }

    public static boolean rateAFiveEverClicked(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getBoolean(KEY_RATE_A_FIVE_CLICKED, false);
    }

    public static void setRateAFiveClicked(Context ctx, boolean b) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putBoolean(KEY_RATE_A_FIVE_CLICKED, b).apply();
    }

    public static void showRateDialog(final Context context) {
        // Recorded before the dialog appears, so dismissing or ignoring it still uses up this
        // version's prompt.
        setRateDialogShowed(context);
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(context.getString(R.string.Enjoying_app_label, MtcDelegate.getApplicationLabel()));
        String[] items = {context.getString(R.string.Love_it_rate_a_five), context.getString(R.string.Not_really_send_feedback), context.getString(R.string.Leave_me_alone)};
        b.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position in items: 0 opens the market page, 1 opens feedback, and 2
                // only records an event.
                switch (which) {
                    case 0:
                        rateAFive(context);
                        break;
                    case 1:
                        feedback(context);
                        break;
                    case 2:
                        UMMobclickAgent.onEvent(context, "rate_cancel", null);
                        break;

                }
            }
        });
        Dialog dialog = b.create();
        // Touches outside the dialog don't close it; the user has to pick an item.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void rateAFive(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Stores the current rate version resource under "settings_rate_us_a_five", a key this
        // class never reads.
        sp.edit().putInt("settings_rate_us_a_five", context.getResources().getInteger(R.integer.settings_rate_version)).apply();
        UMMobclickAgent.onEvent(context, "rate_from_dialog", null);
        // The market URL targets this app's own package. startActivity throws if no activity
        // handles it; hasMarketApp, checked in needRating, tests for one.
        String rateUrl = "market://details?id=" + context.getPackageName();
        Uri uri = Uri.parse(rateUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
        // Set only after startActivity returns.
        setRateAFiveClicked(context, true);
    }

    private static void feedback(Context context) {
        UMMobclickAgent.onEvent(context, "rate_feedback", null);
        Intent i = new Intent(context, FeedbackActivity.class);
        context.startActivity(i);
    }

    private static boolean rateDialogShowedThisVersion(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        // A stored 0 means the dialog was never shown. getAppVersion must return a decimal integer
        // string, or Integer.valueOf throws NumberFormatException.
        return sp.getInt(KEY_RATE_VERSION, 0) == Integer.valueOf(MtcUtils.getAppVersion(ctx));
    }

    private static void setRateDialogShowed(Context ctx) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        sp.edit().putInt(KEY_RATE_VERSION, Integer.valueOf(MtcUtils.getAppVersion(ctx))).apply();
    }

    private static boolean hasMarketApp(Context ctx) {
        final PackageManager pm = ctx.getPackageManager();
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        marketIntent.setData(Uri.parse("market://"));
        // Counts activities that accept browsable VIEW intents with the market scheme; a null list
        // counts as none.
        List<ResolveInfo> list = pm.queryIntentActivities(marketIntent, PackageManager.GET_INTENT_FILTERS);
        int count = (list == null ? 0 : list.size());
        return count > 0;
    }
}
