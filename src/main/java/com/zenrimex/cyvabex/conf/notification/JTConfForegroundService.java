/*
 * Keeps one conference's ongoing call notification alive as a foreground service. startService
 * records the conference number in the static confNumber on the caller's thread, then posts to
 * NOTIFICATION_HANDLER, where the notification and its tap intent are built and the service is
 * started through the base class. stopService clears confNumber only for the same number and posts
 * the stop to that same handler. confNumber is the only state the two share, and it decides
 * whether a start or stop goes ahead at all.
 */
package com.zenrimex.cyvabex.conf.notification;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.utils.JTPermissions;

import android.os.Build;

import com.zenrimex.cyvabex.base.JTBaseForegroundService;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.session.SessionActivity;

import androidx.core.app.NotificationCompat;

import unnamed.CallNotificationHelper;
import unnamed.MtcExtUtils;
import com.cyvabex.ui.NotificationHelper;
import unnamed.NotificationHandlerHolder;
import com.cyvabex.R;

public class JTConfForegroundService extends JTBaseForegroundService {
    /**
     * Number of the conference the service is held for, or null when none; startService refuses a
     * different number until stopService clears this one.
     */
    public static String confNumber;

    public static void startService(Context context, ConfInfo info) {
        if (!NotificationHelper.isNotificationEnabled(context, 1)) {
            LogUtils.e("JTConfForegroundService", "startService fail, channel not enable:" + info.getConfNumber());
            return;
        }
        // A start for another conference while one is held is dropped, but a repeated start for
        // the same number passes and rebuilds the notification. Example: with "100" held, a start
        // for "200" returns here and a start for "100" goes on.
        if (confNumber != null && !TextUtils.equals(confNumber, info.getConfNumber())) {
            LogUtils.printLog(Log.DEBUG, "JTConfForegroundService", "startService duplicated, confNumber:" + confNumber + "->" + info.getConfNumber());
            return;
        }
        confNumber = info.getConfNumber();
        // From API 30 the start also needs RECORD_AUDIO granted; without it nothing is posted.
        if (Build.VERSION.SDK_INT >= 30 && !JTPermissions.Companion.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)) {
            LogUtils.e("JTConfForegroundService", "startService fail, no permission:" + info.getConfNumber());
            return;
        }
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> {
            ConfInfo conf = info;
            String str = JTConfForegroundService.confNumber;
            ConfInfo confInfo;
            int i7;
            if (conf != null) {
                CallLog callLog = new CallLog();
                if (!MtcExtUtils.isNineNineDashId(callLog.uid = conf.getUid())) {
                    callLog.name = ConfNumberFormatUtils.format(conf.getConfNumber());
                } else {
                    callLog.name = conf.getName();
                }
                confInfo = conf;
                i7 = 2;
            } else {
                confInfo = null;
                i7 = 0;
            }
            // For a conference, i7 is 2, so the title is the conference name. The branches
            // on i7 == 1 are not reached from here (their title was a one-to-one call's peer).
            String str2 = confInfo.getName();
            // The body text: a uid that is not a nine-nine-dash id gets dispatch_task8_3,
            // otherwise a video conference gets dispatch_task8_2 and any other gets
            // dispatch_task8.
            String string = context.getString(!MtcExtUtils.isNineNineDashId(conf.getUid()) ? R.string.dispatch_task8_3 : conf.isVideo() ? R.string.dispatch_task8_2 : R.string.dispatch_task8);
            Intent intent;
            // A conference the manager no longer holds opens the main screen; a live one opens its
            // conference screen.
            if (i7 == 1) {
                intent = SessionActivity.getLaunchIntent(context, null);
            } else if (ConfManager.getInstance().getConfInfo(confInfo.getId()) == null) {
                intent = MainSupportActivity.getShowIntent(context, R.id.tab_chats).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = SessionActivity.getLaunchIntent(context, confInfo);
            }
            // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild replace the extras of the
            // earlier pending intent instead of adding a second one.
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder createCallNotification = CallNotificationHelper.createCallNotification(context, 3, str2, string, System.currentTimeMillis());
            createCallNotification.setContentTitle(str2);
            createCallNotification.setOngoing(true);
            createCallNotification.setAutoCancel(false);
            createCallNotification.setContentIntent(activity);
            createCallNotification.setCategory("call");
            // Ongoing, not auto-cancelled and in the call category, so a tap opens the intent
            // above without removing the notification.
            createCallNotification.setPriority(1);
            LogUtils.printLog(3, "JTConfForegroundService", "startService confNumber:" + conf.getConfNumber());
            // From API 30, without the camera permission the service is started with the value 128
            // as the last argument; in every other case that argument is -1.
            if (Build.VERSION.SDK_INT >= 30) {
                if (!JTPermissions.Companion.checkSelfPermission(context, "android.permission.CAMERA")) {
                    JTBaseForegroundService.startWithNotification(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), 128);
                    return;
                }
            }
            JTBaseForegroundService.startWithNotification(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), -1);
            return;
        });
    }

    public static void stopService(Application app, final String confNumber) {
        // Only the held conference can stop the service, and a stop for any other number is logged
        // and ignored. Two nulls count as equal, so a null stop with nothing held still posts a
        // stop.
        if (!TextUtils.equals(JTConfForegroundService.confNumber, confNumber)) {
            LogUtils.printLog(Log.DEBUG, "JTConfForegroundService", "stopService fail, confNumber:" + JTConfForegroundService.confNumber + "->" + confNumber);
            return;
        }
        // Cleared before the stop is posted, so a start for a new conference made right after this
        // call is accepted at once.
        JTConfForegroundService.confNumber = null;
        // ServiceStopTask's kind 3 (un-merged here): the conference service stops.
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> {
            LogUtils.printLog(3, "JTConfForegroundService", "stopService confNumber:" + confNumber);
            JTBaseForegroundService.stop(app, JTConfForegroundService.class);
        });
    }

    @Override
    public final int getNotificationId() {
        return 190726;
    }

    @Override
    public final String getServiceName() {
        return "JTConfForegroundService";
    }
}
