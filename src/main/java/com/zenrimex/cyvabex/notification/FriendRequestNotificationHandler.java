package com.zenrimex.cyvabex.notification;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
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

public class FriendRequestNotificationHandler extends BaseNotificationHandler {

    public static void post(CallLog callLog) {
        Observable.just(NotificationHelper.isNotificationEnabled(JApplication.instance, 0))
                .map(aBoolean -> {
                    if (!aBoolean) {
                        throw Exceptions.propagate(new MtcException("notification is not enabled"));
                    }
                    return true;
                })
                .zipWith(BaseNotificationHandler.getOrgBitmap(JApplication.instance, Person.create(callLog)), (aBoolean, bitmap) -> bitmap)
                .flatMap(new RxFunction<CallLog, Void, Bitmap, ObservableSource<CallLog>>(callLog) {
                    @Override
                    public ObservableSource<CallLog> apply(@NonNull Bitmap bitmap) {
                        return BaseNotificationHandler.getOrgPerson(JApplication.instance, Person.create(getParamX()), bitmap)
                                .map(perSenders -> {
                                    Application context = JApplication.instance;
                                    CallLog newLog = getParamX();
                                    final Realm realm = RealmHelper.getInstance();

                                    try {
                                        realm.refresh();

                                        RealmResults<CallLog> pendingAddFriendLogs = realm.where(CallLog.class)
                                                .equalTo("uid", newLog.getUid())
                                                .equalTo("readState", 0)
                                                .equalTo("type", "FriendRequestV2")
                                                .sort("timestamp", Sort.ASCENDING)
                                                .findAll();

                                        if (pendingAddFriendLogs.size() == 0) {
                                            throw Exceptions.propagate(new MtcException("no notification need post for " + newLog.getImdnId()));
                                        }

                                        BaseNotificationHandler.notifyGroupSummary(context);

                                        String displayName = ConversationManagerKt.getDisplayNameByLog(realm, newLog);
                                        String content = CallLogUtils.getContentSummary(context, newLog);
                                        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(perSenders);

                                        messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content, newLog.getTimestamp(), perSenders));
                                        return createNotificationBuilder(context, 0, displayName, content, newLog.getTimestamp())
                                                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                                                .setStyle(messagingStyle)
                                                .setSubText(pendingAddFriendLogs.size() > 1 ? Integer.toString(pendingAddFriendLogs.size()) : null)
                                                .setContentIntent(createOpenPendingIntent(context, newLog))
                                                .setDeleteIntent(createDeleteNotificationPendingIntent(context, newLog))
                                                .setOnlyAlertOnce(false);
                                    } finally {
                                        realm.close();
                                    }
                                })
                                .zipWith(Observable.just(bitmap), NotificationCompat.Builder::setLargeIcon)
                                .doOnNext(builder -> {
                                    NotificationManagerCompat.from(JApplication.instance).notify(getParamX().getUid(), 190741, builder.build());
                                    LogUtils.d("MessageManager", "notify " + getParamX().getImdnId() + " ok");
                                })
                                .map(builder -> getParamX());
                    }
                })
                .doOnError(new RxConsumer<CallLog, Void, Throwable>(callLog) {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        LogUtils.e("MessageManager", "notify " + getParamX().getImdnId() + " fail", throwable);
                    }
                })
                .doOnNext(callLog1 -> BaseNotificationHandler.onFriendRequestIncrease(callLog1.getUid()))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    public static void cancel(Context context, String uid) {
        NotificationManagerCompat.from(context).cancel(uid, 190741);
        BaseNotificationHandler.onFriendRequestDecrease(uid);
        cancelSummaryIfEmpty(context, uid, 190741);
    }
}
