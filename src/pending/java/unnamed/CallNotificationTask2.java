/*
 * Runs one of two actions on the call foreground service, chosen by action. For action 0 it picks
 * a notification title and a tap target, from the call when one is present and from fallbacks when
 * it is null. It then builds an ongoing notification around them and passes it to
 * ForegroundServiceHelper.start. On API 30 and up without camera permission, the service starts
 * with type 128; otherwise it starts with -1. Any other action logs the call id and stops the
 * service.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.notification.JTCallForegroundService;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.session.JTSession;

public final class CallNotificationTask2 implements Runnable {
    /**
     * Selects the branch in run: 0 starts the foreground service, and every other value stops it.
     */
    public final int action;
    public final JTCall call;
    public final Context context;

    /**
     * Arguments arrive as call, context, action, which differs from the field order, so callers
     * must pass the action last.
     */
    public CallNotificationTask2(JTCall jTCall, Context context, int i) {
        this.action = i;
        this.call = jTCall;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent intent;
        Context context = this.context;
        JTCall call = this.call;
        switch (this.action) {
            case 0: {
                int i = JTCallForegroundService.serviceFlag;
                JTCall activeCall;
                boolean isCall;
                if (call != null) {
                    ServerFriend serverFriend = call.serverFriend;
                    CallLog callLog = new CallLog();
                    callLog.uid = serverFriend.getUid();
                    callLog.name = FriendNameKt.getName(serverFriend, null);
                    callLog.serverCallId = call.serverCallId;
                    callLog.logId = call.logId;
                    activeCall = call;
                    isCall = true;
                } else {
                    isCall = false;
                    activeCall = null;
                }
                // The title comes from the display name of the call's friend when a call is
                // present, otherwise from the conference info.
                String title = isCall ? FriendNameKt.getDisplayName(activeCall.serverFriend) : ((ConfInfo) null).title;
                String string = context.getString(R.string.in_call);
                // Tap target, in order: the call screen for a present call; else, if CallStats has
                // no entry for the session id, a main-screen intent with an added flag; else the
                // call screen with no call.
                if (isCall) {
                    intent = BaseActivity.getCallIntent(context, activeCall);
                } else if (CallStats.INSTANCE.findById(((JTSession) null).id) == null) {
                    Uri uri = MainSupportActivity.launchUri;
                    intent = MainIntentFactory.create(2131363106, 12, context, null).addFlags(268435456);
                } else {
                    intent = BaseActivity.getCallIntent(context, (JTCall) null);
                }
                // Uses request code 0 with the given flags; the resulting PendingIntent becomes
                // the notification's content intent below.
                PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
                // The content text and the ticker both use the in_call string, and the timestamp
                // is the moment the task runs.
                NotificationCompatBuilder builder = CallNotificationHelper.createBuilder(context, 3, title, string, System.currentTimeMillis());
                builder.setTicker(string);
                builder.setFlag(2, true);
                builder.setFlag(16, false);
                builder.contentIntent = activity;
                // The category string "call" marks the notification as belonging to a call.
                builder.category = "call";
                builder.visibility = 1;
                LogUtils.printLog(3, "JTCallForegroundService", "startService id:" + call.callId);
                // Below API 30 the permission check is skipped and the service always starts with
                // type -1; on 30 and up the early return stops the second start call from running
                // as well.
                if (BuildVersion.isAtLeast(30)) {
                    PermissionHelper helper = CallMenuHelper.permissionHelper;
                    // without camera permission the service is started with type 128 only
                    if (!PermissionHelper.hasPermission(context, "android.permission.CAMERA")) {
                        ForegroundServiceHelper.start(context, JTCallForegroundService.class, new Intent(), builder.build(), 128);
                        return;
                    }
                }
                ForegroundServiceHelper.start(context, JTCallForegroundService.class, new Intent(), builder.build(), -1);
                break;
            }
            default: {
                int i = JTCallForegroundService.serviceFlag;
                // The stop path logs the call id at level 3 and stops the service; no notification
                // is built here.
                LogFormatter.appendAndLog(new StringBuilder("stopService id:"), "JTCallForegroundService", call.callId, 3);
                ForegroundServiceHelper.stop(this.context, JTCallForegroundService.class);
                break;
            }
        }
    }
}
