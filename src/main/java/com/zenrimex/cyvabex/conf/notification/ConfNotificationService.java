/*
 * Starts or stops the conference notification service and records on the ConfInfo whether it is
 * showing. show calls hide instead when the conference state is not active, so callers may call it
 * regardless of state. Otherwise it starts the service with the info passed as the "extra_info"
 * extra. hide stops the service and clears the flag whatever the state.
 */
package com.zenrimex.cyvabex.conf.notification;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.base.BaseNotificationService;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.cyvabex.ui.MtcUtils;

public class ConfNotificationService extends BaseNotificationService {

    public static void show(Context context, @NonNull ConfInfo info) {
        if (!ConfInfo.isActive(info.getInfoState())) {
            hide(context, info);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ConfNotificationService.class);
        intent.putExtra("extra_info", info);
        MtcUtils.startService(context, intent);
        info.setShowingNotification(true);
    }

    public static void hide(Context context, @NonNull ConfInfo info) {
        MtcUtils.stopService(context, new Intent(context, ConfNotificationService.class));
        info.setShowingNotification(false);
    }

    @Override
    public String getTag() {
        return "ConfNotificationService";
    }

    @Override
    public int getId() {
        return (int) 190728L;
    }
}
