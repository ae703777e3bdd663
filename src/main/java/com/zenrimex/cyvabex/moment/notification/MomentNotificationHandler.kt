/*
 * Posts and removes system notifications for moment log entries. post runs an RxJava chain: it
 * checks that notifications are enabled, fetches a bitmap and a person, re-reads the log from
 * Realm, builds a messaging-style notification with open and delete broadcast intents, and posts
 * it under the log id as tag and the fixed id 190742. cancel removes the same tag and id pair. A
 * successful post is reported through onMomentIncrease, and cancel reports through
 * onMomentDecrease before cancelSummaryIfEmpty, so the two calls mirror each other.
 */
package com.zenrimex.cyvabex.moment.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.findMomentLogById
import com.zenrimex.cyvabex.moment.getDisplayName
import com.zenrimex.cyvabex.moment.getNotificationContent
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.notification.BaseNotificationHandler
import com.zenrimex.cyvabex.notification.NotificationBroadcastReceiver
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcUtils
import com.cyvabex.ui.NotificationHelper

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiFunction

/**
 * The Disposable returned by subscribe() in post is not kept, which the CheckResult lint would
 * otherwise flag.
 */
@SuppressLint("CheckResult")
class MomentNotificationHandler : BaseNotificationHandler() {

    companion object {
        /**
         * Every failure, whether notifications are disabled, the log is missing or already read,
         * or the bitmap or person fetch fails, is logged and then swallowed by onErrorResumeNext,
         * so the caller never sees an error and onMomentIncrease runs only after notify.
         */
        fun post(momentLog: MomentLog) {
            val context = JApplication.instance
            val person = Person.create(null, momentLog.uid, momentLog.name)
            // Throwing inside map turns the disabled case into an error, which ends the zip and
            // the chain before anything is built; the zipped Boolean is then discarded and only
            // the bitmap continues.
            Observable.just(NotificationHelper.isNotificationEnabled(context, 0))
                .map {
                    if (!it) throw Exceptions.propagate(MtcException("notification is not enabled"))
                    it
                }.zipWith(
                    getOrgBitmap(context, person),
                    BiFunction<Boolean, Bitmap, Bitmap> { _, t2 -> t2 }
                )
                .flatMap { bitmap ->
                    getOrgPerson(context, person, bitmap).map {
                        // use closes the Realm instance once the builder is returned, and refresh
                        // makes the lookup see the latest committed state rather than a stale
                        // snapshot.
                        RealmHelper.getInstance().use { realm ->
                            realm.refresh()
                            // Re-read the log so a notification is not posted for one already read
                            val selectedMomentForNotification = findMomentLogById(realm, momentLog.id)
                                ?: throw Exceptions.propagate(MtcException("MomentLog not found when post notification for $momentLog"))
                            // A read log ends the chain through the error path, so no notification
                            // is shown and onMomentIncrease is not called.
                            if (selectedMomentForNotification.isRead) {
                                throw Exceptions.propagate(MtcException("no notification need post for $selectedMomentForNotification"))
                            }

                            // The group summary is posted before the individual notification it
                            // groups.
                            notifyGroupSummary(context)
                            val displayName = selectedMomentForNotification.getDisplayName()
                            val content = selectedMomentForNotification.getNotificationContent(context)
                            // The person from getOrgPerson acts as both the style's user and the
                            // sender of the single message, which is stamped with the log's
                            // updateTime.
                            val style = NotificationCompat.MessagingStyle(it).addMessage(
                                NotificationCompat.MessagingStyle.Message(
                                    content,
                                    selectedMomentForNotification.updateTime,
                                    it
                                )
                            )

                            // setOnlyAlertOnce(false) makes each re-post under the same tag and id
                            // alert again instead of updating silently.
                            createNotificationBuilder(
                                context,
                                0,
                                displayName,
                                content,
                                selectedMomentForNotification.updateTime
                            )
                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                .setStyle(style)
                                .setContentIntent(
                                    createOpenPendingIntent(
                                        context,
                                        selectedMomentForNotification
                                    )
                                )
                                .setDeleteIntent(
                                    createDeleteNotificationPendingIntent(
                                        context,
                                        selectedMomentForNotification
                                    )
                                )
                                .setOnlyAlertOnce(false)
                        }
                    }.zipWith(
                        Observable.just(bitmap),
                        BiFunction<NotificationCompat.Builder, Bitmap, NotificationCompat.Builder> { t1, t2 ->
                            t1.setLargeIcon(
                                t2
                            )
                        }
                    ).doOnNext {
                        // The large icon is attached by the zip above after the Realm block has
                        // closed; tag plus id 190742 means a later post for the same log id
                        // replaces this notification.
                        NotificationManagerCompat.from(context)
                            .notify(momentLog.id, 190742, it.build())
                        LogUtils.d("MessageManager", "notify ${momentLog.id} ok")
                    }
                }
                .doOnError { LogUtils.e("MessageManager", "notify ${momentLog.id} fail", it) }
                .doOnNext { onMomentIncrease(momentLog.id) }
                .onErrorResumeNext(Observable.empty())
                .subscribe()
        }

        /**
         * Tapping sends a broadcast with the ACTION_OPEN action to NotificationBroadcastReceiver;
         * each PendingIntent gets its own request code from generateRequestCode, and its flags
         * pass through checkImmutablePendingIntent.
         */
        fun createOpenPendingIntent(context: Context, momentLog: MomentLog): PendingIntent {
            val intent = NotificationBroadcastReceiver.generateActionIntent(context, momentLog, "com.zenrimex.cyvabex.ACTION_OPEN")
            return PendingIntent.getBroadcast(
                context,
                generateRequestCode(),
                intent,
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        /**
         * Dismissing the notification sends a broadcast with the ACTION_DELETE_NOTIFICATION action
         * for the same log, built the same way as the open intent.
         */
        fun createDeleteNotificationPendingIntent(
            context: Context,
            momentLog: MomentLog
        ): PendingIntent {
            val intent = NotificationBroadcastReceiver.generateActionIntent(
                context,
                momentLog,
                "com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION"
            )
            return PendingIntent.getBroadcast(
                context,
                generateRequestCode(),
                intent,
                MtcUtils.checkImmutablePendingIntent(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        /**
         * The order is remove the notification, decrease the count, then let cancelSummaryIfEmpty
         * decide about the summary, using the same id 190742 that post uses.
         */
        fun cancel(momentLogId: String) {
            val context = JApplication.instance
            NotificationManagerCompat.from(context).cancel(momentLogId, 190742)
            onMomentDecrease(momentLogId)
            cancelSummaryIfEmpty(context, momentLogId, 190742)
        }
    }
}
