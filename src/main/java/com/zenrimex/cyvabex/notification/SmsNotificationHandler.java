/*
 * Posts one notification per SMS conversation uid, showing every unread "JtSms" log for that uid
 * as a MessagingStyle message. The Rx chain checks whether notifications are enabled, loads the
 * avatar bitmap, builds the notification Person, queries Realm, posts the notification and raises
 * the SMS counter. Any error, including disabled notifications or an empty query, is logged and
 * swallowed, so nothing is posted or counted. cancel reverses a post by uid with the same fixed
 * notification id.
 */
package com.zenrimex.cyvabex.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.OutLogManager;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SmsNotificationHandler extends BaseNotificationHandler {
    public static void post(CallLog callLog) {
        // Observable.just reads the enabled flag as soon as post is called. A disabled state
        // becomes an error that skips the notify step and the counter increase.
        Observable.just(NotificationHelper.isNotificationEnabled(JApplication.instance, 0))
                .map(isNotificationEnabled -> {
                    if (!isNotificationEnabled) {
                        throw Exceptions.propagate(new MtcException("notification is not enabled"));
                    }
                    return Boolean.TRUE;
                })
                .zipWith(getOrgBitmap(JApplication.instance, Person.create(callLog)), (v, bitmap) -> bitmap)
                .flatMap(new RxFunction<CallLog, Void, Bitmap, ObservableSource<CallLog>>(callLog) {
                    @Override
                    public ObservableSource<CallLog> apply(@NonNull Bitmap bitmap) {
                        return getOrgPerson(JApplication.instance, Person.create(getParamX()), bitmap)
                                .map(nativePerson -> {
                                    Context context = JApplication.instance;
                                    CallLog callLog = getParamX();
                                    NotificationCompat.Builder builder;
                                    try (Realm m = RealmHelper.getInstance()) {
                                        // refresh makes the query see Realm writes committed on
                                        // other threads since this instance last updated.
                                        m.refresh();

                                        // The query takes unread SMS logs for this uid, oldest
                                        // first, so messages appear in time order and
                                        // contentSummary ends on the newest.
                                        RealmResults<CallLog> results = m.where(CallLog.class)
                                                .equalTo("uid", callLog.getUid())
                                                .equalTo("readState", 0)
                                                .equalTo("type", "JtSms")
                                                .sort("timestamp", Sort.ASCENDING)
                                                .findAll();
                                        // If there is no unread SMS, nothing is posted, and the
                                        // error skips the counter increase.
                                        if (results.size() == 0) {
                                            throw Exceptions.propagate(new MtcException("no notification need post for " + callLog.getImdnId()));
                                        }

                                        // The group summary is posted before this conversation's
                                        // own notification.
                                        notifyGroupSummary(context);

                                        // The loop overwrites this on each row, so the content
                                        // text becomes the newest message's summary; the size
                                        // check above means it never stays empty.
                                        String contentSummary = "";
                                        String subject = OutLogManager.getOutSMSConversation(m, callLog.getUid())
                                                .getServerFriend().getDisplayName();

                                        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(nativePerson);
                                        for (CallLog c : results) {
                                            contentSummary = CallLogUtils.getContentSummary(context, c);
                                            messagingStyle.addMessage(
                                                    new NotificationCompat.MessagingStyle.Message(
                                                            contentSummary,
                                                            c.getTimestamp(),
                                                            nativePerson
                                                    )
                                            );
                                        }

                                        // The subtext shows the unread count only when there is
                                        // more than one message: 3 unread gives "3", and 1 gives
                                        // none. setOnlyAlertOnce(false) makes every repost alert
                                        // again.
                                        builder = createNotificationBuilder(
                                                context,
                                                0,
                                                subject,
                                                contentSummary,
                                                callLog.getTimestamp())
                                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                .setStyle(messagingStyle)
                                                .setSubText(results.size() > 1 ? Integer.toString(results.size()) : null)
                                                .setContentIntent(createOpenPendingIntent(context, callLog))
                                                .setDeleteIntent(createDeleteNotificationPendingIntent(context, callLog))
                                                .setOnlyAlertOnce(false)
                                                .addAction(createMarkAsReadAction(context, callLog));
                                    }
                                    // The builder is finished inside the try block, so the Realm
                                    // results are no longer used after the instance closes.
                                    return builder;
                                })
                                .zipWith(Observable.just(bitmap), NotificationCompat.Builder::setLargeIcon)
                                .doOnNext(builder -> {
                                    // The uid tag plus the fixed id 190743 means each conversation
                                    // replaces its own notification. cancel below uses the same
                                    // pair.
                                    NotificationManagerCompat.from(JApplication.instance)
                                            .notify(getParamX().getUid(), 190743, builder.build());
                                    LogUtils.d("MessageManager", "notify " + getParamX().getImdnId() + " ok");
                                })
                                .map(builder -> getParamX());
                    }
                })
                .doOnError(new RxConsumer<CallLog, Void, Throwable>(callLog) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only logs the failure; onErrorResumeNext after it ends the stream empty,
                        // so the counter is not increased.
                        LogUtils.e("MessageManager", "notify " + getParamX().getImdnId() + " fail", throwable);
                    }
                })
                .doOnNext(postedLog -> onSmsIncrease(postedLog.getUid()))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void cancel(Context context, String uid) {
        // The same tag and id are used to remove the notification, then the counter is lowered and
        // the group summary is cleared if nothing is left.
        NotificationManagerCompat.from(context).cancel(uid, 190743);
        onSmsDecrease(uid);
        cancelSummaryIfEmpty(context, uid, 190743);
    }
}
