package com.zenrimex.cyvabex.conf.notification;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

import unnamed.AlertShower;
import unnamed.BaseForegroundService;
import unnamed.BuildVersion;
import unnamed.CallMenuHelper;
import unnamed.DispatchTask8;
import unnamed.NotificationChannelManager;
import unnamed.NotificationHandlerHolder;
import unnamed.ServiceStopTask;

/**
 * Foreground service for one conference at a time; the static confNumber records which conference
 * owns it, so start and stop calls from other conferences are ignored.
 */
public class JTConfForegroundService extends BaseForegroundService {
    public static String confNumber;

    public static void startService(Context context, ConfInfo info) {
        if (!NotificationChannelManager.isChannelEnabled(context, 3)) {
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
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new DispatchTask8(9, info, context));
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
