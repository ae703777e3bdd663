/*
 * Supplies two steps for the scheduled-conference start worker, chosen by the type code. Code 0 is
 * a guard that passes a string through only while auto-login data exists and the worker's owner
 * uid matches the signed-in profile, and otherwise turns it into an error. Any other code takes a
 * pair of schedule info and log, posts an alarm-category call notification that opens the
 * scheduled-conference screen, and reports worker success. The guard step is meant to run before
 * the notification step, so a stale owner never gets a notification.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledStartNotificationWorker;
import com.zenrimex.cyvabex.profile.ProfileManager;
import kotlin.Pair;
import androidx.core.app.NotificationCompat;
import androidx.work.ListenableWorker;

public final class ConfScheduledStartFunction implements io.reactivex.functions.Function {
    public final int type;
    public final ConfScheduledStartNotificationWorker worker;

    public ConfScheduledStartFunction(ConfScheduledStartNotificationWorker confScheduledStartNotificationWorker, int i) {
        this.type = i;
        this.worker = confScheduledStartNotificationWorker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        ConfScheduledStartNotificationWorker workContext = this.worker;
        switch (i) {
            case 0:
                String str = (String) obj;
                // Fails when the auto-login value is empty or when the uid stored under
                // "key_owner_uid" differs from the current profile uid; either case throws an
                // error wrapped from the input string.
                if (AppPrefs.getAutoLogin().isEmpty() || !TextUtils.equals(workContext.getInputData().getString("key_owner_uid"), ProfileManager.getInstance().getUid())) {
                    throw AbstractKey.wrapError(str);
                }
                return str;
            default:
                Pair pair3 = (Pair) obj;
                LogUtils.printLog(3, "ConfScheduled", "Start.doWork success create notification");
                Context context = workContext.getApplicationContext();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The log's uuid becomes the notification tag, so notifications for different logs
                // stay separate even though they share the same id.
                String uuid = ((ConfScheduledLog) pair3.getSecond()).getUuid();
                String string = context.getString(2132018957);
                // The text is built from the schedule info, the first pair element, while the
                // start time, uuid and intent extra come from the log, the second element.
                String content = ConfScheduleLogFactory.describe((ImConfScheduleInfo) pair3.getFirst());
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) pair3.getSecond();
                NotificationCompat.Builder createCallNotification = CallNotificationHelper.createCallNotification(context, 0, string, content, confScheduledLog.getStartTime());
                // Each call takes a new request code from the shared counter, so pending intents
                // from earlier notifications are not reused for this one.
                createCallNotification.setContentIntent(PendingIntent.getActivity(context, CallNotificationHelper.notificationIdCounter.incrementAndGet(), new Intent(context, IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED").putExtra("arg_scheduled_info", confScheduledLog), 201326592));
                // Auto-cancel removes the notification once the user taps it.
                createCallNotification.setAutoCancel(true);
                createCallNotification.setCategory("alarm");
                notificationManager.notify(uuid, 190737, createCallNotification.build());
                return ListenableWorker.Result.success();
        }
    }
}
