/*
 * Holds the shared steps of the scheduled-conference reminder and start workers. The kind numbers
 * give the order of a chain: parse, check, waitUntil, markState, then notifyStart or failure.
 * parse turns the worker's JSON input into an ImConfScheduleInfo paired with its ConfScheduledLog,
 * and every later step passes that same Pair along, reading the log from its second slot and the
 * info from its first. check and markState stop a chain by throwing ApiException -125, and failure
 * turns that into a success while any other error fails the work. The start worker runs checkOwner
 * on the raw input before the rest of its chain.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import androidx.work.ListenableWorker;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import unnamed.ApiException;
import unnamed.AppPrefs;
import unnamed.CallNotificationHelper;
import com.cyvabex.R;

/**
 * The steps of the scheduled-conference reminder and start workers (R8 had merged them into
 * ConfScheduledStep, kinds 0-11, with unrelated chains): each worker's branch, beside its caller.
 * An error with code -125 is an intended stop (deleted, expired or already in the conference) and
 * ends the work as a success.
 */
final class ConfScheduledWorkSteps {

    private ConfScheduledWorkSteps() {
    }

    /** Kinds 0 and 6: the worker's input is the schedule's JSON; it pairs the info with its log. */
    static Pair<ImConfScheduleInfo, ConfScheduledLog> parse(String info, String logPrefix) {
        // The raw input is logged before parsing, so the text is in the log even when parsing
        // yields no info.
        LogUtils.d("ConfScheduled", logPrefix + info);
        ImConfScheduleInfo imInfo = JSONHelper.fromJson(info, ImConfScheduleInfo.class);
        // A null parse result stops the chain here with a NullPointerException; it does not carry
        // -125, so failure logs it and fails the work.
        Objects.requireNonNull(imInfo);
        // Every later step reads the start time, uuid, deleted flag and conference number from the
        // log built here.
        return new Pair<>(imInfo, ConfScheduledUtils.info2Log(imInfo));
    }

    /**
     * Kinds 1 and 7: a deleted conference ends the chain with -125; the reminder also ends when the
     * start time has passed, the start notice does not (its wait is then only 1 ms).
     */
    static Pair check(Pair pair, boolean endAtStart) {
        // The Pair is raw, so the log is cast out of its second slot; it must be the one parse
        // built.
        ConfScheduledLog log = (ConfScheduledLog) pair.getSecond();
        if (log.isDeleted()) {
            throw new ApiException(-125, null);
        }
        // Example: with endAtStart true, a start time of 10:00 and a clock at 10:01, this throws
        // and no reminder is shown; with false it passes, and waitUntil's delay comes out as 1 ms.
        if (endAtStart && System.currentTimeMillis() >= log.getStartTime()) {
            throw new ApiException(-125, null);
        }
        return pair;
    }

    /** Kinds 2 and 8: waits until [before] ms ahead of the start time, at least 1 ms. */
    static Single<Pair> waitUntil(Pair pair, long before) {
        // Example: a start 600 000 ms away with before 300 000 gives a 300 000 ms wait; a start 60
        // 000 ms away gives a negative value, clamped to 1 ms so the timer fires at once.
        long delay = Math.max(((ConfScheduledLog) pair.getSecond()).getStartTime() - before - System.currentTimeMillis(), 1L);
        // The timer's tick is discarded and the same pair moves on, so the next step sees the same
        // info and log.
        return Single.timer(delay, TimeUnit.MILLISECONDS, Schedulers.computation()).map(tick -> pair);
    }

    /**
     * Kinds 3/5 and 9/11: the log's state is stored (1 starting for the reminder, 2 started), read
     * when the user is already in this conference, in which case nothing is shown (-125).
     */
    static Single<Pair> markState(Pair pair, int state) {
        ConfScheduledLog log = (ConfScheduledLog) pair.getSecond();
        boolean hasInConf = false;
        ConfManager manager = ConfManager.getInstance();
        // The user only counts as being in this conference while a call is going and the head of
        // confInfoList has the same conference number.
        if (manager.isCalling(true)) {
            ConfInfo confInfo = manager.confInfoList.peek();
            if (confInfo != null && TextUtils.equals(log.getConfNumber(), confInfo.getConfNumber())) {
                hasInConf = true;
            }
        }
        // The lambda below needs an effectively final copy, because hasInConf is reassigned above.
        boolean inConf = hasInConf;
        // The state is stored even when the user is already in the conference, because -125 is
        // thrown only after the update has emitted; an update that completes without emitting
        // fails through firstOrError.
        return ConfScheduledManager.updateConfScheduledRead(log.getUuid(), state, inConf)
                .firstOrError()
                .map(updated -> {
                    if (inConf) {
                        throw new ApiException(-125, null);
                    }
                    return pair;
                });
    }

    /**
     * ConfScheduledStartFunction kind 0, un-merged: the work goes on only while someone is signed
     * in and it is the schedule's owner; otherwise it fails with the input as the message.
     */
    static String checkOwner(ListenableWorker worker, String info) {
        // An empty auto-login value counts as nobody signed in; otherwise the key_owner_uid from
        // the worker's input must equal the current profile's uid, so a schedule queued for
        // another account stops here.
        if (AppPrefs.getAutoLogin().isEmpty()
                || !TextUtils.equals(worker.getInputData().getString("key_owner_uid"), ProfileManager.getInstance().uid)) {
            // The input JSON becomes the exception message, so the failure step logs it after its
            // prefix.
            throw new IllegalStateException(info);
        }
        return info;
    }

    /**
     * ConfScheduledStartFunction's other kind, un-merged: the start notice, which opens the
     * schedule's page (ConfScheduleLogFactory.describe exists in no form: the text is the app's
     * own description of a schedule, ConfScheduledUtils.getConfScheduledCardContent).
     */
    static ListenableWorker.Result notifyStart(Context context, Pair pair) {
        LogUtils.printLog(3, "ConfScheduled", "Start.doWork success create notification");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ConfScheduledLog confScheduledLog = (ConfScheduledLog) pair.getSecond();
        String uuid = confScheduledLog.getUuid();
        String title = context.getString(R.string.conf_scheduled_start_function);
        // The card text comes from the parsed info in the first slot; the uuid and start time come
        // from the log in the second.
        String content = ConfScheduledUtils.getConfScheduledCardContent(context, (ImConfScheduleInfo) pair.getFirst());
        NotificationCompat.Builder builder = CallNotificationHelper.createCallNotification(context, 0, title, content, confScheduledLog.getStartTime());
        // Each notice takes a fresh request code from the shared counter, so FLAG_UPDATE_CURRENT
        // never overwrites the extras of another notice's PendingIntent; the log itself travels as
        // the extra the opened page reads.
        builder.setContentIntent(PendingIntent.getActivity(context, CallNotificationHelper.notificationIdCounter.incrementAndGet(),
                new Intent(context, IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED")
                        .putExtra("arg_scheduled_info", confScheduledLog), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        // A tap on the notice also removes it.
        builder.setAutoCancel(true);
        builder.setCategory("alarm");
        // The uuid tag with one fixed id means a second notice for the same schedule replaces the
        // first, while notices for different schedules stay side by side.
        notificationManager.notify(uuid, 190737, builder.build());
        return ListenableWorker.Result.success();
    }

    /** Kinds 4 and 10: -125 is a normal finish; any other error is logged and fails the work. */
    static ListenableWorker.Result failure(Throwable error, String logPrefix) {
        // Only an ApiException whose code is -125 counts as a normal finish; another code from the
        // same class still fails the work.
        if (error instanceof ApiException && ((ApiException) error).code == -125) {
            return ListenableWorker.Result.success();
        }
        LogUtils.e("ConfScheduled", logPrefix + error.getMessage());
        return ListenableWorker.Result.failure();
    }
}
