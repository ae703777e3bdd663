/*
 * Decides whether to show a one-time rate-us dialog and carries out the user's choice. Other code
 * sets the four static quality flags, and showDialogIfNeeded turns the first flag that is set into
 * a source label. The dialog opens only when no call is active, rate was never tapped, the dialog
 * has not been shown for this version code, and a store app can handle the store link. Each choice
 * goes to the store, the feedback screen or a "later" event, and is reported with the same source.
 * The shown mark and the rate-clicked mark persist in MMKV, so both survive restarts.
 */
package com.zenrimex.cyvabex.model;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.event.HideRedDotEvent;
import com.zenrimex.cyvabex.events.MeTracker;
import com.zenrimex.cyvabex.events.RateUsTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.manager.GlobalManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

public class RatingManager {

    /**
     * Static, so these flags are shared across the whole process and are read only by
     * showDialogIfNeeded. A flag set true stays set until it is cleared there or by its setter.
     */
    public static boolean sVoiceCallQualityOk;
    public static boolean sVideoCallQualityOk;
    public static boolean sImQualityOk;
    public static boolean sConfQualityOk;
    
    public static void showDialogIfNeeded(Context context) {
        // No dialog appears during any call, and the flags are left as they are, so they still
        // count on the next call after the call ends.
        if (GlobalManager.getInstance().isAnyCalling(true)) {
            return;
        }

        // Priority is voice, video, meeting, then messages: if both the video and IM flags are
        // set, the source is "videoCall".
        String source = null;
        if (sVoiceCallQualityOk) {
            source = "voiceCall";
        } else if (sVideoCallQualityOk) {
            source = "videoCall";
        } else if (sConfQualityOk) {
            source = "meeting";
        } else if (sImQualityOk) {
            source = "messages";
        }
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (canShowRating(context)) {
            showRatingDialog(context, source);
        }

        // These three flags are cleared even when canShowRating said no, so a quality event counts
        // toward one check only; sVoiceCallQualityOk is not touched here.
        sVideoCallQualityOk = false;
        sImQualityOk = false;
        sConfQualityOk = false;
    }

    public static void setVoiceCallQualityOk(boolean voiceCallQualityOk) {
        sVoiceCallQualityOk = voiceCallQualityOk;
    }

    public static void setVideoCallQualityOk(boolean videoCallQualityOk) {
        sVideoCallQualityOk = videoCallQualityOk;
    }

    public static void setImQualityOk(boolean imQualityOk) {
        sImQualityOk = imQualityOk;
    }

    public static void setConfQualityOk(boolean confQualityOk) {
        sConfQualityOk = confQualityOk;
    }

    public static boolean canShowRating(Context context) {
        // The two MMKV reads come before the package manager query in hasMarketApp, and the query
        // is skipped as soon as either read returns true.
        return !hasRateClicked() && !hasDialogShowedThisVersion(context) && hasMarketApp(context);
    }

    /**
     * The tracker call in finally runs whether or not the store opened. The rate-clicked mark is
     * stored even when the store failed to open, but only once and only while a store app exists.
     */
    public static void goRateAFive(Context context, String where) {
        try {
            // Amazon channel builds use the amzn scheme and all other builds the market scheme.
            // goMarketApp and hasMarketApp make the same choice, so hasMarketApp probes exactly
            // the URI this method opens.
            Uri uri = ChannelHelper.isAmazon() ?  Uri.parse("amzn://apps/android?p=" + context.getPackageName())
                    : Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.fail(context, R.string.Please_install_app_market_first);
        } finally {
            MeTracker.rateUsClicked(where);
        }
        if (!hasRateClicked() && hasMarketApp(context)) {
            setRateClicked();
            RxBus.getInstance().post(new HideRedDotEvent("rateus"));
        }
    }

    /**
     * Opens the store page for any package name, using the same scheme choice. It does not track
     * anything and does not touch the rate-clicked mark.
     */
    public static void goMarketApp(Context context, String pkgName) {
        try {
            Uri uri = ChannelHelper.isAmazon() ?  Uri.parse("amzn://apps/android?p=" + pkgName)
                    : Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.fail(context, R.string.Please_install_app_market_first);
        }
    }


    public static void feedback(Context context) {
        Tracker.track("rate_negative_comments");

        BaseActivity.launch(context, FeedbackNavActivity.class);
    }

    public static void ratingLater() {
        Tracker.track("rate_later");
    }

    public static boolean hasDialogShowedThisVersion(Context context) {
        int versionCode = JTUtilsKt.getVersionCode(context);
        // A version code of 0 counts as already shown, so the dialog never appears then, and
        // setDialogShowedThisVersion writes nothing for it.
        if (versionCode == 0) {
            return true;
        }
        int lastVersion = MMKVUtils.getInt("key_rate_version");
        // The dialog can show again only after the version code rises: a stored 41 with a current
        // 42 gives 41 < 42, so not shown yet; a stored 42 gives shown.
        return !(lastVersion < versionCode);
    }

    public static void setDialogShowedThisVersion(Context context) {
        int versionCode = JTUtilsKt.getVersionCode(context);
        if (versionCode == 0) {
            return;
        }
        MMKVUtils.setInt("key_rate_version", versionCode);
    }

    public static boolean hasRateClicked() {
        return MMKVUtils.getBoolean("key_rate_a_five_clicked");
    }

    public static void setRateClicked() {
        MMKVUtils.setBoolean("key_rate_a_five_clicked", true);
    }

    public static boolean hasMarketApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(ChannelHelper.isAmazon() ? Uri.parse("amzn://apps/android?p=" +  context.getPackageName()) :
                Uri.parse("market://details?id=" + context.getPackageName()));
        // Probes the same per-channel store URI that goRateAFive opens.
        return MtcUtils.isIntentAvailable(context, intent);
    }

    public static void showRatingDialog(final Context context, final String source) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.Enjoying_app_label, MtcDelegate.getAppName(context)));
        builder.setItems(new String[]{context.getString(R.string.Love_it_rate_a_five),
                context.getString(R.string.Negative_comments), context.getString(R.string.Rating_later)}, (dialog, which) -> {
            switch (which) {
                case 0:
                    goRateAFive(context, "rate_dialog");
                    RateUsTracker.rateUs(source);
                    break;
                case 1:
                    feedback(context);
                    RateUsTracker.rateNegative(source);
                    break;
                case 2:
                    ratingLater();
                    RateUsTracker.later(source);
                    break;
                default:
                    break;
            }
        });

        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog, so the user can leave only
        // through one of the three items.
        dialog.setCancelable(false);
        dialog.show();

        // The version is marked right after show, before any choice is made, so a dialog closed
        // with "later" is not shown again for this version code.
        setDialogShowedThisVersion(context);
        RateUsTracker.show(source);
    }
}
