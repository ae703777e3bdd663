/*
 * Abstract foreground service for push-driven call notifications. startForegroundService packs a
 * CallLog into the intent under "extra_data", and onStartCommand reads it back into mCallLog, or
 * substitutes a blank one, before delegating to the base class. getRealNotification builds the
 * notification from mCallLog, while getSimpleNotification supplies a default. Once the real
 * notification is shown, foreground state is dropped five minutes later. Each new
 * delayStopForeground call replaces the pending timer, and onDestroy cancels it.
 */
package com.zenrimex.cyvabex.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;

public abstract class BasePushNotificationService extends BaseForegroundNotificationService {

    /**
     * Five minutes in milliseconds, matching the MILLISECONDS unit given to delay().
     */
    private static final long NOTIFICATION_DELAY_SHOW_TIME = TimeUnit.MINUTES.toMillis(5);

    public CallLog mCallLog;
    public Disposable mDelayStopForegroundDisposable;

    public static void startForegroundService(Context context, Class<? extends BasePushNotificationService> serviceClass, CallLog callLog, String logTag) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", callLog);
        BaseForegroundNotificationService.startForegroundService(context, serviceClass, intent, logTag);
    }

    @Override
    public Observable<Notification> getRealNotification(Context context) {
        // The validity flag is computed when this method is called, not when the observable is
        // subscribed. A null or non-read log makes the stream fail with an MtcException instead of
        // emitting.
        return Observable.just(new RxParameter<>(context, mCallLog != null && mCallLog.isRead()))
                .flatMap(rxParameter -> {
                    if (!rxParameter.getParamY()) {
                        throw Exceptions.propagate(new MtcException("callLog is invalid:" + mCallLog));
                    }
                    return PushNotificationManager.getInstance().getNotification(rxParameter.getParamX(), mCallLog);
                });
    }

    @Override
    public Observable<Notification> getSimpleNotification(Context context) {
        return Observable.just(PushNotificationManager.getDefaultNotification(context));
    }

    @Override
    public void onRealNotificationShown(Context context) {
        //显示真实通知一段时间后，取消前台化。
        delayStopForeground();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra both fall back to a new CallLog with read state 0. A
        // received log is set to read state 2 instead.
        if (intent == null) {
            LogUtils.e(getLogTag(), getTag() + " intent is null");
            mCallLog = new CallLog();
            mCallLog.setReadState(0);
        } else {
            mCallLog = intent.getParcelableExtra("extra_data");
            if (mCallLog == null) {
                LogUtils.e(getLogTag(), getTag() + " extra callLog is null:" + intent);
                mCallLog = new CallLog();
                mCallLog.setReadState(0);
            } else {
                mCallLog.setReadState(2);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        cancelDelayRunnable();
        super.onDestroy();
    }

    public final void delayStopForeground() {
        cancelDelayRunnable();
        // stopForeground(false) leaves foreground state but keeps the notification on screen. The
        // previous timer is disposed first, so only the latest call takes effect.
        mDelayStopForegroundDisposable = Observable.just(true)
                .delay(NOTIFICATION_DELAY_SHOW_TIME, TimeUnit.MILLISECONDS)
                .doOnNext(aBoolean -> stopForeground(false)).subscribe();
    }

    public final void cancelDelayRunnable() {
        // Only a live subscription is disposed and forgotten; an already-disposed one stays
        // referenced until the next assignment.
        if (mDelayStopForegroundDisposable != null && !mDelayStopForegroundDisposable.isDisposed()) {
            mDelayStopForegroundDisposable.dispose();
            mDelayStopForegroundDisposable = null;
        }
    }

}
