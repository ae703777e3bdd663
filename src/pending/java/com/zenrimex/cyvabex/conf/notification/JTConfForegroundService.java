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

import unnamed.AlertShower;
import unnamed.BaseForegroundService;
import unnamed.BuildVersion;
import unnamed.CallMenuHelper;
import unnamed.BaseActivity;
import unnamed.CallNotificationHelper;
import unnamed.CallStats;
import unnamed.FieldLabel;
import unnamed.ForegroundStarter;
import unnamed.MtcExtUtils;
import unnamed.NotificationBuilder;
import unnamed.NumberFormatter;
import com.cyvabex.ui.NotificationHelper;
import unnamed.NotificationHandlerHolder;
import unnamed.ServiceStopTask;

/**
 * Foreground service for one conference at a time; the static confNumber records which conference
 * owns it, so start and stop calls from other conferences are ignored.
 */
public class JTConfForegroundService extends BaseForegroundService {
    public static String confNumber;

    public static void startService(Context context, ConfInfo info) {
        if (!NotificationHelper.isNotificationEnabled(context, 1)) {
            LogUtils.e("JTConfForegroundService", "startService fail, channel not enable:" + info.confNumber);
            return;
        }
        // A different conference already holds the service, so this start is refused. Calling
        // again with the same number passes through and posts another start.
        if (confNumber != null && !TextUtils.equals(confNumber, info.confNumber)) {
            AlertShower.appendAndLog(new StringBuilder("startService duplicated, confNumber:").append(confNumber).append("->"), info.confNumber, Log.DEBUG, "JTConfForegroundService");
            return;
        }
        // The number is claimed before the permission check, so a start refused for missing
        // RECORD_AUDIO still blocks other conferences until stopService is called with this
        // number.
        confNumber = info.confNumber;
        if (BuildVersion.isAtLeast(30) && !CallMenuHelper.permissionHelper.checkPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            LogUtils.e("JTConfForegroundService", "startService fail, no permission:" + info.confNumber);
            return;
        }
        // Starting is posted to the notification handler, so the service comes up after this
        // method returns.
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> {
            ConfInfo conf = info;
            String str = JTConfForegroundService.confNumber;
            ConfInfo confInfo;
            int i7;
            if (conf != null) {
                CallLog callLog = new CallLog();
                if (!MtcExtUtils.isNineNineDashId(callLog.uid = conf.uid)) {
                    callLog.displayName = NumberFormatter.insertDashes(conf.confNumber);
                } else {
                    callLog.displayName = conf.name;
                }
                confInfo = conf;
                i7 = 2;
            } else {
                confInfo = null;
                i7 = 0;
            }
            // For a conference, i7 is 2, so the title is the conference name. The branches
            // on i7 == 1 are not reached from here (their title was a one-to-one call's peer).
            String str2 = confInfo.name;
            // The text shown depends on whether the id passes the nine-nine-dash check,
            // and then on useAltText.
            String string = context.getString(!MtcExtUtils.isNineNineDashId(conf.uid) ? 2132018907 : conf.useAltText ? 2132017605 : 2132017593);
            Intent intent;
            if (i7 == 1) {
                intent = BaseActivity.buildIntent(context, null);
            } else if (CallStats.instance.getCall(confInfo.callId) == null) {
                Uri uri2 = MainSupportActivity.pendingUri;
                intent = FieldLabel.buildIntent(2131363106, 12, context, null).addFlags(268435456);
            } else {
                intent = BaseActivity.buildIntent(context, confInfo);
            }
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
            NotificationBuilder createCallNotification = CallNotificationHelper.createCallNotification(context, 3, str2, string, System.currentTimeMillis());
            createCallNotification.setContentTitle(string);
            createCallNotification.setFlag(2, true);
            createCallNotification.setFlag(16, false);
            createCallNotification.contentIntent = activity;
            createCallNotification.category = "call";
            createCallNotification.priority = 1;
            LogUtils.printLog(3, "JTConfForegroundService", "startService confNumber:" + conf.confNumber);
            // On API 30 and up, without camera permission, the service starts with a
            // limited foreground type value. Otherwise -1 is passed for the type.
            if (BuildVersion.isAtLeast(30)) {
                if (!JTPermissions.Companion.checkSelfPermission(context, "android.permission.CAMERA")) {
                    ForegroundStarter.start(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), 128);
                    return;
                }
            }
            ForegroundStarter.start(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), -1);
            return;
        });
    }

    public static void stopService(Application app, final String confNumber) {
        // Only the conference that claimed the service can stop it. A null argument matches only
        // when no conference holds it.
        if (!TextUtils.equals(JTConfForegroundService.confNumber, confNumber)) {
            LogUtils.printLog(Log.DEBUG, "JTConfForegroundService", "stopService fail, confNumber:" + JTConfForegroundService.confNumber + "->" + confNumber);
            return;
        }
        // The claim is cleared at once, before the posted stop runs, so a new startService can
        // claim it right away.
        JTConfForegroundService.confNumber = null;
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new ServiceStopTask(app, confNumber));
    }

    @Override
    public final int getNotificationId() {
        return 190726;
    }

    @Override
    public final String getTag() {
        return "JTConfForegroundService";
    }
}
