/*
 * Sends each CallLog notification to the handler for its type. post and update differ only in the
 * flag they pass to notify, and only the call and IM handlers receive that flag. The cancel
 * methods each delegate to one type's handler.
 */
package com.zenrimex.cyvabex.notification;

import android.content.Context;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.push.PushNotificationManager;

public class NotificationManager {
    public static void post(CallLog callLog) {
        notify(callLog, false);
    }

    public static void update(CallLog callLog) {
        notify(callLog, true);
    }

    public static void cancelAll(Context context) {
        BaseNotificationHandler.cancelAll(context);
    }

    public static void cancelMissedCall(Context context, String uid) {
        CallNotificationHandler.cancel(context, uid);
    }

    public static void cancelMissedIm(Context context, String uid) {
        ImNotificationHandler.cancel(context, uid);
    }

    public static void cancelFriendRequest(Context context, String uid) {
        FriendRequestNotificationHandler.cancel(context, uid);
    }

    public static void cancelSms(Context context, String uid) {
        SmsNotificationHandler.cancel(context, uid);
    }

    /**
     * A log matching several checks goes to the first that matches. Only the IM branch, and only
     * for conference logs, also removes the conference push notification.
     */
    public static void notify(CallLog callLog, boolean update) {
        if (callLog.isCall()) {
            CallNotificationHandler.post(callLog, update);
        } else if (callLog.isFriendRequest()) {
            FriendRequestNotificationHandler.post(callLog);
        } else if (callLog.isSms()) {
            SmsNotificationHandler.post(callLog);
        } else if (callLog.isSendFailed()) {
            FailedNotificationHandler.post(callLog);
        } else {
            ImNotificationHandler.post(callLog, update);
            if (callLog.isConf()) {
                PushNotificationManager.getInstance().removeConfPushNotificationIfNeed();
            }
        }
    }
}
