/*
 * Handles the broadcast sent when the user picks an update notification: it logs an analytics
 * event, then opens the URL from the "extra_url" extra in whichever app handles it. On tablets the
 * opening waits one second on NetworkUtil.handler; on other devices it happens at once.
 */
package com.zenrimex.cyvabex;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.model.Analytics;
import com.zenrimex.cyvabex.session.DeviceUtils;
import com.cyvabex.ui.NetworkUtil;

public class MtcUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The event is logged before the URL check, so it is recorded even when no URL came.
        Analytics.logEvent(context, "update_notification_select", (String) null);
        String url = intent.getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (DeviceUtils.isTablet()) {
            NetworkUtil.handler.postDelayed(() -> openUrlDeferred(context, url), 1000);
        } else {
            openUrl(context, url);
        }
    }

    private void openUrlDeferred(Context context, String url) {
        openUrl(context, url);
    }

    private void openUrl(Context context, String url) {
        Intent openIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A receiver's context is not an activity, so the started activity needs its own task.
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            // If no app can open the URL, the error is only printed.
            e.printStackTrace();
        }
    }
}
