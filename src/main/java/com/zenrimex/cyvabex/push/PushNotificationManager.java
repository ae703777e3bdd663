/*
 * Singleton that tracks conference invites and builds call notifications.
 * showConfForegroundPushNotification finds or creates a conference CallLog for a uid and server
 * call id, stores it in confLogList, and starts ConfPushNotificationService with it.
 * needShowConfNotification stays true only while no log for that pair is stored, so a repeated
 * invite reports false until removeConfPushNotificationIfNeed stops the service and clears the
 * list. getNotification turns a CallLog into an Observable notification whose large icon is loaded
 * asynchronously.
 */
package com.zenrimex.cyvabex.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.BaseNotificationHandler;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;

import java.util.List;

public class PushNotificationManager {

    /**
     * Entries are added only by the four-argument getConfLog and removed all at once by clearData.
     * Lookups scan the whole list, matching uid and server call id together.
     */
    public final List<CallLog> confLogList;

    private PushNotificationManager() {
        confLogList = Lists.newArrayList();
    }

    public void showConfForegroundPushNotification(Context context, String uid, String serverCallId, String title, String content) {
        CallLog callLog = getConfLog(uid, serverCallId, title, content);
        BasePushNotificationService.startForegroundService(context, ConfPushNotificationService.class, callLog, "ConfPushNotificationService");
    }

    public void removeConfPushNotificationIfNeed() {
        BaseForegroundNotificationService.stopService("ConfPushNotificationService", "ConfPushNotificationService");
        clearData();
    }

    /**
     * Because showConfForegroundPushNotification stores a log for the pair, a second check for the
     * same uid and call id returns false.
     */
    public boolean needShowConfNotification(String uid, String serverCallId) {
        return getConfLog(uid, serverCallId) == null;
    }

    public Observable<Notification> getNotification(Context context, CallLog callLog) {
        final String nickname;
        final String description;

        // Both branches use the log name as the title; only the description differs. Conferences
        // format conf_invite with the sender name, which holds the content passed to getConfLog;
        // other logs use the Incoming string.
        if (callLog.isConf()) {
            nickname = callLog.getName();
            description = context.getString(R.string.conf_invite, callLog.getSenderName());
        } else {
            nickname = callLog.getName();
            description = context.getString(R.string.Incoming);
        }

        Intent intent = MainSupportActivity.getShowIntent(context, MainSupportActivity.TAB_CALLS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // slot and refreshes its extras. The flag is passed through checkImmutablePendingIntent
        // first.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT));

        // The notification is emitted only after the bitmap observable emits, because zip waits
        // for both sources. The second zip runs after the icon is set, so it can override it.
        return Observable.just(BaseNotificationHandler.createNotificationBuilder(context, 2,
                nickname, description, System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setGroup(null))
                .zipWith(BaseNotificationHandler.getOrgBitmapWithIOTransformer(JApplication.instance, Person.create(callLog)), (builder, bitmap) -> builder.setLargeIcon(bitmap))
                .zipWith(Observable.just(callLog), (builder, log) -> {
                    // For a valid group id the avatar just loaded is removed, leaving the
                    // notification without a large icon.
                    if (MtcExtUtils.Mtc_GroupIsValidGroupId(log.getUid())) {
                        builder.setLargeIcon(null);
                    }
                    return builder.build();
                });

    }

    /**
     * Fixed-title fallback with the slogan text, returned by
     * BasePushNotificationService.getSimpleNotification.
     */
    public static Notification getDefaultNotification(Context context) {
        Notification notification = BaseNotificationHandler.createNotificationBuilder(context, 2, "Cyvabex", context.getString(R.string.slogan), System.currentTimeMillis())
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setGroup(null)
                .build();
        return notification;
    }

    public final void clearData() {
        if (!confLogList.isEmpty()) {
            confLogList.clear();
        }
    }

    /**
     * Find-or-create. An existing log is returned unchanged, so the title and content of a
     * repeated invite are ignored. A new log is typed "Conf" and added to confLogList.
     */
    public final CallLog getConfLog(String uid, String serverCallId, String title, String content) {
        CallLog confLog = getConfLog(uid, serverCallId);
        if (confLog == null) {
            confLog = new CallLog();
            confLog.setType("Conf");
            confLog.setUid(uid);
            confLog.setServerCallId(serverCallId);
            confLog.setName(title);
            confLog.setSenderName(content);
            confLogList.add(confLog);
        }
        return confLog;
    }

    @Nullable
    public final CallLog getConfLog(String uid, String serverCallId) {
        for (CallLog existConfLog : confLogList) {
            // TextUtils.equals treats two nulls as equal, so a null uid or call id can still match
            // a stored entry with the same null.
            if (TextUtils.equals(uid, existConfLog.getUid()) && TextUtils.equals(serverCallId, existConfLog.getServerCallId())) {
                return existConfLog;
            }
        }
        return null;
    }

    public static PushNotificationManager getInstance() {
        return PushNotificationManager.SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final PushNotificationManager INSTANCE = new PushNotificationManager();
    }

}
