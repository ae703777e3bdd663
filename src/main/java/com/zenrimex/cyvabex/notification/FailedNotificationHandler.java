package com.zenrimex.cyvabex.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import com.cyvabex.ui.NotificationHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;

public class FailedNotificationHandler extends BaseNotificationHandler {

    @SuppressLint("CheckResult")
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
                                    Context context = JApplication.instance;
                                    CallLog newLog = getParamX();
                                    final Realm realm = RealmHelper.getInstance();

                                    try {
                                        realm.refresh();
                                        BaseNotificationHandler.notifyGroupSummary(context);
                                        String displayName = ConversationManagerKt.getDisplayNameByLog(realm, newLog);
                                        String content = context.getResources().getString(R.string.im_send_failed);
                                        NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(perSenders);
                                        messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content, newLog.getTimestamp(), perSenders));
                                        return createNotificationBuilder(context, 0, displayName, content, newLog.getTimestamp())
                                                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                                                .setStyle(messagingStyle)
                                                .setSubText(null)
                                                .setContentIntent(createOpenPendingIntent(context, newLog))
                                                .setDeleteIntent(createDeleteNotificationPendingIntent(context, newLog))
                                                .setOnlyAlertOnce(false);
                                    } finally {
                                        realm.close();
                                    }
                                })
                                .zipWith(Observable.just(bitmap), NotificationCompat.Builder::setLargeIcon)
                                .doOnNext(builder -> NotificationManagerCompat.from(JApplication.instance).notify(getParamX().getUid(), 190737, builder.build()))
                                .map(builder -> getParamX());
                    }
                })
                .doOnError(throwable -> LogUtils.e("FailedNotificationHandler", "notify fail", throwable))
                .doOnNext(callLog1 -> BaseNotificationHandler.onFailedIMIncrease(callLog1.getUid()))
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }
}
