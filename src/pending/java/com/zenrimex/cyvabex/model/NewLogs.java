/*
 * Tracks call logs added while the recents screen is hidden and shows one missed-call notification
 * that summarizes them. start opens a log query that watches for new entries. Each added log
 * becomes a NewLog, which looks up the peer's contact and, when one is found, its photo. When a
 * lookup finishes, the notification is rebuilt from every entry still in the unread list, and each
 * post replaces the last under the same id. State lives in static fields, so start must run first,
 * and stop releases the query and the list.
 */
package com.zenrimex.cyvabex.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenrimex.cyvabex.CallActivity;
import com.zenrimex.cyvabex.MainActivity;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.cloud.lemon.MtcLog;
import com.cyvabex.ui.MtcContactsPhotoManager;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.cyvabex.ui.MtcThemeColor;
import com.cyvabex.ui.MtcUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

public class NewLogs {

    /**
     * Boolean extra put on the notification's intent, so CallActivity can tell it was opened from
     * this notification.
     */
    public final static String INTENT_FROM_NEW_LOGS = "new_logs_intent";

    private static Context sContext;
    private static ArrayList<NewLog> sLstUnreadLogs;
    /**
     * -1 means no log query is open.
     */
    private static int sQueryId = -1;

    public static void start(Context ctx) {
        sLstUnreadLogs = new ArrayList<NewLog>();
        sContext = ctx;
        sQueryId = MtcLog.Mtc_LogsQryCreate(0);
        // Asks the query to deliver one item at a time.
        MtcLog.Mtc_LogsQrySetOnetimeQrySize(sQueryId, 1);
        int notifyCookie = MtcNotify.addCallback(sLogQueryCallback);
        // Attaching the callback's cookie to the query routes the query's notifications to
        // sLogQueryCallback.
        MtcLog.Mtc_LogsQrySetCookie(sQueryId, notifyCookie);
        MtcLog.Mtc_LogsQryLogLstByNew(sQueryId);
    }

    /**
     * clearNewLogs needs sContext to cancel the notification, so it has to run before the fields
     * are nulled.
     */
    public static void stop() {
        clearNewLogs();
        if (sLogQueryCallback != null) {
            MtcNotify.removeCallback(MtcLog.Mtc_LogsQryGetCookie(sQueryId), sLogQueryCallback);
            MtcLog.Mtc_LogsQryDelete(sQueryId);
            sQueryId = -1;
        }
        sLstUnreadLogs = null;
        sContext = null;
    }

    /**
     * Logs are ignored while the recents list is on screen. start must have run, or sLstUnreadLogs
     * is null.
     */
    public static void addLog(int dwLogId) {
        if (!MainActivity.sIsRecentsShown) {
            NewLog newLog = new NewLog(dwLogId);
            sLstUnreadLogs.add(newLog);
        }
    }

    /**
     * Removes every entry with a matching id; iterator.remove keeps the loop valid while deleting.
     */
    public static void deleteLog(int dwLogId) {
        Iterator<NewLog> iterator = sLstUnreadLogs.iterator();
        while (iterator.hasNext()) {
            NewLog newLog = iterator.next();
            if (newLog.mLogId == dwLogId) {
                iterator.remove();
            }
        }
    }

    /**
     * Ends each entry's contact query before emptying the list, then withdraws the notification.
     * Does nothing once stop has nulled the list.
     */
    public static void clearNewLogs() {
        if (sLstUnreadLogs != null) {
            for (NewLog newLog : sLstUnreadLogs) {
                newLog.delete();
            }
            sLstUnreadLogs.clear();
            cancelNotification();
        }
    }

    public static void cancelNotification() {
        // Cancel notification
        NotificationManager notificationManager = (NotificationManager) sContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id comes from a resource integer. postNotification uses the same id, so this cancels
        // whatever it last posted.
        notificationManager.cancel(sContext.getResources().getInteger(R.integer.notify_missed));
    }

    private static void postNotification(Bitmap bitmap) {
        String names = "";
        ArrayList<String> lstNames = new ArrayList<String>();
        // With no unread entries there is nothing to summarize, so any notification still shown is
        // withdrawn.
        int nCount = sLstUnreadLogs.size();
        if (nCount == 0) {
            cancelNotification();
            return;
        }
        for(int i=0; i < nCount; ++i) {
            NewLog item = sLstUnreadLogs.get(i);
            String number = item.mNumber;
            // Label priority: the contact name wins over the raw number. An anonymous number shows
            // the Unverified_number text even when a name was found.
            if (!TextUtils.isEmpty(item.mName)) {
                number = item.mName;
            }
            if (MtcDelegate.isAnonymous(item.mNumber)) {
                number = sContext.getString(R.string.Unverified_number);
            }
            // Labels are deduplicated, so names lists each distinct caller once, in arrival order.
            // For entries from A, A and B, names is "A, B" and nCount is 3.
            if (!lstNames.contains(number)) {
                lstNames.add(number);
                if (lstNames.size() > 1) {
                    names += ", ";
                }
                names += number;
            }
        }

        // Build notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(sContext);
        Bitmap largeIcon = null;
        String contentTitle = null;
        String contentText = null;
        String tickerText = null;
        // One distinct caller: the title is that caller, and the text is the count followed by the
        // singular or plural string. Two calls from A give "2" plus missed_calls. The photo is
        // used only in this case.
        if (lstNames.size() == 1) {
            contentTitle = names;
            contentText = String.valueOf(nCount)
                    + (nCount > 1 ? sContext.getString(R.string.missed_calls)
                            : sContext.getString(R.string.missed_call));
            tickerText = contentText;
            if (bitmap != null) {
                int height = (int) sContext.getResources().getDimension(
                        R.dimen.notification_large_icon_height);
                int width = (int) sContext.getResources().getDimension(
                        R.dimen.notification_large_icon_width);
                // Scaled to the large-icon size read from dimension resources.
                largeIcon = Bitmap.createScaledBitmap(bitmap,
                        width, height, false);
            }
        } else {
            // Several callers: the title carries the count and the text lists the callers, e.g.
            // "3" plus missed_calls over "A, B".
            contentTitle = String.valueOf(nCount)
                    + sContext.getString(R.string.missed_calls);
            contentText = names;
            tickerText = contentTitle;
        }
        builder.setContentTitle(contentTitle);
        builder.setAutoCancel(true);

        // Falls back to the launcher icon when no photo was passed or several callers are listed.
        if (largeIcon == null) {
            largeIcon = MtcUtils.getLaunchIconBitmap();
        }
        builder.setLargeIcon(largeIcon);
        // Lollipop and later get a separate small icon plus the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_call_missed_white);
            builder.setColor(MtcThemeColor.getThemeColor());
        } else {
            builder.setSmallIcon(R.drawable.ic_notify_icon);
        }

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentText(contentText);
        builder.setTicker(tickerText);
        builder.setDefaults(Notification.DEFAULT_ALL);

        // Get intent
        Intent intent = new Intent(sContext, CallActivity.class);
        // These flags reuse an existing CallActivity at the top of its task instead of stacking a
        // new one. NEW_TASK is needed because the start comes from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_FROM_NEW_LOGS, true);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every post reuse one PendingIntent and
        // refresh its extras.
        PendingIntent pending = PendingIntent.getActivity(
                sContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pending);

        // Show notification
        NotificationManager notificationManager = (NotificationManager) sContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(sContext.getResources().getInteger(
                R.integer.notify_missed), builder.build());
    }

    private static MtcNotify.Callback sLogQueryCallback = new MtcNotify.Callback() {
        @Override
        public void mtcNotified(String notification, int cookie, String param) {
            // A parameter that isn't a JSON object, including one that parses to another type and
            // fails the cast, is logged and dropped.
            JSONObject dic = null;
            try {
                JSONTokener jsonParser = new JSONTokener(param);
                dic = (JSONObject) jsonParser.nextValue();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            int dwQueryId = dic.optInt("MtcLogQueryIdKey", -1);
            // Notifications for other queries are ignored by comparing MtcLogQueryIdKey with the
            // query opened in start.
            if (dwQueryId != sQueryId) {
                return;
            }
            if ("MtcLogQueryObjectAddedNotification".equals(notification)) {
                int dwObjectId = dic.optInt("MtcLogObjectIdKey", -1);
                addLog(dwObjectId);
            }
        }
    };

    /**
     * One unread call log plus its contact lookup. It acts as its own MtcNotify callback for the
     * contact query and as the photo manager's completion callback.
     */
    public static class NewLog implements MtcNotify.Callback,MtcContactsPhotoManager.GetPhotoDone {

        int mLogId;
        String mName;
        String mNumber;
        /**
         * -1 means the contact query is closed, which is how delete runs its cleanup only once.
         */
        int mContactsQryId = -1;
        int mContactId = -1;

        public NewLog(int dwLogId) {
            mLogId = dwLogId;
            mNumber = MtcLog.Mtc_LogGetPeerPhone(dwLogId);
            mContactsQryId = MtcContact.Mtc_ContactsQryCreate(0);
            int notifyCookie = MtcNotify.addCallback(this);
            MtcContact.Mtc_ContactsQrySetCookie(mContactsQryId, notifyCookie);
            // Starts the contact lookup by the peer's number; the answer arrives in mtcNotified.
            MtcContact.Mtc_ContactsQryContactLstByPhone(mContactsQryId, mNumber);
        }

        /**
         * Safe to call repeatedly: it unregisters the callback and deletes the contact query only
         * while one is open.
         */
        public void delete() {
            if (mContactsQryId != -1) {
                MtcNotify
                        .removeCallback(MtcContact.Mtc_ContactsQryGetCookie(mContactsQryId), this);
                MtcContact.Mtc_ContactsQryDelete(mContactsQryId);
                mContactsQryId = -1;
            }
        }

        @Override
        public void mtcNotified(String notification, int cookie, String param) {
            if ("MtcContactQueryOkNotification".equals(notification)) {
                // Takes the id at section 0, index 0 of the result; -1 means the number matched no
                // contact.
                mContactId = MtcContact.Mtc_ContactsQrySectGetId(mContactsQryId, 0, 0);
                if (mContactId != -1) {
                    // Update displayed name as possible
                    mName = MtcContact.Mtc_ContactGetValue(mContactId, 0);
                    // On a match, posting waits for the photo; getPhotoDone does it.
                    MtcContactsPhotoManager.getInstance(sContext).loadPhotoForOutput(MtcContact.Mtc_ContactGetRefId(mContactId),
                        -1, false, this);
                } else {
                    // Finish item
                    delete();
                    // Without a contact there is no photo to wait for, so the notification is
                    // posted at once with the default icon.
                    postNotification(null);
                }
            } else if ("MtcContactQueryDidFailNotification".equals(notification)) {
                // Finish item
                delete();
                postNotification(null);
            }
        }

        @Override
        public void getPhotoDone(final Bitmap bitmap,Bitmap blurBitmap) {
            final Bitmap bitmapCopy = bitmap;
            // Post the notification after a short delay
            Handler handler = new Handler();
            // new Handler() binds to the looper of the thread running getPhotoDone, so that thread
            // must have one. The post runs after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delete();
                    // stop may have run during the delay, and posting then would use the nulled
                    // fields.
                    if (sLstUnreadLogs == null || sContext == null) {
                        return;
                    }
                    postNotification(bitmapCopy);
                }
            },500);

        }
    }
}
