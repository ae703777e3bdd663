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

public final class ConfScheduledStartFunction implements ValueMapper {
    public final int type;
    public final ConfScheduledStartNotificationWorker worker;

    public ConfScheduledStartFunction(ConfScheduledStartNotificationWorker confScheduledStartNotificationWorker, int i) {
        this.type = i;
        this.worker = confScheduledStartNotificationWorker;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.type;
        WorkContext workContext = this.worker;
        switch (i) {
            case 0:
                String str = (String) obj;
                if (AppPrefs.getAutoLogin().isEmpty() || !TextUtils.equals(workContext.params.inputData.getString("key_owner_uid"), ProfileManager.current().uid)) {
                    throw AbstractKey.wrapError(str);
                }
                return str;
            default:
                Pair pair3 = (Pair) obj;
                LogUtils.printLog(3, "ConfScheduled", "Start.doWork success create notification");
                Context context = workContext.context;
                NotificationManager notificationManager = AudioManagerProvider.getNotificationManager(context);
                String uuid = ((ConfScheduledLog) pair3.getSecond()).getUuid();
                String string = context.getString(2132018957);
                String content = ConfScheduleLogFactory.describe((ImConfScheduleInfo) pair3.getFirst());
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) pair3.getSecond();
                NotificationBuilder createCallNotification = CallNotificationHelper.createCallNotification(context, 0, string, content, confScheduledLog.getStartTime());
                createCallNotification.contentIntent = PendingIntent.getActivity(context, CallNotificationHelper.notificationIdCounter.incrementAndGet(), new Intent(context, IntermediateJumpEmptyActivity.class).setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED").putExtra("arg_scheduled_info", confScheduledLog), 201326592);
                createCallNotification.setFlag(16, true);
                createCallNotification.category = "alarm";
                notificationManager.notify(uuid, 190737, createCallNotification.build());
                return new SuccessResult();
        }
    }
}
