/*
 * Posts and cancels missed-call notifications. post runs one Rx chain: it checks that
 * notifications are enabled, resolves the avatar bitmap and the androidx Person, and reads the
 * call conversation from Realm. It then builds a MessagingStyle notification with call-back and
 * reply actions, posts it under the log's uid and id 190732, and finally adds the uid to
 * MISSED_CALL. Any failure along the way is logged and swallowed, so the caller never sees an
 * error. cancel removes the same tag and id pair and drops the group summary if nothing else is
 * left.
 */
package com.zenrimex.cyvabex.notification;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;

public class CallNotificationHandler extends BaseNotificationHandler {
    /**
     * No scheduler is applied anywhere in the chain, so the Realm reads and avatar loading run on
     * the thread that calls post.
     */
    @SuppressLint("CheckResult")
    public static void post(CallLog callLog, boolean onlyAlertOnce) {
        final Context context = JApplication.instance;
        Observable.just(NotificationHelper.isNotificationEnabled(context, 0))
                .map(b -> {
                    // A disabled setting becomes an error that skips every later step. Nothing is
                    // posted and the uid is not counted, because onErrorResumeNext below ends the
                    // chain quietly.
                    if (!b) throw Exceptions.propagate(new MtcException("notification is not enabled"));
                    return true;
                })
                .zipWith(Observable.just(new RxSource<CallLog, Boolean, android.graphics.Bitmap>(callLog, onlyAlertOnce)),
                        (b, rs) -> rs)
                .flatMap(rs -> Observable.just(rs)
                        .zipWith(getOrgBitmap(context, com.zenrimex.cyvabex.model.Person.create(rs.getParamX())),
                                RxSource::setParamZ))
                .flatMap(rs -> getOrgPerson(context, com.zenrimex.cyvabex.model.Person.create(rs.getParamX()),
                        rs.getParamZ())
                        .zipWith(Observable.just(new RxSource<CallLog, Boolean, Person>(rs.getParamX(), rs.getParamY())),
                                (person, rs2) -> rs2.setParamZ(person))
                        .map(rs2 -> {
                            final Context c = JApplication.instance;
                            final CallLog log = rs2.getParamX();
                            final boolean b = rs2.getParamY();
                            final Person p = rs2.getParamZ();

                            try (Realm realm = RealmHelper.getInstance()) {
                                // Refreshing brings this Realm up to the latest committed state,
                                // so a conversation written on another thread just before this
                                // call can be found.
                                realm.refresh();
                                CallConversation callConversation =
                                        CallConversationManager.getConversationByLog(realm, log);
                                // Without a conversation there is no unread count, so the
                                // notification is abandoned through the same error path.
                                if (callConversation == null) {
                                    throw Exceptions.propagate(new MtcException("can not link CallConversation for "
                                            + log.getServerCallId()));
                                }
                                // The group summary is posted before the child notification that
                                // joins its group.
                                notifyGroupSummary(c);
                                String displayName = ConversationManagerKt.getDisplayNameByLog(realm, log);
                                String content;
                                // "AudioCall" selects the missed voice call text; every other type
                                // gets the missed video call text.
                                if ("AudioCall".equals(log.getType())) {
                                    content = c.getResources().getString(R.string.Missed_voice_call);
                                } else {
                                    content = c.getResources().getString(R.string.Missed_video_call);
                                }

                                NotificationCompat.MessagingStyle messagingStyle =
                                        new NotificationCompat.MessagingStyle(p);
                                messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content,
                                        log.getTimestamp(), p));
                                return createNotificationBuilder(c, 0,
                                        displayName, content, log.getTimestamp())
                                        .setCategory(NotificationCompat.CATEGORY_CALL)
                                        .setStyle(messagingStyle)
                                        .setSubText(callConversation.getUnreadCount() > 1 ?
                                                Integer.toString(callConversation.getUnreadCount()) : null)
                                        .setContentIntent(createOpenPendingIntent(c, log))
                                        .setDeleteIntent(createDeleteNotificationPendingIntent(c, log))
                                        .addAction(createAudioCallAction(c, log))
                                        .addAction(createVideoCallAction(c, log))
                                        .addAction(createReplyAction(c, log))
                                        .setOnlyAlertOnce(b);
                            }
                        })
                        .zipWith(Observable.just(rs), (rb, rs2) -> rb.setLargeIcon(rs2.getParamZ()))
                        .doOnNext(new RxConsumer<CallLog, Void, NotificationCompat.Builder>(rs.getParamX()) {
                            @Override
                            public void accept(NotificationCompat.Builder builder) {
                                // The tag and id must match the pair in cancel, and the pair that
                                // getNumberOfNotifications checks for missed calls.
                                NotificationManagerCompat.from(JApplication.instance)
                                        .notify(getParamX().getUid(), 190732, builder.build());
                            }
                        })
                        .zipWith(Observable.just(rs.getParamX()), (builder, cl) -> cl)
                )
                .doOnError(new RxConsumer<CallLog, Void, Throwable>(callLog) {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("CallNotificationHandler", "notify fail", e);
                    }
                })
                .doOnNext(cl -> {
                    // The uid is recorded only after a successful notify, so failed posts leave
                    // MISSED_CALL unchanged.
                    onMissedCallIncrease(cl.getUid());
                })
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void cancel(Context context, String uid) {
        // The system notification is removed first. The uid is then dropped from MISSED_CALL
        // before the summary check, so the count no longer includes this call.
        NotificationManagerCompat.from(context).cancel(uid, 190732);
        onMissedCallDecrease(uid);
        cancelSummaryIfEmpty(context, uid, 190732);
    }
}
