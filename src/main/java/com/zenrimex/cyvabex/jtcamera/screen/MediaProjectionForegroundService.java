/*
 * Turns a screen-capture consent result into a MediaProjection from inside a foreground service
 * while its notification is showing. startForegroundService packs the result code and data intent
 * into extras. onStartCommand reads them into fields before handing off to the base class, and
 * onRealNotificationShown turns them into a projection posted on RxBus as a granted
 * MediaProjectionEvent. onDestroy posts a failed event, so listeners hear false when the service
 * goes away. Both notifications the base class asks for come from getNotification.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.event.MediaProjectionEvent;
import com.zenrimex.cyvabex.notification.BaseNotificationHandler;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

import io.reactivex.Observable;

/**
 * MediaProjection前台服务
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MediaProjectionForegroundService extends BaseForegroundNotificationService {

    private static final String TAG = "MediaProjectionForegroundService";

    public int mResultCode;
    public Intent mIntent;

    /**
     * Returns the base helper's result; the permission fragment posts a failed event when this is
     * false.
     */
    public static boolean startForegroundService(Context context, int resultCode, Intent intent) {
        Intent realIntent = new Intent();
        realIntent.putExtra("extra_result_code", resultCode);
        realIntent.putExtra("extra_intent", intent);
        return startForegroundService(context, MediaProjectionForegroundService.class, realIntent, TAG);
    }

    public static void stopService() {
        BaseForegroundNotificationService.stopService(TAG, TAG);
    }

    @Override
    public int getNotificationId() {
        return 190739;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public Observable<Notification> getSimpleNotification(Context context) {
        return getNotification(context);
    }

    @Override
    public Observable<Notification> getRealNotification(Context context) {
        return getNotification(context);
    }

    @Override
    public void onRealNotificationShown(Context context) {
        // The fragment starts this service only after RESULT_OK, which is -1, so a 0 here means
        // the extra was absent and the default from onStartCommand was read.
        if (mResultCode != 0 && mIntent != null) {
            MediaProjectionManager mediaProjectionManager = ServiceUtilKt.getMediaProjectionManager(getApplicationContext());
            RxBus.getInstance().post(new MediaProjectionEvent(true, mediaProjectionManager.getMediaProjection(mResultCode, mIntent)));
        } else {
            if (mResultCode == 0) {
                LogUtils.e(TAG, "resultCode invalid");
            }
            if (mIntent == null) {
                LogUtils.e(TAG, "intent is null");
            }
            // Stopping here leads to onDestroy, which posts the failed event that the waiting
            // fragment turns into false.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent the fields keep whatever values they held before.
        if (intent == null) {
            LogUtils.e(getLogTag(), getTag() + " intent is null");
        } else {
            mResultCode = intent.getIntExtra("extra_result_code", 0);
            mIntent = intent.getParcelableExtra("extra_intent");
        }
        // The fields are filled before delegating, so they are in place if the base class shows
        // the notification during this call.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This also runs after a successful grant; a fragment whose subject already completed then
        // emits nothing more.
        RxBus.getInstance().post(new MediaProjectionEvent(false, null));
    }

    public final Observable<Notification> getNotification(Context context) {
        // The notification is built inside map, so the string lookups and the timestamp happen at
        // subscription time; setGroup(null) leaves it out of any notification group.
        return Observable.just(context).map(ctx -> {
            String title = ctx.getString(R.string.Screen_sharing);
            return BaseNotificationHandler.createNotificationBuilder(ctx,
                    1,
                    title,
                    ctx.getString(R.string.You_are_sharing_your_screen),
                    System.currentTimeMillis())
                    .setCategory(Notification.CATEGORY_STATUS)
                    .setGroup(null)
                    .build();
        });
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
