/*
 * Builds and posts a message-category notification for one call log entry when run, then writes a
 * log line. The constructor only stores its inputs. run resolves the title string resource,
 * derives a Person from the log to get an icon, and lets CallNotificationHelper build the
 * notification and its tap intent. Only then does it post the notification under a tag built from
 * the user id and notification id.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;

public final class ParentalNudgeNotifier implements Runnable {

    public final Application application;
    public final CallLog callLog;
    public final int titleId;
    public final String userId;
    public final int notificationId;

    public ParentalNudgeNotifier(Application application, CallLog callLog, int titleId, String userId, int notificationId) {

        this.application = application;
        this.callLog = callLog;
        this.titleId = titleId;
        this.userId = userId;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        Context context = application;
        String title = context.getString(titleId);

        CallLog log = callLog;
        Person item = Person.fromCallLog(log);
        IconCompat icon = CallNotificationHelper.getPersonIcon(context, item);
        NotificationCompat.Builder builder = CallNotificationHelper.createCallNotification(context, 0, log.name, title, log.timestamp);
        builder.setCategory("msg");
        builder.setContentIntent(CallNotificationHelper.createOpenActivityIntent(context, log));
        // Flag 8 is FLAG_ONLY_ALERT_ONCE, cleared.
        builder.setOnlyAlertOnce(false);
        // The person's icon as the large icon (core 1.6's builder takes a bitmap).
        android.graphics.drawable.Drawable iconDrawable = icon.loadDrawable(context);
        // The drawable is rasterised at its own intrinsic width and height, with no bitmap config
        // passed.
        builder.setLargeIcon(androidx.core.graphics.drawable.DrawableKt.toBitmap(iconDrawable,
                iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight(), null));

        // notify replaces an earlier notification with the same tag and numeric id, and the
        // numeric id is fixed here. So each userId/notificationId pair replaces only its own
        // earlier nudge and never another pair's.
        NotificationManagerCompat.from(context).notify("parental-control-nudge." + userId + "." + notificationId, 190732, builder.build());

        LogUtils.printLog(3, "JTNotification.KidsParentControl", "notify nudge " + log.imdnId + "");

    }
}
