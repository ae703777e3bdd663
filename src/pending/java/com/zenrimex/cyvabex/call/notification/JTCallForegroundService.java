/*
 * Starts a call's foreground notification only when the notification channel checked with id 3 is
 * enabled, no other call holds the service, and, where BuildVersion.isAtLeast(30), RECORD_AUDIO is
 * granted. It then posts a CallNotificationTask2 to the shared notification handler. The static
 * currentCallId ties the service to one call across invocations.
 */
package com.zenrimex.cyvabex.call.notification;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;

import com.zenrimex.cyvabex.call.bean.JTCall;

import unnamed.AlertShower;
import unnamed.BaseForegroundService;
import unnamed.BuildVersion;
import unnamed.CallMenuHelper;
import unnamed.CallNotificationTask2;
import unnamed.NotificationChannelManager;
import unnamed.NotificationHandlerHolder;

public class JTCallForegroundService extends BaseForegroundService {

    // Id of the call the service was started for, -1 while none.
    public static int currentCallId = -1;

    @Override
    public final String getTag() {
        return "JTCallForegroundService";
    }

    @Override
    public final int getNotificationId() {
        return 190727;
    }

    public static void startCallService(Context context, JTCall call) {
        if (!NotificationChannelManager.isChannelEnabled(context, 3)) {
            LogUtils.e("JTCallForegroundService", "startService fail, channel not enable:" + call.id);
            return;
        }
        // A repeat start for the same id passes and posts again, while a different id arriving
        // while one is held only raises a warning.
        if (currentCallId != -1 && currentCallId != call.id) {
            AlertShower.showWarning(new StringBuilder("startService duplicated, id:").append(currentCallId).append("->"),
                    "JTCallForegroundService", call.id, 3);
            return;
        }
        // The id is recorded before the permission check, so it stays held even when that check
        // returns early.
        currentCallId = call.id;
        if (BuildVersion.isAtLeast(30) && !CallMenuHelper.permissionHelper.checkPermissions(context, "android.permission.RECORD_AUDIO")) {
            LogUtils.e("JTCallForegroundService", "startService fail, no permission:" + call.id);
            return;
        }
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new CallNotificationTask2(call, context, 0));
    }
}
