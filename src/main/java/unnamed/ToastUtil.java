package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.os.Handler;

import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.notification.CallNotificationHandler;
import com.zenrimex.cyvabex.notification.FailedNotificationHandler;
import com.zenrimex.cyvabex.notification.ImNotificationHandler;
import com.zenrimex.cyvabex.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static entry points that post toast and notification work onto the shared notification handler,
 * so callers on any thread never touch the UI directly.
 */
public abstract class ToastUtil {

    // The posted toast runnable's body is lost (its class exists in no form): each kind shows the
    // program's toast of its type, success and error with their icons, the others as plain text.

    public static final void showDefault(String message) {
        Application application = ActivityThreadHelper.getApplication();
        // A null or empty message clears every queued callback on the handler before posting, so
        // pending toasts are dropped instead of shown after it.
        if (message == null || message.length() == 0) {
            Handler handler = NotificationHandlerHolder.NOTIFICATION_HANDLER;
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> NotificationManagerCompat.from(application).cancelAll());
        } else {
            NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> com.hjq.toast.ToastUtils.show(message));
        }
    }

    public static final void showError(String text) {
        // getClass() forces a NullPointerException here on null text, before anything is posted;
        // the same holds for the other typed variants below.
        text.getClass();
        Application application = ActivityThreadHelper.getApplication();
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> ToastUtils.fail(application, text));
    }

    public static final void showWarning(String text) {
        text.getClass();
        Application application = ActivityThreadHelper.getApplication();
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> com.hjq.toast.ToastUtils.show(text));
    }

    public static final void showSuccess(String text) {
        text.getClass();
        Application application = ActivityThreadHelper.getApplication();
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> ToastUtils.success(application, text));
    }

    public static final void showInfo(String text) {
        text.getClass();
        Application application = ActivityThreadHelper.getApplication();
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> com.hjq.toast.ToastUtils.show(text));
    }

    /**
     * Unlike the typed variants, this one does not reject null, so a null message reaches
     * the toast.
     */
    public static final void showNotice(String message) {
        Application application = ActivityThreadHelper.getApplication();
        NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> com.hjq.toast.ToastUtils.show(message));
    }

    public static final void notifyCallLog(CallLog log, boolean z) {
        log.getClass();
        Application application = ActivityThreadHelper.getApplication();
        application.getClass();
        // Nothing is posted when the message channel is disabled; the failure is only logged, so
        // callers get no signal.
        if (!com.cyvabex.ui.NotificationHelper.isNotificationEnabled(application, 0)) {
            LogUtils.e("JTNotificationManager", "notify fail, notification is disabled");
        } else {
            // BackgroundTask2#1's lines, un-merged here. Its own notification builder
            // (PersonInfo, ChatStyle, NotifyBuilder, NotificationPoster...) exists in no form, so each
            // kind goes to the notification package's handler that posts the same notification.
            NotificationHandlerHolder.NOTIFICATION_HANDLER.post(() -> {
                if (CallLogUtils.isCallRecord(log)) {
                    // Only call records pass the caller's quiet flag through (alert once).
                    CallNotificationHandler.post(log, z);
                } else if (log.getState() == 109) {
                    // State 109 is tested before any type check: a failed send gets this reminder.
                    FailedNotificationHandler.post(log);
                } else if (BuildFlags.kidsControlEnabled && (Intrinsics.areEqual(log.realmGet$type(), "SensitivityControl")
                        || Intrinsics.areEqual(log.realmGet$type(), "kidsParentControl")
                        || Intrinsics.areEqual(log.realmGet$type(), "TalkiePodsControl"))) {
                    // The control logs' unread entries of the uid, shown as one chat-style notification.
                    ImNotificationHandler.post(log, false);
                } else {
                    // This is the fallback for every log not matched above. The quiet flag and
                    // the current talkie state are passed on unchanged.
                    CallNotificationHelper.showMessageNotification(application, log, z, TalkieHelper.talkieActive);
                }
            });
        }
    }
}
