package com.zenrimex.cyvabex.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class ImNotificationHandler extends BaseNotificationHandler {

    public static void post(CallLog callLog, boolean onlyAlertOnce) {
        Observable.just(NotificationHelper.isNotificationEnabled(JApplication.instance, 0))
                .map(aBoolean -> {
                    if (!aBoolean) {
                        throw Exceptions.propagate(new MtcException("notification is not enabled"));
                    }
                    return true;
                })
                .zipWith(Observable.just(new RxSource<CallLog, Boolean, Bitmap>(callLog, onlyAlertOnce)),
                        (aBoolean, src) -> src)
                .zipWith(BaseNotificationHandler.getOrgBitmap(JApplication.instance, com.zenrimex.cyvabex.model.Person.create(callLog)),
                        RxSource::setParamZ)
                .flatMap(src -> BaseNotificationHandler.getOrgPerson(JApplication.instance,
                        com.zenrimex.cyvabex.model.Person.create(src.getParamX()), src.getParamZ())
                        .zipWith(Observable.just(new RxSource<CallLog, Boolean, Person>(src.getParamX(), src.getParamY())),
                                (perSenders, src1) -> src1.setParamZ(perSenders))
                        .map(src1 -> {
                            Context context = JApplication.instance;
                            CallLog newLog = src1.getParamX();
                            boolean onlyAlertOnce1 = src1.getParamY();
                            final Person perSenders = src1.getParamZ();
                            final Realm realm = RealmHelper.getInstance();
                            try {
                                realm.refresh();

                                Conversation conversation = ConversationManagerKt.getConversationByLog(realm, newLog);
                                if (conversation == null) {
                                    throw Exceptions.propagate(new MtcException("can not link Conversation for " + newLog.getImdnId()));
                                }
                                if (conversation.isMute() &&
                                        !"AtSelf".equals(newLog.getType()) &&
                                        !"AtAll".equals(newLog.getType())) {
                                    throw Exceptions.propagate(new MtcException("mute notification without @self for " + newLog.getImdnId()));
                                }

                                RealmResults<CallLog> pendingCallLog;
                                if (conversation.isMute()) {
                                    pendingCallLog = realm.where(CallLog.class)
                                            .equalTo("uid", newLog.getUid())
                                            .equalTo("readState", 0)
                                            .in("state", new Integer[]{101, 112})
                                            .in("type", new String[]{"AtSelf", "AtAll"})
                                            .sort("timestamp", Sort.ASCENDING)
                                            .findAll();
                                } else {
                                    pendingCallLog = realm.where(CallLog.class)
                                            .equalTo("uid", newLog.getUid())
                                            .equalTo("readState", 0)
                                            .in("state", new Integer[]{101, 112})
                                            .not()
                                            .in("type", new String[]{"VideoCall", "AudioCall", "MinCall", "FriendRequestV2", "JtSms"})
                                            .sort("timestamp", Sort.ASCENDING)
                                            .findAll();
                                }

                                if (pendingCallLog.size() == 0) {
                                    throw Exceptions.propagate(new MtcException("no notification need post for " + newLog.getImdnId()));
                                }

                                BaseNotificationHandler.notifyGroupSummary(context);
                                boolean isGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(newLog.getUid());
                                String displayName = ConversationManagerKt.getDisplayNameByLog(realm, newLog);
                                String content = "";

                                NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(perSenders);
                                for (CallLog pendingLog : pendingCallLog) {
                                    if ("Registered".equals(pendingLog.getType())) {
                                        // notify friend registered
                                        content = context.getString(R.string.message_notification_friend_registered, displayName);
                                    } else if ("React".equals(pendingLog.getType())) {

                                        // The reacted message: the log of this conversation whose react list holds
                                        // this react (CallLogs.reactToRealm links it there; body lost, written from
                                        // its site). Unlinked reacts wait in state 114, so a pending one is linked.
                                        CallLog reactCallLog = realm.where(CallLog.class)
                                                .equalTo("uid", pendingLog.getUid())
                                                .equalTo("reactCallLogList.imdnId", pendingLog.getImdnId())
                                                .findFirst();

                                        if (isGroup) {
                                            // <Sender> reacted <Reaction> to <reacted message>
                                            content = context.getString(R.string.reacted_group_incoming,
                                                    pendingLog.getSenderName(),
                                                    pendingLog.getContent(),
                                                    CallLogUtils.getContentSummary(context, reactCallLog));
                                        } else {
                                            // <Reaction> to <reacted message>
                                            content = context.getString(R.string.reacted_incoming,
                                                    pendingLog.getContent(),
                                                    CallLogUtils.getContentSummary(context, reactCallLog));
                                        }
                                    } else if (isGroup) {
                                        content = BaseNotificationHandler.getGroupContent(context, pendingLog);
                                    } else {
                                        content = CallLogUtils.getContentSummary(context, pendingLog);
                                    }
                                    messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content, pendingLog.getTimestamp(), perSenders));
                                }

                                return createNotificationBuilder(context, 0, displayName, content, newLog.getTimestamp())
                                        .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                        .setStyle(messagingStyle)
                                        .setSubText(conversation.getUnreadCount() > 1 ? Integer.toString(conversation.getUnreadCount()) : null)
                                        .setContentIntent(createOpenPendingIntent(context, newLog))
                                        .setDeleteIntent(createDeleteNotificationPendingIntent(context, newLog))
                                        .setOnlyAlertOnce(onlyAlertOnce1 || newLog.getState() == 112)
                                        .addAction(createMarkAsReadAction(context, newLog))
                                        .addAction(createReplyAction(context, newLog));
                            } finally {
                                realm.close();
                            }
                        })
                        .zipWith(Observable.just(src), (builder, src1) -> {
                            if (MtcExtUtils.Mtc_GroupIsValidGroupId(src1.getParamX().getUid())) {
                                builder.setLargeIcon(null);
                            } else {
                                builder.setLargeIcon(src1.getParamZ());
                            }
                            return builder;
                        })
                        .doOnNext(new RxConsumer<CallLog, Void, NotificationCompat.Builder>(src.getParamX()) {
                            @Override
                            public void accept(@NonNull NotificationCompat.Builder builder) {
                                NotificationManagerCompat.from(JApplication.instance).notify(getParamX().getUid(), 190731, builder.build());
                                LogUtils.d("MessageManager", "notify " + getParamX().getImdnId() + " ok");
                            }
                        })
                        .zipWith(Observable.just(src.getParamX()), (builder, callLog1) -> callLog1)
                )
                .doOnError(new RxConsumer<CallLog, Void, Throwable>(callLog) {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        LogUtils.e("MessageManager", "notify " + getParamX().getImdnId() + " fail", throwable);
                    }
                })
                .doOnNext(callLog1 -> BaseNotificationHandler.onMissedIMIncrease(callLog1.getUid()))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void cancel(Context context, String uid) {
        NotificationManagerCompat.from(context).cancel(uid, 190731);
        BaseNotificationHandler.onMissedIMDecrease(uid);
        cancelSummaryIfEmpty(context, uid, 190731);
    }
}
