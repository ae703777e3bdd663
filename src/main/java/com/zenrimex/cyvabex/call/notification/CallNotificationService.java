package com.zenrimex.cyvabex.call.notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.base.BaseNotificationService;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.cyvabex.ui.MtcUtils;

/**
 * The ongoing notification of a 1:1 call while its screen is not in front (CallItem, the call
 * screens' presenters), started and stopped through the static helpers: the call's counterpart of
 * conf.notification.ConfNotificationService.
 */
public class CallNotificationService extends BaseNotificationService {

    public static void show(Context context, @NonNull CallItem item) {
        // An ended call gets no notification; one still shown is taken away.
        if (!CallItem.isActive(item.getCallState())) {
            hide(context, item);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CallNotificationService.class);
        intent.putExtra("extra_info", item);
        MtcUtils.startService(context, intent);
        // Marks the request: set after startService is asked, whether or not the service comes up.
        item.isShowingNotification = true;
    }

    public static void hide(Context context, @NonNull CallItem item) {
        // Stops the one service whichever item it shows, and clears the flag on this item only.
        MtcUtils.stopService(context, new Intent(context, CallNotificationService.class));
        item.isShowingNotification = false;
    }

    @Override
    public String getTag() {
        return "CallNotificationService";
    }

    /**
     * Must stay distinct from the app's other notification ids, or one notification would replace
     * the other.
     */
    @Override
    public int getId() {
        // The call's ongoing notification: the id the first commit gives the call's foreground
        // notification (JTCallForegroundService).
        return 190727;
    }
}
