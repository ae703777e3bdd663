/*
 * Handles notification action broadcasts for a call log: reply, mark as read, delete notification
 * and reject call. createIntent builds the intent, and onReceive reads the parcelled call log back
 * from "extra_call_log", logging and dropping an intent that is null or has no call log. A reply
 * is read from RemoteInput and sent through delayed reactive stages, and any other action takes a
 * single direct step.
 */
package com.zenrimex.cyvabex.notification;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AppSchedulers;
import unnamed.BuildVersion;
import unnamed.CallLogHandler;
import unnamed.CallLogUtils;
import unnamed.CallLogUtils2;
import unnamed.CallManager;
import unnamed.ChatMessageHelper;
import unnamed.CompositeHelper;
import unnamed.DeliveryRequestFactory;
import unnamed.EmptyCallbacks;
import unnamed.FriendChatHelper;
import unnamed.LazyConstants;
import unnamed.MtcExtUtils;
import unnamed.PeekingSource;
import unnamed.ReactiveSource;
import unnamed.ToastHelper;

public class JTNotificationReceiver extends BroadcastReceiver {
    public static final int INITIAL_VALUE = 0;

    /**
     * Explicit intent aimed at this receiver; the action chooses the branch in onReceive.
     */
    public static Intent createIntent(Context context, CallLog callLog, String action) {
        return new Intent(context, JTNotificationReceiver.class)
            .setAction(action)
            .putExtra("extra_call_log", callLog);
    }

    /**
     * Group chats are marked read by uid through CallLogUtils; one-to-one chats first log a trace
     * and schedule a background task, then are marked read by uid.
     */
    public static void markAsRead(CallLog callLog) {
        if (CallLogUtils2.isGroupChat(callLog)) {
            CallLogUtils.markRead(callLog.getUid());
        } else {
            MtcExtUtils.trace("markChatsAsRead", 0, true);
            JApplication.scheduleBackgroundTask(true);
            ChatMessageHelper.markChatRead(callLog.getUid());
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.e("JTNotificationReceiver", "intent is null");
        } else {
            CallLog callLog = intent.getParcelableExtra("extra_call_log");
            if (callLog != null) {
                String action = intent.getAction();
                LogUtils.printLog(3, "JTNotificationReceiver", "onHandleIntentImpl action=" + action + ", " + callLog);
                if ("com.zenrimex.cyvabex.ACTION_REPLY".equals(action)) {
                    // Without RemoteInput results there is no reply text, so the chat is only
                    // marked read.
                    Bundle resultsFromIntent = RemoteInput.getResultsFromIntent(intent);
                    if (resultsFromIntent == null) {
                        LogUtils.e("JTNotificationReceiver", "Reply fail, can't get RemoteInput, just mark as read");
                        markAsRead(callLog);
                        return;
                    }
                    Person fromCallLog = Person.fromCallLog(callLog);
                    // When this returns true the reply is not sent; the chat is marked read and a
                    // toast shows the display name, passed twice to the format string.
                    if (FriendChatHelper.showAddFriendDialog(context, fromCallLog)) {
                        LogUtils.e("JTNotificationReceiver", "Reply fail, can't reply to waiting friend");
                        markAsRead(callLog);
                        String displayName = fromCallLog.displayName;
                        ToastHelper.show(context.getString(2132017181, displayName, displayName));
                        return;
                    }

                    // Pairs the call log with the reply text through CallLogHandler(9), then runs
                    // CallLogHandler(10) and CallLogHandler(11) as later stages with 500 ms delays
                    // on LazyConstants.secondLazy. requireNonNull throws here if
                    // "key_reply_result" is missing from the results.
                    new PeekingSource(
                            new PeekingSource(
                                    ReactiveSource.zip(ReactiveSource.just(callLog), ReactiveSource.just(Objects.requireNonNull(resultsFromIntent.getCharSequence("key_reply_result")).toString()), new CallLogHandler(9))
                                        .delay(500, TimeUnit.MILLISECONDS, LazyConstants.secondLazy),
                                    new CallLogHandler(10), EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION)
                                .delay(500, TimeUnit.MILLISECONDS, LazyConstants.secondLazy),
                            new CallLogHandler(11), EmptyCallbacks.EMPTY_CONSUMER, EmptyCallbacks.EMPTY_ACTION)
                        .subscribe();
                } else if ("com.zenrimex.cyvabex.ACTION_MARK_AS_READ".equals(action)) {
                    markAsRead(callLog);
                } else if ("com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION".equals(action)) {
                    LogUtils.printLog(3, "JTNotificationReceiver", "deleteNotification:" + callLog.toString());
                    // Creates the request with -1 and the call log's uid, then subscribes on the
                    // background scheduler without waiting for a result.
                    DeliveryRequestFactory.create(-1, callLog.getUid()).subscribeOn(AppSchedulers.background()).subscribe();
                } else if ("com.zenrimex.cyvabex.ACTION_REJECT_CALL".equals(action)) {
                    // A call that CallManager still tracks is terminated with code 1002 and
                    // "self"; otherwise the server call id is rejected directly through JTCall.
                    JTCall findByServerCallId = CallManager.instance.findByServerCallId(callLog.getServerCallId());
                    if (findByServerCallId != null) {
                        CallManager.instance.terminateCall(findByServerCallId, 1002, "self");
                    } else {
                        JTCall.reject(context, callLog.getServerCallId());
                        // Launches the app's activity only when BuildVersion.isAtLeast(31) is
                        // false and the app is not in the foreground.
                        if (!BuildVersion.isAtLeast(31) && !JApplication.appInForeground) {
                            context.startActivity(CompositeHelper.createLaunchIntent(2131363105, context, null, "notification").addFlags(268435456));
                        }
                    }
                }
            } else {
                LogUtils.e("JTNotificationReceiver", "onHandleIntentImpl fail, callLog is null");
            }
        }
    }
}
