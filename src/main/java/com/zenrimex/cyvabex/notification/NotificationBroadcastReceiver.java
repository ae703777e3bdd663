/*
 * Handles taps on notification buttons and dismissals of notifications. onReceive passes any
 * non-null intent to onHandleIntentImpl. That method first checks for the scheduled-conference
 * action, then looks for a CallLog extra, then a MomentLog extra, and hands the intent to a
 * handler that branches on the action string. The generateActionIntent overloads build intents
 * with the same extra keys the dispatcher reads, so the keys on both sides must stay in step.
 * Dismissals lower the per-uid counters kept by BaseNotificationHandler, and they check the log
 * types in the same order NotificationManager.notify uses when posting.
 */
package com.zenrimex.cyvabex.notification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.OutLogManager;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.im.JTMessagerKt;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxCallLog;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.e("NotificationBroadcastReceiver", "intent is null");
            return;
        }
        onHandleIntentImpl(context, intent);
    }

    @SuppressLint("CheckResult")
    public static void onHandleIntentImpl(Context context, Intent intent) {
        // The action is tested before any extra is read, so an intent with this action is never
        // treated as a call log even if it also carries extra_call_log.
        if ("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED".equals(intent.getAction())) {
            ConfScheduledLog scheduledInfo = intent.getParcelableExtra("arg_scheduled_info");
            showConfScheduleInfo(context, scheduledInfo);
            return;
        }

        // A CallLog extra wins over a MomentLog extra: if an intent carries both, only the call
        // log is handled.
        CallLog callLog = intent.getParcelableExtra("extra_call_log");
        if (callLog != null) {
            handleCallLog(context, callLog, intent);
            return;
        }

        MomentLog momentLog = intent.getParcelableExtra("extra_moment_log");
        if (momentLog != null) {
            handleMomentLogNotification(context, momentLog, intent);
            return;
        }
        // Reaching here means neither extra was present, so the intent is only logged and dropped.
        LogUtils.e("NotificationBroadcastReceiver", "onHandleIntentImpl fail, callLog is null");
    }

    public static void handleCallLog(Context context, CallLog callLog, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("NotificationBroadcastReceiver", "onHandleIntentImpl action=" + action + ", " + callLog);
        CharSequence replyResults;
        if ("com.zenrimex.cyvabex.ACTION_REPLY".equals(action)) {
            // RemoteInput results are null when the intent did not come from an inline reply, and
            // then an empty string is sent as the reply.
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            if (remoteInput != null) {
                replyResults = remoteInput.getCharSequence("key_reply_result");
            } else {
                replyResults = "";
            }
            // Send the reply, then refresh the notification and mark the chat as read
            Observable.zip(Observable.just(callLog), Observable.just(Objects.requireNonNull(replyResults).toString()), (c1, c2) -> {
                // zip of two single-value sources calls reply once, when subscribe runs, and
                // passes the log on. Each delay() runs on RxJava's computation scheduler, so
                // update and markAsRead run off the receiver's thread, 500 ms and 1000 ms after
                // the send.
                reply(c1, c2);
                return c1;
            })
                    .delay(500, TimeUnit.MILLISECONDS)
                    .doOnNext(NotificationManager::update)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .doOnNext(NotificationBroadcastReceiver::markAsRead)
                    .subscribe();

        } else if ("com.zenrimex.cyvabex.ACTION_OPEN".equals(action)) {
            openCallLog(context, callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_VIDEO".equals(action)) {
            // The conversation is marked as read before the call is placed; the audio branch below
            // does the same.
            markAsRead(callLog);
            call(context, callLog, true);
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_AUDIO".equals(action)) {
            markAsRead(callLog);
            call(context, callLog, false);
        } else if ("com.zenrimex.cyvabex.ACTION_MARK_AS_READ".equals(action)) {
            markAsRead(callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION".equals(action)) {
            deleteNotification(callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_ANSWER_CALL".equals(action)) {
            // The live call is looked up by its server call id. If none is found, the
            // incoming-call notification is still cancelled so it does not linger, and the home
            // calls tab opens unless the app is already visible.
            CallItem item = CallManager.getInstance().getJTCallByServerCallId(callLog.getServerCallId());
            if (item != null) {
                SessionActivity.launchPendingIntent(context, item);
            } else {
                LogUtils.post("quick answer call but jtCall is null");
                CallItem.cancelIncomingNotification(context, callLog.getServerCallId());
                if (!MtcUtils.isAppOnVisible()) {
                    SplashActivity.launchHomeWithNewTask(context, MainSupportActivity.TAB_CALLS, "notification");
                }
            }
        } else if ("com.zenrimex.cyvabex.ACTION_REJECT_CALL".equals(action)) {
            CallItem item = CallManager.getInstance().getJTCallByServerCallId(callLog.getServerCallId());
            if (item != null) {
                // The matched call is ended with the code 1002 and the reason "self"; the null
                // branch mirrors the answer case.
                CallManager.getInstance().term(item, 1002, "self");
            } else {
                LogUtils.post("quick decline call but jtCall is null");
                CallItem.cancelIncomingNotification(context, callLog.getServerCallId());
                if (!MtcUtils.isAppOnVisible()) {
                    SplashActivity.launchHomeWithNewTask(context, MainSupportActivity.TAB_CALLS, "notification");
                }
            }
        }
    }

    /**
     * Moment notifications support only open and delete; any other action is ignored without
     * logging.
     */
    public static void handleMomentLogNotification(Context context, MomentLog momentLog, Intent intent) {
        String action = intent.getAction();
        LogUtils.d("NotificationBroadcastReceiver", "onHandleIntentImpl action=" + action + ", " + momentLog);
        if ("com.zenrimex.cyvabex.ACTION_OPEN".equals(action)) {
            openMomentLog(context, momentLog);
        } else if ("com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION".equals(action)) {
            deleteNotification(momentLog);
        }
    }

    /**
     * Calls MtcExtUtils.wakeUp and schedules the background task. It is called before sending a
     * reply and before marking chats as read.
     */
    public static void makeActive(String reason) {
        MtcExtUtils.wakeUp(true, 0, reason);
        JApplication.scheduleBackgroundTask(true);
    }

    /**
     * Builds an outgoing log of type "Text" addressed to the Person made from the incoming log,
     * carrying the reply text, and hands it to sendText.
     */
    public static void reply(CallLog callLog, String content) {
        makeActive("reply");
        MtcUserManager.sendText(CallLog.newOutCallLog(Person.create(callLog), "Text", content));
    }

    public static void showConfScheduleInfo(Context context, ConfScheduledLog scheduledInfo) {
        ExtendNavigationKt.secondaryNavToConfDetail(context, scheduledInfo, true, null);
    }

    /**
     * The checks run in order SMS, friend request, call, then chat. Only the chat branch lowers
     * the failed-IM counter, and only for logs whose send failed.
     */
    public static void openCallLog(Context context, CallLog callLog) {
        if (callLog.isSms()) {
            ExtendNavigationKt.secondaryNavToOutChat(context, Person.create(callLog), "JtSms");
        } else if (callLog.isFriendRequest()) {
            ExtendNavigationKt.secondaryNavToNewFriends(context, true, "notification");
        } else if (callLog.isCall()) {
            SplashActivity.launchHomeWithNewTask(context, MainSupportActivity.TAB_CALLS, "notification");
        } else {
            ExtendNavigationKt.secondaryNavToChat(context, Person.create(callLog), true, "notification");
            if (callLog.isSendFailed()) {
                BaseNotificationHandler.onFailedIMDecrease(callLog.getUid());
            }
        }
    }

    public static void call(Context context, CallLog callLog, boolean isVideo) {
        MtcCallDelegate.call(context, Person.create(callLog), isVideo, "NotificationBroadcastReceiver");
    }

    /**
     * Call logs are marked read by uid without Realm. For other logs a Realm instance is opened
     * and closed by try-with-resources; SMS goes through OutLogManager, and other chats call
     * makeActive first.
     */
    public static void markAsRead(CallLog callLog) {
        if (callLog.isCall()) {
            CallLogManager.markUserAsRead(callLog.getUid());
            return;
        }

        try (Realm m = RealmHelper.getInstance()) {
            if (callLog.isSms()) {
                OutLogManager.markSmsAsRead(m, callLog.getUid());
            } else {
                makeActive("markChatsAsRead");
                JTMessagerKt.markChatsAsRead(m, callLog.getUid());
            }
        }
    }

    /**
     * The type order matches NotificationManager.notify, so each dismissal lowers the same counter
     * its post raised. Only the plain IM branch also flags the IM logs as notification-invisible,
     * on the Realm thread, passing -1 as given.
     */
    public static void deleteNotification(CallLog callLog) {
        LogUtils.d("NotificationBroadcastReceiver", "deleteNotification:" + callLog.toString());
        if (callLog.isCall()) {
            BaseNotificationHandler.onMissedCallDecrease(callLog.getUid());
        } else if (callLog.isFriendRequest()) {
            BaseNotificationHandler.onFriendRequestDecrease(callLog.getUid());
        } else if (callLog.isSms()) {
            BaseNotificationHandler.onSmsDecrease(callLog.getUid());
        } else if (callLog.isSendFailed()) {
            BaseNotificationHandler.onFailedIMDecrease(callLog.getUid());
        } else {
            RxCallLog.markImAsNotificationInvisible(callLog.getUid(), -1)
                    .subscribeOn(RxSchedulers.Companion.realmThread())
                    .subscribe();
            BaseNotificationHandler.onMissedIMDecrease(callLog.getUid());
        }
    }

    /**
     * These intents are read back by onHandleIntentImpl, which finds the log under
     * "extra_call_log".
     */
    public static Intent generateActionIntent(Context context, CallLog callLog, String action) {
        return new Intent(context, NotificationBroadcastReceiver.class)
                .setAction(action)
                .putExtra("extra_call_log", callLog);
    }

    public static Intent generateActionIntent(Context context, MomentLog momentLog, String action) {
        return new Intent(context, NotificationBroadcastReceiver.class)
                .setAction(action)
                .putExtra("extra_moment_log", momentLog);
    }

    public static void openMomentLog(Context context, MomentLog momentLog) {
        String source;
        // Any type starting with "Moment.Square" opens the detail with source "square"; every
        // other type uses "moment".
        if (momentLog.realmGet$type().startsWith("Moment.Square")) {
            source = "square";
        } else {
            source = "moment";
        }
        ExtendNavigationKt.secondaryNavToMomentDetail(context, momentLog.getMomentId(), source, true,"notification");
    }

    public static void deleteNotification(MomentLog momentLog) {
        // The moment counter is keyed by the log id, unlike call logs, which are keyed by uid.
        BaseNotificationHandler.onMomentDecrease(momentLog.getLogId());
    }
}
